/*
 * Number information backed by BigInteger, so values beyond the long range can be parsed. The
 * stored text is parsed on each call, both for formatting with the inherited DecimalFormat pattern
 * and for the emptiness test.
 */
package serpro.ppgd.negocio.informacao;

import java.math.BigInteger;
import java.text.DecimalFormat;

import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Classe que trata número inteiro. Essa classe é equivalente à {@link Longo}
 * porém utiliza {@link BigInteger}.
 */
public class BigInteiro extends Numero {

	private static final BigInteger ZERO = new BigInteger("0");

	public BigInteiro() {
		super();
	}

	public BigInteiro(String padrao) {
		super(padrao);
	}

	public BigInteiro(String conteudo, String padrao) {
		super(conteudo, padrao);
	}

	public BigInteiro(ObjetoNegocio pai, String ficha, String padrao) {
		super(pai, ficha, padrao);
	}

	public BigInteger asBigInteger() {
		return new BigInteger(this.asString());
	}

	@Override
	public String getConteudoFormatado() {
		// With no pattern the stored text is returned unparsed, so non-numeric content is not
		// rejected here.
		if (getPattern() == null) {
			return this.asString();
		} else {
			DecimalFormat df = new DecimalFormat(this.getPattern());
			// DecimalFormat formats a BigInteger directly; with pattern "000", a stored "7"
			// becomes "007".
			return df.format(this.asBigInteger());
		}
	}

	@Override
	public boolean isVazio() {
		// A stored "0" or "000" counts as empty, so Numero's print form is blank when
		// brancoSeZeros is set. Non-numeric text makes asBigInteger throw NumberFormatException.
		return (this.asString() == null || this.asString().trim().length() == 0
				|| this.asBigInteger().equals(ZERO));
	}

}
