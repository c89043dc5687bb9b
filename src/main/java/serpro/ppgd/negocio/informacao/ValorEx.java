/*
 * Extends Valor with display switches for thousands separators, negative values and zero-if-empty.
 * The negative switch also attaches or detaches a lazily built validator that rejects negative
 * content. Each constructor turns that switch off, so new instances start with the validator
 * registered. When separators are hidden, formatting strips dots from the inherited formatted
 * text.
 */
package serpro.ppgd.negocio.informacao;

import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.Valor;

public class ValorEx extends Valor {

	private boolean mostrarPontoMilhares = true;
	private boolean mostrarValorNegativo = false;

	/**
	 * Created once and reused, so repeated switch changes add and remove the same object rather
	 * than new ones.
	 */
	private ValidadorDefault validaNegativo = null;

	/**
	 * Only stored and exposed here; this class's formatting does not read it.
	 */
	private boolean mostrarZeroSeVazio = true;

	public boolean isMostrarValorNegativo() {
		return mostrarValorNegativo;
	}

	public void setMostrarValorNegativo(boolean mostrarValorNegativo) {
		this.mostrarValorNegativo = mostrarValorNegativo;

		if (this.validaNegativo == null) {
			this.validaNegativo = new ValidadorDefault((byte) 3) {

				@Override
				public RetornoValidacao validarImplementado() {
					// Reads the outer instance's value when validation runs, so it checks the
					// current content, not the value at the time the validator was created.
					if (ValorEx.this.getConteudo() < 0) {
						return new RetornoValidacao(
								"Valores negativos n\u00e3o s\u00e3o permitidos.");
					}
					return null;
				}

			};
		}

		// Turning negatives off registers the validator; turning them on removes that same
		// instance from the validator list.
		if (!isMostrarValorNegativo()) {
			this.addValidador(this.validaNegativo);
		} else {
			this.getListaValidadores().remove(this.validaNegativo);
		}
	}

	public boolean isMostrarPontoMilhares() {
		return mostrarPontoMilhares;
	}

	public void setMostrarPontoMilhares(boolean mostrarPontoMilhares) {
		this.mostrarPontoMilhares = mostrarPontoMilhares;
	}

	public boolean isMostrarZeroSeVazio() {
		return mostrarZeroSeVazio;
	}

	public void setMostrarZeroSeVazio(boolean mostrarZeroSeVazio) {
		this.mostrarZeroSeVazio = mostrarZeroSeVazio;
	}

	public ValorEx() {
		this.setMostrarValorNegativo(false);
	}

	public ValorEx(Long conteudo) {
		super(conteudo);
		this.setMostrarValorNegativo(false);
	}

	public ValorEx(ObjetoNegocio pai, String ficha, boolean pontoMilhares) {
		super(pai, ficha, pontoMilhares);
		this.setMostrarValorNegativo(false);
	}

	public ValorEx(ObjetoNegocio pai, String ficha, int inteiros, int decimais) {
		super(pai, ficha, inteiros, decimais);
		this.setMostrarValorNegativo(false);
	}

	public ValorEx(ObjetoNegocio pai, String ficha, int inteiros, int decimais,
			boolean pontoMilhares, boolean zeroSeVazio) {
		super(pai, ficha, inteiros, decimais);

		// Applied after the superclass constructor, then the negative switch is forced off like in
		// every other constructor.
		this.setMostrarPontoMilhares(pontoMilhares);
		this.setMostrarZeroSeVazio(zeroSeVazio);
		this.setMostrarValorNegativo(false);
	}

	public ValorEx(ObjetoNegocio pai, String ficha) {
		super(pai, ficha);
		this.setMostrarValorNegativo(false);
	}

	public ValorEx(String ficha) {
		super(ficha);
		this.setMostrarValorNegativo(false);
	}

	@Override
	public String getConteudoFormatado() {

		String conteudoFormatado = super.getConteudoFormatado();

		if (this.mostrarPontoMilhares) {
			return conteudoFormatado;
		} else {
			// Removes every dot, so for example a formatted "1.234,56" becomes "1234,56".
			return conteudoFormatado.replaceAll("[.]", "");
		}
	}

}
