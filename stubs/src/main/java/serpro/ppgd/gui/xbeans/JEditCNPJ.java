// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.gui.xbeans;

/** Edit component for a CNPJ (99.999.999/9999-99). */
public class JEditCNPJ extends JEditMascara {

	private static final long serialVersionUID = 1L;

	public JEditCNPJ() {
		super(null, "##.###.###/####-##");
	}
}
