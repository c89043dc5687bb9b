/*
 * Checked exception for an unsupported file version; it builds its message from a String, an
 * Integer or a Versoes constant.
 */
package serpro.dbf.app;

public class VersaoException extends Exception {
	
	private static final long serialVersionUID = 1L;


	public VersaoException() {
		super();
	}
	
	public VersaoException(String versao) {
		super(versao);
	}
	
	
	/**
	 * A null Integer throws NullPointerException here instead of producing the exception.
	 */
	public VersaoException(Integer versao) {
		this(versao.toString());
	}
	
	public VersaoException(Versoes versao) {
		this("Versão do arquivo Declaração é inválida: " + versao.getVersaoApp());
	}
}
