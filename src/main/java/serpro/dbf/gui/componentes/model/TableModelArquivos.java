package serpro.dbf.gui.componentes.model;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import serpro.dbf.negocio.CONArquivosBeneficios;
import serpro.dbf.negocio.ONArquivosBeneficios;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Observador;

/**
 * Sorted table copy of the file list; observes the source list and rebuilds whenever it changes.
 */
public class TableModelArquivos extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	private final CONArquivosBeneficios informacaoRepresentada;		

	private List<ONArquivosBeneficios> listaModelo;
	private String[] columns = {"","Nome do Arquivo","Pasta do Arquivo" };
	private final Observador observadorListaArq;
	
	public TableModelArquivos(CONArquivosBeneficios referencia) {
		super();
		
		this.informacaoRepresentada = referencia;
		// Must run before the observer is registered so listaModelo is never null when rows are
		// asked for.
		refazModelo(); //aproveita para popular inicialmente o modelo - cuidar a necessidade disso ao instanciar...
		
		observadorListaArq = new Observador(){
			public void notifica(Object origem, String tipoEvento, Object antes, Object depois) {
				refazModelo();
				fireTableDataChanged();
			}
		};
		
		informacaoRepresentada.addObservador(observadorListaArq);
	}
	
	/** 
	 * Retorna a linha do modelo que contem a informacao correspondente
	 * @param informacao informacao que deve estar em uma das linhas do modelo
	 * @return o indice da linha que contem a informacao, ou -1 se nao encontrada
	 * */
	public int getIdxLinhaComInformacao(Informacao informacao){
		int idx=0;
		for(ONArquivosBeneficios o:listaModelo)
			if(o.contemInformacao(informacao)) return idx;
			else idx++;
		return -1;
	}
	
	@Override
	protected void finalize() throws Throwable {
		informacaoRepresentada.removeObservador(observadorListaArq);
		super.finalize();
	}
	
	/**
	 * Cria novas entradas de arquivo para cada elemento da lista de arquivos recebida 
	 * @param arquivos lista de arquivos a ser adicionados na tabela 
	 * */
	public void adiciona(File[] arquivos){
		//cria a partir da lista recebida...a referencia é a informacaoRepresentada.lista
		for(File file:arquivos){
			informacaoRepresentada.add(file);
		}
		
		refazModelo();
		fireTableDataChanged();
	}
	
	/** 
	 * Exclui todas as linhas informadas e notifica modificacao no modelo para a JTable...
	 * @param linhas
	 */
	public void removeLinhas(final int[] linhas) {
		// Rows are turned into objects before anything is removed, so later row numbers do not
		// shift during removal.
		ArrayList<ONArquivosBeneficios> ONArquivosBeneficiosPorIndice = 
				new ArrayList<ONArquivosBeneficios>(linhas.length);
		
		for(int l:linhas) {
			ONArquivosBeneficiosPorIndice.add(listaModelo.get(l));
		}
		
		for(ONArquivosBeneficios o:ONArquivosBeneficiosPorIndice) {
			// Removes from the source list itself, which changes the underlying data, not just
			// this table.
			informacaoRepresentada.recuperarListaEx().remove(o);
			listaModelo.remove(o);
		}
		
		refazModelo();		
		fireTableDataChanged();
	}
	
	/**
	 *  (re)Cria e popula a lista de modelo a partir dos elementos da lista base 
	 */
	protected void refazModelo() {
		// Copies before sorting so the source list keeps its own order.
		listaModelo = new ArrayList<ONArquivosBeneficios>(informacaoRepresentada.recuperarListaEx());
		Collections.sort(listaModelo);
		fireTableDataChanged();
	}
	
	@Override
	public int getRowCount() {
		return listaModelo.size();
	}

	@Override
	public int getColumnCount() {
		return columns.length;
	}

	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		// The empty check must come before get, since a JTable may still request a row after the
		// list is emptied.
		if(listaModelo == null || listaModelo.size() == 0) return "";
		ONArquivosBeneficios o = listaModelo.get(rowIndex);
		switch(columnIndex){
			case 0: return o.getNroSequencia().asString();
			case 1: return new File(o.getNomeArquivo().asString()).getName().toString();
			// For a bare file name getParent is null, which gives the text "null" plus the
			// separator.
			case 2: return (new File(o.getNomeArquivo().asString()).getParent()+File.separator).toString();
		}
		return "";
	}
	
	@Override
	public String getColumnName(int column) {
    	return columns[column];
    }
}
