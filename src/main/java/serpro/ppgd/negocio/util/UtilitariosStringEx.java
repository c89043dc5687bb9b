package serpro.ppgd.negocio.util;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.StringTokenizer;

import serpro.util.date.AnoMes;

public class UtilitariosStringEx extends UtilitariosString {

    public final static String ACENTOS_PADRAO = "áàãââÁÀÃÂéêÉÊíÍóõôÓÔÕúüÚÜçÇñÑ";

    /**
     * Only the accented letters in ACENTOS_PADRAO count; plain ASCII letters return false, so this
     * is not a general letter test.
     */
    public static boolean isLetter(char c) {
    	return ACENTOS_PADRAO.indexOf(c) >= 0 ? true : false;
    }

    public static String formataCNPJBasico(String cnpjBasico) {
    	// Shorter input is returned untouched; the length is checked on the text without its mask,
    	// so "12.345.67" (only 7 digits) is returned as it is.
    	if (retiraMascara(cnpjBasico).length() < 8) {
    		return cnpjBasico;
    	}
    	cnpjBasico = retiraMascara(cnpjBasico);
    	// Formats the first 8 digits as "12.345.678"; any digits past the eighth are dropped.
    	return cnpjBasico.substring(0, 2) + "." + cnpjBasico.substring(2, 5) + "." + cnpjBasico.substring(5, 8);
    }


    public static String formataNumeroProcesso(String processo) {
    	// Same pattern as formataCNPJBasico: the length is tested on the text without its mask, so
    	// at least 17 digits must remain after retiraMascara.
    	if (retiraMascara(processo).length() < 17) {
    		return processo;
    	}
    	processo = retiraMascara(processo);
    	// Splits the digits 5-6-4-2, so "12345678901234567" becomes "12345.678901/2345-67".
    	return processo.substring(0, 5) + "." + processo.substring(5, 11) + "/" + processo.substring(11, 15) + "-" + processo.substring(15, 17);
    }

    /**
     * Formata uma String representando um mês e um ano no formato MM/AAAA.
     * Essa string pode conter ou não uma máscara.
     * O texto sem máscara é completado com espaços à direita até 6 caracteres
     * e a barra é inserida após o mês. Se o ano tiver apenas 2 dígitos, ele é
     * completado com "19" ou "20", conforme {@link AnoMes#janelaAno}.
     *
     * Não vai verificar se o mês ou o ano digitados pelo usuário são válidos.
     *
     * @param anoMes Uma String representando um mês e um ano.
     *
     * @return Uma String com o mês e ano no formato MM/AAAA.
     */
    public static String formataAnoMes(String anoMes) {
    	String textoFormatado = retiraMascara(anoMes);

    	// Padding to 6 puts spaces in the year part when only MMAA was typed, which the "  " test
    	// below depends on.
    	textoFormatado = fixaTamanho(textoFormatado, 6, ' ', TipoAbordagemString.DIREITA);

    	StringBuffer sb = new StringBuffer(textoFormatado);

    	// After the insert the layout is MM/ followed by 4 chars, so indexes 3-4 hold the first
    	// year digits and 5-6 the last two.
    	sb.insert(2, '/');

    	// Only a two-digit year leaves positions 5-6 blank; a four-digit year skips the century
    	// rule.
    	if (sb.substring(5, 7).equals("  ")) {
    		try {
	    		int i = Integer.parseInt(sb.substring(3, 5));

	    		// The trailing spaces are removed and the century is put in front of the two
	    		// digits: "0385" becomes "03/1985" when 85 > janelaAno, else "03/2085".
	    		sb = sb.delete(5, 7).insert(3, (i > AnoMes.janelaAno) ? "19" : "20");
    		}
    		catch(NumberFormatException e) {
    			/* não faz nada, deixa como está. */
    		}
    	}

    	return sb.toString();
    }
	/**
	* Metodo que ira extrair o stack trace de uma excecao para visualizacao
	*
	* @param e Excecao
	* @return Stack trace da excecao
	*/
	public static String getStackTraceForException(Throwable e) {
		ByteArrayOutputStream os = new ByteArrayOutputStream();
		// autoflush is true so everything printed is already in the buffer when it is read.
		e.printStackTrace(new PrintStream(os, true));
		return os.toString();
	}

	/**
	* Metodo que ira retornar uma string com o caractere repetido
	*
	* @param finalChar Caractere a ser repetido
	* @param len Tamanho da string
	* @return string
	*/
	public static String makeString(char finalChar, int len) {
		// A negative len throws NegativeArraySizeException; zero gives "".
		char[] c = new char[len];
		Arrays.fill(c, finalChar);

		return new String(c);
	}

	/**
	* Metodo que ira remover os espacos a direita de uma String
	*
	* @param s String
	* @return String sem espacos a direita
	*/
	public static String rTrim(String s) {
		int i = s.length();
		// Only spaces are removed, not tabs or other whitespace; an all-space string leaves the
		// loop at -1 and gives "".
		if ((i > 0) && (s.charAt(i - 1) == ' ')) {
			// encontra o ponto onde que os brancos a direita iniciam
			for (i = i - 1; i >= 0; i--) {
				if (s.charAt(i) != ' ') {
					// encontrado onde a substring sem espacos se inicia... pare o lacco
					break;
				}
			}
			return (s.substring(0, i + 1));
		}
		return s;
	}
	
	/**
	 * Metodo para aplicar a identacao em uma String, inserindo espacos
	 * no inicio de cada linha
	 * 
	 * @param src String a ser identada
	 * @param qtSpacos quantidade de espacos
	 * @return String identada
	 */
public static String identaString(String src, int qtSpacos) {
    String temp = makeString(' ', qtSpacos);

    // Every line break is first made \r\n so a single replace can indent all lines, whatever the
    // input mix of \n and \r\n.
    String retFinal = temp + acertaNovaLinhaParaWindows(src);
    retFinal =  retFinal.replaceAll("\r\n", "\r\n" + temp);
    // The result always uses \n, not the Windows form used along the way.
    retFinal = retFinal.replaceAll("\r\n", "\n");

    return retFinal;
}


    public static String fixaTamanho(String conteudo, final int tamanho) {
        return fixaTamanho(conteudo, tamanho, ' ', TipoAbordagemString.DIREITA,"");
    }

    public static String fixaTamanho(String conteudo, final int tamanho,
        final String textoFinal) {
        return fixaTamanho(conteudo, tamanho, ' ',
            TipoAbordagemString.DIREITA, textoFinal);
    }

    public static String fixaTamanho(final String conteudo, final int tamanho,
        char preenchimento, TipoAbordagemString abordagem) {
        return fixaTamanho(conteudo, tamanho, preenchimento, abordagem, "");
    }

    public static enum TipoAbordagemString {
        ESQUERDA, DIREITA;
    }

    public static String fixaTamanho(final String conteudo, final int tamanho,
        char preenchimento, TipoAbordagemString abordagem, String textoFinal) {

        String fixado;
        // A null content gives a string made only of the fill character.
        if (conteudo == null) {
            fixado = makeString(preenchimento, tamanho);
        } else {
            fixado = conteudo;
            if (textoFinal == null) textoFinal = "";

            // textoFinal is counted inside tamanho when cutting, so the result is exactly tamanho
            // long; a textoFinal longer than tamanho makes substring throw.
            if (conteudo.length() > tamanho) {
            	if (abordagem == TipoAbordagemString.ESQUERDA) {
            		// ESQUERDA keeps the rightmost characters and puts textoFinal in front;
            		// DIREITA keeps the leftmost and puts it at the end.
            		fixado = textoFinal
                    + fixado.substring(fixado.length() - tamanho + textoFinal.length());
            	} else {
            		fixado = fixado.substring(0, tamanho - textoFinal.length()) + textoFinal;
            	}
            } else if (conteudo.length() < tamanho) {
            	if (abordagem == TipoAbordagemString.ESQUERDA) {
            		fixado = makeString(preenchimento, tamanho - conteudo.length())
                    + fixado;
            	} else {
            		fixado += makeString(preenchimento, tamanho - conteudo.length());
            	}
            }
        }
        return fixado;
    }

    public static String acertaNovaLinhaParaWindows(String src){
    	StringBuffer sb = new StringBuffer(src);
    	char[] srcArray = src.toCharArray();
    	char ant = 0;
    	int dif = 0;
    	
    	for (int i = 0; i < src.length(); i++) {
			if (srcArray[i] == '\n'){
				if (ant != '\r'){
					// dif counts the \r already inserted, since each one moves the later positions
					// in sb one place to the right.
					sb.insert(i + dif++, '\r');
				}
			}
			ant = srcArray[i];
		}

    	return sb.toString();
    }

    public static String insereQuebraDeLinha(String strComprida, int tamanhoMaximo, String quebraDeLinha) {
    	StringBuilder sb = new StringBuilder();
    	// Returning the delimiters keeps each \n as its own token, so the original line breaks are
    	// copied through.
    	StringTokenizer st = new StringTokenizer(strComprida,"\n",true);
    	StringTokenizer stLinha = null;
    	String linha = null;

    	// Lines are compared against one less than the given width.
    	tamanhoMaximo = tamanhoMaximo - 1;

    	while (st.hasMoreTokens()) {
			linha = st.nextToken();

			if (linha.length() >= tamanhoMaximo) {
				stLinha = new StringTokenizer(linha, " ");

				int c = 0;
				while (stLinha.hasMoreTokens()) {
					String token = stLinha.nextToken();
					// Only word lengths are counted, not the spaces between them, and the break
					// goes before the word that reaches the limit, so a line can run past
					// tamanhoMaximo.
					c += token.length();
					if (c >= tamanhoMaximo) {
						sb.append(quebraDeLinha);

						c = 0;
					}
					sb.append(token);
					sb.append(" ");
				}
			} else {
				sb.append(linha);
			}
		}

    	// trim removes the space added after the last word of each wrapped line, only at the very
    	// end.
    	return sb.toString().trim();
    }

    public static String insereQuebraDeLinha(String strComprida) {
    	return insereQuebraDeLinha(strComprida, 80, "\n");
    }

    public static String insereQuebraDeLinha(StringBuffer strComprida) {
    	return insereQuebraDeLinha(strComprida.toString(), 80, "\n");
    }

    /***
     * Método que inclui o caractere <code>character</code> a cada
     * <code>nrCount</code> caracteres, exceto após o último.
     * 
     * @param var a frase que será quebrada.
     * @param nrCount o intervalo de quebra.
     * @param character o caractere incluído.
     * @return a variável formatada
     */
	public static String formataComChar(String var, int nrCount, char character) {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < var.length(); i++) {
			sb.append(var.charAt(i));
			// The test on i < length - 1 keeps the character from being added after the last
			// group: "123456" with 3 and '.' gives "123.456". nrCount of 0 throws
			// ArithmeticException.
			if (i + 1 >= nrCount && ((i + 1) % nrCount == 0)) {
				if(i < var.length() - 1){
					sb.append(character);
				}
			}
		}
		return(sb.toString());
	}

	/**
	 * Método que substitui por espaços as tags &lt;BR&gt;, &lt;HTML&gt;,
	 * &lt;/HTML&gt; e as quebras de linha.
	 * @param var o texto a ser tratado.
	 * @return o texto sem as tags
	 */
	public static String removeTags(String var) {
		// These are regular expressions and case sensitive, so "<br>" or "<html>" are left as they
		// are.
		var = var.replaceAll("<BR>", " ");
		var = var.replaceAll("\n", " ");
		var = var.replaceAll("<HTML>", " ");
		var = var.replaceAll("</HTML>", " ");
		return var;
	}	

}
