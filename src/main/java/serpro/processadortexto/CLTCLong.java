/*
 * Reads a fixed-column field as a Long once the surrounding spaces are trimmed. The base-class
 * checks run first, and the missing-number check runs on the parsed value.
 */
package serpro.processadortexto;

import serpro.util.UtilitariosStrings;

public class CLTCLong extends AbstractCLTCNumber<Long> {
	/* metodos */
	public CLTCLong(String nome, String descricao, int colIni, int colFim) {
		// The default pattern has one '9' per column spanned.
		super(nome, descricao, colIni, colFim, UtilitariosStrings.makeString('9', colFim - colIni + 1));
	}

	public CLTCLong(String nome, String descricao, int colIni, int colFim, String strPadrao) {
		super(nome, descricao, colIni, colFim, strPadrao);
	}

	@Override
	Long ZERO() {
		return 0L;
	}

	/**
	 * Interpreta o valor, removendo espaços à esquerda e à direita
	 */
	@Override
	protected void doInterpretaCampo(String nome, String dado) throws ExcecaoInterpretacao {
		super.doInterpretaCampo(nome, dado);
		// Valida se há somente números
		try {
			// Inner spaces, a decimal point or a value beyond the long range make valueOf fail and
			// reach the catch below.
			this.setValor(Long.valueOf(dado.trim()));
			checkNumeroAusente();
		} catch (NumberFormatException e) {
			throw erroNumeroInvalido(dado);
		}
	}
}
