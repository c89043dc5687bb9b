/*
 * Asks the user to pick one declaration from a JSelecaoDECBase table, with the inherited button
 * panel below it. OK, the Clickando default action and a double-click on a table row all end in
 * confirmar. confirmar passes to the base confirmation only when an id is selected; otherwise it
 * shows a message and leaves the dialog open. The chosen id is read back with
 * getIdDeclaracaoSelecionada, which asks the table each time.
 */
package serpro.dbf.gui.dialogos;

import java.awt.BorderLayout;

import javax.swing.JPanel;

import serpro.dbf.gui.Clickando;
import serpro.dbf.gui.GUIs;
import serpro.dbf.gui.componentes.selecao.JSelecaoDECBase;
import serpro.dbf.negocio.ONDeclaracaoId;

/**
 * Dialogo para selecao de uma declaracao
 */
public class VGSelecionarDeclaracao extends AbstractDialogDBF implements Clickando {

	@Override
    public String getHelpId() {
		return "Selecionar_Declaracao";
	}

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;
	
	private JSelecaoDECBase jSelecaoDECBase = null;

	/**
	 *	Construtor padrao que inicializa o componente e suas interfaces visuais
	 */
	public VGSelecionarDeclaracao() {
		super();
		initialize();
	}

    /**
     * This is the Clickando cancel callback, and it goes straight to the base cancellation.
     */
    public void acionaCancelamento() {
      cancelar();
    }
    
    /**
     * The default action uses the guarded confirmar, so it is also blocked when nothing is
     * selected.
     */
    public void acionaAcaoPadrao() {
      confirmar();
    }
    
    /**
     * This is not cached. The table's current selection is read on every call, and null means no
     * row is chosen.
     */
    public ONDeclaracaoId getIdDeclaracaoSelecionada() {
    	return getjSelecaoDECBase().getIdSelecionada();
    }
    
    @Override
    protected void confirmar() {
    	// With a null id, confirmation is refused and the "needs a selected declaration" message
    	// is shown under this dialog's title.
    	if (getIdDeclaracaoSelecionada() == null) {
    		GUIs.menssagem("dialogo.geral.NecessitaDeclaracaoSelecionada", null, getTitle());
    	} else {
    		super.confirmar();
    	}
    }
    
	/**
	 *	This method initializes this
	 */
	private void initialize() {
		this.setSize(560, 269);
		this.setContentPane(getJContentPane());
		this.setTitle("Selecionar Declaração");
	}

	/**
	 *	This method initializes jContentPane
	 *
	 *	@return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getjSelecaoDECBase(), java.awt.BorderLayout.CENTER);
			jContentPane.add(getPanelBotoes(), java.awt.BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	public JSelecaoDECBase getjSelecaoDECBase() {
		if (jSelecaoDECBase == null) {
			jSelecaoDECBase = new JSelecaoDECBase();
			jSelecaoDECBase.setBorder(GUIs.border("Selecione uma Declaração:"));
			// Registering this dialog on the table makes duploClick fire on a double-click. This
			// lets a row be picked without pressing OK.
			jSelecaoDECBase.getTabela().adicionaDuploClick(this);
		}
		return jSelecaoDECBase;
	}
	
	@Override
	public void duploClick() {
		confirmar();
	}

}
