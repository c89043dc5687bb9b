// Stands in for the PPGD platform class of the same name, written from its callers in this project.
package serpro.ppgd.gui.pendencia;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.TableModelEvent;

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

	/** Rows holding wrapped (HTML) text grow to show all their lines. */
	private void ajustaAlturas() {
		if (!montada || getColumnCount() == 0 || getRowCount() == 0) {
			return;
		}
		int padrao = getRowHeight();
		for (int row = 0; row < getRowCount(); row++) {
			int altura = padrao;
			for (int col = 0; col < getColumnCount(); col++) {
				Component c = prepareRenderer(getCellRenderer(row, col), row, col);
				altura = Math.max(altura, c.getPreferredSize().height + 2);
			}
			if (altura != getRowHeight(row)) {
				setRowHeight(row, altura);
			}
		}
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
