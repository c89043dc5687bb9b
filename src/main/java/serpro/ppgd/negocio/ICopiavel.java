/*
 * Contract for business objects that copy their state from another ObjetoNegocio.
 */
package serpro.ppgd.negocio;

public interface ICopiavel {
	public void copiaDe(ObjetoNegocio objeto);	
}
