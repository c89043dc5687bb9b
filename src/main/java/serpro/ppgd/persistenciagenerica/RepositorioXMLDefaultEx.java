package serpro.ppgd.persistenciagenerica;

/**
 * The application's one XML repository (and its one cache), shared by every business object
 * that saves or reads itself.
 */
public class RepositorioXMLDefaultEx extends RepositorioXMLDefault {

	private static RepositorioXMLDefaultEx instancia;

	/**
	 * Created on first use under the class lock, so every caller shares one cache of file
	 * versions.
	 */
	public static synchronized RepositorioXMLDefaultEx getInstancia() {
		if (instancia == null) {
			instancia = new RepositorioXMLDefaultEx();
		}
		return instancia;
	}
}
