/*
 * Read-only dialog that shows HTML operation tips loaded from the sobre1.html resource, decoded as
 * ISO-8859-1, with its navigation bar block cut out. If the resource cannot be read, the error is
 * logged at SEVERE and a fixed message is shown instead. The inherited button panel is reduced to
 * a single close button.
 */
package serpro.dbf.gui.dialogos;

import java.awt.BorderLayout;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFLog;
import serpro.util.FileUtils;

public class VGMostrarDicas extends AbstractDialogDBF {
	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private JScrollPane spDicas = null;
	private JTextPane tpDicas = null;

	/**
	 * This is the default constructor
	 */
	public VGMostrarDicas() {
		super();
		initialize();
		String texto;
		try {
			texto = FileUtils.extraiStringDeResource("sobre1.html", DBFConstantes.Codificacao.ISO88591.getNome());
			// remove a barra de navegacao do html
			int i = texto.indexOf("<div id='NavBar'");
			if (i >= 0) {
				// The removed block runs from the opening NavBar tag to the first closing div
				// after it; if either marker is missing, the text is left whole.
				int j = texto.indexOf("</div>", i);
				if (j >= 0) {
					j += "</div>".length();
					// For example, a tag at i = 100 and a closing div at 180 give j = 186, so
					// characters 0 to 99 and everything from 187 on are kept.
					texto = texto.substring(0, i) + texto.substring(j + 1);
				}
			}
		} catch (IOException e) {
			DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
			texto = "Arquivo de dicas de operação não pôde ser lido";
		}
		this.tpDicas.setText(texto);
		// The scroll reset is queued on the event thread so it runs after events already queued by
		// setText, leaving the view at the top.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				spDicas.getVerticalScrollBar().setValue(0);
			}
		});
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(484, 494);
		this.setContentPane(getJContentPane());
		this.setTitle("Dicas de Operação");
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getSpDicas(), java.awt.BorderLayout.CENTER);
			jContentPane.add(getPanelBotoes(), java.awt.BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes spDicas
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getSpDicas() {
		if (spDicas == null) {
			spDicas = new JScrollPane();
			spDicas.setViewportView(getTpDicas());
		}
		return spDicas;
	}

	protected JPanel getPanelBotoes() {
		JPanel pBotoes = super.getPanelBotoes();
		// Removes every button the base panel holds and keeps only the Fecha button, so this
		// dialog has a single closing action.
		pBotoes.removeAll();
		pBotoes.add(this.getBtFecha());
		return pBotoes;
	}

	/**
	 * This method initializes tpDicas
	 * 
	 * @return javax.swing.JTextPane
	 */
	private JTextPane getTpDicas() {
		if (tpDicas == null) {
			tpDicas = new JTextPane();
			tpDicas.setContentType("text/html");
			tpDicas.setEditable(false);
		}
		return tpDicas;
	}

	@Override
	public String getHelpId() {
		return "Apresentacao";
	}

}
