// Stands in for the PPGD platform interface of the same name, written from its callers in this project.
package serpro.ppgd.negocio;

/**
 * A declaration that carries its own identifier.
 */
public interface DeclaracaoComIdentificador {

	IdentificadorDeclaracaoXML getIdentificador();
}
