// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.gui.xbeans;

/** Edit component for a CPF (999.999.999-99). */
public class JEditCPF extends JEditMascara {

	private static final long serialVersionUID = 1L;

	public JEditCPF() {
		super(null, "###.###.###-##");
	}
}
