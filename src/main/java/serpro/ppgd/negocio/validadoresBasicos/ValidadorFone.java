/*
 * Strips the mask from a phone field and passes the digits to validarDDD, which returns null when
 * they are valid; validarImplementado then puts the field name and " inválido." before any failure
 * text.
 */
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.util.UtilitariosString;

public class ValidadorFone extends ValidadorDefault{

	public ValidadorFone(byte severidade) {
		super(severidade);
	}
	@Override
	public RetornoValidacao validarImplementado() {
		RetornoValidacao ret=validarDDD(UtilitariosString.retiraMascara(getInformacao().getConteudoFormatado()));
		if (ret!=null) {
			// For a field named Telefone and the input "12345", the message becomes "Telefone
			// inválido.: mínimo de 6 dígitos"; the other failures carry empty text and leave just
			// "Telefone inválido.".
			ret.setMensagemValidacao(getInformacao().getNomeCampo() +" inválido." + ret.getMensagemValidacao());
		}
		return ret;
	}
	public static RetornoValidacao validarDDD(String numFone){
		if (numFone==null || numFone.equals(""))
			return new RetornoValidacao("");

		if (!UtilitariosString.isNumeric(numFone)) //se tiver algum caractere há erro
			return new RetornoValidacao("");

		if (numFone.length()<6)
			return new RetornoValidacao(": mínimo de 6 dígitos");

		// "000000" parses to 0 and is rejected, and digit strings too large for a long fail
		// parsing and are rejected the same way.
		try{
			if (Long.parseLong(numFone)>0) //não permite número zerado
				return null;
			else
				return new RetornoValidacao("");
		}
		catch(NumberFormatException nfe){ //maiores de Long provocam erros
			return new RetornoValidacao("");
		}

	}
}
