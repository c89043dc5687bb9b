/*
 * Lists the declarations found in a folder and lets the caller read or set the selected one as a
 * file. The folder, a file filter and an IDentifiable are set separately. Each setter calls
 * fazModificacoes, which reloads the model from the folder only once all three are non-null, so
 * they can be set in any order. The last setter triggers the load.
 */
package serpro.dbf.gui.componentes.selecao;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;

import serpro.dbf.door.output.IDentifiable;
import serpro.dbf.negocio.ONDeclaracaoId;
import serpro.processadortexto.utilarquivo.UtilitariosArquivoExt;

/**
 * Seleção de uma DEC em uma pasta.
 * 
 * 
 */
public class JSelecaoDECDir extends AbstractPanelSelecao<TableModelSelecaoDECDir> {

	private static final long serialVersionUID = 1L;
	private File pasta;
	private FileFilter filtro;
	private IDentifiable identifiable;

	/**
	 * This is the default constructor
	 */
	public JSelecaoDECDir() {
		super();
		initialize();
	}

	public FileFilter getFiltro() {
		return filtro;
	}

	/**
	 * May throw IOException because it can trigger a reload of the folder.
	 */
	public void setFiltro(FileFilter filtro) throws IOException {
		this.filtro = filtro;
		fazModificacoes();
	}
	
	public IDentifiable getIDentifiable() {
		return identifiable;
	}

	public void setIDentifiable(IDentifiable identifiable) throws IOException {
		this.identifiable = identifiable;
		fazModificacoes();
	}

	public File getPasta() {
		return pasta;
	}

	public void setPasta(File pasta) throws IOException {
		this.pasta = pasta;
		fazModificacoes();
	}

	public boolean setArquivoSelecionado(File arquivo) {
		// Returns false when no file is given or the model has not loaded a list yet.
		if (arquivo==null || ((TableModelSelecaoDECDir)getTabela().getModel()).getLista()==null) {
			return false;
		}
		// The extension is swapped to "dec" before the lookup. A file with another extension
		// therefore selects the row of the matching .dec file.
		File arq = UtilitariosArquivoExt.trocaExtensao(arquivo, "dec");
		int idx = ((TableModelSelecaoDECDir)getTabela().getModel()).idxDoArquivo(arq);
		if (idx<0) {
			return false;
		}
		// Selects exactly one row, the found index, in the table's selection model.
		getTabela().getSelectionModel().setSelectionInterval(idx, idx);
		return true;
	}

	/**
	 * Returns null when no row is selected; otherwise it returns the file associated with the
	 * selected id.
	 */
	public File getArquivoSelecionado() {
		int idxId = getTabela().getSelectedRow();
		if (idxId < 0) {
			return null;
		}
		ONDeclaracaoId id = ((TableModelSelecaoDECDir) getTabela().getModel()).getLista().get(idxId);
		return id.getArquivoAssociado();
	}

	/**
	 * Recarrega a tabela a partir da pasta quando pasta, filtro e identificador estão definidos.
	 */
	protected void fazModificacoes() throws IOException {
		if (getPasta() != null && getFiltro() != null && getIDentifiable() != null) {
			((TableModelSelecaoDECDir)getTabela().getModel()).setPasta(getPasta(), getFiltro(), getIDentifiable());
			getTabela().setResizeColWidth(0);
		}
	}

	@Override
	protected TableModelSelecaoDECDir getModelo() {
		if (super.getModelo()==null) {
				super.setModelo(new TableModelSelecaoDECDir());
		}
		return super.getModelo();
	}

}
