/*
 * Long-backed number information that parses its stored text on each call for formatting,
 * conversion and the emptiness test.
 */
package serpro.ppgd.negocio.informacao;

import java.text.DecimalFormat;

import serpro.ppgd.negocio.ObjetoNegocio;

public class Longo extends Numero {

	public Longo() {
		super();
	}

	public Longo(String padrao) {
		super(padrao);
	}

	public Longo(String conteudo, String padrao) {
		super(conteudo, padrao);
	}

	public Longo(ObjetoNegocio pai, String ficha, String padrao) {
		super(pai, ficha, padrao);
	}

	@Override
	public String getConteudoFormatado() {
		if (getPattern() == null) {
			return this.asString();
		} else {
			DecimalFormat df = new DecimalFormat(this.getPattern());
			// After setPattern(4) the pattern is "0000", so a stored 12 formats as "0012".
			return df.format(this.asLong());
		}
	}

	public Long asLong() {
		return Long.valueOf(this.asString());
	}

	@Override
	public boolean isVazio() {
		// Zero counts as empty, so Numero's print form is blank for 0 when brancoSeZeros is set.
		// Non-numeric text throws NumberFormatException.
		return (this.asString() == null || this.asString().trim().length() == 0 || this.asLong() == 0);
	}

}
