/*
 * Validates the basic part of a CNPJ: the field's text, with its mask removed, must be exactly
 * eight digits. The static validarCNPJBas returns null on success. validarImplementado then builds
 * the final message, using inicioMensagem when it has non-blank text and the field name with
 * "inválido." otherwise.
 */
package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.util.UtilitariosString;

public class ValidadorCNPJBasico extends ValidadorDefault {

    private String inicioMensagem = "";

    /**
     * Um texto que será incluído no inicio da mensagem de
     * erro. Se esta String for vazia, a mensagem será
     * montada a partir de informações sobre o campo sendo validado.
     */
    public void setInicioMensagem(String inicioMensagem) {
        this.inicioMensagem = inicioMensagem;
    }

    public String getInicioMensagem() {
        return this.inicioMensagem;
    }

    public ValidadorCNPJBasico(byte limiteInformacao) {

        super(limiteInformacao);
    }

    public ValidadorCNPJBasico(byte limiteInformacao, String mensagem) {

        // Chains to the one-argument constructor, so the prefix is set after the base validator is
        // built.
        this(limiteInformacao);
        setInicioMensagem(mensagem);
    }

    /**
     * Executa a validação do campo.
     */
    public RetornoValidacao validarImplementado() {
    	RetornoValidacao retorno = validarCNPJBas(UtilitariosString.retiraMascara(getInformacao().getConteudoFormatado()));
        if (retorno != null) {
            if (inicioMensagem.trim().equals("")) {
                retorno.setMensagemValidacao(getInformacao().getNomeCampo() + " " +
                    "inválido." + retorno.getMensagemValidacao());
            }
            else {
                retorno.setMensagemValidacao(inicioMensagem + getMensagemValidacao());
            }
        }
        return retorno;
    }

    public static RetornoValidacao validarCNPJBas(String conteudo) {
        // Null, empty or non-digit text fails with an empty message. "1234567" is numeric but has
        // only seven digits, so it gets the length message.
        if (conteudo != null  &&  !conteudo.equals("")) {
            if (!UtilitariosString.isNumeric(conteudo)) return new RetornoValidacao("");
            else if (conteudo.length() != 8) return new RetornoValidacao("Deve ter 8 dígitos");
        }
    	else return new RetornoValidacao("");
        return null;
    }
}
