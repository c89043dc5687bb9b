package serpro.dbf.door.output.reports;

import java.util.Map;

import serpro.dbf.negocio.ONDeclaracao;

/**
 * Classe abstrata que obtém, sob demanda, e guarda os dados da declaração
 * apresentados em relatórios.
 */
public abstract class AbstractBDeclaracao {

    protected DadosDeclaraveis dados;
    final protected ONDeclaracao dec;

    /**
     * Leaves dec null, so subclasses using this constructor must not rely on the declaration.
     */
    protected AbstractBDeclaracao() {
        this.dec = null;
        this.dados = null;
    }

    public AbstractBDeclaracao(final ONDeclaracao dec) {
        this.dec = dec;
    }

    /**
     * Computed once on the first call and cached; a subclass returning null is recomputed on every
     * call.
     */
    public final DadosDeclaraveis dados() throws Exception {
        if (dados == null) {
            dados = do_processa();
        }
        return dados;
    }

    public abstract Map<String, Object> parametros() throws Exception;

    /**
     * Processa os dados da declaração usados nos relatórios.
     */
    protected abstract DadosDeclaraveis do_processa() throws Exception;


}
