/*
 * Reads a fixed-column numeric field as a Double whose last numDecimais characters are the
 * fraction. The base-class checks run first. Then the raw text is split at the implied decimal
 * point, parsed, stored, and passed to the missing-number check.
 */
package serpro.processadortexto;

import serpro.util.UtilitariosStrings;

public class CLTCDouble extends AbstractCLTCNumber<Double> {
	/* metodos */
	public CLTCDouble(String nome, String descricao, int colIni, int colFim, int numDecimais) {
		// The default pattern has one '9' per column, so columns 10 to 14 give "99999".
		this(nome, descricao, colIni, colFim, UtilitariosStrings.makeString('9', colFim - colIni + 1), numDecimais);
	}

	public CLTCDouble(String nome, String descricao, int colIni, int colFim, String strPadrao, int numDecimais) {
		super(nome, descricao, colIni, colFim, strPadrao, numDecimais);
	}

	@Override
	Double ZERO() {
		return 0.0;
	}

	/**
	 * Interpreta o valor, inserindo o ponto decimal no local certo e removendo espaços
	 */
	@Override
	protected void doInterpretaCampo(String nome, String dado) throws ExcecaoInterpretacao {
		super.doInterpretaCampo(nome, dado);
		String value = null;
		try {
			if (this.getNumDecimais() == 0) {
				value = dado.trim();
			} else {
				// The split uses the untrimmed text, so spaces count as columns: "12345" with 2
				// decimals becomes "123.45", and "  345" becomes "  3.45" before the trim.
				value = dado.substring(0, dado.length() - this.getNumDecimais()) + "." + dado.substring(dado.length() - this.getNumDecimais());
			}
			// Valida se há somente números
			this.setValor(new Double(value.trim()));
			checkNumeroAusente();
		} catch (NumberFormatException e) {
			// Any text that Double cannot parse, including inner spaces, becomes this field's
			// invalid-number error.
			throw erroNumeroInvalido(dado);
		}
	}
}
