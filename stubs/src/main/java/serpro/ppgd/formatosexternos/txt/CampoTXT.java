// Stands in for the platform class serpro.ppgd.formatosexternos.txt.CampoTXT, written from its
// callers in this project: one fixed-width field of a text record, laid out by the Campo element
// of the mapping XML (Nome, Tipo, Tamanho, Decimais; Conteudo is its fixed content, which an empty
// record starts with; Atributo names the business object attribute it fills, see
// ConversorRegistroParaObjeto). Numeric types (Tipo starting with N, V, I or D, or Decimais > 0) are
// right-aligned with zeros, the others left-aligned with spaces; an empty value stays blank.
package serpro.ppgd.formatosexternos.txt;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

public class CampoTXT {

	private final String nome;
	private final int tamanho;
	private final int decimais;
	private final boolean numerico;
	private final boolean valor;
	private final String atributo;
	private final String fixo;
	private String conteudo;

	CampoTXT(String nome, String tipo, int tamanho, int decimais, String fixo, String atributo) {
		this.nome = nome;
		this.fixo = fixo;
		this.tamanho = tamanho;
		this.decimais = decimais;
		String t = tipo == null ? "" : tipo.trim().toUpperCase();
		this.valor = t.startsWith("V") || decimais > 0;
		this.numerico = valor || t.startsWith("N") || t.startsWith("I") || t.startsWith("D");
		this.atributo = atributo;
		limpa();
	}

	String getNome() {
		return nome;
	}

	String getAtributo() {
		return atributo;
	}

	int getTamanho() {
		return tamanho;
	}

	boolean isValor() {
		return valor;
	}

	/** Back to the fixed content, or blank. */
	void limpa() {
		conteudo = brancos(tamanho);
		if (fixo.length() > 0)
			setTxt(fixo);
	}

	/** Raw text of the field as it stands in the line. */
	void setTxt(String txt) {
		StringBuilder sb = new StringBuilder(txt.length() > tamanho ? txt.substring(0, tamanho) : txt);
		while (sb.length() < tamanho)
			sb.append(' ');
		conteudo = sb.toString();
	}

	public void set(String novo) throws GeracaoTxtException {
		if (novo == null || novo.trim().length() == 0) {
			limpa();
			return;
		}
		if (!numerico) {
			setTxt(novo);
			return;
		}
		String digitos = valor ? digitosValor(novo.trim()) : novo.trim().replaceAll("[.\\-/ ]", "");
		if (!digitos.matches("\\d+"))
			throw new GeracaoTxtException("Campo " + nome + ": conteúdo não numérico '" + novo + "'");
		digitos = digitos.replaceFirst("^0+(?=\\d)", "");
		if (digitos.length() > tamanho)
			throw new GeracaoTxtException("Campo " + nome + ": conteúdo '" + novo + "' excede " + tamanho + " posições");
		StringBuilder sb = new StringBuilder();
		while (sb.length() + digitos.length() < tamanho)
			sb.append('0');
		conteudo = sb.append(digitos).toString();
	}

	public void set(int novo) throws GeracaoTxtException {
		set(String.valueOf(novo));
	}

	/** "1.234,56", "1234.56" or plain scaled digits ("123456") to scaled digits. */
	private String digitosValor(String s) {
		int sep = s.lastIndexOf(',');
		if (sep < 0 && s.indexOf('.') >= 0 && s.indexOf('.') == s.lastIndexOf('.'))
			sep = s.lastIndexOf('.');
		if (sep < 0)
			return s;
		String inteira = s.substring(0, sep).replace(".", "");
		StringBuilder dec = new StringBuilder(s.substring(sep + 1));
		while (dec.length() < decimais)
			dec.append('0');
		return inteira + dec.substring(0, decimais);
	}

	public String asTxt() {
		return conteudo;
	}

	public String asString() {
		return numerico ? conteudo.trim() : conteudo.replaceAll("\\s+$", "");
	}

	public int asInteger() {
		String s = conteudo.trim();
		return s.length() == 0 ? 0 : Integer.parseInt(s);
	}

	/** The field read as an amount with its decimal places, formatted "1.234,56". */
	public String asValor() {
		String s = conteudo.trim();
		BigDecimal v = new BigDecimal(s.length() == 0 ? BigInteger.ZERO : new BigInteger(s), decimais);
		DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
		simbolos.setDecimalSeparator(',');
		simbolos.setGroupingSeparator('.');
		StringBuilder padrao = new StringBuilder("#,##0");
		if (decimais > 0)
			padrao.append('.');
		for (int i = 0; i < decimais; i++)
			padrao.append('0');
		return new DecimalFormat(padrao.toString(), simbolos).format(v);
	}

	public boolean estaPreenchido() {
		String s = conteudo.trim();
		return s.length() > 0 && !(numerico && s.matches("0+"));
	}

	/** Filled with something other than its fixed content. */
	boolean temValor() {
		return estaPreenchido() && !(fixo.length() > 0 && conteudo.trim().equals(fixo));
	}

	private static String brancos(int n) {
		StringBuilder sb = new StringBuilder();
		while (sb.length() < n)
			sb.append(' ');
		return sb.toString();
	}

	@Override
	public String toString() {
		return nome + "=" + conteudo;
	}
}
