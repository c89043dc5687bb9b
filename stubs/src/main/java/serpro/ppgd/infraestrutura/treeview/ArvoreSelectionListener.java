// Stands in for the platform class serpro.ppgd.infraestrutura.treeview.ArvoreSelectionListener,
// written from its callers in this project: when a node of the tree is selected, fires that node's
// action with the node's action command.
package serpro.ppgd.infraestrutura.treeview;

import java.awt.event.ActionEvent;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;

public class ArvoreSelectionListener implements TreeSelectionListener {

	private final ArvoreGenerica arvore;

	public ArvoreSelectionListener(ArvoreGenerica arvore) {
		this.arvore = arvore;
	}

	public void valueChanged(TreeSelectionEvent e) {
		TreePath caminho = e.getNewLeadSelectionPath();
		if (caminho == null || !(caminho.getLastPathComponent() instanceof NoGenerico))
			return;
		NoGenerico no = (NoGenerico) caminho.getLastPathComponent();
		if (!no.isHabilitado() || !no.isActionHabilitado() || no.getAction() == null)
			return;
		no.getAction().actionPerformed(new ActionEvent(arvore, ActionEvent.ACTION_PERFORMED, no.getActionCommand()));
	}
}
