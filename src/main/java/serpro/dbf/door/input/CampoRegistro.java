/*
 * Record-type field fixed at column 1 under the name TIPO_REGISTRO. Its description and expected
 * digit come from the mapping class that Mapeamentos links to the record's class.
 */
package serpro.dbf.door.input;

import serpro.dbf.door.InterfaceMap;
import serpro.dbf.door.Mapeamentos;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.ErroConteudo;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IValidacaoExtraCampo;


public final class CampoRegistro extends CampoNumero
{
	
	public CampoRegistro(final AbstractRegistro registro) {
		this(Mapeamentos.registro(registro.getClass()));
	}                     

	private CampoRegistro(final Class<? extends InterfaceMap.IMapRegistro>  imclasse) {
		super(	Mapeamentos.descricao(imclasse,"TIPO_REGISTRO"), 
				"TIPO_REGISTRO", 1, 1, "9"); 
		adicionaValidacaoExtra(new IValidacaoExtraCampo() {
			public void interpretaCampo(CampoLinha linha, String linhaOriginal, String valor) 
			throws ExcecaoInterpretacao 
			{
				// The expected value is looked up on each interpretation. The comparison uses the
				// parsed field's string, while the message shows the raw text that was read.
				final String esperado = Mapeamentos.conteudo(imclasse,"TIPO_REGISTRO");
				if (!(((CampoNumero) linha).asString().equals(esperado)))			
					throw new ErroConteudo(linha,"deve ser='"+esperado+"' informado='"+valor+"'");
			}});
	}
}
