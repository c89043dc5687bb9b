/*
 * Validates a CEP field: once the mask is removed, the text must be eight digits forming a
 * positive number. Any error message gets the field name and "inválido." in front of it.
 */
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.util.UtilitariosString;

public class ValidadorCEPEx extends ValidadorDefault {

    public ValidadorCEPEx(byte limiteInformacao) {
        super(limiteInformacao);
    }

    /**
     * Executa a validação do campo.
     */
    public RetornoValidacao validarImplementado() {
        RetornoValidacao retorno = validarCEP(UtilitariosString.retiraMascara(getInformacao().getConteudoFormatado()));
        if (retorno != null) {
            retorno.setMensagemValidacao(getInformacao().getNomeCampo() + " "
                + "inválido." + retorno.getMensagemValidacao());
        }
        return retorno;
    }

    public static RetornoValidacao validarCEP (String conteudo) {
        // Null or blank input fails with an empty message.
        if (conteudo != null  &&  !conteudo.trim().equals("")) {
            if (conteudo.trim().length() != 8) {
                return new RetornoValidacao(": oito posições são necessárias");
            }
            try {
                // Eight digits always fit in an int, so this test rejects "00000000", which parses
                // to zero.
                if (Integer.parseInt(conteudo) <= 0) {
                    return new RetornoValidacao("");
                }
            }
            catch(NumberFormatException nfe) {
                return new RetornoValidacao("");
            }
        }
        else {
            return new RetornoValidacao("");
        }
        return null;
    }
}
