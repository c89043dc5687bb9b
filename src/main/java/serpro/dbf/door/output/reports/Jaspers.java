/*
 * Merges several filled reports into one by appending the pages of every later JasperPrint to the
 * first one, in list order.
 */
package serpro.dbf.door.output.reports;

import java.util.List;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JRPrintPage;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Classe com métodos auxiliares para consolidação de relatórios jasper
 *  
 */
public class Jaspers {

	public static JasperPrint combine(List<JasperPrint> jps) throws JRException {
		if (jps.isEmpty()) {
			throw new JRException("Lista vazia! Nenhuma página será impressa");
		}

		JasperPrint ret = new JasperPrint();
		for (int k = 0; k < jps.size(); k++) {
			JasperPrint jp = jps.get(k);

			// The first print is reused as the result and changed in place, so with three prints
			// of 2, 1 and 3 pages that first object ends up holding all 6.
			if (k == 0) {
				ret = jp;
			} else {
				List pages = jp.getPages();
				if (pages.size() > 0) {
					for (int i = 0; i < pages.size(); i++) {
						JRPrintPage object = (JRPrintPage) pages.get(i);
						ret.addPage(object);
					}
				}
			}
		}
		return ret;
	}
}
