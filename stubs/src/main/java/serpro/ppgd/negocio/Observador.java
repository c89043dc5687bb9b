// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio;

import java.util.ArrayList;

/**
 * Receives the changes of an Informacao (property = field name, "ReadOnly" or "habilitado") or
 * of a Colecao (property = ColecaoEx.COLECAO_ALTERADA).
 */
public abstract class Observador {

	public abstract void notifica(Object objeto, String nomePropriedade, Object valorAntigo, Object valorNovo);
}

/**
 * The observers of one object, notified in the order they were added.
 */
class ListaObservadores extends ArrayList<Observador> {

	private static final long serialVersionUID = 1L;

	private final Object dono;

	ListaObservadores(Object dono) {
		this.dono = dono;
	}

	public void firePropertyChange(String nomePropriedade, Object valorAntigo, Object valorNovo) {
		// A copy, so an observer may add or remove observers while being notified.
		for (Observador o : new ArrayList<Observador>(this)) {
			o.notifica(dono, nomePropriedade, valorAntigo, valorNovo);
		}
	}

	/** Removes the observers declared in (or nested in) a subclass of one of the given classes. */
	void removeDasClasses(Class<?>[] classes) {
		for (Observador o : new ArrayList<Observador>(this)) {
			for (Class<?> c = o.getClass(); c != null; c = c.getEnclosingClass()) {
				boolean achou = false;
				for (Class<?> k : classes) {
					if (k.isAssignableFrom(c)) {
						achou = true;
					}
				}
				if (achou) {
					remove(o);
					break;
				}
			}
		}
	}
}
