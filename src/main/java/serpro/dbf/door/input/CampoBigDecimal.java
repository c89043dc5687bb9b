/*
 * Decimal field adapter: the column range and description come from Mapeamentos, and the number of
 * decimal digits is passed straight to CLTCBigDecimal.
 */
package serpro.dbf.door.input;

import serpro.dbf.door.Mapeamentos;
import serpro.processadortexto.CLTCBigDecimal;

public final class CampoBigDecimal extends CLTCBigDecimal 
{

	public CampoBigDecimal(AbstractRegistro registro, String nome, int digitosDecimais ) {
		super(
				Mapeamentos.descricao(registro, nome),
				nome,
				Mapeamentos.colunaInicio(registro, nome),
				Mapeamentos.colunaFim(registro, nome), 
				digitosDecimais);
	}

	
}
