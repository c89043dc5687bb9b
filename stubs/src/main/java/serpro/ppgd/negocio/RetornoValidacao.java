// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio;

/**
 * The result of one failed validation: message and severity (0 = none, 1 = atenção,
 * 2 = aviso, 3 and above = erro). A result built without severity takes the severity of the
 * validator that returned it.
 */
public class RetornoValidacao {

	public static final byte SEM_SEVERIDADE = -1;

	private String mensagemValidacao;
	private byte severidade = SEM_SEVERIDADE;

	public RetornoValidacao(String mensagemValidacao) {
		this.mensagemValidacao = mensagemValidacao;
	}

	public RetornoValidacao(String mensagemValidacao, byte severidade) {
		this.mensagemValidacao = mensagemValidacao;
		this.severidade = severidade;
	}

	public String getMensagemValidacao() {
		return mensagemValidacao;
	}

	public void setMensagemValidacao(String mensagemValidacao) {
		this.mensagemValidacao = mensagemValidacao;
	}

	public byte getSeveridade() {
		return severidade;
	}

	public void setSeveridade(byte severidade) {
		this.severidade = severidade;
	}

	@Override
	public String toString() {
		return mensagemValidacao;
	}
}
