/*
 * Validates a company name split on whitespace. validarNomeCompleto checks the number of parts and
 * the length of the first part, then runs validarNome on each part and returns the first error.
 * validarImplementado puts the validator's own severity on any failure and swaps in its message
 * when one is configured. Digits are allowed anywhere in a part.
 */
package serpro.ppgd.negocio.validadoresBasicos;

import java.util.StringTokenizer;

import serpro.ppgd.negocio.RetornoValidacao;

public class ValidadorNomeEmpresarial extends ValidadorNome {

	private static final String NOME_BRANCO ="Nome em branco";
	private static final String NOME_MENOS_2 = "Nome tem menos de 2 partes";
	private static final String NOME_MAIS_15 = "Nome tem mais de 15 partes";
	private static final String NOME_1_CARACTER = "Primeira parte do nome tem somente um caracter";
	private static final String NOME_MAIS_20 = "Parte do nome tem mais de 20 caracteres";
	private static final String NOME_3_CONSECUTIVOS = "Nome com 3 caracteres iguais consecutivos";	
	private static final String NOME_INVALIDO = "Nome possui caractere(s) inválido(s)";
	
	public ValidadorNomeEmpresarial(byte severidade) {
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
		
		// The default delimiters are whitespace, so a string of only spaces yields zero tokens and
		// is reported as having fewer than 2 parts, not as blank.
		StringTokenizer st = new StringTokenizer (conteudo);
		if (st.countTokens() < 2)
			return new RetornoValidacao(NOME_MENOS_2);

		if (st.countTokens() > 15)
			return new RetornoValidacao(NOME_MAIS_15);	
				
		while (st.hasMoreTokens()) {
		   String parte = st.nextToken();
		   // Only the first part must have at least 2 characters; a later one-letter part such as
		   // the "E" in "ALFA E BETA" passes.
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

		// Runs of equal characters are counted and reset by any digit, so "1000" passes while
		// "AAA" fails; only the exact part "III" is exempt, so "IIII" still fails. Each pass
		// checks character i-1 and allows letters (accented ones included), digits and
		// apostrophes.
		for(i=1; i<conteudo.length(); i++){
			if (conteudo.charAt(i) == conteudo.charAt(i-1) && ! Character.isDigit(conteudo.charAt(i)))
				iguais++;
			else iguais=1;
			if (iguais==3 && !conteudo.equals("III"))
				return new RetornoValidacao(NOME_3_CONSECUTIVOS);
			
			if (conteudo.charAt(i-1)=='\'' || Character.isLetter(conteudo.charAt(i-1)) || Character.isDigit(conteudo.charAt(i-1)))
				;//ok
			else
				return new RetornoValidacao(NOME_INVALIDO);		

		}
		// The loop never checks the last character, and here it must be a letter or digit, so a
		// trailing apostrophe is rejected; a one-character part is checked only at this point.
		if (Character.isLetter(conteudo.charAt(conteudo.length()-1)) || Character.isDigit(conteudo.charAt(conteudo.length()-1)))
			;//ok
		else
			return new RetornoValidacao(NOME_INVALIDO);		
		
		return null; //OK, nome testado
	}


		
}
