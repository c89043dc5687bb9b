// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.List;
import java.util.Locale;

/**
 * A decimal value with a fixed number of decimal places (2 unless told), written the Brazilian
 * way: "1.234,56". asString gives it without the thousands dots ("1234,56"); getConteudo and
 * getConteudoAbsoluto give it as a whole number of its smallest unit (123456).
 */
public class Valor extends Informacao {

	private static final DecimalFormatSymbols SIMBOLOS = new DecimalFormatSymbols(new Locale("pt", "BR"));

	private int casasDecimais = 2;
	private boolean pontoMilhares = true;
	private boolean transportado = false;

	public Valor() {
		conteudo = formata(BigDecimal.ZERO, false);
	}

	public Valor(String conteudo) {
		this();
		setConteudo(conteudo);
	}

	/** The value given as a whole number of hundredths. */
	public Valor(Long conteudoAbsoluto) {
		this();
		conteudo = formata(BigDecimal.valueOf(conteudoAbsoluto == null ? 0 : conteudoAbsoluto, casasDecimais), false);
	}

	public Valor(ObjetoNegocio owner, String nomeCampo) {
		super(owner, nomeCampo);
		conteudo = formata(BigDecimal.ZERO, false);
	}

	public Valor(ObjetoNegocio owner, String nomeCampo, boolean pontoMilhares) {
		this(owner, nomeCampo);
		this.pontoMilhares = pontoMilhares;
	}

	public Valor(ObjetoNegocio owner, String nomeCampo, int inteiros, int decimais) {
		super(owner, nomeCampo);
		this.casasDecimais = decimais;
		conteudo = formata(BigDecimal.ZERO, false);
	}

	// ---------------------------------------------------------------- leitura e escrita

	/**
	 * Reads "1.234,56", "1234,56", "1234.56", "-7" or "" (zero); more decimals than allowed are
	 * rounded half up.
	 */
	@Override
	public void setConteudo(String texto) {
		super.setConteudo(formata(interpreta(texto), false));
	}

	public void setConteudo(Valor valor) {
		setConteudo(valor == null ? "" : valor.asString());
	}

	public BigDecimal asBigDecimal() {
		return interpreta(conteudo);
	}

	/** The value as a whole number of its smallest unit (2 places: hundredths). */
	public long getConteudoAbsoluto() {
		return asBigDecimal().movePointRight(casasDecimais).longValue();
	}

	public Long getConteudo() {
		return Long.valueOf(getConteudoAbsoluto());
	}

	@Override
	public String getConteudoFormatado() {
		return formata(asBigDecimal(), pontoMilhares);
	}

	/** The value as money text, always with thousands dots: "1.234,56". */
	public String getMoeda() {
		return formata(asBigDecimal(), true);
	}

	@Override
	public boolean isVazio() {
		return asBigDecimal().signum() == 0;
	}

	private BigDecimal interpreta(String texto) {
		if (texto == null) {
			return BigDecimal.ZERO.setScale(casasDecimais);
		}
		StringBuilder sb = new StringBuilder();
		for (char c : texto.trim().toCharArray()) {
			if (Character.isDigit(c) || c == ',' || c == '.' || c == '-') {
				sb.append(c);
			}
		}
		String s = sb.toString();
		if (s.indexOf(',') >= 0) {
			s = s.replace(".", "").replace(',', '.');
		} else if (s.indexOf('.') != s.lastIndexOf('.')) {
			s = s.replace(".", "");
		}
		if (s.replace("-", "").replace(".", "").length() == 0) {
			return BigDecimal.ZERO.setScale(casasDecimais);
		}
		return new BigDecimal(s).setScale(casasDecimais, RoundingMode.HALF_UP);
	}

	private String formata(BigDecimal valor, boolean comMilhares) {
		StringBuilder padrao = new StringBuilder(comMilhares ? "#,##0" : "0");
		if (casasDecimais > 0) {
			padrao.append('.');
			for (int i = 0; i < casasDecimais; i++) {
				padrao.append('0');
			}
		}
		DecimalFormat df = new DecimalFormat(padrao.toString(), SIMBOLOS);
		df.setRoundingMode(RoundingMode.HALF_UP);
		return df.format(valor.setScale(casasDecimais, RoundingMode.HALF_UP));
	}

	// ---------------------------------------------------------------- contas

	/**
	 * Compares this value with another: op is one of =, !=, <>, >, >=, <, <=.
	 */
	public boolean comparacao(String op, Valor outro) {
		return compara(op, asBigDecimal().compareTo(outro.asBigDecimal()));
	}

	public boolean comparacao(String op, String outro) {
		return compara(op, asBigDecimal().compareTo(interpreta(outro)));
	}

	private static boolean compara(String op, int c) {
		String o = op.trim();
		if (o.equals("=") || o.equals("==")) {
			return c == 0;
		} else if (o.equals("!=") || o.equals("<>")) {
			return c != 0;
		} else if (o.equals(">")) {
			return c > 0;
		} else if (o.equals(">=")) {
			return c >= 0;
		} else if (o.equals("<")) {
			return c < 0;
		} else if (o.equals("<=")) {
			return c <= 0;
		}
		throw new IllegalArgumentException("Operador de comparação inválido: " + op);
	}

	/**
	 * Applies an operation (+, -, * or /) with the operand given to this value and keeps the
	 * result: append('/', "2") halves it.
	 */
	public void append(char operacao, String operando) {
		BigDecimal atual = asBigDecimal();
		BigDecimal outro = new Valor(operando).asBigDecimal();
		BigDecimal r;
		switch (operacao) {
		case '+': r = atual.add(outro); break;
		case '-': r = atual.subtract(outro); break;
		case '*': r = atual.multiply(outro); break;
		case '/': r = atual.divide(outro, casasDecimais, RoundingMode.HALF_UP); break;
		default: throw new IllegalArgumentException("Operação inválida: " + operacao);
		}
		setConteudo(formata(r, false));
	}

	public static Valor soma(List<Valor> valores, int casasDecimais) {
		Valor total = new Valor();
		total.setCasasDecimais(casasDecimais);
		BigDecimal soma = BigDecimal.ZERO;
		for (Valor v : valores) {
			soma = soma.add(v.asBigDecimal());
		}
		total.setConteudo(total.formata(soma, false));
		return total;
	}

	// ---------------------------------------------------------------- propriedades

	/** Changes the decimal places, rounding the current value to them. */
	public void setCasasDecimais(int casasDecimais) {
		BigDecimal atual = asBigDecimal();
		this.casasDecimais = casasDecimais;
		conteudo = formata(atual, false);
	}

	/** Reading and formatting do not depend on the limit, so it is not kept. */
	public void setMaximoDigitosParteInteira(int maximoDigitosParteInteira) {
	}

	/** Whether the value is carried over from another field (shown with "&gt;&gt;"). */
	public boolean isTransportado() {
		return transportado;
	}
}
