// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;

/**
 * The content must look like an e-mail address (name@domínio.tipo, no blanks). Empty content
 * is not checked here.
 */
public class ValidadorEmail extends ValidadorDefault {

	public ValidadorEmail(byte severidade) {
		super(severidade);
		setVerificaVazio(true);
	}

	@Override
	public RetornoValidacao validarImplementado() {
		if (getInformacao().asString().matches("[^@\\s]+@[^@\\s.]+(\\.[^@\\s.]+)+")) {
			return null;
		}
		return new RetornoValidacao("Correio eletrônico inválido.");
	}
}
