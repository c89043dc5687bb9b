// Stands in for the platform class serpro.util.date.AnoMes, written from its callers in this
// project: a calendar month (year and month 1..12).
package serpro.util.date;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class AnoMes implements Comparable<AnoMes> {

	/** A two-digit year above this belongs to the 1900s, otherwise to the 2000s. */
	public static int janelaAno = 50;

	private final int ano;
	private final int mes;

	public AnoMes(int ano, int mes) {
		if (mes < 1 || mes > 12) throw new AnoMesFormatException("Mês inválido: " + mes);
		if (ano < 1 || ano > 9999) throw new AnoMesFormatException("Ano inválido: " + ano);
		this.ano = ano;
		this.mes = mes;
	}

	public AnoMes(Date data) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(data);
		this.ano = gc.get(Calendar.YEAR);
		this.mes = gc.get(Calendar.MONTH) + 1;
	}

	/**
	 * Reads text in a format where "MM" marks the month and "AAAA" (or "AA", by janelaAno) the year;
	 * any other character of the format must appear as is.
	 */
	public static AnoMes parse(String formato, String texto) {
		if (texto == null || texto.length() != formato.length())
			throw new AnoMesFormatException("Formato [" + formato + "] não corresponde a [" + texto + "]");
		int im = formato.indexOf("MM");
		int ia = formato.indexOf("AAAA");
		int tamAno = 4;
		if (ia < 0) {
			ia = formato.indexOf("AA");
			tamAno = 2;
		}
		if (im < 0 || ia < 0) throw new AnoMesFormatException("Formato inválido: " + formato);
		for (int i = 0; i < formato.length(); i++) {
			boolean campo = (i >= im && i < im + 2) || (i >= ia && i < ia + tamAno);
			if (campo ? !Character.isDigit(texto.charAt(i)) : texto.charAt(i) != formato.charAt(i))
				throw new AnoMesFormatException("Ano/mês inválido: [" + texto + "]");
		}
		int mes = Integer.parseInt(texto.substring(im, im + 2));
		int ano = Integer.parseInt(texto.substring(ia, ia + tamAno));
		if (tamAno == 2) ano += (ano > janelaAno) ? 1900 : 2000;
		return new AnoMes(ano, mes);
	}

	public int getAno() {
		return ano;
	}

	public int getMes() {
		return mes;
	}

	/** The month as the number AAAAMM. */
	public int asAnoMes() {
		return ano * 100 + mes;
	}

	public String asMMYYYY() {
		return dois(mes) + quatro(ano);
	}

	public String asMMYYYY(char separador) {
		return dois(mes) + separador + quatro(ano);
	}

	public String asYYYYMM() {
		return quatro(ano) + dois(mes);
	}

	private static String dois(int n) {
		return n < 10 ? "0" + n : String.valueOf(n);
	}

	private static String quatro(int n) {
		String s = String.valueOf(n);
		while (s.length() < 4) s = "0" + s;
		return s;
	}

	@Override
	public int compareTo(AnoMes o) {
		return asAnoMes() - o.asAnoMes();
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof AnoMes && ((AnoMes) o).asAnoMes() == asAnoMes();
	}

	@Override
	public int hashCode() {
		return asAnoMes();
	}

	@Override
	public String toString() {
		return asMMYYYY('/');
	}
}
