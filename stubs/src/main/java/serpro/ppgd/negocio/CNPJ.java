// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio;

import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * A CNPJ, kept as its 14 digits and shown as "12.345.678/0001-95".
 */
public class CNPJ extends Informacao {

	public CNPJ() {
	}

	public CNPJ(ObjetoNegocio owner, String nomeCampo) {
		super(owner, nomeCampo);
	}

	@Override
	public void setConteudo(String texto) {
		super.setConteudo(UtilitariosString.retiraMascara(texto).trim());
	}

	@Override
	public String getConteudoFormatado() {
		if (conteudo.length() == 14 && UtilitariosString.isNumeric(conteudo)) {
			return NI.formataCNPJ(conteudo);
		}
		return conteudo;
	}
}
