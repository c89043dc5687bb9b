/*
 * Numeric field, kept as a CLTCLong, that subclasses map to an enum type. The short constructor
 * builds an all-'9' format as wide as the columns, so columns 1 to 3 give "999".
 */
package serpro.processadortexto;

import serpro.util.UtilitariosStrings;

public abstract class AbstractCLTCEnum<E extends Enum<E>> extends CLTCLong {

	public AbstractCLTCEnum(String nome, String descricao, int colIni, int colFim) {
		super(nome, descricao, colIni, colFim,
				UtilitariosStrings.makeString('9',colFim-colIni+1));
	}
	
	public AbstractCLTCEnum(String nome, String descricao, int colIni, int colFim, String formato) {
		super(nome, descricao, colIni, colFim, formato);
	}

	public abstract boolean isValido();
	public abstract E asEnum() throws ExcecaoInterpretacao;

}
