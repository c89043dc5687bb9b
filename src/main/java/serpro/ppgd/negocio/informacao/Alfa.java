/*
 * Holds free text whose formatted form is the raw string. It also keeps a maximum character count
 * that callers can read and set.
 */
package serpro.ppgd.negocio.informacao;

import serpro.ppgd.negocio.ObjetoNegocio;

public class Alfa extends AbstractInformacao {

	/**
	 * Defaults to 1. Nothing in this class checks content length against it.
	 */
	protected int maximoCaracteres = 1;

	public Alfa() {
		super();
	}

	public Alfa(String conteudo) {
		super(conteudo);
	}

	public Alfa(ObjetoNegocio pai, String ficha) {
		super(pai, ficha);
	}

	public Alfa(ObjetoNegocio pai, String ficha, int maximoCaracteres) {
		super(pai, ficha);
		setMaximoCaracteres(maximoCaracteres);
	}

	@Override
	public String getConteudoFormatado() {
		return this.asString();
	}

	/**
	 * @return the maximoCaracteres
	 */
	public int getMaximoCaracteres() {
		return maximoCaracteres;
	}

	/**
	 * @param maximoCaracteres
	 *            the maximoCaracteres to set
	 */
	public void setMaximoCaracteres(int maximoCaracteres) {
		this.maximoCaracteres = maximoCaracteres;
	}

}
