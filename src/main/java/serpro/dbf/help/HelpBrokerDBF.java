/*
 * Extends the JavaHelp default broker in two ways. Each time the help window is shown, it gets the
 * application icon and a 900x600 size, and it is brought to the front. Callers can also switch the
 * window between two layouts: one with the navigation view and toolbar, and one with only the
 * content. Window adjustments are queued on the Swing event thread and read the window again when
 * they run, after the superclass display call has returned.
 */
package serpro.dbf.help;

import java.awt.Dimension;
import java.awt.Window;

import javax.help.DefaultHelpBroker;
import javax.help.HelpSet;
import javax.help.WindowPresentation;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import serpro.dbf.app.DBFApp;

public class HelpBrokerDBF extends DefaultHelpBroker {
	
	/**
	 * Loaded once per broker from the classpath next to DBFApp, then reused on every setDisplayed
	 * call.
	 */
	private final ImageIcon imageIcon = new ImageIcon(DBFApp.class.getResource("/imagens/srf.gif"));
	
	
	/**
	 * Construtor padrão.
	 * 
	 * @param hsName o representando o HelpSet (javax).
	 */
	public HelpBrokerDBF(HelpSet hsName) {
		super(hsName);
	}
	
	
	/**
	 * Método que altera a visão apresentada.
	 * 
	 * 
	 * @param visaoSimples verdadeiro exibe a navegação e a barra de
	 * 	ferramentas; falso as oculta.
	 */
	public void setVisaoSimples(boolean visaoSimples) {
		
		// While the navigation view is hidden, the current window is hidden and its presentation
		// destroyed before the flags change.
		if(!isViewDisplayed()){
			
			Window janela = getWindowPresentation().getHelpWindow();
			if (janela != null) {
				janela.setVisible(false);
			}
			getWindowPresentation().setDisplayed(false);
			getWindowPresentation().destroy();
			
		}
		// The two flags always move together: true shows both the navigation view and the toolbar,
		// false hides both.
		if (visaoSimples) {
			
			getWindowPresentation().setViewDisplayed(true);
			getWindowPresentation().setToolbarDisplayed(true);
		
		} else {
			
			getWindowPresentation().setViewDisplayed(false);
			getWindowPresentation().setToolbarDisplayed(false);
		
		}
		
	}

	@Override
	public void setDisplayed(boolean b) {
		super.setDisplayed(b);
		
		// The adjustments run later on the event dispatch thread rather than inline.
		SwingUtilities.invokeLater(new Runnable() {
			@Override
			public void run() {
				WindowPresentation windowPresentation = getWindowPresentation();
				if (windowPresentation != null) {
					Window janela = windowPresentation.getHelpWindow();
					// No help window exists yet, so there is nothing to adjust.
					if (janela==null) return;
					// Both branches apply the same icon, size, repaint and bring-to-front steps;
					// any other Window subtype is left untouched.
					if (janela instanceof JFrame) {
						((JFrame) janela).setIconImage(imageIcon.getImage());
						((JFrame) janela).setSize(new Dimension(900,600));
						((JFrame) janela).repaint();
						janela.toFront();
					} else if (janela instanceof JDialog) {
						((JDialog) janela).setIconImage(imageIcon.getImage());
						((JDialog) janela).setSize(new Dimension(900,600));
						((JDialog) janela).repaint();
						janela.toFront();
					}
				}
			}
		});
	}
	
}
