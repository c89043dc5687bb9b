/*
 * Keeps a process number with its mask stripped on every write, and re-masks it only for the
 * formatted form.
 */
package serpro.ppgd.negocio.informacao;

import serpro.ppgd.negocio.util.UtilitariosString;
import serpro.ppgd.negocio.util.UtilitariosStringEx;

/**
 * Número de processo.
 * 
 * O conteúdo é armazenado sem máscara.
 */
public class NumeroProcesso extends AbstractInformacao {

	@Override
	public String getConteudoFormatado() {
		return UtilitariosStringEx.formataNumeroProcesso(this.asString());
	}

	@Override
	public void setConteudo(String conteudo) {
		// Stored content holds no separators, so asString returns only the bare characters.
		super.setConteudo(UtilitariosString.retiraMascara(conteudo));
	}

}
