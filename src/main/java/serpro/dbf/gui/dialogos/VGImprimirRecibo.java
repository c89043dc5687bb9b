/*
 * Prints a receipt for the record file chosen in the inherited print wizard, identified through
 * IdentifyREC, and then closes the wizard.
 */
package serpro.dbf.gui.dialogos;

import serpro.dbf.door.output.IDentifiable;
import serpro.dbf.door.output.IdentifyREC;
import serpro.dbf.door.output.reports.RRecibo;
import serpro.dbf.gui.Clickando;
import serpro.util.gui.ModalResults;

public class VGImprimirRecibo extends AbstractVGImprimir implements Clickando {
	private static final long serialVersionUID = 1L;

	public VGImprimirRecibo() {
		setTitle("Imprimir Recibo");
	}

	@Override
	protected IDentifiable getIDentifiable() {
		return new IdentifyREC();
	}

	@Override
	protected void fazImpressao() {
		// The wizard closes with OK and the record file whether or not podeImprimir allowed
		// printing.
		RRecibo recibo = new RRecibo(this.getRecFile());
		if (recibo.podeImprimir()) {
			recibo.imprimir(this.getCbVisualizar().isSelected());
		}
		this.encerraWizzard(ModalResults.OK, this.getRecFile());
	}
}
