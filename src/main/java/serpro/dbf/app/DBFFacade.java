package serpro.dbf.app;

import serpro.ppgd.negocio.PPGDFacade;

/**
 * 
 * Esta classe implementa a fachada de acesso às funcionalidades do Sistema
 *
 */
@Deprecated 
public class DBFFacade implements PPGDFacade{

	private static DBFFacade instancia;
	
	
	/**
	 * Lazy creation without synchronization, so two threads calling this together could each build
	 * their own instance.
	 */
	public static DBFFacade getInstancia(){
		if (instancia == null) {
			instancia = new DBFFacade();
		}
		return instancia;
		
	}
	
	/**
	 * Construtor privado para padrao singleton
	 */
	private DBFFacade(){
		
	}
	
}
