// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio;

/**
 * One pending item: severity (1 atenção, 2 aviso, 3 and above erro), the field it points at and
 * the message. The field's label and the item number the callers also give are not read back.
 */
public class Pendencia {

	private byte severidade;
	private Informacao campoInformacao;
	private String msg;

	public Pendencia(byte severidade, Informacao campoInformacao, String nomeCampo, String msg, int numItem) {
		this.severidade = severidade;
		this.campoInformacao = campoInformacao;
		this.msg = msg;
	}

	public byte getSeveridade() {
		return severidade;
	}

	public Informacao getCampoInformacao() {
		return campoInformacao;
	}

	public String getMsg() {
		return msg;
	}

	@Override
	public String toString() {
		return msg;
	}
}
