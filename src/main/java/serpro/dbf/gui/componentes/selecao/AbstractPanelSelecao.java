/*
 * Shows a table of declaration ids with a legend panel underneath, where the table's data comes
 * from a model supplied by a subclass. Subclasses must override getModelo to create the model and
 * must call initialize from their constructor. initialize builds the scroll pane, which builds the
 * table, which reads the model. After that, the selection getters map the table's selected row
 * indices onto the model's current lista, so they reflect whatever list the model last built.
 */
package serpro.dbf.gui.componentes.selecao;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.LayoutManager;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;

import serpro.dbf.app.Estado;
import serpro.dbf.gui.componentes.FiltroIDCallBack;
import serpro.dbf.negocio.ONDeclaracaoId;
import serpro.util.gui.table.TableRendererIcones;

/**
 * Componente para seleção de DECs
 *
 * @param <M> modelo de tabela usado pelo componente
 */
public abstract class AbstractPanelSelecao<M extends AbstractTableModelSelecao> extends JPanel {

	private static final long serialVersionUID = 1L;
	private JLabel lGravada;
	private JLabel lTransmitida;
	private JLabel lOriginal;
	private JLabel lRetificadora;
	private JPanel pLegenda;
	private JScrollPane scrollPane;
	private JTableSelecao tabela;
	/**
	 * Mirrors the table's selection mode; the table starts in single selection whatever this flag
	 * says.
	 */
	private boolean multiSelecao = false;
	/**
	 * Stays null unless a subclass sets it, so the base getModelo returns null and subclasses
	 * override it to create the model lazily.
	 */
	private M modelo;

	/**
	 * This is the default constructor
	 */
	public AbstractPanelSelecao() {
		super();
	}

	public AbstractPanelSelecao(LayoutManager layout) {
		super(layout);
	}

	public AbstractPanelSelecao(boolean isDoubleBuffered) {
		super(isDoubleBuffered);
	}

	public AbstractPanelSelecao(LayoutManager layout, boolean isDoubleBuffered) {
		super(layout, isDoubleBuffered);
	}

	public boolean isMultiSelecao() {
		return multiSelecao;
	}

	/**
	 * Switches the live table between single selection and multiple-interval selection; it forces
	 * the table to be created if it does not exist yet.
	 */
	public void setMultiSelecao(boolean multiselecao) {
		this.multiSelecao = multiselecao;
		getTabela().setSelectionMode(multiselecao ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
	}

	public void setFiltro(FiltroIDCallBack filtro) {
		getModelo().setFiltro(filtro);
	}

	public FiltroIDCallBack getFiltroID() {
		return getModelo().getFiltro();
	}

	/**
	 * Returns null when no row is selected, because getSelectedRow reports -1 in that case.
	 */
	public ONDeclaracaoId getIdSelecionada() {
		int idxId = getTabela().getSelectedRow();
		if (idxId < 0) {
			return null;
		}
		ONDeclaracaoId id;
		// The selected row index is used directly as the position in the model's lista.
		id = ((AbstractTableModelSelecao) getTabela().getModel()).getLista().get(idxId);
		return id;
	}
	
	/**
	 * The array is sized by the selected row count and then filled in the order of
	 * getSelectedRows. With rows 1 and 3 selected, the result is {lista[1], lista[3]}. With
	 * nothing selected, the result is an empty array.
	 */
	public ONDeclaracaoId[] getIdSelecionadas() {
		ONDeclaracaoId[] ids = new ONDeclaracaoId[getTabela().getSelectedRowCount()];
		int i=0;
		for (int sel:getTabela().getSelectedRows()) {
			ids[i++] = ((AbstractTableModelSelecao) getTabela().getModel()).getLista().get(sel);
		}
		return ids;
	}

	/**
	 * This method initializes this
	 * 
	 */
	protected void initialize() {
		// Row 0 holds the table's scroll pane, which takes all extra width and height. Row 1 holds
		// the legend, stretched only horizontally, so resizing the panel only grows the table.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.fill = GridBagConstraints.BOTH;
		gridBagConstraints2.weightx = 1.0;
		gridBagConstraints2.weighty = 1.0;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.gridy = 1;
		gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
		this.setLayout(new GridBagLayout());
		this.setSize(478, 230);
		this.add(getScrollPane(), gridBagConstraints2);
		this.add(getPLegenda(), gridBagConstraints3);
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getScrollPane() {
		// Created once; the table is placed as its viewport view.
		if (scrollPane == null) {
			scrollPane = new JScrollPane();
			scrollPane.setViewportView(getTabela());
		}
		return scrollPane;
	}

	/**
	 * This method initializes tabela
	 * 
	 * @return JTableSelecao
	 */
	public JTableSelecao getTabela() {
		// Built on first use from getModelo, so the model must already be available here. The
		// width settings below address columns 0 to 3, so the model needs at least four columns.
		if (tabela == null) {
			tabela = new JTableSelecao();
			tabela.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			tabela.setModel(getModelo());
			// Cells whose column class is the class named by TableRendererIcones are drawn with
			// that icon renderer.
			tabela.setDefaultRenderer(TableRendererIcones.getClasseQueRenderiza(), new TableRendererIcones());
			tabela.setRowHeight(18);
			tabela.getColumnModel().getColumn(0).setMinWidth(7);
			tabela.getColumnModel().getColumn(0).setMaxWidth(56);
			tabela.getColumnModel().getColumn(0).setPreferredWidth(7);
			tabela.getColumnModel().getColumn(1).setMinWidth(80);
			tabela.getColumnModel().getColumn(1).setMaxWidth(80);
			tabela.getColumnModel().getColumn(2).setMinWidth(100);
			tabela.getColumnModel().getColumn(2).setMaxWidth(100);
			tabela.getColumnModel().getColumn(3).setMinWidth(200);
			tabela.getColumnModel().getColumn(3).setPreferredWidth(200);
		}
		tabela.setResizeColWidth(0);
		return tabela;
	}

	/**
	 * This method initializes pLegenda
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPLegenda() {
		// Each label pairs a state's icon with its name, with no gap between them. They are added
		// in the order gravada, transmitida, original, retificadora.
		if (pLegenda == null) {
			lRetificadora = new JLabel();
			lRetificadora.setText(Estado.RETIFICADORA.getNome());
			lRetificadora.setIcon(Estado.RETIFICADORA.getIcone());
			lRetificadora.setIconTextGap(0);
			lOriginal = new JLabel();
			lOriginal.setText(Estado.ORIGINAL.getNome());
			lOriginal.setIcon(Estado.ORIGINAL.getIcone());
			lOriginal.setIconTextGap(0);
			lTransmitida = new JLabel();
			lTransmitida.setText(Estado.TRANSMITIDA.getNome());
			lTransmitida.setIconTextGap(0);
			lTransmitida.setIcon(Estado.TRANSMITIDA.getIcone());
			lGravada = new JLabel();
			lGravada.setText(Estado.GRAVADA.getNome());
			lGravada.setIconTextGap(0);
			lGravada.setIcon(Estado.GRAVADA.getIcone());
			pLegenda = new JPanel();
			pLegenda.setBorder(BorderFactory.createTitledBorder(null, "Legenda", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, null, null));
			pLegenda.add(lGravada, null);
			pLegenda.add(lTransmitida, null);
			pLegenda.add(lOriginal, null);
			pLegenda.add(lRetificadora, null);
		}
		return pLegenda;
	}

	/**
	 * Base accessor only; subclasses wrap it to create their model on first call.
	 */
	protected M getModelo() {
		return modelo;
	}

	protected void setModelo(M modelo) {
		this.modelo = modelo;
	}

}
