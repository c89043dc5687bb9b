package serpro.dbf.door;

/**
 * Representa exceção relativa ao arquivo de Recibo
 * 
 */
public class RECFileException extends Exception {

	private static final long	serialVersionUID	= 1L;

	/**
	 * Construtor da classe
	 */
	public RECFileException() {
		// This default message is used when no detail is given.
		super("O arquivo de Recibo est\u00e1 corrompido");
	}

	/**
	 * Construtor da classe
	 * 
	 * @param msg
	 *            - mensagem de erro
	 */
	public RECFileException(String msg) {
		super("Recibo Inv\u00e1lido : " + msg);
	}

}
