// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.NI;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * The content must be a CPF with correct check digits. Empty content is not checked here.
 */
public class ValidadorCPF extends ValidadorDefault {

	public ValidadorCPF(byte severidade) {
		super(severidade);
		setVerificaVazio(true);
	}

	@Override
	public RetornoValidacao validarImplementado() {
		if (NI.isCPFValido(UtilitariosString.retiraMascara(getInformacao().getConteudoFormatado()))) {
			return null;
		}
		return new RetornoValidacao(getInformacao().getNomeCampo() + " inválido.");
	}
}
