package serpro.ppgd.negocio.informacao;

import serpro.ppgd.formatosexternos.txt.CampoTXT;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;

public abstract class AbstractInformacao extends Informacao {

	public AbstractInformacao() {
		super();
	}

	public AbstractInformacao(String conteudo) {
		super(conteudo);
	}

	public AbstractInformacao(ObjetoNegocio pai, String ficha) {
		super(pai, ficha);
	}

	public void setConteudo(String conteudo) {
		super.setConteudo(conteudo);
	}

	/**
	 * Define o conteúdo através de um CampoTXT
	 * 
	 * @param campoTXT
	 * @throws GeracaoTxtException
	 */
	public void setConteudoRelatorio(CampoTXT campoTXT)
			throws GeracaoTxtException {
		// The text of the field is stored through setConteudo, so subclasses that override
		// setConteudo also shape report input.
		setConteudo(campoTXT.asString());
	}
	
	/**
	 * Gera o conteúdo para "export"
	 * 
	 * @throws GeracaoTxtException
	 */
	public String getConteudoRelatorio() throws GeracaoTxtException {
		// por padrão retorna o valor formatado
		return this.getConteudoFormatado();
	}

}
