// Stands in for the platform interface serpro.ppgd.infraestrutura.JanelaPrincipalPPGD, written from
// its callers in this project: what the platform needs from the program's main window.
package serpro.ppgd.infraestrutura;

import java.awt.Component;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JPanel;

public interface JanelaPrincipalPPGD {

	JFrame getJanelaPrincipal();

	JPanel getPainelPrincipal();

	Component getPainelSplit();

	Component getAreaArvore();

	Component getArvore();

	Component getAreaPaineis();

	Component getScrollAreaPaineis();

	Component getToolbar();

	/** The component registered under that name, or null. */
	Component getComponent(String nomeComponente);

	Map<String, Component> getComponentes();
}
