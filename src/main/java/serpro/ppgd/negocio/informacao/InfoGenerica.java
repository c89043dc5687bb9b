package serpro.ppgd.negocio.informacao;

import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Classe Generica de Informação, sem conteúdo formatado, que pode referenciar
 * outra informação.
 */
public class InfoGenerica extends AbstractInformacao {

	/**
	 * A informação que esta classe está referenciando.
	 */
	private Informacao infoDeReferencia;

	public InfoGenerica(ObjetoNegocio pai, String conteudo, String ficha) {
		this(pai, conteudo, ficha, null);
	}

	public InfoGenerica(ObjetoNegocio pai, String conteudo, String ficha,
			Informacao infoDeReferencia) {
		// The second parameter of the superclass is the ficha, so the content is set there first
		// and the ficha is replaced below.
		super(pai, conteudo);
		this.setInfoDeReferencia(infoDeReferencia);
		// Must follow the super call, which set the ficha to the content argument.
		this.setFicha(ficha);
	}

	@Override
	public String getConteudoFormatado() {
		// This type never has displayable content; the reference is kept only for lookup.
		return "";
	}

	public Informacao getInfoDeReferencia() {
		return infoDeReferencia;
	}

	public void setInfoDeReferencia(Informacao infoDeReferencia) {
		this.infoDeReferencia = infoDeReferencia;
	}

}
