package serpro.ppgd.gui;

import serpro.ppgd.gui.xbeans.JEditMascara;
import serpro.ppgd.negocio.Informacao;

/**
 * Campo de edição do CNPJ básico (os 8 primeiros dígitos do CNPJ: 99.999.999).
 */
public class JEditCNPJBasico extends JEditMascara {

	private static final long serialVersionUID = 1L;

	public JEditCNPJBasico() {
		this(null);
	}

	public JEditCNPJBasico(Informacao informacao) {
		super(informacao, "##.###.###");
	}
}
