/*
 * Declaration selection dialog retitled for opening a declaration, with its own help id.
 */
package serpro.dbf.gui.dialogos;

public class VGAbrirDeclaracao extends VGSelecionarDeclaracao {

	private static final long serialVersionUID = 1L;
	
	public VGAbrirDeclaracao(){
		super();
		setTitle("Abrir Declaração");
	}
	
	public String getHelpId() {		
		return"Abrir_Declaracao";
	}

	
}
