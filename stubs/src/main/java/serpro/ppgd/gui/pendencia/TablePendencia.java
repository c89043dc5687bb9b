// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.gui.pendencia;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.View;

import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.negocio.IObjetoNegocioEx;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Pendencia;

/**
 * Table of pending items. Clicking a pending item (or pressing Enter on it) calls
 * selecionaPendencia, which by default opens its declaration, its form and puts the cursor in
 * the field it points at.
 */
public class TablePendencia extends JTable {

	private static final long serialVersionUID = 1L;

	private boolean montada;

	public TablePendencia(TableModelPendencia model) {
		super(model);
		montada = true;
		configuraLayout();
		int[] larguras = model.getLarguras();
		for (int i = 0; larguras != null && i < larguras.length && i < getColumnCount(); i++) {
			getColumnModel().getColumn(i).setPreferredWidth(larguras[i]);
		}
		addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				escolheLinha(rowAtPoint(e.getPoint()));
			}
		});
		getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "escolhePendencia");
		getActionMap().put("escolhePendencia", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			@Override
			public void actionPerformed(ActionEvent e) {
				escolheLinha(getSelectedRow());
			}
		});
		ajustaAlturas();
	}

	protected void configuraLayout() {
		setShowGrid(false);
		setRowHeight(22);
	}

	private void escolheLinha(int row) {
		if (row < 0 || !(getModel() instanceof TableModelPendencia)) {
			return;
		}
		Pendencia p = ((TableModelPendencia) getModel()).getLinhaPendenciaAt(row).getPendencia();
		if (p != null) {
			selecionaPendencia(p);
		}
	}

	@Override
	public void tableChanged(TableModelEvent e) {
		super.tableChanged(e);
		ajustaAlturas();
	}

	@Override
	public void doLayout() {
		super.doLayout();
		// the column widths are known now; new heights are laid out after this layout pass
		if (ajustaAlturas()) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					revalidate();
					repaint();
				}
			});
		}
	}

	/**
	 * HTML text in a row made taller for it starts at the top of its cell: the label centres it
	 * by its unwrapped height, which would push its last lines out.
	 */
	@Override
	public Component prepareRenderer(TableCellRenderer renderer, int row, int column) {
		Component c = super.prepareRenderer(renderer, row, column);
		if (c instanceof JLabel && ((JLabel) c).getClientProperty(BasicHTML.propertyKey) != null) {
			((JLabel) c).setVerticalAlignment(getRowHeight(row) > getRowHeight() ? JLabel.TOP : JLabel.CENTER);
		}
		return c;
	}

	/** The HTML text of the cell laid out at the width of its column, or null. */
	private View textoHTML(Component c, int col) {
		Object html = c instanceof JComponent ? ((JComponent) c).getClientProperty(BasicHTML.propertyKey) : null;
		int largura = getColumnModel().getColumn(col).getWidth() - getIntercellSpacing().width;
		if (!(html instanceof View) || largura <= 0) {
			return null;
		}
		Insets margem = ((JComponent) c).getInsets();
		((View) html).setSize(largura - margem.left - margem.right, 0);
		return (View) html;
	}

	/** Rows holding wrapped (HTML) text grow to show all their lines. */
	private boolean ajustaAlturas() {
		boolean mudou = false;
		if (!montada || getColumnCount() == 0 || getRowCount() == 0) {
			return mudou;
		}
		int padrao = getRowHeight();
		for (int row = 0; row < getRowCount(); row++) {
			int altura = padrao;
			for (int col = 0; col < getColumnCount(); col++) {
				Component c = prepareRenderer(getCellRenderer(row, col), row, col);
				View html = textoHTML(c, col);
				if (html != null) {
					Insets margem = ((JComponent) c).getInsets();
					altura = Math.max(altura, (int) html.getPreferredSpan(View.Y_AXIS) + margem.top + margem.bottom
							+ getIntercellSpacing().height + 2);
				} else {
					altura = Math.max(altura, c.getPreferredSize().height + 2);
				}
			}
			if (altura != getRowHeight(row)) {
				setRowHeight(row, altura);
				mudou = true;
			}
		}
		return mudou;
	}

	/** Takes the user to the field the pending item points at. */
	public void selecionaPendencia(Pendencia pendencia) {
		Informacao info = pendencia.getCampoInformacao();
		if (info == null) {
			return;
		}
		ObjetoNegocio dono = info.getOwner();
		if (dono instanceof IObjetoNegocioEx) {
			dono = ((IObjetoNegocioEx) dono).getObjetoNegocioRoot();
		}
		if (dono != null && dono != obterDeclaracaoAberta()) {
			abrirDeclaracao(dono);
		}
		selecionarNodoArvore(info.getFicha());
		Object edit = MapeamentoInformacaoEditCampo.getEditAssociado(info);
		if (edit instanceof JEditCampo) {
			((JEditCampo) edit).setaFoco(true);
		}
	}

	protected void abrirDeclaracao(ObjetoNegocio declaracao) {
	}

	protected void selecionarNodoArvore(String nomeNodo) {
	}

	protected ObjetoNegocio obterDeclaracaoAberta() {
		return null;
	}
}
