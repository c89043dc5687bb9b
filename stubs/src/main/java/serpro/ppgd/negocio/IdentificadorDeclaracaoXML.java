// Stands in for the platform interface of the same name, written from its callers in this project.
package serpro.ppgd.negocio;

/**
 * Identifies a declaration stored as XML: where its file lives.
 */
public interface IdentificadorDeclaracaoXML {

	String getPathArquivo();
}
