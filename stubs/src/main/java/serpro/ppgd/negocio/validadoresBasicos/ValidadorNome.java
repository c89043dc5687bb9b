// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.ValidadorDefault;

/**
 * Base of the name validators; each subclass gives its own rules.
 */
public abstract class ValidadorNome extends ValidadorDefault {

	public ValidadorNome(byte severidade) {
		super(severidade);
	}
}
