/*
 * CampoCNPJCPF restricted to CNPJ content.
 */
package serpro.dbf.door.input;

import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.ErroConteudo;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IValidacaoExtraCampo;

public final class CampoCNPJ extends CampoCNPJCPF
{

	public CampoCNPJ(AbstractRegistro registro, String nome) {
		super(registro, nome, NI.CNPJ);
	}

	/**
	 * Rejects a value whose string form equals the declaration's CNPJ. Because of the cast, it may
	 * only be attached to CampoCNPJ fields.
	 */
	public static class DeclaranteNao implements IValidacaoExtraCampo {
		final ONDeclaracao dec;
		public DeclaranteNao(ONDeclaracao dec) { this.dec = dec; }
		public void interpretaCampo(CampoLinha c,String o,String l)  throws ExcecaoInterpretacao	  {
			 if (((CampoCNPJ) c ).asString().equals(dec.getCNPJ().asString()) )
				 	throw new ErroConteudo(c," igual ao CNPJ Declarante "+dec.getCNPJ().asString());
		}
	}
}
