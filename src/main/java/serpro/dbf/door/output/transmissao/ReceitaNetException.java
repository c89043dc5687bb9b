/*
 * Checked exception for transmission failures; its message appends the cause's message to its own
 * text.
 */
package serpro.dbf.door.output.transmissao;

public class ReceitaNetException extends Exception {
	private static final long serialVersionUID = 1L;

	public ReceitaNetException(String codigo, Throwable motivo) {
		super(codigo, motivo);
	}

	public ReceitaNetException(Throwable motivo) {
		this("", motivo);
	}

	public ReceitaNetException(String motivo) {
		super(motivo);
	}

	@Override
	public String getMessage() {
		// A cause-only instance yields just the cause's message.
		return (super.getMessage()) + (getCause() == null ? "" : getCause().getMessage());
	}
}
