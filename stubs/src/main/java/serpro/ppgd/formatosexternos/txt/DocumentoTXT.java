// Stands in for the platform class serpro.ppgd.formatosexternos.txt.DocumentoTXT, written from its
// callers in this project: the lines of a fixed-width text file of one type (TipoArquivo of the
// mapping XML); subclasses fill arquivo() and turn the lines of a record into RegistroTxt objects.
package serpro.ppgd.formatosexternos.txt;

import java.util.ArrayList;
import java.util.List;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

public abstract class DocumentoTXT {

	private String tipoArquivo;
	private final String path;
	private final List<String> linhas = new ArrayList<String>();

	public DocumentoTXT(String tipoArquivo, String path) {
		this.tipoArquivo = tipoArquivo;
		this.path = path;
	}

	public String getTipoArquivo() {
		return tipoArquivo;
	}

	public void setTipoArquivo(String tipoArquivo) {
		this.tipoArquivo = tipoArquivo;
	}

	public String getPath() {
		return path;
	}

	/** The lines of the file. */
	public List<String> arquivo() {
		return linhas;
	}

	/** Records of the given identifier, in file order (lines that start with its record type). */
	public List<RegistroTxt> getRegistrosTxt(String identificador) throws GeracaoTxtException {
		String prefixo = new RegistroTxt(tipoArquivo, identificador).prefixo();
		List<String> doRegistro = new ArrayList<String>();
		for (String linha : linhas)
			if (linha.startsWith(prefixo))
				doRegistro.add(linha);
		return transformarRegistroTXTEmObjDaDeclaracao(doRegistro, tipoArquivo, identificador);
	}

	/** Turns the lines of one record type into records (arguments: lines, file type, identifier). */
	protected abstract List<RegistroTxt> transformarRegistroTXTEmObjDaDeclaracao(List<String> linhas, String tipoArquivo,
			String identificador) throws GeracaoTxtException;
}
