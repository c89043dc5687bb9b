// Stands in for the platform class serpro.util.date.DateUtil, written from its callers in this
// project.
package serpro.util.date;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class DateUtil {

	private DateUtil() {
	}

	/** Last day (28..31) of the month. */
	public static int ultimoDiaDoMes(AnoMes anoMes) {
		GregorianCalendar gc = new GregorianCalendar(anoMes.getAno(), anoMes.getMes() - 1, 1);
		return gc.getActualMaximum(Calendar.DAY_OF_MONTH);
	}
}
