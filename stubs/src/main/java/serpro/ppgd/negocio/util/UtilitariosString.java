// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio.util;

import java.util.StringTokenizer;

/**
 * Text helpers: masks, counting words, wrapping lines.
 */
public class UtilitariosString {

	/** Characters that masks put around digits. */
	public static final String CARACTERES_MASCARA = ".-/(),:_";

	/** Removes the mask characters (blanks stay): "12.345.678/0001-95" gives "12345678000195". */
	public static String retiraMascara(String texto) {
		if (texto == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(texto.length());
		for (char c : texto.toCharArray()) {
			if (CARACTERES_MASCARA.indexOf(c) < 0) {
				sb.append(c);
			}
		}
		return sb.toString();
	}

	/** True for a non-empty text made only of the digits 0 to 9. */
	public static boolean isNumeric(String texto) {
		if (texto == null || texto.length() == 0) {
			return false;
		}
		for (char c : texto.toCharArray()) {
			if (c < '0' || c > '9') {
				return false;
			}
		}
		return true;
	}

	/** Number of words separated by blanks. */
	public static int contaPalavras(String texto) {
		return new StringTokenizer(texto).countTokens();
	}

	/** Number of non-empty pieces between the given delimiters: "a@b.com" with "@" gives 2. */
	public static int contaPalavras(String texto, String delimitadores) {
		return new StringTokenizer(texto, delimitadores).countTokens();
	}

	/**
	 * Breaks a long text so that no line (between existing \n) passes tamanhoMaximo characters,
	 * breaking between words; a single word longer than that stays whole.
	 */
	public static String insereQuebraDeLinha(String texto, int tamanhoMaximo, String quebraDeLinha) {
		StringBuilder sb = new StringBuilder();
		String[] linhas = texto.split("\n", -1);
		for (int l = 0; l < linhas.length; l++) {
			if (l > 0) {
				sb.append('\n');
			}
			int tamanhoLinha = 0;
			for (String palavra : linhas[l].split(" ")) {
				if (palavra.length() == 0) {
					continue;
				}
				if (tamanhoLinha > 0 && tamanhoLinha + 1 + palavra.length() > tamanhoMaximo) {
					sb.append(quebraDeLinha);
					tamanhoLinha = 0;
				} else if (tamanhoLinha > 0) {
					sb.append(' ');
					tamanhoLinha++;
				}
				sb.append(palavra);
				tamanhoLinha += palavra.length();
			}
		}
		return sb.toString();
	}

	/**
	 * Puts the text (without any html wrapper of its own) inside html and the given opening tag,
	 * closing that tag; with largura above 0 the text is also broken every largura characters.
	 */
	public static String expandeStringHTML(String texto, String tagAbertura, int largura) {
		if (texto == null) {
			texto = "";
		}
		String corpo = texto.replaceAll("(?i)</?html>", "");
		if (largura > 0) {
			corpo = insereQuebraDeLinha(corpo, largura, "<br>");
		}
		String fechamento = "";
		if (tagAbertura != null && tagAbertura.startsWith("<")) {
			String nome = tagAbertura.substring(1).split("[ >]")[0];
			fechamento = "</" + nome + ">";
		}
		return "<html>" + (tagAbertura == null ? "" : tagAbertura) + corpo + fechamento + "</html>";
	}
}
