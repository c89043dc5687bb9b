// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio.informacao;

import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * A date kept as its digits ddmmaaaa and shown as dd/mm/aaaa.
 */
public class Data extends Informacao {

	public Data() {
	}

	public Data(ObjetoNegocio owner, String nomeCampo) {
		super(owner, nomeCampo);
	}

	/** Takes "dd/mm/aaaa" or "ddmmaaaa". */
	@Override
	public void setConteudo(String texto) {
		super.setConteudo(UtilitariosString.retiraMascara(texto).trim());
	}

	@Override
	public String getConteudoFormatado() {
		if (conteudo.length() == 8 && UtilitariosString.isNumeric(conteudo)) {
			return conteudo.substring(0, 2) + "/" + conteudo.substring(2, 4) + "/" + conteudo.substring(4, 8);
		}
		return conteudo;
	}
}
