/*
 * Checks that a field holds a month and year written as MM/AAAA, and that this period lies between
 * two optional AnoMes bounds. validarImplementado passes the field's formatted content to the
 * static validarAnoMes, which returns null when the value is accepted. On a failure,
 * validarImplementado puts a prefix in front of the returned message: inicioMensagem when it has
 * non-blank text, otherwise the field name followed by "inválido.".
 */
package serpro.ppgd.negocio.validadoresBasicos;

import java.util.Date;
import java.util.StringTokenizer;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.util.date.AnoMes;

public class ValidadorAnoMes extends ValidadorDefault {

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

    private AnoMes limiteInferior;
    private AnoMes limiteSuperior;

    public ValidadorAnoMes(byte limiteInformacao) {
    	// The upper bound is read from the clock once, when the validator is built, and is not
    	// read again at each validation.
    	this(limiteInformacao, new AnoMes(2000, 1), new AnoMes(new Date()), "");
    }

    public ValidadorAnoMes(byte limiteInformacao, AnoMes limiteInferior, AnoMes limiteSuperior, String mensagem) {

        super(limiteInformacao);
        setInicioMensagem(mensagem);
        this.limiteInferior = limiteInferior;
        this.limiteSuperior = limiteSuperior;
    }

    /**
     * Executa a validação do campo.
     */
    public RetornoValidacao validarImplementado() {

        RetornoValidacao retorno = validarAnoMes(getInformacao().getConteudoFormatado(), limiteInferior, limiteSuperior);

        if (retorno != null) {
            if (inicioMensagem.trim().equals("")) {
                retorno.setMensagemValidacao( "Campo \"" +
                getInformacao().getNomeCampo() + "\" " + "inválido." + retorno.getMensagemValidacao());
            }
            else {
                retorno.setMensagemValidacao(inicioMensagem + retorno.getMensagemValidacao());
            }
        }
        return retorno;
    }

    public static RetornoValidacao validarAnoMes(String conteudo, AnoMes limiteInferior, AnoMes limiteSuperior) {

        AnoMes dataComp;
        int m;
        int a;

        // Only the exact 7-character shape passes this test. For example, "03/2024" splits into
        // "03" and "2024", giving m = 3 and a = 2024. Format failures carry an empty message, so
        // only the caller's prefix is shown.
        if (conteudo.length() != 7) return new RetornoValidacao("");

        // NumberFormatException from parseInt is a subclass of IllegalArgumentException, so
        // non-numeric month or year parts also end in the catch below.
        try {

            StringTokenizer st = new StringTokenizer(conteudo, "/");
            if (st.countTokens() != 2) return new RetornoValidacao("");

            m = Integer.parseInt(st.nextToken());
            a = Integer.parseInt(st.nextToken());
            
            dataComp = new AnoMes(a, m);
        }
        catch (IllegalArgumentException nfe) {
            return new RetornoValidacao("");
        }

        // Either bound may be null to skip that side. The bound messages start with ". " so they
        // read on from the "inválido." prefix added by validarImplementado.
        if (limiteInferior != null && limiteInferior.asAnoMes() > dataComp.asAnoMes()) {
            return new RetornoValidacao(". Período informado deve ser maior ou igual a " + limiteInferior.asMMYYYY('/'));
        }
        else if (limiteSuperior != null && dataComp.asAnoMes() > limiteSuperior.asAnoMes()) {
            return new RetornoValidacao(". Período informado deve ser menor ou igual a " + limiteSuperior.asMMYYYY('/'));
        }

        return null;
    }

}
