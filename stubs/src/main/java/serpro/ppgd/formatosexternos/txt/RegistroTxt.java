// Stands in for the platform class serpro.ppgd.formatosexternos.txt.RegistroTxt, written from its
// callers in this project: one record (line) of a fixed-width text file. Its fields are those of
// the Registro element with the given Identificador inside the DeclaracaoTXT element with the
// given TipoArquivo of the mapping XML (the resource named by "aplicacao.formatosexternos.mapeamento"
// in /aplicacao.properties, the same one serpro.dbf.door.Mapeamentos reads), in document order.
// The field TIPO_REGISTRO starts filled with its Conteudo (or the identifier), as do the other
// fields with a Conteudo; a Registro with Opcional="S" is optional (written only when filled).
package serpro.ppgd.formatosexternos.txt;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

public class RegistroTxt {

	static final String TIPO_REGISTRO = "TIPO_REGISTRO";

	private static Document mapeamento;
	private static final Map<String, Element> registros = new HashMap<String, Element>();

	private String tipoArquivo;
	private String identificador;
	private boolean opcional;
	private String prefixo = "";
	private final List<CampoTXT> campos = new ArrayList<CampoTXT>();

	public RegistroTxt() {
	}

	public RegistroTxt(String tipoArquivo, String identificador) throws GeracaoTxtException {
		this.tipoArquivo = tipoArquivo;
		this.identificador = identificador;
		Element registro = registro(tipoArquivo, identificador);
		if (registro == null)
			throw new GeracaoTxtException("Registro não mapeado: arquivo " + tipoArquivo + ", registro " + identificador);
		opcional = "S".equalsIgnoreCase(registro.getAttribute("Opcional")) || "true".equalsIgnoreCase(registro.getAttribute("Opcional"));
		NodeList lista = registro.getElementsByTagName("Campo");
		Element tipo = busca(lista, "Nome", TIPO_REGISTRO);
		prefixo = tipo == null || tipo.getAttribute("Conteudo").trim().length() == 0 ? identificador : tipo.getAttribute("Conteudo").trim();
		for (int i = 0; i < lista.getLength(); i++) {
			Element e = (Element) lista.item(i);
			String decimais = e.getAttribute("Decimais").trim();
			campos.add(new CampoTXT(e.getAttribute("Nome"), e.getAttribute("Tipo"), Integer.parseInt(e.getAttribute("Tamanho").trim()),
					decimais.length() == 0 ? 0 : Integer.parseInt(decimais), e == tipo ? prefixo : e.getAttribute("Conteudo"),
					e.getAttribute("Atributo")));
		}
		clear();
	}

	public String getIdentificador() {
		return identificador;
	}

	public boolean opcional() {
		return opcional;
	}

	List<CampoTXT> getCampos() {
		return campos;
	}

	/** Empties every field; the record type and fields with a fixed content keep it. */
	public void clear() {
		for (CampoTXT c : campos)
			c.limpa();
	}

	/** Text a line of this record starts with. */
	String prefixo() {
		return prefixo;
	}

	public CampoTXT fieldByName(String nome) throws GeracaoTxtException {
		CampoTXT c = campo(nome);
		if (c == null)
			throw new GeracaoTxtException("Campo " + nome + " não existe no registro " + identificador + " de " + tipoArquivo);
		return c;
	}

	private CampoTXT campo(String nome) {
		for (CampoTXT c : campos)
			if (c.getNome().equals(nome))
				return c;
		return null;
	}

	public String getLinha() {
		StringBuilder sb = new StringBuilder();
		for (CampoTXT c : campos)
			sb.append(c.asTxt());
		return sb.toString();
	}

	/** Splits the line into the fields by their sizes; a short line leaves the rest blank. */
	public void setLinha(String linha) throws GeracaoTxtException {
		if (linha == null)
			throw new GeracaoTxtException("Linha inexistente para o registro " + identificador + " de " + tipoArquivo);
		int pos = 0;
		for (CampoTXT c : campos) {
			int fim = Math.min(linha.length(), pos + c.getTamanho());
			c.setTxt(pos < fim ? linha.substring(pos, fim) : "");
			pos += c.getTamanho();
		}
	}

	/** True when a field holds something other than its fixed content. */
	public boolean estaPreenchido() {
		for (CampoTXT c : campos)
			if (c.temValor())
				return true;
		return false;
	}

	@Override
	public String toString() {
		return getLinha();
	}

	// mapeamento XML

	/** Identifiers of every record of a file type, in document order. */
	static List<String> identificadores(String tipoArquivo) throws GeracaoTxtException {
		List<String> ids = new ArrayList<String>();
		Element arquivo = busca(documento().getElementsByTagName("DeclaracaoTXT"), "TipoArquivo", tipoArquivo);
		if (arquivo != null) {
			NodeList lista = arquivo.getElementsByTagName("Registro");
			for (int i = 0; i < lista.getLength(); i++)
				ids.add(((Element) lista.item(i)).getAttribute("Identificador"));
		}
		return ids;
	}

	private static synchronized Element registro(String tipoArquivo, String identificador) throws GeracaoTxtException {
		String chave = tipoArquivo + "\u0000" + identificador;
		if (!registros.containsKey(chave)) {
			Element arquivo = busca(documento().getElementsByTagName("DeclaracaoTXT"), "TipoArquivo", tipoArquivo);
			registros.put(chave, arquivo == null ? null : busca(arquivo.getElementsByTagName("Registro"), "Identificador", identificador));
		}
		return registros.get(chave);
	}

	private static Element busca(NodeList lista, String atributo, String valor) {
		for (int i = 0; i < lista.getLength(); i++) {
			Element e = (Element) lista.item(i);
			if (e.getAttribute(atributo).equals(valor))
				return e;
		}
		return null;
	}

	private static synchronized Document documento() throws GeracaoTxtException {
		if (mapeamento == null) {
			ClassLoader cl = Thread.currentThread().getContextClassLoader();
			if (cl == null)
				cl = RegistroTxt.class.getClassLoader();
			try {
				Properties p = new Properties();
				try (InputStream in = RegistroTxt.class.getResourceAsStream("/aplicacao.properties")) {
					if (in != null)
						p.load(in);
				}
				String nome = p.getProperty("aplicacao.formatosexternos.mapeamento", "xml/mapeamentoTxt.xml");
				try (InputStream in = cl.getResourceAsStream(nome)) {
					if (in == null)
						throw new GeracaoTxtException("Mapeamento de registros não encontrado: " + nome);
					mapeamento = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
				}
			} catch (GeracaoTxtException e) {
				throw e;
			} catch (Exception e) {
				throw new GeracaoTxtException(e);
			}
		}
		return mapeamento;
	}
}
