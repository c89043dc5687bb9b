/*
 * Checked exception for an invalid informant source; the String constructor appends the given
 * source to a fixed message.
 */
package serpro.dbf.app;

public class FonteException extends Exception {

	private static final long serialVersionUID = 1L;

	public FonteException(){	
	}
	
	public FonteException(String fonte) {
		super("Fonte Informante inválida: "+ fonte);
	}
}
