/*
 * Long field positioned by Mapeamentos whose width is colunaFim - colunaInicio + 1. The protected
 * constructor lets subclasses such as CampoRegistro give explicit columns.
 */
package serpro.dbf.door.input;

import serpro.dbf.door.Mapeamentos;
import serpro.processadortexto.CLTCLong;
import serpro.util.UtilitariosStrings;


public class CampoNumero 
extends CLTCLong
{
	public CampoNumero(AbstractRegistro registro,String nome) {
		this(  Mapeamentos.descricao(registro, nome),
				 nome,
                     Mapeamentos.colunaInicio(registro, nome),
                     Mapeamentos.colunaFim(registro, nome));
	}
	
	private CampoNumero(String descricao, String nomeCampo, int colunaInicio, int colunaFim) {
		// Example: columns 5 to 8 give the mask "9999".
		this(descricao, nomeCampo, colunaInicio, colunaFim, UtilitariosStrings.makeString('9', colunaFim	- colunaInicio + 1));
	}	
	
	
	protected CampoNumero(String descricao, String nomeCampo, int colunaInicio, int colunaFim, String mascaraFormato) {
		super( descricao, nomeCampo, colunaInicio, colunaFim);

		
	}
	
}
