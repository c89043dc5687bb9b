package serpro.ppgd.gui;

import serpro.ppgd.gui.xbeans.JEditMascara;

/**
 * Campo de edição do CNPJ básico (os 8 primeiros dígitos do CNPJ: 99.999.999).
 */
public class JEditCNPJBasico extends JEditMascara {

	private static final long serialVersionUID = 1L;

	public JEditCNPJBasico() {
		// No initial information; the mask takes exactly eight digits, e.g. 12.345.678.
		super(null, "##.###.###");
	}
}
