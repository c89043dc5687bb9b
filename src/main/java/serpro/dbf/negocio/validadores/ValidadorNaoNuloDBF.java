package serpro.dbf.negocio.validadores;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorNaoNulo;

/**
 * Required field of the DBF: besides blank content, a field that counts as empty (a value of
 * zero, for instance) fails.
 */
public class ValidadorNaoNuloDBF extends ValidadorNaoNulo {

	public ValidadorNaoNuloDBF(byte severidade) {
		super(severidade);
	}

	@Override
	public RetornoValidacao validarImplementado() {
		RetornoValidacao retorno = super.validarImplementado();
		// Adds a failure only when the base check passed; isVazio catches content the base check
		// lets through.
		if (retorno == null && getInformacao().isVazio()) {
			// A blank custom message falls back to the field name in quotes.
			retorno = new RetornoValidacao(getMensagemValidacao().trim().length() > 0 ? getMensagemValidacao()
					: '"' + getInformacao().getNomeCampo() + "\" está em branco.");
		}
		return retorno;
	}
}
