// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio.util;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Properties;

import serpro.ppgd.negocio.ElementoTabela;

/**
 * Reflection and table helpers, and the application properties.
 */
public final class FabricaUtilitarios {

	private static Properties propriedades;

	private FabricaUtilitarios() {
	}

	/**
	 * The instance fields of the class and of its superclasses, superclass fields first, each
	 * class in declaration order. Static and synthetic fields are left out.
	 */
	public static List<Field> getAllFields(Class<?> classe) {
		List<Class<?>> hierarquia = new ArrayList<Class<?>>();
		for (Class<?> c = classe; c != null && c != Object.class; c = c.getSuperclass()) {
			hierarquia.add(0, c);
		}
		List<Field> campos = new ArrayList<Field>();
		for (Class<?> c : hierarquia) {
			for (Field f : c.getDeclaredFields()) {
				if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) {
					campos.add(f);
				}
			}
		}
		return campos;
	}

	/** The fields (see getAllFields) whose declared type is the given type or a subtype of it. */
	public static List<Field> getAllFieldsOfSpecificType(Class<?> classe, Class<?> tipo) {
		List<Field> campos = new ArrayList<Field>();
		for (Field f : getAllFields(classe)) {
			if (tipo.isAssignableFrom(f.getType())) {
				campos.add(f);
			}
		}
		return campos;
	}

	public static Object getValorField(Field campo, Object objeto) throws IllegalAccessException {
		boolean acessivel = campo.isAccessible();
		try {
			campo.setAccessible(true);
			return campo.get(objeto);
		} finally {
			campo.setAccessible(acessivel);
		}
	}

	/** Sorts the rows by the text of one column, ignoring case. */
	public static void ordenarElementosPorColuna(final int coluna, List<ElementoTabela> elementos) {
		Collections.sort(elementos, new Comparator<ElementoTabela>() {
			@Override
			public int compare(ElementoTabela a, ElementoTabela b) {
				return a.getConteudo(coluna).compareToIgnoreCase(b.getConteudo(coluna));
			}
		});
	}

	/**
	 * The properties of /aplicacao.properties on the classpath (empty when it is missing).
	 */
	public static synchronized Properties getProperties() {
		if (propriedades == null) {
			propriedades = new Properties();
			InputStream in = FabricaUtilitarios.class.getResourceAsStream("/aplicacao.properties");
			if (in != null) {
				try {
					propriedades.load(in);
				} catch (IOException e) {
					LogPPGD.erro("Erro ao ler aplicacao.properties: " + e.getMessage());
				} finally {
					try {
						in.close();
					} catch (IOException e) {
						// nada a fazer
					}
				}
			}
		}
		return propriedades;
	}
}
