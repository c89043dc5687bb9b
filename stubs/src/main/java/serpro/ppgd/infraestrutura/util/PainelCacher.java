// Stands in for the platform class serpro.ppgd.infraestrutura.util.PainelCacher, written from its
// callers in this project: keeps one instance per key, built from a class name on first request,
// until encerra() empties the cache (when a declaration is closed).
package serpro.ppgd.infraestrutura.util;

import java.util.HashMap;
import java.util.Map;

public class PainelCacher {

	private static final PainelCacher instancia = new PainelCacher();

	private final Map<String, Object> cache = new HashMap<String, Object>();

	public static PainelCacher getInstancia() {
		return instancia;
	}

	/** The instance kept under chave, built now from nomeClasse if there is none yet. */
	public synchronized Object obtemUrgentemente(String chave, String nomeClasse) {
		Object o = cache.get(chave);
		if (o == null) {
			try {
				o = Class.forName(nomeClasse).newInstance();
			} catch (ReflectiveOperationException e) {
				throw new IllegalArgumentException("Não foi possível instanciar " + nomeClasse, e);
			}
			cache.put(chave, o);
		}
		return o;
	}

	public synchronized void encerra() {
		cache.clear();
	}
}
