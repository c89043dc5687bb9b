// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio;

import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * A CPF, kept as its 11 digits and shown as "123.456.789-09".
 */
public class CPF extends Informacao {

	public CPF(ObjetoNegocio owner, String nomeCampo) {
		super(owner, nomeCampo);
	}

	@Override
	public void setConteudo(String texto) {
		super.setConteudo(UtilitariosString.retiraMascara(texto).trim());
	}

	@Override
	public String getConteudoFormatado() {
		if (conteudo.length() == 11 && UtilitariosString.isNumeric(conteudo)) {
			return NI.formataCPF(conteudo);
		}
		return conteudo;
	}
}
