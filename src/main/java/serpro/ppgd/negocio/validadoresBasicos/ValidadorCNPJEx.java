/*
 * Adds one check to the inherited CNPJ validation: once that passes, digits 9 to 12 of the
 * unmasked text must not be "0000". For example, "12345678000095" is rejected.
 */
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.util.UtilitariosString;

public class ValidadorCNPJEx extends ValidadorCNPJ {

    public ValidadorCNPJEx(byte limiteInformacao) {
        super(limiteInformacao);
    }

    /**
     * Executa a validação do campo.
     */
    @Override
    public RetornoValidacao validarImplementado() {
        RetornoValidacao retorno = super.validarImplementado();
        if (retorno == null  &&  UtilitariosString.retiraMascara(getInformacao().getConteudoFormatado()).substring(8, 12).equals("0000")) {
            retorno = new RetornoValidacao("Nº de ordem do CNPJ está inválido");
        }
        return retorno;
    }
}
