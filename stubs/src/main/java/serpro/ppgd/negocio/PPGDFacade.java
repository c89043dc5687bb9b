// Stands in for the platform interface of the same name, written from its callers in this project.
package serpro.ppgd.negocio;

/**
 * Marks the facade through which an application exposes its functions.
 */
public interface PPGDFacade {
}
