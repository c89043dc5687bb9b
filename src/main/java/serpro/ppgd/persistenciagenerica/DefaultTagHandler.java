package serpro.ppgd.persistenciagenerica;

import java.util.LinkedHashMap;
import java.util.Map;

import org.xml.sax.Attributes;

/**
 * Receives, from an XMLSaxHandler, one registered element at a time: inicio when it opens, valor
 * for it and for each element inside it when they close (path relative to the registered element,
 * "" for the element itself) and fim when it closes. By default it keeps the values of the last
 * occurrence; subclasses act on each occurrence in fim.
 */
public class DefaultTagHandler {

	/**
	 * Insertion order is kept; a relative path repeated within one occurrence keeps only its last
	 * text.
	 */
	private final Map<String, String> valores = new LinkedHashMap<String, String>();
	private Attributes atributos;

	public void inicio(String caminho, Attributes atributos) {
		// Clearing here keeps values from a previous occurrence out of this one.
		valores.clear();
		// SAX allows the parser to reuse this Attributes object after the start event, so its
		// contents are reliable only during inicio.
		this.atributos = atributos;
	}

	public void valor(String caminhoRelativo, String texto) {
		valores.put(caminhoRelativo, texto);
	}

	/**
	 * Does nothing by default; the values of the occurrence are still available here.
	 */
	public void fim(String caminho) {
	}

	/** The text of the element at that relative path (for example "cnpjBasico"), or null. */
	public String getValor(String caminhoRelativo) {
		return valores.get(caminhoRelativo);
	}

	/** The attributes of the registered element in its last occurrence. */
	public Attributes getAtributos() {
		return atributos;
	}
}
