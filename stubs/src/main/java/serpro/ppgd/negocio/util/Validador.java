// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio.util;

/**
 * Check digits (módulo 11) and pattern checks.
 */
public final class Validador {

	private Validador() {
	}

	/** Whether the whole text matches the regular expression. */
	public static boolean validarString(String texto, String padrao) {
		return texto != null && texto.matches(padrao);
	}

	/**
	 * The módulo 11 check digit of the digits given. pesos holds the weights from the rightmost
	 * digit leftwards; when null, the weights start at pesoInicial and grow up to 9, then start
	 * again at 2. A remainder of 0 or 1 gives the digit 0.
	 */
	public static int calcularModulo11(String numero, int[] pesos, int pesoInicial) {
		int soma = 0;
		int peso = pesoInicial;
		for (int i = numero.length() - 1, j = 0; i >= 0; i--, j++) {
			int p;
			if (pesos != null) {
				p = pesos[j % pesos.length];
			} else {
				p = peso;
				peso = peso >= 9 ? 2 : peso + 1;
			}
			soma += Character.digit(numero.charAt(i), 10) * p;
		}
		int resto = soma % 11;
		return resto < 2 ? 0 : 11 - resto;
	}

	/**
	 * True when the text is all digits and its last digit is the módulo 11 check digit of the
	 * digits before it (see calcularModulo11).
	 */
	public static boolean validarModulo11(String numero, int[] pesos, int pesoInicial) {
		if (!UtilitariosString.isNumeric(numero) || numero.length() < 2) {
			return false;
		}
		int dv = calcularModulo11(numero.substring(0, numero.length() - 1), pesos, pesoInicial);
		return Character.digit(numero.charAt(numero.length() - 1), 10) == dv;
	}
}
