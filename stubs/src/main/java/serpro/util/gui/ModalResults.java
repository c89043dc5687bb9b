// Stands in for the platform class serpro.util.gui.ModalResults, written from its callers in this
// project: how a modal dialog (JDialogEx.showModal) was closed.
package serpro.util.gui;

import java.util.EnumSet;

public enum ModalResults {
	OK, CANCEL, CLOSE, YES, NO;

	/** Results that approve what the dialog asked for. */
	public static final EnumSet<ModalResults> aprovacoes = EnumSet.of(OK, YES);
}
