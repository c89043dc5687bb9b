// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.gui.xbeans;

import serpro.ppgd.negocio.Logico;

/**
 * Radio buttons for a Logico: one per option of the Logico (Sim/Não, or the options added to
 * it).
 */
public class JEditLogico extends JEditOpcao {

	private static final long serialVersionUID = 1L;

	@Override
	protected void informacaoAlterada() {
		if (getInformacao() instanceof Logico) {
			setOpcoes(((Logico) getInformacao()).getOpcoes());
		}
	}
}
