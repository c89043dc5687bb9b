// Stands in for the platform class serpro.ppgd.infraestrutura.acoes.AcaoMudaPainel, written from its
// callers in this project: an action whose command names the panel class to show in the main
// window's panel area.
package serpro.ppgd.infraestrutura.acoes;

import java.awt.event.ActionEvent;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.AbstractAction;
import javax.swing.JPanel;

import serpro.ppgd.infraestrutura.PlataformaPPGD;

public class AcaoMudaPainel extends AbstractAction {

	private static final long serialVersionUID = 1L;

	private String painelStr;

	/** The panel shown by the last acionaPainel. */
	protected JPanel painelAcionado;

	public void actionPerformed(ActionEvent e) {
		painelStr = e.getActionCommand();
		acionaPainel(painelStr);
	}

	/** Builds the named panel and shows it. */
	protected void acionaPainel(String painel) {
		try {
			painelAcionado = PlataformaPPGD.getPlataforma().instanciaPainel(painel);
			PlataformaPPGD.getPlataforma().mudaPainelExibido(painelAcionado);
		} catch (Exception e) {
			Logger.getLogger(AcaoMudaPainel.class.getName()).log(Level.SEVERE, e.getMessage(), e);
		}
	}

	public String getPainelStr() {
		return painelStr;
	}
}
