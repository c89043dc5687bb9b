// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.repositorio.repositorioXML;

import serpro.ppgd.repositorio.RepositorioException;

public class RepositorioXMLException extends RepositorioException {

	private static final long serialVersionUID = 1L;

	public RepositorioXMLException(String mensagem) {
		super(mensagem);
	}

	public RepositorioXMLException(String mensagem, Throwable causa) {
		super(mensagem, causa);
	}
}
