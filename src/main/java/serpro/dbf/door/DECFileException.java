/*
 * Checked exception for a corrupt or invalid declaration file; the no-argument form uses a fixed
 * message, and the other prefixes the given detail.
 */
package serpro.dbf.door;

public class DECFileException extends Exception {
	
	public DECFileException(){
		super("O arquivo de Declaração está corrompido");
	}
	
	public DECFileException(String msg) {
		super("Declaracao Inválida : " + msg);
    }

	private static final long serialVersionUID = 1L;

}
