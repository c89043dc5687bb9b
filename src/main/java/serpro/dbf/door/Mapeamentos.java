/*
 * Resolves record and field layouts for fixed-width TXT files from an XML mapping document and
 * from annotated mapping interfaces. A singleton, built lazily, parses the resource named by
 * DBFs.getMapeamento once. Later lookups go from DeclaracaoTXT elements by TipoArquivo, to their
 * Registro elements by Identificador, to those elements' Campo entries by Nome, and each step is
 * cached in its own map. The public static methods take the file type and record identifier from
 * the DeclaracaoTXT and Registro annotations on an interface, and read the Campo-annotated
 * constants by reflection. They combine the two to give descriptions, types, sizes and 1-based
 * column ranges.
 */
package serpro.dbf.door;

import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import serpro.dbf.app.DBFLog;
import serpro.dbf.app.DBFs;
import serpro.dbf.door.InterfaceMap.IMapRegistro;
import serpro.dbf.door.input.AbstractLayout;
import serpro.dbf.door.input.AbstractRegistro;
import serpro.dbf.door.input.ancine.IMapAncine;
import serpro.dbf.door.input.mcultura.IMapMCultura;
import serpro.dbf.door.input.mdsocial.IMapMDSocial;

public class Mapeamentos {
	/**
	 * Shared instance, created on the first getInstancia call and reused afterwards, so the
	 * mapping resource is parsed once per loaded class.
	 */
	private static Mapeamentos				instancia;
	/**
	 * Stays null when load catches one of the logged parse, configuration or I/O exceptions.
	 */
	private Document						documento;
	// Nomes dos elementos
	private static final String				tag$DeclaracaoTXT		= "DeclaracaoTXT";
	private static final String				tag$Registro			= "Registro";
	private static final String				tag$Campo				= "Campo";
	// Nomes dos atributos
	private static final String				attr$TipoArquivo		= "TipoArquivo";
	private static final String				attr$Identificador		= "Identificador";
	private static final String				attr$Nome				= "Nome";
	private static final String				attr$Descricao			= "Descricao";
	private static final String				attr$Tipo				= "Tipo";
	private static final String				attr$Tamanho			= "Tamanho";
	private static final String				attr$Decimais			= "Decimais";
	private static final String				attr$Conteudo			= "Conteudo";
	// Listas de Elementos
	private NodeList						nodos_DeclaracaoTXT;
	/**
	 * The caches hold only successful lookups, so a miss is searched again on every call. Keys are
	 * the file type here and in cache_nodos_Registros, file type plus identifier for records and
	 * their field lists, and all three strings joined for single fields.
	 */
	private Map<String, Element>			cache_ElementTipoArquivo	= new HashMap<String, Element>();
	private Map<String, NodeList>			cache_nodos_Registros		= new HashMap<String, NodeList>();
	private Map<String, Element>			cache_ElementRegistro		= new HashMap<String, Element>();
	private Map<String, NodeList>			cache_nodos_Campos			= new HashMap<String, NodeList>();
	private Map<String, Element>			cache_ElementCampo			= new HashMap<String, Element>();

	public static Mapeamentos getInstancia() {
		if (instancia == null) {
			instancia = new Mapeamentos();
		}
		return instancia;
	}

	private Mapeamentos() {
		initialize();
	}

	/**
	 * The resource is resolved through the current thread's context class loader, so the mapping
	 * file must be visible to that loader.
	 */
	protected void initialize() {
		String mapeamento = DBFs.getMapeamento();
		load(Thread.currentThread().getContextClassLoader().getResourceAsStream(mapeamento));
	}

	/**
	 * Parser, configuration and I/O failures are only logged at SEVERE, and construction finishes
	 * without a document. Any other Throwable is logged and then ends the JVM with status 1.
	 */
	private void load(InputStream stream) {
		try {
			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			// Turns off DTD validation, so the document is only checked for being well formed.
			dbf.setValidating(false);
			documento = dbf.newDocumentBuilder().parse(stream);
		} catch (SAXParseException spe) {
			DBFLog.getInstancia().getlogger().log(Level.SEVERE, spe.getMessage(), spe);
		} catch (SAXException e) {
			DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
		} catch (ParserConfigurationException pce) {
			DBFLog.getInstancia().getlogger().log(Level.SEVERE, pce.getMessage(), pce);
		} catch (IOException ioe) {
			DBFLog.getInstancia().getlogger().log(Level.SEVERE, ioe.getMessage(), ioe);
		} catch (Throwable e) {
			DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
			System.exit(1);
		}
	}

	private Element eMapeamento() {
		return documento.getDocumentElement();
	}

	/**
	 * Linear scan that returns the first element node whose attribute exactly equals valor,
	 * skipping text and other non-element nodes, or null when none matches.
	 */
	private Element busca(NodeList lista, String atributo, String valor) {
		for (int i = 0; i < lista.getLength(); i++) {
			Node node = lista.item(i);
			if (node.getNodeType() == Node.ELEMENT_NODE) {
				Element element = (Element) node;
				if (element.getAttribute(atributo).equals(valor)) {
					return element;
				}
			}
		}
		return null;
	}

	/**
	 * Searches the whole document on first use, then keeps returning the same list.
	 */
	private NodeList nodos_DeclaracaoTXT() {
		if (nodos_DeclaracaoTXT == null) {
			nodos_DeclaracaoTXT = documento.getElementsByTagName(tag$DeclaracaoTXT);
		}
		return nodos_DeclaracaoTXT;
	}

	/**
	 * Returns the DeclaracaoTXT element whose TipoArquivo attribute matches, caching it on
	 * success.
	 */
	private Element element_TipoArquivo(String tipoArquivo) {
		if (cache_ElementTipoArquivo.containsKey(tipoArquivo)) {
			return this.cache_ElementTipoArquivo.get(tipoArquivo);
		}
		Element element = busca(nodos_DeclaracaoTXT(), attr$TipoArquivo, tipoArquivo);
		if (element == null) {
			return null;
		}
		cache_ElementTipoArquivo.put(tipoArquivo, element);
		return element;
	}

	/**
	 * getElementsByTagName matches all descendants of the file element, not only direct children.
	 */
	private NodeList nodos_Registros(String tipoArquivo) {
		if (cache_nodos_Registros.containsKey(tipoArquivo)) {
			return this.cache_nodos_Registros.get(tipoArquivo);
		}
		NodeList registros = element_TipoArquivo(tipoArquivo).getElementsByTagName(tag$Registro);
		if (registros == null) {
			return null;
		}
		cache_nodos_Registros.put(tipoArquivo, registros);
		return registros;
	}

	/**
	 * Finds the Registro element of the file type by its Identificador attribute and caches it
	 * under tipoArquivo + identificador.
	 */
	private Element element_Registro(String tipoArquivo, String identificador) {
		String chave = tipoArquivo + identificador;
		if (cache_ElementRegistro.containsKey(chave)) {
			return this.cache_ElementRegistro.get(chave);
		}
		Element element = busca(nodos_Registros(tipoArquivo), attr$Identificador, identificador);
		if (element == null) {
			return null;
		}
		cache_ElementRegistro.put(chave, element);
		return element;
	}

	/**
	 * Lists every Campo descendant of the record element found by element_Registro.
	 */
	private NodeList nodos_Campos(String tipoArquivo, String identificado) {
		String chave = tipoArquivo + identificado;
		if (cache_nodos_Campos.containsKey(chave)) {
			return this.cache_nodos_Campos.get(chave);
		}
		NodeList campos = element_Registro(tipoArquivo, identificado).getElementsByTagName(tag$Campo);
		if (campos == null) {
			return null;
		}
		cache_nodos_Campos.put(chave, campos);
		return campos;
	}

	/**
	 * End of the lookup chain: file type to record to Campo element with a matching Nome
	 * attribute. The first element with that name wins.
	 */
	private Element elementCampo(String tipoArquivo, String identificador, String campo) {
		String chaveCampo = tipoArquivo + identificador + campo;
		if (cache_ElementCampo.containsKey(chaveCampo)) {
			return this.cache_ElementCampo.get(chaveCampo);
		}
		Element element = busca(nodos_Campos(tipoArquivo, identificador), attr$Nome, campo);
		if (element == null) {
			return null;
		}
		cache_ElementCampo.put(chaveCampo, element);
		return element;
	}

	// Público
	public static String descricao(Class<? extends IMapRegistro> imap) {
		// Returns the Descricao attribute of the Registro element, with the file type and
		// identifier read from the interface's annotations.
		return getInstancia().element_Registro(tipoArquivo(imap), identificador(imap)).getAttribute(attr$Descricao);
	}

	public static String descricao(Class<? extends IMapRegistro> imap, String campo) {
		// Returns the Descricao attribute of the named Campo inside the interface's record.
		return getInstancia().elementCampo(tipoArquivo(imap), identificador(imap), campo).getAttribute(attr$Descricao);
	}

	public static String descricao(AbstractRegistro registro, String campo) {
		// Maps the concrete record class to its interface through its Mapeamento annotation before
		// the lookup.
		return descricao(registro(registro.getClass()), campo);
	}

	public static String descricao(AbstractRegistro registro) {
		// Uses the description of the field named TIPO_REGISTRO as the record's description.
		return descricao(registro(registro.getClass()), "TIPO_REGISTRO");
	}

	public static String tipo(Class<? extends IMapRegistro> imap, String campo) {
		return getInstancia().elementCampo(tipoArquivo(imap), identificador(imap), campo).getAttribute(attr$Tipo);
	}

	public static int decimais(Class<? extends IMapRegistro> imap, String campo) {
		// Integer.parseInt throws NumberFormatException if the Decimais attribute is missing or
		// not a whole number. tamanhoCampo behaves the same way with Tamanho.
		return Integer.parseInt(getInstancia().elementCampo(tipoArquivo(imap), identificador(imap), campo).getAttribute(attr$Decimais));
	}

	public static String conteudo(Class<? extends IMapRegistro> imap, String campo) {
		return getInstancia().elementCampo(tipoArquivo(imap), identificador(imap), campo).getAttribute(attr$Conteudo);
	}

	public static String conteudo(AbstractRegistro registro, String campo) {
		return conteudo(registro(registro.getClass()), campo);
	}

	public static int tamanhoCampo(Class<? extends IMapRegistro> imap, String campo) {
		return Integer.parseInt(getInstancia().elementCampo(tipoArquivo(imap), identificador(imap), campo).getAttribute(attr$Tamanho));
	}

	/**
	 * Adds up Tamanho over every name from campos, including the record-type field. For example,
	 * fields of size 2, 14 and 8 give 24.
	 */
	public static int tamanhoRegistro(Class<? extends IMapRegistro> imap) {
		int tamanho = 0;
		for (String campo : campos(imap)) {
			tamanho += tamanhoCampo(imap, campo);
		}
		return tamanho;
	}

	public static int tamanhoRegistro(AbstractRegistro registro) {
		return tamanhoRegistro(registro(registro.getClass()));
	}

	/**
	 * Returns the 1-based start column by adding up the sizes of the fields before campo. With
	 * A(2), B(14), C(8), the call for C adds 2 and 14, then returns 17. Returns -1 when campo is
	 * not declared.
	 */
	public static int colunaInicio(Class<? extends IMapRegistro> imap, String campo) {
		int coluna = 0;
		for (String c : campos(imap)) {
			if (c.equals(campo)) {
				return coluna + 1;
			}
			coluna += tamanhoCampo(imap, c);
		}
		return -1;
	}

	public static int colunaInicio(AbstractRegistro registro, String campo) {
		return colunaInicio(registro(registro.getClass()), campo);
	}

	/**
	 * Returns the inclusive 1-based end column by adding campo's own size before the name check.
	 * With A(2), B(14), C(8), C gives 24, so its range is 17 to 24.
	 */
	public static int colunaFim(Class<? extends IMapRegistro> imap, String campo) {
		int coluna = 0;
		for (String c : campos(imap)) {
			coluna += tamanhoCampo(imap, c);
			if (c.equals(campo)) {
				return coluna;
			}
		}
		return -1;
	}

	public static int colunaFim(AbstractRegistro registro, String campo) {
		return colunaFim(registro(registro.getClass()), campo);
	}

	/**
	 * Only interfaces that extend InterfaceMap count. Classes, even if they implement it, return
	 * false.
	 */
	public static boolean isIMap(Class<?> imap) {
		return imap.isInterface() && InterfaceMap.class.isAssignableFrom(imap);
	}

	/**
	 * Returns null when the layout class has no Mapeamento annotation.
	 */
	public static Class<? extends InterfaceMap> map(Class<? extends AbstractLayout> layout) {
		Mapeamento mapeamentoAnnotation = layout.getAnnotation(Mapeamento.class);
		if (mapeamentoAnnotation == null) {
			return null;
		}
		return mapeamentoAnnotation.map();
	}

	public static Class<? extends IMapRegistro> registro(Class<? extends AbstractRegistro> registroClass) {
		Mapeamento mapeamentoAnnotation = registroClass.getAnnotation(Mapeamento.class);
		if (mapeamentoAnnotation == null) {
			return null;
		}
		return mapeamentoAnnotation.registro();
	}

	/**
	 * Unlike map and registro, a missing annotation here throws NullPointerException instead of
	 * returning null.
	 */
	public static Class<? extends IMapRegistro> registroDEC(Class<?> layoutClass) throws NullPointerException {
		Mapeamento mapeamento = layoutClass.getAnnotation(Mapeamento.class);
		if (mapeamento == null) {
			throw new NullPointerException();
		}
		return mapeamento.registroDEC();
	}

	/**
	 * Only fields declared directly on the interface are scanned, so inherited constants are left
	 * out. The list follows the order getDeclaredFields returns, and the column arithmetic depends
	 * on it. A non-IMap type gives an immutable empty list.
	 */
	public static List<Field> imapFields(Class<? extends InterfaceMap> imap, Class<? extends Annotation> anotacao) {
		List<Field> fields = new ArrayList<Field>();
		if (!isIMap(imap)) {
			return Collections.emptyList();
		}
		for (Field field : imap.getDeclaredFields()) {
			if (field.isSynthetic()) {
				continue; // ignorar variáveis geradas pelo compilador;
			}
			if (field.isAnnotationPresent(anotacao)) {
				fields.add(field);
			}
		}
		return fields;
	}

	/**
	 * Returns the first annotated field in getDeclaredFields order, or null if there is none.
	 */
	public static Field imapField(Class<? extends InterfaceMap> imap, Class<? extends Annotation> anotacao) {
		List<Field> campos = imapFields(imap, anotacao);
		if (campos.isEmpty()) {
			return null;
		}
		return campos.get(0);
	}

	/**
	 * Collects depth first: the fields of each superinterface come first, in getInterfaces order,
	 * then the interface's own fields. InterfaceMap itself is skipped. For a record interface that
	 * extends a base interface, this gives the base's fields followed by its own.
	 */
	public static List<Field> deepIMapFields(Class<? extends InterfaceMap> imap, Class<? extends Annotation> anotacao) {
		List<Field> fields = new ArrayList<Field>();
		if (!isIMap(imap)) {
			return Collections.emptyList();
		}
		for (Class<?> interfaces : imap.getInterfaces()) {
			if (InterfaceMap.class.equals(interfaces)) {
				continue;
			}
			// Superinterfaces that are not IMaps are not filtered here. The recursive call returns
			// an empty list for them.
			fields.addAll(deepIMapFields((Class<? extends InterfaceMap>) interfaces, anotacao));
		}
		fields.addAll(imapFields(imap, anotacao));
		return fields;
	}

	/**
	 * Checks the interface's own fields first, then searches its superinterfaces in order.
	 * Reaching InterfaceMap among them ends the search with null, even if later superinterfaces
	 * remain unchecked.
	 */
	public static Field deepIMapField(Class<? extends InterfaceMap> imap, Class<? extends Annotation> anotacao) {
		if (!isIMap(imap)) {
			return null;
		}
		Field field = imapField(imap, anotacao);
		if (field != null) {
			return field;
		}
		for (Class<?> interfaces : imap.getInterfaces()) {
			if (InterfaceMap.class.equals(interfaces)) {
				return null;
			}
			field = deepIMapField((Class<? extends InterfaceMap>) interfaces, anotacao);
			if (field != null) {
				return field;
			}
		}
		return null;
	}

	/**
	 * Reads the static String values of Campo-annotated constants marked isTotalizador, leaving
	 * out record-type fields. field.get(null) works because interface constants are static.
	 */
	public static List<String> camposTotalizadores(Class<? extends InterfaceMap> imap) {
		List<String> totalizadores = new ArrayList<String>();
		for (Field field : Mapeamentos.deepIMapFields(imap, Campo.class)) {
			try {
				if (field.getAnnotation(Campo.class).isTipoRegistro()) {
					continue;
				}
				if (!field.getAnnotation(Campo.class).isTotalizador()) {
					continue;
				}
				totalizadores.add((String) field.get(null));
			} catch (ClassCastException e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
			} catch (IllegalArgumentException e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
			} catch (IllegalAccessException e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
			} catch (Exception e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
			}
		}
		return totalizadores;
	}

	public static String campoTotalizador(Class<? extends InterfaceMap> valores, AbstractRegistro registro) {
		return campoTotalizador(valores, registro(registro.getClass()));
	}

	public static String campoTotalizador(Class<? extends InterfaceMap> valores, Class<? extends IMapRegistro> registro) {
		return campoTotalizador(valores, identificador(registro));
	}

	/**
	 * Returns the value of the first totalizer field whose totalizadorRegistro equals the
	 * identifier, or null when none does.
	 */
	public static String campoTotalizador(Class<? extends InterfaceMap> total, String identificador) {
		for (Field field : Mapeamentos.deepIMapFields(total, Campo.class)) {
			try {
				if (field.getAnnotation(Campo.class).isTipoRegistro()) {
					continue;
				}
				if (!field.getAnnotation(Campo.class).isTotalizador()) {
					continue;
				}
				if (!field.getAnnotation(Campo.class).totalizadorRegistro().equals(identificador)) {
					continue;
				}

				return (String) field.get(null);
			} catch (ClassCastException e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
			} catch (IllegalArgumentException e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
			} catch (IllegalAccessException e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
			} catch (Exception e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
			}
		}
		return null;
	}

	/**
	 * Searches the public member types of the layout interface for the first one that extends
	 * IMapRegistro and carries Registro with isTotalizador set.
	 */
	public static Class<? extends IMapRegistro> registroTotalizador(Class<? extends InterfaceMap> total) {
		if (!isIMap(total)) {
			return null;
		}
		for (Class<?> field : total.getClasses()) {
			if (!isIMap(total)) {
				continue;
			}
			if (!IMapRegistro.class.isAssignableFrom(field)) {
				continue;
			}
			if (!field.isAnnotationPresent(Registro.class)) {
				continue;
			}
			if (field.getAnnotation(Registro.class).isTotalizador()) {
				return (Class<? extends IMapRegistro>) field;
			}
		}
		return null;
	}

	public static Class<? extends IMapRegistro> registroTotalizador(AbstractLayout total) {
		return registroTotalizador(Mapeamentos.map(total.getClass()));
	}

	/**
	 * Like campos, but leaves out the record-type field, so only data fields remain.
	 */
	public static List<String> camposNegocio(Class<? extends IMapRegistro> registro) {
		List<String> negocio = new ArrayList<String>();
		for (Field field : Mapeamentos.deepIMapFields(registro, Campo.class)) {
			try {
				if (field.getAnnotation(Campo.class).isTipoRegistro()) {
					continue;
				}
				String campo = (String) field.get(null);
				negocio.add(campo);
			} catch (ClassCastException e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
			} catch (IllegalArgumentException e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
			} catch (IllegalAccessException e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
			} catch (Exception e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
			}
		}
		return negocio;
	}

	/**
	 * All Campo constant values, including the record-type field, in deepIMapFields order.
	 * tamanhoRegistro, colunaInicio and colunaFim all depend on this order.
	 */
	public static List<String> campos(Class<? extends IMapRegistro> registro) {
		List<String> negocio = new ArrayList<String>();
		for (Field field : Mapeamentos.deepIMapFields(registro, Campo.class)) {
			try {
				String campo = (String) field.get(null);
				negocio.add(campo);
			} catch (ClassCastException e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
			} catch (IllegalArgumentException e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
			} catch (IllegalAccessException e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
			} catch (Exception e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
			}
		}
		return negocio;
	}

	/**
	 * Returns null when the type is not an IMap interface. A type that is not an IMapRegistro, or
	 * that lacks Registro, raises an exception that is logged at WARNING and turns into null.
	 */
	public static String identificador(Class<? extends IMapRegistro> registro) {
		if (!isIMap(registro)) {
			return null;
		}
		try {
			if (!IMapRegistro.class.isAssignableFrom(registro)) {
				throw new IllegalArgumentException("");
			}
			Registro registroAnnotation = registro.getAnnotation(Registro.class);
			if (registroAnnotation == null) {
				throw new NullPointerException();
			}
			return registroAnnotation.identificador();
		} catch (ClassCastException e) {
			DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
		} catch (IllegalArgumentException e) {
			DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
		} catch (Exception e) {
			DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
		}
		return null;
	}

	/**
	 * A record interface without its own DeclaracaoTXT takes the file type from its enclosing
	 * type, recursively. A nested Outer.Rec therefore resolves through Outer's annotation.
	 */
	public static String tipoArquivo(Class<? extends InterfaceMap> imap) {
		if (!isIMap(imap)) {
			return null;
		}
		try {
			if (IMapRegistro.class.isAssignableFrom(imap) && !imap.isAnnotationPresent(DeclaracaoTXT.class)) {
				return tipoArquivo((Class<? extends InterfaceMap>) imap.getEnclosingClass());
			}
			if (!imap.isAnnotationPresent(DeclaracaoTXT.class)) {
				throw new NullPointerException();
			}
			// Any other InterfaceMap must carry DeclaracaoTXT directly; if it doesn't, the thrown
			// exception is logged and null is returned.
			return imap.getAnnotation(DeclaracaoTXT.class).TipoArquivo();
		} catch (ClassCastException e) {
			DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
		} catch (IllegalArgumentException e) {
			DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
		} catch (Exception e) {
			DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
		}
		return null;
	}

	// teste

	public static String descricaosss(Class<? extends IMapRegistro> imap) {
		// Reads an attribute by a literal name instead of one of the attr$ constants.
		return getInstancia().element_Registro(tipoArquivo(imap), identificador(imap)).getAttribute("wser");
	}

	/**
	 * Sets up logging, then prints the start and end columns of four fields of one record and two
	 * record descriptions. It needs the mapping resource to be loadable.
	 */
	public static void main(String[] args) throws SecurityException, IOException {
		new DBFLog(true);
		Mapeamentos.registroTotalizador(IMapMCultura.class);
		System.out.println("okok");
		int colunaInicio = Mapeamentos.colunaInicio(IMapMCultura.CONTRIBUICOES.class, "NI_PROPONENTE");
		int colunaFim = Mapeamentos.colunaFim(IMapMCultura.CONTRIBUICOES.class, "NI_PROPONENTE");
		System.out.println(colunaInicio + ", " + colunaFim);
		colunaInicio = Mapeamentos.colunaInicio(IMapMCultura.CONTRIBUICOES.class, "PROJETO");
		colunaFim = Mapeamentos.colunaFim(IMapMCultura.CONTRIBUICOES.class, "PROJETO");
		System.out.println(colunaInicio + ", " + colunaFim);
		colunaInicio = Mapeamentos.colunaInicio(IMapMCultura.CONTRIBUICOES.class, "TIPO_BENEFICIO");
		colunaFim = Mapeamentos.colunaFim(IMapMCultura.CONTRIBUICOES.class, "TIPO_BENEFICIO");
		System.out.println(colunaInicio + ", " + colunaFim);
		colunaInicio = Mapeamentos.colunaInicio(IMapMCultura.CONTRIBUICOES.class, "VALOR_BENEFICIO");
		colunaFim = Mapeamentos.colunaFim(IMapMCultura.CONTRIBUICOES.class, "VALOR_BENEFICIO");
		System.out.println(colunaInicio + ", " + colunaFim);
		System.out.println(Mapeamentos.descricao(IMapMDSocial.CERTIFICACOES.class));
		System.out.println(Mapeamentos.descricaosss(IMapAncine.CONTRIBUICOES.class));
	}

}
