/*
 * Base for the trailer record, adding reusable checks for numeric fields that read zero. One check
 * attaches a light warning and lets interpretation continue; the other throws the error built by
 * erroNenhumaInformacao.
 */
package serpro.dbf.door.input;

import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.AvisoInterpretacao;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.ErroInterpretacao;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IValidacaoExtraCampo;

public abstract class AbstractRegistro9 extends AbstractRegistro {
	public AbstractRegistro9() {		
	}
	
	public AbstractRegistro9(ONDeclaracao dec) {
		super(dec);
	}
	
	/** Mensagem publica para nao-informacao (para o problema em si). */
	private String pubmsg(String campo) {
		return "Nenhuma informação sobre "+campo+" foi encontrada";
	}
	
	/** Mensagem privada para nao-informacao  (para o bug em si). */
	private String privmsg(CampoLinha campo) {
		return "Conteúdo do campo ["+campo.getNomeAmigavel()+"]"+" zerado";
	}
	
	protected IValidacaoExtraCampo validacaoAvisoNenhumaInformacao(final String campo) {
		return new IValidacaoExtraCampo() {
			@Override
			public void interpretaCampo(CampoLinha campoLinha, String linha, String conteudo) throws ExcecaoInterpretacao {
				// The cast requires the field to be a CampoNumero, so attach this check only to
				// numeric fields.
				if (((CampoNumero)campoLinha).isZerado()){
					adicionaAviso(new AvisoInterpretacao(
							pubmsg(campo),
							ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO,
							AvisoInterpretacao.TipoSeveridade.SEV_LEVE,
							privmsg(campoLinha),
							campoLinha
						));
				}
			}
		};	
	}
	
	protected IValidacaoExtraCampo validacaoErroNenhumaInformacao(final String campo) {
		return new IValidacaoExtraCampo() {
			@Override
			public void interpretaCampo(CampoLinha campoLinha, String linha, String conteudo) throws ExcecaoInterpretacao {
				if (((CampoNumero)campoLinha).isZerado()){
					// Throwing stops interpretation with an ERRO_POR_CONSEQUENCIA error, unlike
					// the warning variant above.
					throw erroNenhumaInformacao(campo,campoLinha);
				}
			}
		};
	}
	
	/**
	 * Public so that other code can raise the same error; the user text names the subject, and the
	 * detail gives the field's friendly name.
	 */
	public ErroInterpretacao erroNenhumaInformacao(String campo,CampoLinha cLinha) {
		return new ErroInterpretacao(
				pubmsg(campo),
				ExcecaoInterpretacao.TipoExcecao.ERRO_POR_CONSEQUENCIA,
				privmsg(cLinha)
			);
	}
}
