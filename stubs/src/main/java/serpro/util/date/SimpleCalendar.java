// Stands in for the platform class serpro.util.date.SimpleCalendar, written from its callers in
// this project: a GregorianCalendar (months from 0) that can also be built from a Date.
package serpro.util.date;

import java.util.Date;
import java.util.GregorianCalendar;

public class SimpleCalendar extends GregorianCalendar {

	private static final long serialVersionUID = 1L;

	public SimpleCalendar() {
		super();
	}

	public SimpleCalendar(Date data) {
		super();
		setTime(data);
	}

	public SimpleCalendar(int ano, int mes, int dia) {
		super(ano, mes, dia);
	}

	public SimpleCalendar(int ano, int mes, int dia, int hora, int minuto, int segundo) {
		super(ano, mes, dia, hora, minuto, segundo);
	}
}
