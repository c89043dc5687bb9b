/*
 * Integer field adapter whose description and column range are read from Mapeamentos by record and
 * field name.
 */
package serpro.dbf.door.input;

import serpro.dbf.door.Mapeamentos;
import serpro.processadortexto.CLTCBigInteger;

public final class CampoBigInteger extends CLTCBigInteger 
{

	public CampoBigInteger(AbstractRegistro registro, String nome ) {
		super(
				Mapeamentos.descricao(registro, nome),
				nome,
				Mapeamentos.colunaInicio(registro, nome),
				Mapeamentos.colunaFim(registro, nome));
	}

	
}
