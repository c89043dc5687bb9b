/*
 * Validates a name split on whitespace. validarNomeCompleto requires 2 to 15 parts and a first
 * part of at least 2 characters, then checks each part with validarNome and returns the first
 * error. validarImplementado applies the validator's severity and replaces the message when one is
 * configured. Parts may hold only letters and inner apostrophes, digits get their own message, and
 * a part equal to ESPÓLIO is refused.
 */
package serpro.ppgd.negocio.validadoresBasicos;

import java.util.StringTokenizer;

import serpro.ppgd.negocio.RetornoValidacao;

public class ValidadorNomeEx extends ValidadorNome {

	private static final String NOME_BRANCO ="Nome em branco";
	private static final String NOME_MENOS_2 = "Nome tem menos de 2 partes";
	private static final String NOME_MAIS_15 = "Nome tem mais de 15 partes";
	private static final String NOME_1_CARACTER = "Primeira parte do nome tem somente um caracter";
	private static final String NOME_MAIS_20 = "Parte do nome tem mais de 20 caracteres";
	private static final String NOME_3_CONSECUTIVOS = "Nome com 3 caracteres iguais consecutivos";
	private static final String NOME_NUMERICO = "Nome não pode ter números";
	private static final String NOME_INVALIDO = "Nome possui caractere(s) inválido(s)";
	private static final String NOME_ESPOLIO = "Na Declaração de espólio,deve ser informado o nome do contribuinte,sem a palavra ESPÓLIO";

	public ValidadorNomeEx(byte severidade) {
		super(severidade);
	}

	@Override
	public RetornoValidacao validarImplementado() {
		RetornoValidacao ret =  validarNomeCompleto(getInformacao().asString());

		if (ret!=null){
			ret.setSeveridade(getSeveridade()); // permite repassar na validacao por fora a mensagem (nova por exemplo)...
			if (getMensagemValidacao().trim().length()>0){
				ret.setMensagemValidacao(getMensagemValidacao()); // ...esta mensagem sera repassada
			}
		}

		return ret;
	}

	public static RetornoValidacao validarNomeCompleto(String conteudo){
		RetornoValidacao retorno = null;
		boolean primeiraParte = true;

		if (conteudo == null || conteudo.equals(""))
			return new RetornoValidacao(NOME_BRANCO);

		// Only whitespace separates parts, so "   " yields zero tokens and is reported as having
		// fewer than 2 parts rather than as blank.
		StringTokenizer st = new StringTokenizer (conteudo);
		if (st.countTokens() < 2)
			return new RetornoValidacao(NOME_MENOS_2);

		if (st.countTokens() > 15)
			return new RetornoValidacao(NOME_MAIS_15);

		while (st.hasMoreTokens()) {
		   String parte = st.nextToken();
		   // "A SILVA" fails here because its first part has one character; a later one-letter
		   // part is allowed.
		   if (primeiraParte) {
			   if (parte.length() < 2)
				   return new RetornoValidacao(NOME_1_CARACTER);
			   else
				   primeiraParte = false;
		   }
		   retorno  = validarNome(parte);
		   if (retorno != null)
			   break;
		}

		return retorno;
	}

	private static RetornoValidacao validarNome(String conteudo){
		int i, iguais = 1;

		if (conteudo==null || conteudo.equals(""))
			return new RetornoValidacao(NOME_BRANCO);

		if (conteudo.length() > 20)
			return new RetornoValidacao(NOME_MAIS_20);

		// Every character counts toward a run, digits included, so "AAA" fails at i=2; only the
		// exact part "III" is exempt, so "IIII" still fails.
		for(i=1; i<conteudo.length(); i++){
			if (conteudo.charAt(i) == conteudo.charAt(i-1))
				iguais++;
			else iguais=1;
			if (iguais==3 && !conteudo.equals("III"))
				return new RetornoValidacao(NOME_3_CONSECUTIVOS);
			
			// Character i-1 is checked, so the first digit found before the last position returns
			// the numeric message; letters, accented ones included, and apostrophes pass.
			if (Character.isDigit((conteudo.charAt(i-1))))
				return new RetornoValidacao(NOME_NUMERICO);
			else if (conteudo.charAt(i-1)=='\'' || Character.isLetter(conteudo.charAt(i-1)))
				;//ok
			else
				return new RetornoValidacao(NOME_INVALIDO);

		}
		// The last character is not checked by the loop and must be a letter: "SILVA2" gets the
		// numeric message, and a trailing apostrophe gets the invalid-character one.
		if (Character.isDigit((conteudo.charAt(conteudo.length()-1))))
			return new RetornoValidacao(NOME_NUMERICO);
		else if (Character.isLetter(conteudo.charAt(conteudo.length()-1)))
			;//ok
		else
			return new RetornoValidacao(NOME_INVALIDO);
		
		// Runs only after the character checks and compares through toUpperCase, so "Espólio" is
		// refused, while a longer part such as "ESPÓLIOS" is not.
		if("ESPÓLIO".equals(conteudo.toUpperCase()))
		  return new RetornoValidacao(NOME_ESPOLIO);

		return null; //OK, nome testado
	}
}
