// Stands in for the platform interface of the same name, written from its callers in this project.
package serpro.ppgd.infraestrutura.util;

import java.util.EventListener;

public interface NavegadorColecaoListener extends EventListener {

	/** Another business object of the collection is now shown. */
	void exibeOutro(NavegadorColecaoEvent evento);

	/** The collection has no business object left. */
	void exibeColecaoVazia(NavegadorColecaoEvent evento);
}
