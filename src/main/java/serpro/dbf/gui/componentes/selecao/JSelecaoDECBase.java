/*
 * Selection panel whose table model is a TableModelSelecaoDECBase, created on the first getModelo
 * call.
 */
package serpro.dbf.gui.componentes.selecao;

public class JSelecaoDECBase extends AbstractPanelSelecao<TableModelSelecaoDECBase> {

	private static final long serialVersionUID = 1L;

	/**
	 * Default constructor
	 */
	public JSelecaoDECBase() {
		super();
		initialize();
	}

	@Override
	protected TableModelSelecaoDECBase getModelo() {
		if (super.getModelo()==null) {
				super.setModelo(new TableModelSelecaoDECBase());
		}
		return super.getModelo();
	}
}
