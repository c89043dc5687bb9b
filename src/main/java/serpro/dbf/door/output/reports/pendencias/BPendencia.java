package serpro.dbf.door.output.reports.pendencias;

import java.net.URL;

/**
 * Uma linha do relatório de pendências: o ícone da severidade e a mensagem.
 */
public class BPendencia {

	/**
	 * Both fields are assigned only in the constructor and have no setters, so a row never changes
	 * after creation.
	 */
	private URL icone;
	private String msg;

	public BPendencia(URL icone, String msg) {
		this.icone = icone;
		this.msg = msg;
	}

	public URL getIcone() {
		return icone;
	}

	public String getMsg() {
		return msg;
	}

}
