// Stands in for the platform class serpro.pgds.tarefa.ExcecaoCancelamento, written from its callers
// in this project, which only catches it: no task of the program can be stopped midway.
package serpro.pgds.tarefa;

public class ExcecaoCancelamento extends RuntimeException {

	private static final long serialVersionUID = 1L;
}
