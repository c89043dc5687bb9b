/*
 * Base for the application's modal dialogs, always parented on the platform's main window. Lazily
 * built standard buttons call the hooks cancelar, confirmar, fechar and imprimir. The first three
 * store a ModalResults value and hide the dialog. The help button is bound to the help system in
 * the constructor under the id from the subclass's getHelpId. Each getter builds its component
 * once and returns the same instance afterwards, so every panel shares one button object.
 */
package serpro.dbf.gui.dialogos;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.help.DefaultHelpBroker;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;

import serpro.dbf.app.DBFApp;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.util.ParamReferenciaObj;
import serpro.util.gui.JDialogEx;
import serpro.util.gui.ModalResults;

public abstract class AbstractDialogDBF extends JDialogEx {
	private static final long serialVersionUID = 1L;

	private JButton btAjuda = null;
	private JButton btOk = null;
	private JButton btCancelar = null;
	private JButton btFecha = null;
	private JButton btImprime = null;
	private JPanel panelBotoes = null;

	/**
	 * Both showModal variants pass the main window as owner, so callers never choose a parent.
	 */
	public ModalResults showModal() {
		return super.showModal(PlataformaPPGD.getPlataforma().getJanelaPrincipal());
	}

	public ModalResults showModal(ParamReferenciaObj<Object> param) {
		return super.showModal(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), param);
	}

	/**
	 * getHelpId() is called here while this constructor runs, before any subclass field
	 * initializer has executed. An override must therefore return a value that does not depend on
	 * the subclass's instance fields. Creating the help button here also guarantees it exists
	 * before any panel getter uses it.
	 */
	public AbstractDialogDBF() {
		super(PlataformaPPGD.getPlataforma().getJanelaPrincipal());
		DBFApp.getInstancia().getHelpDBF().enableHelpOnButton(getBtAjuda(), getHelpId());
		getBtAjuda().addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				ajudar(e);
			}
		});
	}

	@Override
	protected void inicializa() {
		super.inicializa();
		addWindowListener(new WindowAdapter() {
			  @Override
			public void windowActivated( WindowEvent e ) {
			    e.getWindow().invalidate();
			    e.getWindow().repaint();
			  }
			});
	}
	
	/**
	 * If the help broker exists and its window is showing, the activation window is cleared and
	 * the viewer hidden. With no broker, or none displayed, the call does nothing. The cast
	 * requires the broker to be a DefaultHelpBroker.
	 */
	protected void ajudar(java.awt.event.ActionEvent e) {
		if (DBFApp.getInstancia().getHelpDBF().getHelpBroker() != null 
			&& DBFApp.getInstancia().getHelpDBF().getHelpBroker().isDisplayed()) {
			
		  ((DefaultHelpBroker)DBFApp.getInstancia().getHelpDBF().getHelpBroker()).setActivationWindow(null);
		  DBFApp.getInstancia().getHelpDBF().getHelpBroker().setDisplayed(false);
		}		
	}
	
	/**
	 * Help-system id for this dialog; it is read during construction, as noted on the constructor.
	 */
	public abstract String getHelpId();

	/**
	 * The result is stored before setVisible(false), the call that ends a modal dialog's blocking
	 * wait, so the result is already set when that wait returns.
	 */
	protected void cancelar() {
		setModalResult(ModalResults.CANCEL);
		setVisible(false);
	}

	protected void confirmar() {
		setModalResult(ModalResults.OK);
		setVisible(false);
	}

	protected void fechar() {
		setModalResult(ModalResults.CLOSE);
		setVisible(false);
	}

	/**
	 * Empty hook behind the print button; subclasses that show it supply the printing.
	 */
	protected void imprimir() {

	}

	protected JButton getBtAjuda() {
		// Unlike the other buttons, no action listener is added here, because the constructor
		// wires this one.
		if (btAjuda == null) {
			btAjuda = new JButton();
			btAjuda.setText("Ajuda");
			// The image is loaded from the classpath; if the resource is absent getResource
			// returns null and the ImageIcon constructor fails.
			btAjuda.setIcon(new ImageIcon(getClass().getResource("/imagens/about.png")));
			// Minimum, maximum and preferred sizes are all set to one value so layouts cannot
			// stretch or shrink the button. The other buttons in this class follow the same
			// pattern with their own widths.
			Dimension d = new Dimension(85, 25);
			btAjuda.setMinimumSize(d);
			btAjuda.setMaximumSize(d);
			btAjuda.setPreferredSize(d);
			btAjuda.setToolTipText("ajuda");
		}
		return btAjuda;
	}

	protected JButton getBtCancelar() {
		if (btCancelar == null) {
			btCancelar = new JButton();
			btCancelar.setText("Cancelar");
			btCancelar.setIcon(new ImageIcon(getClass().getResource("/imagens/del.gif")));
			btCancelar.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					cancelar();
				}
			});
			Dimension d = new Dimension(105, 25);
			btCancelar.setMinimumSize(d);
			btCancelar.setMaximumSize(d);
			btCancelar.setPreferredSize(d);
			btCancelar.setToolTipText("cancelar");
		}
		return btCancelar;
	}

	protected JButton getBtOk() {
		if (btOk == null) {
			btOk = new JButton();
			btOk.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_ok.gif")));
			btOk.setText("Ok");
			btOk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					confirmar();
				}
			});
			Dimension d = new Dimension(70, 25);
			btOk.setMinimumSize(d);
			btOk.setMaximumSize(d);
			btOk.setPreferredSize(d);
			btOk.setToolTipText("Confirmar");
		}
		return btOk;
	}

	protected JButton getBtFecha() {
		if (btFecha == null) {
			btFecha = new JButton();
			btFecha.setText("Fechar");
			btFecha.setIcon(new ImageIcon(getClass().getResource("/icones/fechar.png")));
			btFecha.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					fechar();
				}
			});
			Dimension d = new Dimension(100, 25);
			btFecha.setMinimumSize(d);
			btFecha.setMaximumSize(d);
			btFecha.setPreferredSize(d);
			btFecha.setToolTipText("fechar");
		}
		return btFecha;
	}

	protected JButton getBtImprime() {
		if (btImprime == null) {
			btImprime = new JButton();
			btImprime.setText("Imprimir");
			btImprime.setIcon(new ImageIcon(getClass().getResource("/icones/imprimir.png")));
			btImprime.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					imprimir();
				}
			});
			Dimension d = new Dimension(120, 25);
			btImprime.setMinimumSize(d);
			btImprime.setMaximumSize(d);
			btImprime.setPreferredSize(d);
			btImprime.setToolTipText("imprimir");
		}
		return btImprime;
	}

	/**
	 * Default button row: Ok, Cancelar, Ajuda in a FlowLayout, created on the first call.
	 */
	protected JPanel getPanelBotoes() {
		if (panelBotoes == null) {
			panelBotoes = new JPanel();
			panelBotoes.setLayout(new FlowLayout());
			panelBotoes.add(getBtOk());
			panelBotoes.add(getBtCancelar());
			panelBotoes.add(getBtAjuda());
		}
		return panelBotoes;
	}
}
