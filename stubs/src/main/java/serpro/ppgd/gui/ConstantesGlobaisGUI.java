// Stands in for the platform class serpro.ppgd.gui.ConstantesGlobaisGUI, written from its callers
// in this project: colours shared by the screens.
package serpro.ppgd.gui;

import java.awt.Color;

public final class ConstantesGlobaisGUI {

	public static final Color COR_BRANCO = Color.WHITE;

	public static final Color COR_AZUL_ESCURO = new Color(0, 0, 128);

	private ConstantesGlobaisGUI() {
	}
}
