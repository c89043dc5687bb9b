/*
 * Serializable holder for the eight bean lists that the reports read. AbstractBDeclaracao.dados
 * fills it through do_processa and caches it. Every list stays null until its setter runs, and
 * each setter stores the given reference as is.
 */
package serpro.dbf.door.output.reports;

import java.io.Serializable;
import java.util.List;

public class DadosDeclaraveis implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Some accessor names differ from the fields they use: remessas goes through get and
     * setRemessaANCINE, boletos through get and setBoletoANCINE, and valeCultura through
     * getValesCultura and setValeCultura.
     */
    private List<? extends AbstractBean> contribuicoes;
    private List<? extends AbstractBean> contribuicoes2;
    private List<? extends AbstractBean> certificacoes;
    private List<? extends AbstractBean> atipicos;
    private List<? extends AbstractBean> remessas;
    private List<? extends AbstractBean> boletos;
    private List<? extends AbstractBean> valeCultura;
    private List<? extends AbstractBean> reidi;

    public List<? extends AbstractBean> getContribuicoes() {
        return contribuicoes;
    }

    public void setContribuicoes(List<? extends AbstractBean> contribuicoes) {
        this.contribuicoes = contribuicoes;
    }

    public List<? extends AbstractBean> getContribuicoes2() {
        return contribuicoes2;
    }

    public void setContribuicoes2(List<? extends AbstractBean> contribuicoes2) {
        this.contribuicoes2 = contribuicoes2;
    }

    /**
     * Returns the list stored in the remessas field.
     */
    public List<? extends AbstractBean> getRemessaANCINE() {
        return remessas;
    }

    public void setRemessaANCINE(List<? extends AbstractBean> coll) {
        this.remessas = coll;
    }

    public List<? extends AbstractBean> getBoletoANCINE() {
        return boletos;
    }

    public void setBoletoANCINE(List<? extends AbstractBean> coll) {
        this.boletos = coll;
    }

    public List<? extends AbstractBean> getCertificacoes() {
        return certificacoes;
    }

    public void setCertificacoes(List<? extends AbstractBean> certificacoes) {
        this.certificacoes = certificacoes;
    }

    /**
     * @param reidi the reidi to set
     */
    public void setReidi(List<? extends AbstractBean> reidi) {
        this.reidi = reidi;
    }

    public List<? extends AbstractBean> getReidi() {
        return reidi;
    }

    /**
     * Getter name is plural, setter singular; both use the valeCultura field.
     */
    public List<? extends AbstractBean> getValesCultura() {
        return valeCultura;
    }

    public void setValeCultura(List<? extends AbstractBean> datas) {
        this.valeCultura = datas;
    }
    
    /**
     * Returns the list stored by setAtipicos.
     */
    public List<? extends AbstractBean> getAtipicos() {
        return atipicos;
    }

    public void setAtipicos(List<? extends AbstractBean> datasAtipicas) {
        this.atipicos = datasAtipicas;
    }

}
