/*
 * Checks an e-mail address in two stages. validarImplementado matches the formatted content
 * against a regular expression and stops with a severity-3 result on a mismatch. Otherwise it
 * hands the raw string to the static validarEmail, which applies more rules and returns the first
 * error found, or null when the address passes.
 */
package serpro.ppgd.negocio.validadoresBasicos;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.util.UtilitariosString;

public class ValidadorEmailEx extends ValidadorEmail {

	public ValidadorEmailEx(byte severidade) {
		super(severidade);
	}
	
	@Override
	public RetornoValidacao validarImplementado() {
		String email = this.getInformacao().getConteudoFormatado();

		Pattern pattern = Pattern.compile("^[\\w-]+(\\.[\\w-]+)*@([\\w-]+\\.)+[a-zA-Z]{2,7}$");
		Matcher matcher = pattern.matcher(email);

		if (!matcher.matches()) {
			this.setSeveridade((byte) 3);
			return new RetornoValidacao("Correio eletrônico inválido.",(byte) 3);
		}
		
		return validarEmail(this.getInformacao().asString());
	}

	public static RetornoValidacao validarEmail(String conteudo){
		int i, arrobas = 0;

		if(conteudo==null || conteudo.equals(""))
			return new RetornoValidacao("Correio eletrônico ausente ou inválido");
		if(UtilitariosString.contaPalavras(conteudo)>1)//não permite email com espaços
			return new RetornoValidacao("Correio eletrônico ausente ou inválido");
		//só pode ter 1 @, sendo indevido receber:"email1@hotmail.com @email1@hotmail.com"
		if (UtilitariosString.contaPalavras(conteudo,"@")!=2)
			return new RetornoValidacao("Correio eletrônico ausente ou inválido");
		//@ não pode estar logo no início
		if (conteudo.charAt(0)=='@')
			return new RetornoValidacao("Correio eletrônico ausente ou inválido");

		// Index 0 was already ruled out as @, so starting at 1 still counts every @ and lets the
		// dot check look back at i-1 without going out of range.
		for (i=1; i<=conteudo.length()-1; i++){
			if (conteudo.charAt(i)=='@')
				arrobas++;
			//pontos não podem ser consecutivos
			if (conteudo.charAt(i)=='.' && conteudo.charAt(i-1)=='.' )
				return new RetornoValidacao("Correio eletrônico ausente ou inválido");

			// espaço em branco não é permitido no correio eletrônico
			if (conteudo.charAt(i)==' ')
				return new RetornoValidacao("Correio eletrônico ausente ou inválido");
		}

		if (arrobas!=1)
			return new RetornoValidacao("Correio eletrônico ausente ou inválido");

		String erroAlfa = ValidadorAlfa.validaAlfa(conteudo);
		if (erroAlfa != null) {
			return new RetornoValidacao("Correio eletrônico ausente ou inválido: "+ erroAlfa);
		}

		return null;
	}
}
