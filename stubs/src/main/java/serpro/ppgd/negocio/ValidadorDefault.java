// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio;

/**
 * One rule attached to an Informacao. Subclasses implement validarImplementado, returning null
 * when the content is valid.
 */
public abstract class ValidadorDefault {

	private byte severidade;
	private String mensagemValidacao = "";
	private Informacao informacao;
	/** When true, an empty Informacao is not checked by this validator. */
	private boolean verificaVazio = false;

	public ValidadorDefault(byte severidade) {
		this.severidade = severidade;
	}

	public abstract RetornoValidacao validarImplementado();

	/**
	 * Runs the rule; a result without its own severity gets this validator's.
	 */
	public RetornoValidacao validar() {
		if (verificaVazio && informacao != null && informacao.isVazio()) {
			return null;
		}
		RetornoValidacao retorno = validarImplementado();
		if (retorno != null && retorno.getSeveridade() == RetornoValidacao.SEM_SEVERIDADE) {
			retorno.setSeveridade(severidade);
		}
		return retorno;
	}

	public Informacao getInformacao() {
		return informacao;
	}

	public void setInformacao(Informacao informacao) {
		this.informacao = informacao;
	}

	public byte getSeveridade() {
		return severidade;
	}

	public void setSeveridade(byte severidade) {
		this.severidade = severidade;
	}

	public String getMensagemValidacao() {
		return mensagemValidacao;
	}

	public void setMensagemValidacao(String mensagemValidacao) {
		this.mensagemValidacao = mensagemValidacao == null ? "" : mensagemValidacao;
	}

	public void setVerificaVazio(boolean verificaVazio) {
		this.verificaVazio = verificaVazio;
	}
}
