// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.NI;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * The content must be a CNPJ with correct check digits. Empty content is not checked here
 * (a ValidadorNaoNulo does that).
 */
public class ValidadorCNPJ extends ValidadorDefault {

	public ValidadorCNPJ(byte severidade) {
		super(severidade);
		setVerificaVazio(true);
	}

	@Override
	public RetornoValidacao validarImplementado() {
		if (NI.isCNPJValido(UtilitariosString.retiraMascara(getInformacao().getConteudoFormatado()))) {
			return null;
		}
		return new RetornoValidacao(getInformacao().getNomeCampo() + " inválido.");
	}
}
