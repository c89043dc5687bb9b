// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio.util;

/**
 * Gives the handler of unexpected (systemic) errors.
 */
public final class FabricaTratamentoErro {

	/** Handles an unexpected error: it is written to the log with its stack trace. */
	public static class TrataErroSistemico {

		public void trataErroSistemico(Throwable erro) {
			LogPPGD.erro("Erro sistêmico: " + UtilitariosStringEx.getStackTraceForException(erro));
		}
	}

	private static TrataErroSistemico trataErroSistemico = new TrataErroSistemico();

	private FabricaTratamentoErro() {
	}

	public static TrataErroSistemico getTrataErroSistemico() {
		return trataErroSistemico;
	}
}
