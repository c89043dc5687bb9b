// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio;

import serpro.ppgd.negocio.util.UtilitariosString;
import serpro.ppgd.negocio.util.Validador;

/**
 * Número de Identificação: a CPF (11 digits) or a CNPJ (14 digits), kept without mask and shown
 * with the mask of its kind. Holds the check-digit rules of both.
 */
public class NI extends Informacao {

	private static final int[] PESOS_CPF = { 2, 3, 4, 5, 6, 7, 8, 9, 10, 11 };

	public NI() {
	}

	public NI(ObjetoNegocio owner, String nomeCampo) {
		super(owner, nomeCampo);
	}

	@Override
	public void setConteudo(String texto) {
		super.setConteudo(UtilitariosString.retiraMascara(texto).trim());
	}

	@Override
	public String getConteudoFormatado() {
		if (conteudo.length() == 14 && UtilitariosString.isNumeric(conteudo)) {
			return formataCNPJ(conteudo);
		}
		if (conteudo.length() == 11 && UtilitariosString.isNumeric(conteudo)) {
			return formataCPF(conteudo);
		}
		return conteudo;
	}

	/** "12345678000195" gives "12.345.678/0001-95". */
	public static String formataCNPJ(String cnpj) {
		return cnpj.substring(0, 2) + "." + cnpj.substring(2, 5) + "." + cnpj.substring(5, 8) + "/"
				+ cnpj.substring(8, 12) + "-" + cnpj.substring(12, 14);
	}

	/** "12345678909" gives "123.456.789-09". */
	public static String formataCPF(String cpf) {
		return cpf.substring(0, 3) + "." + cpf.substring(3, 6) + "." + cpf.substring(6, 9) + "-"
				+ cpf.substring(9, 11);
	}

	/** 14 digits, not all equal, whose two last digits are the módulo 11 check digits. */
	public static boolean isCNPJValido(String cnpj) {
		String s = UtilitariosString.retiraMascara(cnpj);
		if (s.length() != 14 || !UtilitariosString.isNumeric(s) || todosIguais(s)) {
			return false;
		}
		return Validador.validarModulo11(s.substring(0, 13), null, 2) && Validador.validarModulo11(s, null, 2);
	}

	/** 11 digits, not all equal, whose two last digits are the módulo 11 check digits. */
	public static boolean isCPFValido(String cpf) {
		String s = UtilitariosString.retiraMascara(cpf);
		if (s.length() != 11 || !UtilitariosString.isNumeric(s) || todosIguais(s)) {
			return false;
		}
		return Validador.validarModulo11(s.substring(0, 10), PESOS_CPF, 2) && Validador.validarModulo11(s, PESOS_CPF, 2);
	}

	private static boolean todosIguais(String s) {
		for (int i = 1; i < s.length(); i++) {
			if (s.charAt(i) != s.charAt(0)) {
				return false;
			}
		}
		return true;
	}
}
