// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.repositorio;

public class RepositorioException extends Exception {

	private static final long serialVersionUID = 1L;

	public RepositorioException(String mensagem) {
		super(mensagem);
	}

	public RepositorioException(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
