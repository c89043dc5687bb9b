// Stands in for the platform class serpro.pgds.tarefa.ExcecaoCancelamento, written from its callers
// in this project: thrown inside a Tarefa that was asked to stop.
package serpro.pgds.tarefa;

public class ExcecaoCancelamento extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ExcecaoCancelamento(String mensagem) {
		super(mensagem);
	}
}
