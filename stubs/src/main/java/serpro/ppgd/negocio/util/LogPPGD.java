// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio.util;

import java.util.logging.Level;
import java.util.logging.Logger;

public final class LogPPGD {

	private static final Logger LOG = Logger.getLogger("serpro.ppgd");

	private LogPPGD() {
	}

	public static void erro(String mensagem) {
		LOG.log(Level.SEVERE, mensagem);
	}
}
