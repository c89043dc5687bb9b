/*
 * Tracks the slash-joined path of each open element while SAX parses, and sends events to the
 * handler registered under exactly that path. Two stacks, caminhos and textos, grow on each start
 * and shrink on each end, so their tops always belong to the innermost open element. While a
 * registered element is open, its handler gets inicio at its start, then valor for every element
 * that ends inside it and for itself, then fim.
 */
package serpro.ppgd.persistenciagenerica;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.AttributesImpl;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler that follows the element path ("/classe/imovel/identificadorDeclaracao") and hands
 * each registered element, with everything inside it, to its DefaultTagHandler.
 */
public class XMLSaxHandler extends DefaultHandler {

	private final Map<String, DefaultTagHandler> handlers = new HashMap<String, DefaultTagHandler>();
	private final List<String> caminhos = new ArrayList<String>();
	/**
	 * Each buffer holds only the element's own character data; text inside a child element goes
	 * into the child's buffer.
	 */
	private final List<StringBuilder> textos = new ArrayList<StringBuilder>();
	/** The registered paths open at the moment (an element may lie inside several). */
	private final List<String> ativos = new ArrayList<String>();

	public void addTagHandler(String caminho, DefaultTagHandler handler) {
		handlers.put(caminho, handler);
	}

	@Override
	public void startDocument() {
		caminhos.clear();
		textos.clear();
		ativos.clear();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		String pai = caminhos.isEmpty() ? "" : caminhos.get(caminhos.size() - 1);
		String caminho = pai + "/" + qName;
		caminhos.add(caminho);
		textos.add(new StringBuilder());
		DefaultTagHandler handler = handlers.get(caminho);
		if (handler != null) {
			ativos.add(caminho);
			// AttributesImpl copies the attributes, since a SAX parser may reuse the Attributes
			// object after this call returns.
			handler.inicio(caminho, new AttributesImpl(attributes));
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		if (!textos.isEmpty()) {
			textos.get(textos.size() - 1).append(ch, start, length);
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		String caminho = caminhos.remove(caminhos.size() - 1);
		String texto = textos.remove(textos.size() - 1).toString();
		for (String ativo : ativos) {
			// Every active path is caminho or one of its ancestors, so the prefix and its slash
			// can be cut off. For example, active "/classe/imovel" with
			// "/classe/imovel/identificadorDeclaracao" ending gives "identificadorDeclaracao", and
			// the element itself gives "".
			String relativo = caminho.length() == ativo.length() ? "" : caminho.substring(ativo.length() + 1);
			handlers.get(ativo).valor(relativo, texto);
		}
		// Only registered paths were added to ativos, so fim runs once for them, after the handler
		// has already received valor for its own text.
		if (ativos.remove(caminho)) {
			handlers.get(caminho).fim(caminho);
		}
	}
}
