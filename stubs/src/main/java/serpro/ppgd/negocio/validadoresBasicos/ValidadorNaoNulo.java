// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * Required field: content that is blank, or made only of mask characters, fails.
 */
public class ValidadorNaoNulo extends ValidadorDefault {

	public ValidadorNaoNulo(byte severidade) {
		super(severidade);
	}

	public ValidadorNaoNulo(byte severidade, String mensagemValidacao) {
		super(severidade);
		setMensagemValidacao(mensagemValidacao);
	}

	@Override
	public RetornoValidacao validarImplementado() {
		if (UtilitariosString.retiraMascara(getInformacao().getConteudoFormatado()).trim().length() > 0) {
			return null;
		}
		if (getMensagemValidacao().trim().length() > 0) {
			return new RetornoValidacao(getMensagemValidacao());
		}
		return new RetornoValidacao('"' + getInformacao().getNomeCampo() + "\" está em branco.");
	}
}
