// Stands in for the platform class serpro.ppgd.infraestrutura.treeview.ArvoreGenerica, written from
// its callers in this project: the left-hand tree of NoGenerico nodes, each reachable by its label.
// Disabled nodes cannot be selected.
package serpro.ppgd.infraestrutura.treeview;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import serpro.ppgd.infraestrutura.PlataformaPPGD;

public class ArvoreGenerica extends JTree {

	private static final long serialVersionUID = 1L;

	private final NoGenerico raiz;
	private final Map<String, NoGenerico> vctNos = new LinkedHashMap<String, NoGenerico>();
	/** The panel the selected node's action showed. */
	private Component painelDoNodo;

	public ArvoreGenerica() {
		super(new DefaultTreeModel(new NoGenerico()));
		raiz = (NoGenerico) getModel().getRoot();
		DefaultTreeSelectionModel selecao = new DefaultTreeSelectionModel() {
			private static final long serialVersionUID = 1L;

			@Override
			public void setSelectionPaths(TreePath[] caminhos) {
				List<TreePath> aceitos = new ArrayList<TreePath>();
				if (caminhos != null)
					for (TreePath c : caminhos)
						if (c != null && habilitado(c))
							aceitos.add(c);
				if (caminhos != null && caminhos.length > 0 && aceitos.isEmpty())
					return;
				// choosing the selected node again runs its action again when its panel has been
				// replaced meanwhile (by one shown from the menu, such as Pendências)
				if (aceitos.size() == 1 && aceitos.get(0).equals(getSelectionPath())) {
					if (painelMostrado() != painelDoNodo)
						fireValueChanged(new TreeSelectionEvent(this, aceitos.get(0), true, aceitos.get(0), aceitos.get(0)));
				} else {
					super.setSelectionPaths(aceitos.toArray(new TreePath[aceitos.size()]));
				}
				painelDoNodo = painelMostrado();
			}
		};
		selecao.setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		setSelectionModel(selecao);
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	/** The panel shown in the main window's panel area, if any. */
	private static Component painelMostrado() {
		PlataformaPPGD p = PlataformaPPGD.getPlataforma();
		Container area = p.getAplicativo() == null ? null : (Container) p.getAreaPaineis();
		return area == null || area.getComponentCount() == 0 ? null : area.getComponent(0);
	}

	private static boolean habilitado(TreePath caminho) {
		Object no = caminho.getLastPathComponent();
		return !(no instanceof NoGenerico) || ((NoGenerico) no).isHabilitado();
	}

	public NoGenerico getRaiz() {
		return raiz;
	}

	/** Nodes added with add, keyed by label. */
	public Map<String, NoGenerico> getVctNos() {
		return vctNos;
	}

	public void add(NoGenerico pai, NoGenerico filho) {
		pai.add(filho);
		vctNos.put(filho.getLabel(), filho);
		((DefaultTreeModel) getModel()).nodesWereInserted(pai, new int[] { pai.getIndex(filho) });
		expandPath(new TreePath(pai.getPath()));
	}

	/** Nothing reads it back: the program selects its nodes itself (selecionarNodo). */
	public void setNodoInicial(String nodoInicial) {
	}

	/** Selects the node with that label, which fires its action (again, if its panel was replaced). */
	public void selecionarNodo(String label) {
		NoGenerico no = vctNos.get(label);
		if (no == null)
			return;
		TreePath caminho = new TreePath(no.getPath());
		setSelectionPath(caminho);
		scrollPathToVisible(caminho);
	}

	public void setNodoEnabled(String label, boolean habilitado) {
		NoGenerico no = vctNos.get(label);
		if (no == null)
			return;
		no.setHabilitado(habilitado);
		if (!habilitado && isPathSelected(new TreePath(no.getPath())))
			clearSelection();
		((DefaultTreeModel) getModel()).nodeChanged(no);
	}

	@Override
	public String getToolTipText(java.awt.event.MouseEvent e) {
		TreePath caminho = getPathForLocation(e.getX(), e.getY());
		if (caminho != null && caminho.getLastPathComponent() instanceof NoGenerico)
			return ((NoGenerico) caminho.getLastPathComponent()).getTooltip();
		return null;
	}
}
