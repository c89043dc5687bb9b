// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.gui.pendencia;

import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

import serpro.ppgd.negocio.ColecaoEx;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocioEx;
import serpro.ppgd.negocio.Pendencia;

/**
 * Table of pending items: a heading row for each group (the business object the fields belong
 * to) followed by one row per pending item. Column 0 is the severity icon, column 1 the text.
 */
public class TableModelPendencia extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final String[] colunas;
	private final int[] larguras;
	private int numMinLinhas;
	private int posicaoQuebraDeLinhaMensagem = 80;
	private List<LinhaPendencia> linhas = new ArrayList<LinhaPendencia>();

	public TableModelPendencia(String[] colunas, int numMinLinhas, int[] larguras, List<Pendencia> pendencias) {
		this.colunas = colunas;
		this.numMinLinhas = numMinLinhas;
		this.larguras = larguras;
		atualizaPendencias(pendencias);
	}

	/** Rebuilds the rows from the given pending items. */
	public void atualizaPendencias(List<Pendencia> listaEntrada) {
		linhas = montaTableListaPendencia(listaEntrada == null ? new ArrayList<Pendencia>() : listaEntrada);
		fireTableDataChanged();
	}

	protected List<LinhaPendencia> montaTableListaPendencia(List<Pendencia> listaEntrada) {
		List<LinhaPendencia> lista = new ArrayList<LinhaPendencia>();
		for (Pendencias.PendenciaGroup g : Pendencias.group(listaEntrada)) {
			lista.add(new LinhaPendencia(0, g.getGrupo(), null));
			for (Pendencia p : g.getPendencias()) {
				String nome = p.getCampoInformacao().getNomeCampo();
				lista.add(new LinhaPendencia(p.getSeveridade(), nome + getLabelNumeracaoItem(p) + ": " + p.getMsg(), p));
			}
		}
		return lista;
	}

	/**
	 * Text that tells which item of a collection the pending item belongs to, for example
	 * " - item nº.2"; empty when the field is not inside a collection.
	 */
	@SuppressWarnings({ "rawtypes", "unchecked" })
	public String getLabelNumeracaoItem(Pendencia pendencia) {
		Informacao info = pendencia.getCampoInformacao();
		if (info.getOwner() instanceof ObjetoNegocioEx) {
			ObjetoNegocioEx dono = (ObjetoNegocioEx) info.getOwner();
			if (dono.getObjetoNegocioPai() instanceof ColecaoEx) {
				int idx = ((ColecaoEx) dono.getObjetoNegocioPai()).getIdxDoItem(dono);
				if (idx >= 0) {
					return " - item nº." + (idx + 1);
				}
			}
		}
		return "";
	}

	public LinhaPendencia getLinhaPendenciaAt(int row) {
		if (row >= 0 && row < linhas.size()) {
			return linhas.get(row);
		}
		return new LinhaPendencia(-1, "", null);
	}

	@Override
	public int getRowCount() {
		return Math.max(linhas.size(), numMinLinhas);
	}

	@Override
	public int getColumnCount() {
		return colunas.length;
	}

	@Override
	public String getColumnName(int column) {
		return colunas[column];
	}

	@Override
	public Class<?> getColumnClass(int columnIndex) {
		return columnIndex == 0 ? Icon.class : String.class;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		LinhaPendencia linha = getLinhaPendenciaAt(rowIndex);
		if (columnIndex == 0) {
			if (linha.getSeveridade() >= 3) {
				return icone(Pendencias.ICO_ERRO);
			} else if (linha.getSeveridade() == 2) {
				return icone(Pendencias.ICO_AVISO);
			} else if (linha.getSeveridade() == 1) {
				return icone(Pendencias.ICO_ATENCAO);
			}
			return null;
		}
		return linha.getCampo();
	}

	private static Icon icone(java.net.URL url) {
		return url == null ? null : new ImageIcon(url);
	}

	public int[] getLarguras() {
		return larguras;
	}

	public void setNumMinLinhas(int numMinLinhas) {
		this.numMinLinhas = numMinLinhas;
		fireTableDataChanged();
	}

	public int getPosicaoQuebraDeLinhaMensagem() {
		return posicaoQuebraDeLinhaMensagem;
	}

	public void setPosicaoQuebraDeLinhaMensagem(int posicaoQuebraDeLinhaMensagem) {
		this.posicaoQuebraDeLinhaMensagem = posicaoQuebraDeLinhaMensagem;
	}
}
