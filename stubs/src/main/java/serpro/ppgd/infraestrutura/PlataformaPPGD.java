// Stands in for the platform class serpro.ppgd.infraestrutura.PlataformaPPGD, written from its
// callers in this project: holds the program's main window (JanelaPrincipalPPGD) and switches the
// panel shown in its panel area. While no declaration is shown the panel area is empty and the tree
// is disabled.
package serpro.ppgd.infraestrutura;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.beans.Beans;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTree;

public class PlataformaPPGD {

	private static final PlataformaPPGD plataforma = new PlataformaPPGD();

	private JanelaPrincipalPPGD aplicativo;
	private boolean comportamentoPadraoSair = true;

	public static PlataformaPPGD getPlataforma() {
		return plataforma;
	}

	/** True inside a GUI builder, where nothing is read from disk. */
	public static boolean isEmDesign() {
		return Beans.isDesignTime();
	}

	public JanelaPrincipalPPGD getAplicativo() {
		return aplicativo;
	}

	public void setAplicativo(JanelaPrincipalPPGD aplicativo) {
		this.aplicativo = aplicativo;
	}

	/** The main window, or null before the program has handed it over. */
	public JFrame getJanelaPrincipal() {
		return aplicativo == null ? null : aplicativo.getJanelaPrincipal();
	}

	public Component getComponent(String nome) {
		return aplicativo == null ? null : aplicativo.getComponent(nome);
	}

	public Component getArvore() {
		return aplicativo.getArvore();
	}

	public Component getAreaPaineis() {
		return aplicativo.getAreaPaineis();
	}

	public JPanel getPainelPrincipal() {
		return aplicativo.getPainelPrincipal();
	}

	/** Whether closing the main window runs the program's own exit. */
	public boolean isComportamentoPadraoSair() {
		return comportamentoPadraoSair;
	}

	public JPanel instanciaPainel(String nomeClasse) throws Exception {
		return (JPanel) Class.forName(nomeClasse).newInstance();
	}

	/** Puts painel alone in the panel area. */
	public void mudaPainelExibido(JPanel painel) {
		Container area = (Container) getAreaPaineis();
		area.removeAll();
		if (painel != null)
			area.add(painel, BorderLayout.CENTER);
		area.revalidate();
		area.repaint();
	}

	/** Empties the panel area and disables the tree, with nothing selected. */
	public void limpaPainelPrincipal() {
		mudaPainelExibido(null);
		Component arvore = getArvore();
		if (arvore instanceof JTree)
			((JTree) arvore).clearSelection();
		arvore.setEnabled(false);
	}

	/** Enables the tree and shows the main panel. */
	public void mostraPainelPrincipal() {
		getArvore().setEnabled(true);
		Component split = aplicativo.getPainelSplit();
		split.setVisible(true);
		if (split instanceof JComponent)
			((JComponent) split).revalidate();
	}
}
