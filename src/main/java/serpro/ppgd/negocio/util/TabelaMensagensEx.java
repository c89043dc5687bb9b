package serpro.ppgd.negocio.util;

/**
 * The DBF's own messages (results of recording and transmitting, integrity of files), read from
 * /mensagens/mensagensEx.properties.
 */
public class TabelaMensagensEx extends TabelaMensagens {

	private static TabelaMensagensEx tabela;

	private TabelaMensagensEx() {
		super("/mensagens/mensagensEx.properties");
	}

	/**
	 * Synchronized so that concurrent first calls build only one instance; later calls return that
	 * same table.
	 */
	public static synchronized TabelaMensagensEx getTabelaMensagens() {
		if (tabela == null) {
			tabela = new TabelaMensagensEx();
		}
		return tabela;
	}
}
