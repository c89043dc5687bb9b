// Stands in for the platform class serpro.util.UtilitariosStrings, written from its callers in this
// project.
package serpro.util;

public class UtilitariosStrings {

	private UtilitariosStrings() {
	}

	/** String with qtd copies of c. */
	public static String makeString(char c, int qtd) {
		if (qtd <= 0) return "";
		char[] cs = new char[qtd];
		java.util.Arrays.fill(cs, c);
		return new String(cs);
	}

	public static String rTrim(String s) {
		if (s == null) return null;
		int fim = s.length();
		while (fim > 0 && Character.isWhitespace(s.charAt(fim - 1))) fim--;
		return s.substring(0, fim);
	}

	/** Letter, accented letters included. */
	public static boolean isLetter(char c) {
		return Character.isLetter(c);
	}

	/** 11 digits as 999.999.999-99 (shorter input is padded with zeros at the left). */
	public static String formataCPF(String cpf) {
		String s = zerosEsquerda(somenteDigitos(cpf), 11);
		return s.substring(0, 3) + "." + s.substring(3, 6) + "." + s.substring(6, 9) + "-" + s.substring(9, 11);
	}

	/** 14 digits as 99.999.999/9999-99 (shorter input is padded with zeros at the left). */
	public static String formataCNPJ(String cnpj) {
		String s = zerosEsquerda(somenteDigitos(cnpj), 14);
		return s.substring(0, 2) + "." + s.substring(2, 5) + "." + s.substring(5, 8) + "/" + s.substring(8, 12) + "-"
				+ s.substring(12, 14);
	}

	private static String somenteDigitos(String s) {
		StringBuilder sb = new StringBuilder();
		if (s != null) {
			for (int i = 0; i < s.length(); i++) {
				if (Character.isDigit(s.charAt(i))) sb.append(s.charAt(i));
			}
		}
		return sb.toString();
	}

	private static String zerosEsquerda(String s, int tam) {
		return s.length() >= tam ? s.substring(s.length() - tam) : makeString('0', tam - s.length()) + s;
	}
}
