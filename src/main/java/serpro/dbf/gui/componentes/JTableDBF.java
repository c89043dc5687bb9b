/*
 * Table that uses Tab and Enter to move keyboard focus to the next component instead of moving
 * between cells. It can also pass double-clicks on to a Clickando handler. The handler is read
 * when the click happens, not when the listener is added, so setAcoesMouse can change or supply
 * the target after adicionaDuploClick.
 */
package serpro.dbf.gui.componentes;

import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.KeyStroke;

import serpro.dbf.gui.Clickando;

public class JTableDBF extends JTable {

	private static final long serialVersionUID = 1L;
	
	private Clickando clickando;

	public JTableDBF() {
		setColumnSelectionAllowed(false);

		// These bindings replace the table's own WHEN_FOCUSED Tab and Enter actions, so both keys
		// leave the table.
		getInputMap(WHEN_FOCUSED).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "tabOut");
		getInputMap(WHEN_FOCUSED).put(
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "tabOut");
		getActionMap().put("tabOut", new acaoTabOut());
	}

	private class acaoTabOut extends AbstractAction {
		private static final long serialVersionUID = 1L;

		public void actionPerformed(ActionEvent arg0) {
			KeyboardFocusManager.getCurrentKeyboardFocusManager()
					.focusNextComponent();
		}
	}
	
	/**
	 * Each call adds another listener, so calling either overload twice makes one double-click
	 * call duploClick twice. A handler must be set before the first double-click.
	 */
	public void adicionaDuploClick(){
		this.addMouseListener(new ListenerSelecionaComDuploClick());
	}
	
	public void adicionaDuploClick(Clickando acoesMouse){
		this.clickando = acoesMouse;
		this.addMouseListener(new ListenerSelecionaComDuploClick());
	}
	
	public void setAcoesMouse(Clickando acoesMouse){
		this.clickando = acoesMouse;
	}
	
	public Clickando getAcoesMouse(){
		return this.clickando;
	}
	
	private class ListenerSelecionaComDuploClick implements MouseListener{

		public void mouseClicked(MouseEvent event) {
			// Only a click count of exactly 2 counts; a third rapid click reports 3 and is
			// ignored.
			if (event.getClickCount() == 2) {
				getAcoesMouse().duploClick();
			}
		}

		public void mouseEntered(MouseEvent e) {
		}

		public void mouseExited(MouseEvent e) {
		}

		public void mousePressed(MouseEvent e) {
		}

		public void mouseReleased(MouseEvent e) {
		}
	}
}
