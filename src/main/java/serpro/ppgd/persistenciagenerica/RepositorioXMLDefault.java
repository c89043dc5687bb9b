package serpro.ppgd.persistenciagenerica;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.helpers.DefaultHandler;

import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.LogPPGD;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;

/**
 * Keeps one business object tree per XML file. Reading always builds a fresh object from the file;
 * the cache only remembers, by path, the version of each file saved or read, while the file on
 * disk is still that one.
 * <p>
 * The file is one line, UTF-8: {@code <classe nome="root class">} and, for each non-static,
 * non-transient field, an element named after the field: an Informacao holds its content
 * (asString, read back with setConteudo into the Informacao the object's constructor made), a
 * nested ObjetoNegocio (attribute classe) holds its own fields, a List holds
 * {@code <item classe="...">} elements, and String, primitives, enums, BigDecimal, BigInteger,
 * Date and File hold their text; nulo="sim" marks a null. Fields of other types are not kept.
 * Objects are built through their own constructors (the one taking the parent ObjetoNegocio, or
 * the no-argument one), so validators and observers are the program's own; observers stay quiet
 * while an object is being filled.
 */
public class RepositorioXMLDefault {

	private static final String RAIZ = "classe";
	private static final String ITEM = "item";

	/** Path to the version (versao) of the file saved or read there. */
	private final Map<String, String> cache = new HashMap<String, String>();

	public synchronized void salvar(ObjetoNegocio objeto, String path) throws RepositorioXMLException {
		File arquivo = new File(path);
		StringBuilder xml = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		xml.append('<').append(RAIZ).append(" nome=\"").append(objeto.getClass().getName()).append("\">");
		try {
			// The set compares by identity, not equals, so an object reachable twice or linking
			// back up the tree is written only where it is first met.
			escreveCampos(objeto, xml, Collections.newSetFromMap(new IdentityHashMap<Object, Boolean>()));
			xml.append("</").append(RAIZ).append('>');
			File pasta = arquivo.getAbsoluteFile().getParentFile();
			if (!pasta.exists()) {
				pasta.mkdirs();
			}
			// The whole text goes to a side file that then takes the place of the old one.
			File temp = new File(arquivo.getPath() + ".tmp");
			Files.write(temp.toPath(), xml.toString().getBytes("UTF-8"));
			Files.move(temp.toPath(), arquivo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		} catch (IOException | IllegalAccessException e) {
			throw new RepositorioXMLException("Não foi possível gravar o arquivo " + path + ": " + e.getMessage(), e);
		}
		// The cache is updated only after the move succeeds, and the version is taken from the
		// file as it now stands on disk.
		cache.put(chave(path), versao(arquivo));
	}

	/**
	 * The object saved in the file, built anew from the class the file records at every call (a
	 * fresh copy, never the instance the program holds); null when there is no such file or it
	 * cannot be read or interpreted.
	 */
	public synchronized ObjetoNegocio getObjeto(String path) {
		File arquivo = new File(path);
		if (!arquivo.isFile()) {
			return null;
		}
		try {
			// The version is taken before parsing, so a change made while reading leaves a stale
			// entry that emCache will notice.
			String versao = versao(arquivo);
			Element raiz = le(arquivo);
			// The root has no parent, so cria prefers its no-argument constructor.
			ObjetoNegocio objeto = cria(Class.forName(raiz.getAttribute("nome")), null);
			preenche(objeto, raiz);
			cache.put(chave(path), versao);
			return objeto;
		} catch (Exception e) {
			LogPPGD.erro("Erro de leitura ou interpretação do arquivo " + path + ": " + e);
			return null;
		}
	}

	/**
	 * Fills the given object from the file. Returns it, or null when there is no such file; a
	 * file that cannot be read or interpreted gives RepositorioXMLException. With emCache the
	 * file's version is then kept in the cache under that path.
	 */
	public synchronized ObjetoNegocio preencheObjeto(ObjetoNegocio objeto, String path, boolean emCache) throws RepositorioXMLException {
		File arquivo = new File(path);
		if (!arquivo.isFile()) {
			return null;
		}
		String versao = versao(arquivo);
		try {
			preenche(objeto, le(arquivo));
		} catch (Exception e) {
			throw new RepositorioXMLException("Erro de leitura ou interpretação do arquivo " + path, e);
		}
		if (emCache) {
			cache.put(chave(path), versao);
		}
		return objeto;
	}

	public synchronized boolean temObjetoNegocioEmCache(String path) {
		return emCache(path);
	}

	/** Deletes the file and drops it from the cache. */
	public synchronized void excluir(String path) throws RepositorioXMLException {
		// The entry is dropped first, so it is gone even when the delete fails.
		cache.remove(chave(path));
		File arquivo = new File(path);
		if (arquivo.exists() && !arquivo.delete()) {
			throw new RepositorioXMLException("Não foi possível excluir o arquivo " + path);
		}
	}

	public synchronized void zeraCache() {
		cache.clear();
	}

	private static String chave(String path) {
		// Relative and absolute spellings of the same file share one entry.
		return new File(path).getAbsolutePath();
	}

	/** Time and size of the file, which tell whether it changed since it was saved or read. */
	private static String versao(File arquivo) {
		// For example, a file modified at 1000 ms with 52 bytes gives "1000:52". A change that
		// keeps both time and size goes unnoticed.
		return arquivo.lastModified() + ":" + arquivo.length();
	}

	/** Whether the path is cached and its file is still the one saved or read (else it is dropped). */
	private boolean emCache(String path) {
		String versao = cache.get(chave(path));
		// A missing file or a changed version removes the entry, so a later call also answers
		// false.
		if (versao != null && (!new File(path).isFile() || !versao(new File(path)).equals(versao))) {
			cache.remove(chave(path));
			return false;
		}
		return versao != null;
	}

	// ---------------------------------------------------------------- escrita

	private static List<Field> campos(Class<?> classe) {
		List<Field> campos = new ArrayList<Field>();
		for (Field f : FabricaUtilitarios.getAllFields(classe)) {
			if (!Modifier.isTransient(f.getModifiers()) && suportado(f.getType())) {
				campos.add(f);
			}
		}
		return campos;
	}

	private static boolean suportado(Class<?> c) {
		return Informacao.class.isAssignableFrom(c) || ObjetoNegocio.class.isAssignableFrom(c)
				|| List.class.isAssignableFrom(c) || simples(c);
	}

	private static boolean simples(Class<?> c) {
		return c.isPrimitive() || c == String.class || c == Boolean.class || c == Character.class
				|| c == Integer.class || c == Long.class || c == Short.class || c == Byte.class
				|| c == Double.class || c == Float.class || c == BigDecimal.class || c == BigInteger.class
				|| c == Date.class || c == File.class || c.isEnum();
	}

	private void escreveCampos(ObjetoNegocio objeto, StringBuilder xml, Set<Object> escritos) throws IllegalAccessException {
		escritos.add(objeto);
		for (Field f : campos(objeto.getClass())) {
			Object valor = FabricaUtilitarios.getValorField(f, objeto);
			// An object already written (a link back up the tree) is not written again.
			if (valor == null || !escritos.contains(valor)) {
				escreve(f.getName(), valor, false, xml, escritos);
			}
		}
	}

	private void escreve(String tag, Object valor, boolean comClasse, StringBuilder xml, Set<Object> escritos) throws IllegalAccessException {
		xml.append('<').append(tag);
		if (valor == null) {
			xml.append(" nulo=\"sim\"/>");
			return;
		}
		// List items carry their class, because leValor reads them as Object. Enums use the
		// declaring class, since a constant with a body is an anonymous subclass.
		if (comClasse || valor instanceof ObjetoNegocio) {
			Class<?> c = valor instanceof Enum ? ((Enum<?>) valor).getDeclaringClass() : valor.getClass();
			xml.append(" classe=\"").append(c.getName()).append('"');
		}
		xml.append('>');
		if (valor instanceof Informacao) {
			escapa(((Informacao) valor).asString(), xml);
		} else if (valor instanceof ObjetoNegocio) {
			escreveCampos((ObjetoNegocio) valor, xml, escritos);
		} else if (valor instanceof List) {
			for (Object item : (List<?>) valor) {
				// Items of types not kept, and objects already written, are left out of the list,
				// so the list reads back shorter.
				if (item == null || (suportado(item.getClass()) && !escritos.contains(item))) {
					escreve(ITEM, item, true, xml, escritos);
				}
			}
		} else if (valor instanceof Date) {
			// Written in milliseconds since the epoch; 1000 means one second after it.
			xml.append(((Date) valor).getTime());
		} else if (valor instanceof Enum) {
			xml.append(((Enum<?>) valor).name());
		} else if (valor instanceof File) {
			escapa(((File) valor).getPath(), xml);
		} else {
			escapa(valor.toString(), xml);
		}
		xml.append("</").append(tag).append('>');
	}

	/** Line breaks become character references, so the file stays one line. */
	private static void escapa(String texto, StringBuilder xml) {
		if (texto == null) {
			return;
		}
		for (char ch : texto.toCharArray()) {
			switch (ch) {
			case '&': xml.append("&amp;"); break;
			case '<': xml.append("&lt;"); break;
			case '>': xml.append("&gt;"); break;
			case '"': xml.append("&quot;"); break;
			case '\n': xml.append("&#10;"); break;
			case '\r': xml.append("&#13;"); break;
			case '\t': xml.append("&#9;"); break;
			default:
				// Other control characters cannot appear in XML 1.0.
				if (ch >= 0x20 && ch != 0xFFFE && ch != 0xFFFF) {
					xml.append(ch);
				}
			}
		}
	}

	// ---------------------------------------------------------------- leitura

	private static Element le(File arquivo) throws Exception {
		DocumentBuilder leitor = DocumentBuilderFactory.newInstance().newDocumentBuilder();
		leitor.setErrorHandler(new DefaultHandler()); // the error is thrown, not printed
		Element raiz = leitor.parse(arquivo).getDocumentElement();
		// Any other root, or one without nome, is not one of these files.
		if (!RAIZ.equals(raiz.getTagName()) || raiz.getAttribute("nome").length() == 0) {
			throw new IllegalArgumentException("o arquivo não guarda um objeto de negócio");
		}
		return raiz;
	}

	private static List<Element> filhos(Element el) {
		List<Element> filhos = new ArrayList<Element>();
		for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				filhos.add((Element) n);
			}
		}
		return filhos;
	}

	/**
	 * Sets the object's fields from the element: first the Informacao, objects and lists (with
	 * the object's observers off), then the plain fields (which bring back the saved flags).
	 */
	private void preenche(ObjetoNegocio objeto, Element el) throws Exception {
		List<Element> filhos = filhos(el);
		List<Field> simples = new ArrayList<Field>();
		// The finally turns observers back on even when a field fails to read.
		objeto.setObservadorAtivo(false);
		try {
			for (Field f : campos(objeto.getClass())) {
				if (simples(f.getType())) {
					simples.add(f);
				} else {
					leCampo(objeto, f, filhos);
				}
			}
		} finally {
			objeto.setObservadorAtivo(true);
		}
		// Plain fields are set after the others, so their saved values win over anything
		// setConteudo changed.
		for (Field f : simples) {
			leCampo(objeto, f, filhos);
		}
	}

	private void leCampo(ObjetoNegocio objeto, Field f, List<Element> filhos) throws Exception {
		for (Element filho : filhos) {
			if (filho.getTagName().equals(f.getName())) {
				// A used element is removed, so a second field with the same name takes the next
				// element of that name. The return right after the removal ends the loop before it
				// can go on over the changed list.
				filhos.remove(filho);
				Object atual = FabricaUtilitarios.getValorField(f, objeto);
				Object novo = leValor(f.getType(), atual, filho, objeto);
				// When the same instance was filled in place (Informacao, reused object or list),
				// the field is not set again.
				if (novo != atual) {
					f.setAccessible(true);
					f.set(objeto, novo);
				}
				return;
			}
		}
	}

	@SuppressWarnings("unchecked")
	private Object leValor(Class<?> tipo, Object atual, Element el, ObjetoNegocio pai) throws Exception {
		if ("sim".equals(el.getAttribute("nulo"))) {
			return null;
		}
		String classe = el.getAttribute("classe");
		// The recorded class wins over the declared type, for list items and for subclasses.
		Class<?> c = classe.length() > 0 ? Class.forName(classe) : tipo;
		if (Informacao.class.isAssignableFrom(c)) {
			// An existing Informacao is kept, so the validators and observers the constructor gave
			// it stay. Only when the field is null is a new one made through the no-argument
			// constructor.
			Informacao info = atual != null ? (Informacao) atual : (Informacao) novo(c);
			info.setConteudo(el.getTextContent());
			return info;
		}
		if (ObjetoNegocio.class.isAssignableFrom(c)) {
			// The current object is reused only when its class is exactly the recorded one.
			// Otherwise a new one is built with this parent.
			ObjetoNegocio obj = atual != null && atual.getClass() == c ? (ObjetoNegocio) atual : cria(c, pai);
			preenche(obj, el);
			return obj;
		}
		if (List.class.isAssignableFrom(c)) {
			List<Object> lista = atual != null ? (List<Object>) atual : new ArrayList<Object>();
			// The list is cleared before filling, so the file's items replace the previous ones.
			// Items take as parent the object that owns the list.
			lista.clear();
			for (Element item : filhos(el)) {
				lista.add(leValor(Object.class, null, item, pai));
			}
			return lista;
		}
		return converte(c, el.getTextContent());
	}

	private static Object converte(Class<?> c, String s) {
		if (c == String.class) return s;
		// Malformed text throws NumberFormatException, which ends the whole read.
		if (c == int.class || c == Integer.class) return Integer.valueOf(s);
		if (c == long.class || c == Long.class) return Long.valueOf(s);
		if (c == boolean.class || c == Boolean.class) return Boolean.valueOf(s);
		if (c == short.class || c == Short.class) return Short.valueOf(s);
		if (c == byte.class || c == Byte.class) return Byte.valueOf(s);
		if (c == double.class || c == Double.class) return Double.valueOf(s);
		if (c == float.class || c == Float.class) return Float.valueOf(s);
		// Empty text gives '\0'. Only the first character is kept.
		if (c == char.class || c == Character.class) return Character.valueOf(s.length() == 0 ? '\0' : s.charAt(0));
		if (c == BigDecimal.class) return new BigDecimal(s);
		if (c == BigInteger.class) return new BigInteger(s);
		if (c == Date.class) return new Date(Long.parseLong(s));
		if (c == File.class) return new File(s);
		if (c.isEnum()) return enumPeloNome(c, s);
		throw new IllegalArgumentException("tipo não suportado: " + c.getName());
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static Object enumPeloNome(Class c, String nome) {
		return Enum.valueOf(c, nome);
	}

	private static Object novo(Class<?> c) throws Exception {
		Constructor<?> k = c.getDeclaredConstructor();
		k.setAccessible(true);
		return k.newInstance();
	}

	/**
	 * A new object of that class through its constructor taking the parent ObjetoNegocio (when
	 * there is a parent or no other constructor) or its no-argument one.
	 */
	private static ObjetoNegocio cria(Class<?> c, ObjetoNegocio pai) throws Exception {
		Constructor<?> comPai = null;
		try {
			comPai = c.getDeclaredConstructor(ObjetoNegocio.class);
		} catch (NoSuchMethodException e) {
			// usa o construtor sem argumentos
		}
		// Without a parent the no-argument constructor is tried first. If there is none, this
		// falls through and the parent constructor receives null.
		if (comPai != null && pai == null) {
			try {
				return (ObjetoNegocio) novo(c);
			} catch (NoSuchMethodException e) {
				// só há o construtor com o pai
			}
		}
		if (comPai == null) {
			return (ObjetoNegocio) novo(c);
		}
		comPai.setAccessible(true);
		return (ObjetoNegocio) comPai.newInstance(pai);
	}
}
