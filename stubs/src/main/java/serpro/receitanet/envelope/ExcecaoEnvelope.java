// Stands in for the delivery program's class serpro.receitanet.envelope.ExcecaoEnvelope, written from its
// callers in this project: a declaration file whose envelope is missing or damaged.
package serpro.receitanet.envelope;

public class ExcecaoEnvelope extends Exception {

	private static final long serialVersionUID = 1L;

	public ExcecaoEnvelope(String mensagem) {
		super(mensagem);
	}
}
