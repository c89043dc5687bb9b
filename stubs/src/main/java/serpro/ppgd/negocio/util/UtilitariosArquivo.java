// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio.util;

import java.io.File;
import java.net.URL;

/**
 * The application's folders and file-name helpers. Every folder lies under one base folder,
 * given by the system property "dbf.dados" (default: the folder DBF in the user's home).
 */
public final class UtilitariosArquivo {

	public static final String PROPRIEDADE_PASTA_BASE = "dbf.dados";

	private UtilitariosArquivo() {
	}

	private static String getPastaBase() {
		String base = System.getProperty(PROPRIEDADE_PASTA_BASE);
		if (base == null || base.trim().length() == 0) {
			base = System.getProperty("user.home") + File.separator + "DBF";
		}
		File pasta = new File(base);
		pasta.mkdirs();
		return pasta.getAbsolutePath();
	}

	/** The base folder, ending with the separator. */
	public static String getPathAplicacao() {
		return getPastaBase() + File.separator;
	}

	/** Where the declarations are kept (no separator at the end). */
	public static String getPathDados() {
		return getPastaBase() + File.separator + "dados";
	}

	/** Where declarations written for delivery go. */
	public static String getPathGravadas() {
		return getPastaBase() + File.separator + "gravadas";
	}

	/** Where transmitted declarations and their receipts go. */
	public static String getPathTransmitidas() {
		return getPastaBase() + File.separator + "transmitidas";
	}

	/** The resource of that name on the classpath, or null. */
	public static URL localizaArquivoEmClasspath(String nome) {
		URL url = UtilitariosArquivo.class.getResource(nome.startsWith("/") ? nome : "/" + nome);
		if (url == null) {
			LogPPGD.erro("Arquivo não encontrado no classpath: " + nome);
		}
		return url;
	}

	/** The folder part of a path, without the last separator ("" when there is none). */
	public static String extraiPath(String caminho) {
		int i = Math.max(caminho.lastIndexOf('/'), caminho.lastIndexOf('\\'));
		return i < 0 ? "" : caminho.substring(0, i);
	}

	public static String extraiNomeArquivo(String caminho) {
		int i = Math.max(caminho.lastIndexOf('/'), caminho.lastIndexOf('\\'));
		return caminho.substring(i + 1);
	}

	/** The name part of a path without its last extension. */
	public static String extraiNomeAquivoSemExtensao(String caminho) {
		String nome = extraiNomeArquivo(caminho);
		int i = nome.lastIndexOf('.');
		return i < 0 ? nome : nome.substring(0, i);
	}
}
