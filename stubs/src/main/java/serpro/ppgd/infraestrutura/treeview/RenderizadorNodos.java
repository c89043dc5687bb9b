// Stands in for the platform class serpro.ppgd.infraestrutura.treeview.RenderizadorNodos, written
// from its callers in this project: draws each NoGenerico with its label and the icon of its state
// (disabled, selected, expanded or collapsed); disabled nodes are greyed.
package serpro.ppgd.infraestrutura.treeview;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class RenderizadorNodos extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 1L;

	public RenderizadorNodos(ArvoreGenerica arvore) {
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
			boolean leaf, int row, boolean hasFocus) {
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		if (value instanceof NoGenerico) {
			NoGenerico no = (NoGenerico) value;
			setText(no.getLabel());
			Icon icone;
			if (!no.isHabilitado())
				icone = primeiro(no.getIconeDesabilitado(), no.getIconeContraido(), no.getIcone());
			else if (sel)
				icone = primeiro(no.getIconeSelecionado(), no.getIconeExpandido(), no.getIcone());
			else if (expanded)
				icone = primeiro(no.getIconeExpandido(), no.getIcone());
			else
				icone = primeiro(no.getIconeContraido(), no.getIcone());
			setIcon(icone);
			setDisabledIcon(icone);
			setEnabled(tree.isEnabled() && no.isHabilitado());
		}
		return this;
	}

	/** The first icon that really loaded; null when none did. */
	private static Icon primeiro(Icon... icones) {
		for (Icon i : icones) {
			if (i == null)
				continue;
			if (i instanceof ImageIcon && ((ImageIcon) i).getIconWidth() <= 0)
				continue;
			return i;
		}
		return null;
	}
}
