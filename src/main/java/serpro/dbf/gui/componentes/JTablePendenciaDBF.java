/*
 * Lists validation pendencies in a headerless, gridless table with single selection and a fixed
 * 50-pixel first column. addPendencia and setPendencias keep the pendencias list and the
 * TableModelPendenciaDBF in step by passing the whole list to atualizaPendencias after each
 * change. selecionaPendencia passes a chosen pendency on to the ActionListener set with setAcao.
 */
package serpro.dbf.gui.componentes;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

import serpro.dbf.app.DBFLog;
import serpro.dbf.gui.componentes.model.TableModelPendenciaDBF;
import serpro.ppgd.gui.ConstantesGlobaisGUI;
import serpro.ppgd.gui.pendencia.TableModelPendencia;
import serpro.ppgd.gui.pendencia.TablePendencia;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Pendencia;

public class JTablePendenciaDBF extends TablePendencia {

	private static final long serialVersionUID = 1L;

	private ActionListener acao = null;

	private List<Pendencia> pendencias = new ArrayList<Pendencia>();

	private TableModelPendenciaDBF tableModel;

	public TableModelPendenciaDBF getTableModel() {
		return tableModel;
	}

	public JTablePendenciaDBF() {
		// The model is handed to the superclass here; initialize later reads it back through
		// getModel and keeps it as tableModel.
		super(new TableModelPendenciaDBF());
		initialize();
	}

	protected void configuraLayout() {
		setAlignmentX(JTable.LEFT_ALIGNMENT);
		setTableHeader(null);
		setBackground(ConstantesGlobaisGUI.COR_BRANCO);
		setShowHorizontalLines(false);
		setShowVerticalLines(false);
		setShowGrid(false);
		setRowHeight(24);
		setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Selection colours match the normal colours, so the selected row does not look different.
		setSelectionBackground(getBackground());
		setSelectionForeground(getForeground());
	}

	private void initialize() {
		this.setAutoscrolls(true);
		tableModel = (TableModelPendenciaDBF) getModel();
		getColumnModel().getColumn(0).setMinWidth(50);
		getColumnModel().getColumn(0).setMaxWidth(50);
	}

	public synchronized List<Pendencia> getPendencias() {
		return pendencias;
	}

	/**
	 * Keeps the caller's list itself, not a copy, so later addPendencia calls append to that same
	 * list.
	 */
	public synchronized void setPendencias(List<Pendencia> pendencias) {
		this.pendencias = pendencias;
		((TableModelPendencia) this.getModel()).atualizaPendencias(pendencias);
	}

	public synchronized boolean addPendencia(Pendencia pendencia) {
		if (pendencias == null)
			pendencias = new ArrayList<Pendencia>();
		boolean addOK = pendencias.add(pendencia);
		((TableModelPendencia) this.getModel()).atualizaPendencias(pendencias);
		// For the first 200 entries, each new pendency is selected so that the view follows it;
		// from the 201st on, the selection stays where it is. invokeAndWait blocks until the event
		// thread has run the selection.
		if (pendencias.size() <= 200) {
			try {
				SwingUtilities.invokeAndWait(new Runnable() {
					public void run() {
						JTablePendenciaDBF.this
								.changeSelection(
										JTablePendenciaDBF.this.getModel()
												.getRowCount() - 1,
										JTablePendenciaDBF.this.getModel()
												.getRowCount() - 1, false,
										false);
					}
				});
			} catch (Throwable e) {
				// Any failure, including the Error that invokeAndWait throws when called on the
				// event thread, is logged at INFO with only the exception class and its top stack
				// frame. The pendency stays added and addOK is still returned.
				DBFLog.getInstancia().getlogger().log(
						Level.INFO,
						e.getClass().getCanonicalName()
								+ "\t"
								+ e.getStackTrace()[0]
										.toString());
			}
		}
		return addOK;
	}

	/**
	 * Left empty, and obterDeclaracaoAberta returns null, so these inherited hooks do nothing for
	 * this table.
	 */
	protected void abrirDeclaracao(ObjetoNegocio declaracao) {
	}

	protected void selecionarNodoArvore(String nomeNodo) {
	}

	protected ObjetoNegocio obterDeclaracaoAberta() {
		return null;
	}

	public void setAcao(ActionListener acao) {
		this.acao = acao;
	}

	public ActionListener getAcao() {
		return this.acao;
	}

	/**
	 * Rows keep their natural height, so a scroll pane scrolls them vertically. The width always
	 * follows the viewport, so the table never scrolls sideways.
	 */
	public boolean getScrollableTracksViewportHeight() {
		return false;
	}

	public boolean getScrollableTracksViewportWidth() {
		return true;
	}

	/**
	 * Does nothing when no listener is set. Otherwise the pendency becomes the event source, with
	 * id 0 and command "pendenciaSelecionada".
	 */
	public void selecionaPendencia(Pendencia pen) {
		if (acao != null)
			this.acao.actionPerformed(new ActionEvent(pen, 0, "pendenciaSelecionada"));
	}
	
}
