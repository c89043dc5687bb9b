// Stands in for the PPGD platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio;

/**
 * One pending item: severity (1 atenção, 2 aviso, 3 and above erro), the field it points at, a
 * label for that field, the message and the number of the collection item (-1 when none).
 */
public class Pendencia {

	private byte severidade;
	private Informacao campoInformacao;
	private String nomeCampo;
	private String msg;
	private int numItem;

	public Pendencia(byte severidade, Informacao campoInformacao, String nomeCampo, String msg, int numItem) {
		this.severidade = severidade;
		this.campoInformacao = campoInformacao;
		this.nomeCampo = nomeCampo;
		this.msg = msg;
		this.numItem = numItem;
	}

	public byte getSeveridade() {
		return severidade;
	}

	public Informacao getCampoInformacao() {
		return campoInformacao;
	}

	public String getNomeCampo() {
		return nomeCampo;
	}

	public String getMsg() {
		return msg;
	}

	public int getNumItem() {
		return numItem;
	}

	@Override
	public String toString() {
		return msg;
	}
}
