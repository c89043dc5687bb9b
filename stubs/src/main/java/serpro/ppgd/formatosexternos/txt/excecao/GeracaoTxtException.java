// Stands in for the platform class serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException,
// written from its callers in this project: failure while building or reading a fixed-width record.
package serpro.ppgd.formatosexternos.txt.excecao;

public class GeracaoTxtException extends Exception {

	private static final long serialVersionUID = 1L;

	public GeracaoTxtException(String mensagem) {
		super(mensagem);
	}

	public GeracaoTxtException(Throwable causa) {
		super(causa.getMessage(), causa);
	}
}
