package serpro.dbf.gui.componentes;

import java.awt.Component;
import java.awt.Container;
import java.beans.PropertyDescriptor;

/**
 * Helpers for walking a Swing component tree.
 */
public final class SwingUtils {

	private SwingUtils() {
	}

	/**
	 * The first descendant of container (depth first) of the given type whose bean property
	 * propriedade equals valor; null when there is none.
	 */
	public static <T extends Component> T getDescendantOfType(Class<T> tipo, Container container, String propriedade, Object valor) {
		for (Component c : container.getComponents()) {
			// valor must not be null. A missing or unreadable property gives null, which never
			// equals valor.
			if (tipo.isInstance(c) && valor.equals(lePropriedade(c, propriedade)))
				return tipo.cast(c);
			if (c instanceof Container) {
				T achado = getDescendantOfType(tipo, (Container) c, propriedade, valor);
				if (achado != null)
					return achado;
			}
		}
		return null;
	}

	private static Object lePropriedade(Component c, String propriedade) {
		try {
			// For "Enabled" the introspector finds isEnabled. Any failure counts as no value.
			return new PropertyDescriptor(propriedade, c.getClass()).getReadMethod().invoke(c);
		} catch (Exception e) {
			return null;
		}
	}
}
