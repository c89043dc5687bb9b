// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.infraestrutura.util;

import java.util.EventObject;

import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Event of a collection navigator: the business object now shown (null when the collection is
 * empty).
 */
public class NavegadorColecaoEvent extends EventObject {

	private static final long serialVersionUID = 1L;

	private final ObjetoNegocio objetoNegocio;

	public NavegadorColecaoEvent(Object origem, ObjetoNegocio objetoNegocio) {
		super(origem);
		this.objetoNegocio = objetoNegocio;
	}

	public ObjetoNegocio getObjetoNegocio() {
		return objetoNegocio;
	}
}
