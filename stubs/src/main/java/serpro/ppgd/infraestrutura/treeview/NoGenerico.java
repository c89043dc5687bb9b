// Stands in for the platform class serpro.ppgd.infraestrutura.treeview.NoGenerico, written from its
// callers in this project: a node of the left-hand tree with a label, tooltip, icons for each state,
// and the action (with its command) fired when the node is selected.
package serpro.ppgd.infraestrutura.treeview;

import java.net.URL;

import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.tree.DefaultMutableTreeNode;

public class NoGenerico extends DefaultMutableTreeNode {

	private static final long serialVersionUID = 1L;

	private String label;
	private String tooltip;
	private Action action;
	private String actionCommand;
	private boolean actionHabilitado = true;
	private boolean habilitado = true;
	private Icon icone;
	private Icon iconeExpandido;
	private Icon iconeContraido;
	private Icon iconeSelecionado;
	private Icon iconeDesabilitado;

	/** An image under /imagens/ on the class path; null when there is none by that name. */
	private static Icon imagem(String nome) {
		URL url = NoGenerico.class.getResource("/imagens/" + nome);
		return url == null ? null : new ImageIcon(url);
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getTooltip() {
		return tooltip;
	}

	public void setTooltip(String tooltip) {
		this.tooltip = tooltip;
	}

	public Action getAction() {
		return action;
	}

	public void setAction(Action action) {
		this.action = action;
	}

	public String getActionCommand() {
		return actionCommand;
	}

	public void setActionCommand(String actionCommand) {
		this.actionCommand = actionCommand;
	}

	public boolean isActionHabilitado() {
		return actionHabilitado;
	}

	public void setActionHabilitado(boolean actionHabilitado) {
		this.actionHabilitado = actionHabilitado;
	}

	public boolean isHabilitado() {
		return habilitado;
	}

	public void setHabilitado(boolean habilitado) {
		this.habilitado = habilitado;
	}

	public Icon getIcone() {
		return icone;
	}

	public void setIcone(String nome) {
		this.icone = imagem(nome);
	}

	public Icon getIconeExpandido() {
		return iconeExpandido;
	}

	public void setIconeExpandido(Icon icone) {
		this.iconeExpandido = icone;
	}

	public void setIconeExpandido(String nome) {
		this.iconeExpandido = imagem(nome);
	}

	public Icon getIconeContraido() {
		return iconeContraido;
	}

	public void setIconeContraido(Icon icone) {
		this.iconeContraido = icone;
	}

	public void setIconeContraido(String nome) {
		this.iconeContraido = imagem(nome);
	}

	public Icon getIconeSelecionado() {
		return iconeSelecionado;
	}

	public void setIconeSelecionado(Icon icone) {
		this.iconeSelecionado = icone;
	}

	/** A tree node has no pressed state to draw, so this icon is not kept. */
	public void setIconePressionado(Icon icone) {
	}

	public Icon getIconeDesabilitado() {
		return iconeDesabilitado;
	}

	public void setIconeDesabilitado(Icon icone) {
		this.iconeDesabilitado = icone;
	}

	@Override
	public String toString() {
		return label != null ? label : super.toString();
	}
}
