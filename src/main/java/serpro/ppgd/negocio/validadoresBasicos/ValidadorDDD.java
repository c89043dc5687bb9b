/*
 * Validates a DDD field from its unmasked text: it must be 2 to 4 digits forming a positive
 * number. A failure message gets the field name and "inválido." in front of it.
 */
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.util.UtilitariosString;

public class ValidadorDDD extends ValidadorDefault {

    public ValidadorDDD(byte limiteInformacao) {
        super(limiteInformacao);
    }

    /**
     * Executa a validação do campo.
     */
    public RetornoValidacao validarImplementado() {
        RetornoValidacao retorno = validarDDD(UtilitariosString.retiraMascara(getInformacao().getConteudoFormatado()));
        if (retorno != null) {
            retorno.setMensagemValidacao(getInformacao().getNomeCampo() + " " +
                "inválido." + retorno.getMensagemValidacao());
        }
        return retorno;
    }

    public static RetornoValidacao validarDDD(String conteudo) {
        // Null, empty or non-numeric text fails with an empty message, while a wrong length
        // carries its own text starting with ": ".
        if (conteudo != null  &&  !conteudo.equals("")) {
            if (!UtilitariosString.isNumeric(conteudo)) return new RetornoValidacao("");
            else if (conteudo.length() < 2 || conteudo.length() > 4) return new RetornoValidacao(": deve ter entre 2 e 4 números");
            try {
                // Up to four digits always fit in an int, so this test rejects all-zero codes such
                // as "00".
                if (Integer.parseInt(conteudo) <= 0) return new RetornoValidacao("");
            }
            catch (NumberFormatException nfe) {
                return new RetornoValidacao("");
            }
        }
        else {
            return new RetornoValidacao("");
        }
        return null;
    }
}
