/*
 * Prints a notification report from the record file selected in the inherited print wizard, as a
 * preview when Visualizar is checked.
 */
package serpro.dbf.gui.dialogos;

import serpro.dbf.door.output.IDentifiable;
import serpro.dbf.door.output.IdentifyNotificacao;
import serpro.dbf.door.output.reports.RNotificacao;
import serpro.dbf.gui.Clickando;
import serpro.util.gui.ModalResults;

public class VGImprimirNotificacao extends AbstractVGImprimir implements
		Clickando {

	private static final long serialVersionUID = 1L;

	public VGImprimirNotificacao() {
		setTitle("Imprimir Notificação");
	}

	@Override
	protected IDentifiable getIDentifiable() {
		return new IdentifyNotificacao();
	}

	@Override
	protected void fazImpressao() {

		// When podeImprimir is false nothing prints, yet encerraWizzard still runs with OK and the
		// same record file.
		RNotificacao notificacao = new RNotificacao(this.getRecFile());
		if (notificacao.podeImprimir()) {
			notificacao.imprimir(this.getCbVisualizar().isSelected());
		}

		this.encerraWizzard(ModalResults.OK, this.getRecFile());
	}

}
