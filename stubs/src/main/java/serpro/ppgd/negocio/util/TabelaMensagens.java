// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

/**
 * The table of user messages, read (UTF-8) from /mensagens/mensagens.properties on the
 * classpath. In a message, {0}, {1}... are replaced by the parameters given.
 */
public class TabelaMensagens {

	private static TabelaMensagens tabela;

	private final Properties mensagens = new Properties();

	protected TabelaMensagens(String recurso) {
		InputStream in = TabelaMensagens.class.getResourceAsStream(recurso);
		if (in == null) {
			LogPPGD.erro("Tabela de mensagens não encontrada: " + recurso);
			return;
		}
		try {
			mensagens.load(new InputStreamReader(in, "UTF-8"));
		} catch (IOException e) {
			LogPPGD.erro("Erro ao ler a tabela de mensagens " + recurso + ": " + e.getMessage());
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// nada a fazer
			}
		}
	}

	public static synchronized TabelaMensagens getTabelaMensagens() {
		if (tabela == null) {
			tabela = new TabelaMensagens("/mensagens/mensagens.properties");
		}
		return tabela;
	}

	public String msg(String chave) {
		return msg(chave, null);
	}

	/**
	 * The message of that key with its parameters in place; an unknown key is logged and
	 * returned as it is.
	 */
	public String msg(String chave, String[] parametros) {
		String texto = mensagens.getProperty(chave);
		if (texto == null) {
			LogPPGD.erro("Mensagem não cadastrada: " + chave);
			return chave;
		}
		if (parametros != null) {
			for (int i = 0; i < parametros.length; i++) {
				texto = texto.replace("{" + i + "}", parametros[i] == null ? "" : parametros[i]);
			}
		}
		return texto;
	}
}
