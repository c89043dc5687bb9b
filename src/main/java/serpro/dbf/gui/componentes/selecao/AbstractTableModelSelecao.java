/*
 * Holds a table model of declaration ids. It builds its visible rows from a collection of ids,
 * optionally narrowed by a filter callback. refazModelo copies the collection's list, drops the
 * ids the filter rejects, and sorts the rest. Row count and the selection lookups in the panels
 * all read the resulting lista.
 */
package serpro.dbf.gui.componentes.selecao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import serpro.dbf.gui.componentes.FiltroIDCallBack;
import serpro.dbf.negocio.CONDeclaracaoId;
import serpro.dbf.negocio.ONDeclaracaoId;

/**
 * Modelo de tabela para seleção de DECs
 * 
 * 
 */
public abstract class AbstractTableModelSelecao extends AbstractTableModel {

	private static final long serialVersionUID = 1L;
	private String[] columnNames;
	private FiltroIDCallBack filtro;
	/**
	 * Rows shown by the table; rebuilt by refazModelo and indexed directly by the panels'
	 * selection methods.
	 */
	private List<ONDeclaracaoId> lista;
	private CONDeclaracaoId colecaoIds;

	public List<ONDeclaracaoId> getLista() {
		return lista;
	}

	protected void setLista(List<ONDeclaracaoId> lista) {
		this.lista = lista;
	}

	/**
	 * Obtém o filtro atual.
	 * 
	 * @return O filtro em uso.
	 */
	public FiltroIDCallBack getFiltro() {
		return filtro;
	}

	/**
	 * Define o filtro. Pode ser nulo.
	 * 
	 * @param filtro
	 *            O filtro a utilizar.
	 */
	public void setFiltro(FiltroIDCallBack filtro) {
		this.filtro = filtro;
		refazModelo();
		this.fireTableDataChanged();
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return getValueAt(0, columnIndex).getClass();
	}

	@Override
	public int getRowCount() {
		return getLista().size();
	}

	@Override
	public int getColumnCount() {
		return getColumnNames().length;
	}

	@Override
	public String getColumnName(int columnIndex) {
		return getColumnNames()[columnIndex];
	}

	protected String[] getColumnNames() {
		return columnNames;
	}

	protected void setColumnNames(String[] columnNames) {
		this.columnNames = columnNames;
	}

	protected CONDeclaracaoId getColecaoIds() {
		return colecaoIds;
	}

	/**
	 * Only notifies listeners; lista reflects the new collection only after refazModelo runs.
	 */
	protected void setColecaoIds(CONDeclaracaoId colecaoIds) {
		this.colecaoIds = colecaoIds;
		fireTableDataChanged();
	}

	protected void refazModelo() {
		// A new ArrayList is built in both branches, so sorting never reorders the list returned
		// by the collection.
		List<ONDeclaracaoId> listaOriginal = getColecaoIds().recuperarListaEx();
		if (getFiltro() == null) {
			setLista(new ArrayList<ONDeclaracaoId>(listaOriginal));
		} else {
			setLista(new ArrayList<ONDeclaracaoId>(listaOriginal.size()));
			for (ONDeclaracaoId id : listaOriginal) {
				if (getFiltro().accept(id)) {
					getLista().add(id);
				}
			}
		}
		// Ordena
		Collections.sort(getLista(), new Comparator<ONDeclaracaoId>() {
			public int compare(ONDeclaracaoId id1, ONDeclaracaoId id2) {
				// Ids are sorted by basic CNPJ text first and then by year content. For two ids
				// with equal CNPJ text and years 5 and 3, the result is 2, so the year-3 id comes
				// first.
				int r = id1.getCNPJBasico().asString().compareTo(id2.getCNPJBasico().asString());
				if (r != 0) {
					return r;
				}
				return (int) (id1.getAnoCalendario().getConteudo() - id2.getAnoCalendario().getConteudo());
			}
		});
	}

}
