package serpro.dbf.door.output.reports;

import java.io.File;

import serpro.dbf.app.DBFConstantes;

/**
 * Supplies the report code with the file to print and how to print it.
 */
public interface RelatorioCallBack {
	// método que ira retornar o arquivo para impressão
	File getArquivoParaImprimir();
	/**
	 * When true the report is only shown on screen.
	 */
	boolean getApenasVisualizar();
	DBFConstantes.Impressao getTipoArquivoImpressao();
}
