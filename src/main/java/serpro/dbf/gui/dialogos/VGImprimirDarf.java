/*
 * Prints a DARF from the record file chosen in the inherited print wizard, as a preview when
 * Visualizar is checked, and then closes the wizard.
 */
package serpro.dbf.gui.dialogos;

import serpro.dbf.door.output.IDentifiable;
import serpro.dbf.door.output.IdentifyNotificacao;
import serpro.dbf.door.output.reports.RDarf;
import serpro.dbf.gui.Clickando;
import serpro.util.gui.ModalResults;

public class VGImprimirDarf extends AbstractVGImprimir implements Clickando {
    private static final long serialVersionUID = 1L;

    public VGImprimirDarf() {
        setTitle("Imprimir DARF");
    }

    @Override
    protected IDentifiable getIDentifiable() {
        return new IdentifyNotificacao();
    }

    @Override
    protected void fazImpressao() {
        // When podeImprimir is false nothing is printed, but the wizard still closes with OK and
        // the record file.
        RDarf darf = new RDarf(this.getRecFile());
        if (darf.podeImprimir()) {
            darf.imprimir(this.getCbVisualizar().isSelected());
        }

        this.encerraWizzard(ModalResults.OK, this.getRecFile());
    }
}
