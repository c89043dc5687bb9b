/*
 * Background thread that scrolls a JScrollPane downward one unit every 25 ms until the vertical
 * bar's maximum.
 */
package serpro.dbf.gui.dialogos;

import java.util.logging.Level;

import javax.swing.JScrollPane;

import serpro.dbf.app.DBFLog;

class Rolagem extends Thread {

	private JScrollPane painel;
	
	
	public void run() {
		for (int i = 0; i < painel.getVerticalScrollBar().getMaximum(); i++) {
			try {
				sleep(25);
			} catch (InterruptedException e) {
				DBFLog.getInstancia().getlogger().log(Level.INFO, e.getClass().getCanonicalName() + "\t" + e.getStackTrace()[0].toString());
			}

			// If the bar was moved elsewhere, the loop follows it. For example, when the bar is
			// dragged to 40 at i=10, scrolling resumes from 41.
			if (i == 0 || painel.getVerticalScrollBar().getValue() == i-1)
				painel.getVerticalScrollBar().setValue(i);
			else
				i=painel.getVerticalScrollBar().getValue();

		}
	}

	public Rolagem(JScrollPane pane) {
		this.painel = pane;
	}
}
