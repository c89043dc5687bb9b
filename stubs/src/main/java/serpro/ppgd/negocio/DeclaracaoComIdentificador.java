// Stands in for the platform interface of the same name, written from its callers in this project.
package serpro.ppgd.negocio;

public interface DeclaracaoComIdentificador {

	IdentificadorDeclaracaoXML getIdentificador();
}
