// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.NI;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * The content must be a valid CPF (11 digits) or a valid CNPJ (14 digits). Empty content is
 * not checked here.
 */
public class ValidadorNI extends ValidadorDefault {

	public ValidadorNI(byte severidade) {
		super(severidade);
		setVerificaVazio(true);
	}

	@Override
	public RetornoValidacao validarImplementado() {
		String ni = UtilitariosString.retiraMascara(getInformacao().getConteudoFormatado());
		if (NI.isCPFValido(ni) || NI.isCNPJValido(ni)) {
			return null;
		}
		return new RetornoValidacao(getInformacao().getNomeCampo() + " inválido.");
	}
}
