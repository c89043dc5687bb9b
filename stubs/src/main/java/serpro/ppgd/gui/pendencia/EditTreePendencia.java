// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.gui.pendencia;

import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import serpro.ppgd.negocio.ObjetoNegocioEx;
import serpro.ppgd.negocio.Pendencia;

/**
 * Tree of pending items grouped by the business objects their fields belong to (see
 * {@link Pendencias}). Clicking a pending item (or Enter) fires the action set with
 * setAcaoAoSelecionarPendencia, the Pendencia being the event source.
 */
public class EditTreePendencia extends JTree {

	private static final long serialVersionUID = 1L;

	private final DefaultMutableTreeNode raiz;
	private final Map<String, DefaultMutableTreeNode> grupos = new HashMap<String, DefaultMutableTreeNode>();
	private final List<Pendencia> pendencias = new ArrayList<Pendencia>();
	private volatile int versaoLista;
	private boolean contabilizarAtencaoComoAviso = true;
	private boolean expande = true;
	private ActionListener acaoAoSelecionarPendencia;

	public EditTreePendencia() {
		super(new DefaultTreeModel(new DefaultMutableTreeNode("Pendências")));
		raiz = (DefaultMutableTreeNode) getModel().getRoot();
		setRootVisible(false);
		setShowsRootHandles(true);
		setRowHeight(0);
		setCellRenderer(new PendenciaTreeRenderer());
		getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		ToolTipManager.sharedInstance().registerComponent(this);
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				TreePath path = getPathForLocation(e.getX(), e.getY());
				if (path != null) {
					escolhe((DefaultMutableTreeNode) path.getLastPathComponent());
				}
			}
		});
		getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "escolhePendencia");
		getActionMap().put("escolhePendencia", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				TreePath path = getSelectionPath();
				if (path != null) {
					escolhe((DefaultMutableTreeNode) path.getLastPathComponent());
				}
			}
		});
	}

	private void escolhe(DefaultMutableTreeNode no) {
		if (no.getUserObject() instanceof Pendencia && acaoAoSelecionarPendencia != null) {
			acaoAoSelecionarPendencia.actionPerformed(new ActionEvent(no.getUserObject(), ActionEvent.ACTION_PERFORMED,
					"pendenciaSelecionada"));
		}
	}

	private static void naThreadDaTela(Runnable r) {
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}
	}

	/** Shows the given pending items (in the order of their groups), replacing the previous ones. */
	public void setPendencias(List<Pendencia> lista) {
		final List<Pendencia> copia = new ArrayList<Pendencia>(lista);
		Pendencias.sort(copia);
		final int versao;
		synchronized (pendencias) {
			pendencias.clear();
			pendencias.addAll(copia);
			versao = ++versaoLista;
		}
		naThreadDaTela(new Runnable() {
			@Override
			public void run() {
				// a list given later (and shown already) is not replaced by this older one
				if (versao != versaoLista) {
					return;
				}
				raiz.removeAllChildren();
				grupos.clear();
				for (Pendencia p : copia) {
					insere(p);
				}
				((DefaultTreeModel) getModel()).reload();
				if (expande) {
					expandeTudo();
				}
			}
		});
	}

	/** Adds one pending item to its group, creating the group if needed. */
	public void addPendencia(final Pendencia pendencia) {
		synchronized (pendencias) {
			pendencias.add(pendencia);
		}
		naThreadDaTela(new Runnable() {
			@Override
			public void run() {
				DefaultMutableTreeNode no = insere(pendencia);
				((DefaultTreeModel) getModel()).reload();
				if (expande) {
					expandeTudo();
				} else {
					makeVisible(new TreePath(no.getPath()));
				}
			}
		});
	}

	private DefaultMutableTreeNode insere(Pendencia p) {
		DefaultMutableTreeNode pai = raiz;
		String assinatura = "";
		for (String seg : Pendencias.getFullName(p.getCampoInformacao()).split("@@@")) {
			if (seg.isEmpty()) {
				continue;
			}
			assinatura += "@@@" + seg;
			DefaultMutableTreeNode grupo = grupos.get(assinatura);
			if (grupo == null) {
				grupo = new DefaultMutableTreeNode(ObjetoNegocioEx.converteNomeCompletoParaNomeAmigavel(seg));
				pai.add(grupo);
				grupos.put(assinatura, grupo);
			}
			pai = grupo;
		}
		DefaultMutableTreeNode no = new DefaultMutableTreeNode(p, false);
		pai.add(no);
		return no;
	}

	private void expandeTudo() {
		for (int i = 0; i < getRowCount(); i++) {
			expandRow(i);
		}
	}

	public List<Pendencia> getPendencias() {
		synchronized (pendencias) {
			return Collections.unmodifiableList(new ArrayList<Pendencia>(pendencias));
		}
	}

	public int getQtdErros() {
		return conta(3, Byte.MAX_VALUE);
	}

	public int getQtdAvisos() {
		return conta(contabilizarAtencaoComoAviso ? 1 : 2, 2);
	}

	private int conta(int min, int max) {
		int n = 0;
		synchronized (pendencias) {
			for (Pendencia p : pendencias) {
				if (p.getSeveridade() >= min && p.getSeveridade() <= max) {
					n++;
				}
			}
		}
		return n;
	}

	public void setContabilizarAtencaoComoAviso(boolean contabilizarAtencaoComoAviso) {
		this.contabilizarAtencaoComoAviso = contabilizarAtencaoComoAviso;
	}

	public void setAcaoAoSelecionarPendencia(ActionListener acao) {
		this.acaoAoSelecionarPendencia = acao;
	}

	/** Keeps every group open whenever the items change (and opens them now when true). */
	public void expande(boolean expandir) {
		this.expande = expandir;
		if (expandir) {
			expandeTudo();
		}
	}

	/** Node of the group whose full name ("@@@"-separated) is given, or null. */
	public DefaultMutableTreeNode getNodoByNomeCompleto(String nomeCompleto) {
		String assinatura = "";
		for (String seg : nomeCompleto.split("@@@")) {
			if (!seg.isEmpty()) {
				assinatura += "@@@" + seg;
			}
		}
		return grupos.get(assinatura);
	}

	/** Scrolls so that the given path is the first visible row. */
	public void scrollToTop(TreePath path) {
		makeVisible(path);
		Rectangle r = getPathBounds(path);
		if (r != null) {
			r.height = Math.max(r.height, getVisibleRect().height);
			scrollRectToVisible(r);
		}
	}

	/**
	 * Selects the next pending item (after the selected row) whose severity is between min and
	 * max; with circular, the search goes on from the top.
	 */
	public boolean selecionaProximaPendencia(int severidadeMin, int severidadeMax, boolean circular) {
		List<DefaultMutableTreeNode> folhas = new ArrayList<DefaultMutableTreeNode>();
		Enumeration<?> e = raiz.preorderEnumeration();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode no = (DefaultMutableTreeNode) e.nextElement();
			if (no.getUserObject() instanceof Pendencia) {
				folhas.add(no);
			}
		}
		int atual = -1;
		TreePath sel = getSelectionPath();
		if (sel != null) {
			atual = folhas.indexOf(sel.getLastPathComponent());
		}
		int n = folhas.size();
		int voltas = circular ? n : n - atual - 1;
		for (int i = 1; i <= voltas; i++) {
			DefaultMutableTreeNode no = folhas.get((atual + i) % n);
			byte sev = ((Pendencia) no.getUserObject()).getSeveridade();
			if (sev >= severidadeMin && sev <= severidadeMax) {
				TreePath path = new TreePath(no.getPath());
				setSelectionPath(path);
				scrollPathToVisible(path);
				return true;
			}
		}
		return false;
	}
}
