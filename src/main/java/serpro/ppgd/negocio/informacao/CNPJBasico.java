/*
 * Keeps basic CNPJ digits with the mask stripped on every write, and re-applies the mask only when
 * the formatted text is requested.
 */
package serpro.ppgd.negocio.informacao;

import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.util.UtilitariosString;
import serpro.ppgd.negocio.util.UtilitariosStringEx;

/**
 * CNPJ Básico
 * 
 * O conteúdo é armazenado sem máscara.
 */
public class CNPJBasico extends AbstractInformacao {

	public CNPJBasico() {
		super(null, "");
	}

	public CNPJBasico(ObjetoNegocio pai, String ficha) {
		super(pai, ficha);
	}

	public CNPJBasico(String ficha) {
		super(ficha);
	}

	@Override
	public String getConteudoFormatado() {
		return UtilitariosStringEx.formataCNPJBasico(this.asString());
	}

	@Override
	public void setConteudo(String conteudo) {
		// Stripping here means asString and asLong never see separators.
		super.setConteudo(UtilitariosString.retiraMascara(conteudo));
	}

	/**
	 * Empty or non-numeric content makes Long.valueOf throw NumberFormatException.
	 */
	public Long asLong() {
		return Long.valueOf(this.asString());
	}

}
