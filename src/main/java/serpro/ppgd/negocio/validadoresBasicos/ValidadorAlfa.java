package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.util.UtilitariosStringEx;

/***********************************************************************
 * Aceita Caracteres de A a Z
 * a a z
 * 0 a 9
 * espa\u00e7os
 * caracteres !#$%&()*+,-./:;<=>?@[\]^_`{|}~
 * \u00e1\u00e0\u00e3\u00e2\u00e2\u00c1\u00c0\u00c3\u00c2\u00e9\u00ea\u00c9\u00ca\u00ed\u00cd\u00f3\u00f5\u00f4\u00d3\u00d4\u00d5\u00fa\u00fc\u00da\u00dc\u00e7\u00c7\u00f1\u00d1
 * 
 * Aspas e ap\u00f3strofes n\u00e3o s\u00e3o aceitos.
 */
public class ValidadorAlfa extends ValidadorDefault {

    private boolean aceitaAspas = false;

    public void setAceitaAspas(boolean aceita) {
        aceitaAspas = aceita;
    }

    public boolean isAceitaAspas() {
        return aceitaAspas;
    }

    private final String mensagemOriginal;
    private final boolean deveEspecificarTipoErroNaMsg;


    public static final String CARAC_ASPAS = "\"'";

    public ValidadorAlfa(byte limiteInformacao, String mensagem) {
        this(limiteInformacao, mensagem, true);
    }

    public ValidadorAlfa(byte limiteInformacao, String mensagemOriginal, boolean
        deveEspecificarTipoErroNaMsg) {

        super(limiteInformacao);

        // Empty content is checked by the base class before this validator runs.
        super.setVerificaVazio(true);
        this.mensagemOriginal = mensagemOriginal;
        this.deveEspecificarTipoErroNaMsg = deveEspecificarTipoErroNaMsg;
    }

    /**
     * Executa a valida\u00e7\u00e3o do campo.
     */
    @Override
    public RetornoValidacao validarImplementado() {

        // Quotes are accepted only when the aceitaAspas field is set.
        String msg = validaAlfa(getInformacao().getConteudoFormatado(), aceitaAspas);
        if (msg == null) return null;

        String msgFinal = this.mensagemOriginal;
        // With the flag off the user sees only the message given, without the list of positions.
        if (this.deveEspecificarTipoErroNaMsg) {
            msgFinal = msgFinal + ": " + msg;
        }

        return new RetornoValidacao(msgFinal);
    }

    /**
     * Valida se o texto cont\u00e9m apenas caracteres aceitos, sem aceitar
     * aspas ou ap\u00f3strofes.
     * @param texto - o texto sobre o qual ser\u00e1 verificado os caracteres
     * @return - se for um conte\u00fado inv\u00e1lido ser\u00e1 devolvida a lista
     * de posi\u00e7\u00f5es onde os caracteres inv\u00e1lidos foram encontrados
     */
    public static String validaAlfa(String texto) {
    	return validaAlfa(texto, false);
    }

    /**
     * Valida se o texto cont\u00e9m apenas caracteres aceitos.
     * @param texto - o texto sobre o qual ser\u00e1 verificado os caracteres
     * @param aceitaAspas - indica se aspas e ap\u00f3strofes ser\u00e3o aceitos.
     * @return - se for um conte\u00fado inv\u00e1lido ser\u00e1 devolvida a lista
     * de posi\u00e7\u00f5es onde os caracteres inv\u00e1lidos foram encontrados
     */
    public static String validaAlfa(String texto, boolean aceitaAspas) {

        String cRet = "";

        char[] cArray = texto.toCharArray();

        for (int i = 0; i < cArray.length; i++) {
            // Characters 32 to 126 and the accented letters in ACENTOS_PADRAO are accepted; all
            // else, including tab and newline, is rejected.
            if ((cArray[i] < 32 || cArray[i] > 126) && !UtilitariosStringEx.isLetter(cArray[i])) {
                /* Alfa-n\u00famerico: espa\u00e7o e nas ordens
                 * 33 a 126 da tabela de ascii. */
                cRet += ", " + (i+1);
            }
            else if (!aceitaAspas  &&  CARAC_ASPAS.indexOf(cArray[i]) >= 0) {
                /* N\u00e3o aceita aspas ou ap\u00f3strofes */
                cRet += ", " + (i+1);
            }
		}

        if ( !cRet.equals("") ) {
            cRet = "Caracter(es) inv\u00e1lido(s) na(s) posi\u00e7\u00e3o(\u00f5es): " +
                cRet.substring(", ".length());
        }
        else cRet = null;

        return cRet;
    }



}
