/*
 * Lets the user choose a folder, either a default folder or any other folder picked through a
 * directory-only file chooser. The chooser is either embedded in the panel or opened as a dialog,
 * depending on tipoLocalizacaoPasta. The two radio buttons, the chooser's property events and the
 * public setters all route through setPastaSelecionada. That method updates the read-only path
 * field, records the new folder and fires SELECTED_FILE_CHANGED_PROPERTY on this panel. The
 * selecionandoPasta flag makes the chooser listener ignore chooser events while the dialog is
 * open.
 */
package serpro.dbf.gui.componentes.selecao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.TitledBorder;

import serpro.dbf.gui.componentes.JFileChooserDBF;

/**
 * Componente para seleçãode Pasta
 * 
 * 
 */
public class JSelecaoPasta extends JPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Values for tipoLocalizacaoPasta: 0 opens the chooser as a dialog, and 1 shows it inside the
	 * panel.
	 */
	public static final int TIPO_LOCALIZACAO_DIALOGO = 0;
	public static final int TIPO_LOCALIZACAO_EMBUTIDO = 1;
	private File pastaSelecionada = null;
	private JPanel pTipoPasta;
	private JPanel pBotoesPasta;
	private JRadioButton rbPadrao;
	private JRadioButton rbOutraPasta;
    private JFileChooserDBF fileChooser; 
	private ButtonGroup bgTipo = new ButtonGroup();
	private File pastaPadrao = null;
	/**
	 * Same text as JFileChooser's selected-file property name, so one constant serves both for the
	 * chooser events listened to and for this panel's own events.
	 */
	public static final String SELECTED_FILE_CHANGED_PROPERTY = "SelectedFileChangedProperty";
	private JPanel pCentro;
	private JLabel lRotuloPastaSel;
	private JTextField edPastaSelecionada;
	private int tipoLocalizacaoPasta = TIPO_LOCALIZACAO_EMBUTIDO;
	/**
	 * While true, chooser property events are ignored so that browsing inside the dialog does not
	 * change the selection.
	 */
	private boolean selecionandoPasta = false;
	/**
	 * Decides whether the center panel gets the chooser through getFileChooser or through
	 * getFileChooserAbrir; a null argument keeps SALVAR.
	 */
	private TipoOperacao operacao = TipoOperacao.SALVAR;

	public static enum TipoOperacao {
		ABRIR, SALVAR 
	}
	
	

	/**
	 * This is the default constructor
	 * 
	 */
	public JSelecaoPasta() {
		this(TipoOperacao.SALVAR);
	}
	
	public JSelecaoPasta(TipoOperacao operacao) {
		super();
		
		if (operacao != null) {
			this.operacao = operacao;
		}
		
		// Must run before the group and listener setup below, because it creates the radio buttons
		// and the file chooser.
		initialize();
		bgTipo.add(rbPadrao);
		bgTipo.add(rbOutraPasta);
		setTipoLocalizacaoPasta(TIPO_LOCALIZACAO_EMBUTIDO);
		ActionListener alRadios = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// The chooser area is shown only in built-in mode while "Outra pasta" is the active option.
				getPCentro().setVisible(e.getSource() == rbOutraPasta && tipoLocalizacaoPasta == TIPO_LOCALIZACAO_EMBUTIDO);
				if (e.getSource() == rbPadrao) {
					setPastaSelecionada(pastaPadrao);
				} else if (e.getSource() == rbOutraPasta) {
					// Falls back to the chooser's current directory when nothing is selected in
					// it, so "Outra pasta" always yields some folder.
					File sel = fileChooser.getSelectedFile();
					if (sel == null) {
						sel = fileChooser.getCurrentDirectory();
					}
					setPastaSelecionada(sel);
				}
			}
		};
		rbPadrao.addActionListener(alRadios);
		rbOutraPasta.addActionListener(alRadios);
		fileChooser.addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent evt) {
				if (selecionandoPasta) {
					return;
				}
				// Both a change of the chooser's selected file and a change of its current
				// directory update the selection, so navigating the embedded chooser is enough.
				if (SELECTED_FILE_CHANGED_PROPERTY.equals(evt.getPropertyName()) || JFileChooser.DIRECTORY_CHANGED_PROPERTY.equals(evt.getPropertyName())) {
					File f = (File) evt.getNewValue();
					setPastaSelecionada(f);
				}
			}
		}
		);
	}

	public int getTipoLocalizacaoPasta() {
		return tipoLocalizacaoPasta;
	}

	public void setTipoLocalizacaoPasta(int tipoLocalizacaoPasta) {
		this.tipoLocalizacaoPasta = tipoLocalizacaoPasta;
		// pCentro is visible only in embedded mode. Dialog mode shows the chooser's own buttons,
		// while embedded mode hides them and adds a titled border.
		pCentro.setVisible(this.tipoLocalizacaoPasta == TIPO_LOCALIZACAO_EMBUTIDO);
		if (this.tipoLocalizacaoPasta == TIPO_LOCALIZACAO_DIALOGO) {
			fileChooser.setBorder(null);
			fileChooser.setControlButtonsAreShown(true);
		} else {
			fileChooser.setBorder(BorderFactory.createTitledBorder(null, "Indique a pasta:", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(10, 36, 106)));
			fileChooser.setControlButtonsAreShown(false);
		}
		selecionandoPasta = false;
	}

	/**
	 * The event carries the previous folder as its old value, so the field is updated only after
	 * firing. Swing skips the event when the old and new values are equal and non-null.
	 */
	private void setPastaSelecionada(File pastaNova) {
		edPastaSelecionada.setText(pastaNova == null ? "nenhuma" : pastaNova.getPath());
		firePropertyChange(SELECTED_FILE_CHANGED_PROPERTY, pastaSelecionada, pastaNova);
		pastaSelecionada = pastaNova;
	}

	/**
	 * Acts only in dialog mode; in embedded mode the chooser is already on screen.
	 */
	protected void rbOutraPastaClick() {
		if (tipoLocalizacaoPasta == TIPO_LOCALIZACAO_DIALOGO) {
			// Set before showing the dialog, so directory changes made inside it do not reach
			// setPastaSelecionada.
			selecionandoPasta = true;
			try {
				int rs = fileChooser.showDialog(this, "Seleciona");
				if (rs != JFileChooser.APPROVE_OPTION) {
					// On cancel or close, the selection returns to the default option. doClick
					// runs its listener, which selects pastaPadrao.
					rbPadrao.setSelected(true);
					rbPadrao.doClick();
				} else {
					selecionandoPasta = false;
					setPastaSelecionada(fileChooser.getSelectedFile());
				}
			} finally {
				// Clears the flag even if the dialog throws, otherwise the chooser listener would
				// stay muted.
				selecionandoPasta = false;
			}
		}
	}

	public void setPasta(File pasta) {
		// A null folder unselects both options and leaves the current pastaSelecionada and path
		// text unchanged.
		if (pasta == null) {
			rbPadrao.setSelected(false);
			rbOutraPasta.setSelected(false);
		} else if (pasta.equals(getPastaPadrao())) {
			selecionaOpcaoPastaPadrao(true);
		} else {
			// Here the radio is only marked, with no click, and the chooser and the selection are
			// set directly.
			rbOutraPasta.setSelected(true);
			fileChooser.setSelectedFile(pasta);
			setPastaSelecionada(pasta);
		}
	}

	public void setPastaPadrao(File pastaPadrao, String descricao) {
		this.pastaPadrao = pastaPadrao;
		// The description is wrapped in HTML so the radio label is rendered as HTML text.
		rbPadrao.setText("<html>" + descricao + "</html>");
		// Re-clicking an already selected default option pushes the new default folder into the
		// selection at once.
		if (rbPadrao.isSelected()) {
			rbPadrao.doClick();
		}
	}

	public File getPastaPadrao() {
		return pastaPadrao;
	}

	/**
	 * true clicks the default option and false clicks "Outra pasta". Clicking runs the same
	 * listeners a user click would.
	 */
	public void selecionaOpcaoPastaPadrao(boolean selecionar) {
		JRadioButton rb = selecionar ? rbPadrao : rbOutraPasta;
		rb.setSelected(true);
		rb.doClick();
	}

	/**
	 * Both options are unmarked and then "Outra pasta" is clicked, which runs its listeners.
	 */
	public void selecionaNenhumaOpcao() {
		rbOutraPasta.setSelected(false);
		rbPadrao.setSelected(false);
		rbOutraPasta.doClick();
	}

	public File getPastaSelecionada() {
		return pastaSelecionada;
	}

	public boolean isOutraPastaSelecionada() {
		return rbOutraPasta.isSelected();
	}

	/**
	 * Returns false when no folder is selected or the path does not exist on disk.
	 */
	public boolean pastaSelecionadaExiste() {
		File f = getPastaSelecionada();
		return f != null && f.exists();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		this.setLayout(new BorderLayout());
		this.setSize(542, 316);
		this.add(getPTipoPasta(), BorderLayout.NORTH);
		this.add(getPCentro(), BorderLayout.CENTER);
	}

	/**
	 * This method initializes pTipoPasta
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPTipoPasta() {
		if (pTipoPasta == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.anchor = GridBagConstraints.LINE_START;
			gridBagConstraints2.insets = new Insets(0, 5, 5, 3);
			lRotuloPastaSel = new JLabel();
			lRotuloPastaSel.setText("Pasta Selecionada:");
			lRotuloPastaSel.setForeground(Color.blue);
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = GridBagConstraints.RELATIVE;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.anchor = GridBagConstraints.LINE_START;
			gridBagConstraints3.insets = new Insets(0, 0, 5, 5);
			pTipoPasta = new JPanel();
			pTipoPasta.setLayout(new GridBagLayout());
			pTipoPasta.add(getPBotoesPasta(), gridBagConstraints);
			pTipoPasta.add(lRotuloPastaSel, gridBagConstraints2);
			pTipoPasta.add(getEdPastaSelecionada(), gridBagConstraints3);
		}
		return pTipoPasta;
	}

	/**
	 * This method initializes pBotoesPasta
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPBotoesPasta() {
		if (pBotoesPasta == null) {
			FlowLayout flowLayout = new FlowLayout();
			pBotoesPasta = new JPanel();
			pBotoesPasta.setLayout(flowLayout);
			pBotoesPasta.add(getRbPadrao());
			pBotoesPasta.add(getRbOutraPasta());
		}
		return pBotoesPasta;
	}

	/**
	 * This method initializes rbPadrao
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getRbPadrao() {
		if (rbPadrao == null) {
			rbPadrao = new JRadioButton();
			rbPadrao.setText("Pasta Padrão");
			rbPadrao.setHorizontalAlignment(SwingConstants.RIGHT);
			rbPadrao.setForeground(Color.blue);
		}
		return rbPadrao;
	}

	/**
	 * This method initializes rbOutraPasta
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getRbOutraPasta() {
		if (rbOutraPasta == null) {
			rbOutraPasta = new JRadioButton();
			rbOutraPasta.setText("Outra pasta");
			rbOutraPasta.setForeground(Color.blue);
			rbOutraPasta.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					rbOutraPastaClick();
				}
			});
		}
		return rbOutraPasta;
	}

	
	/**
	 * Puts the UIManager read-only chooser default in place only around getFileChooser. This
	 * affects the chooser only if it is created during this call, because getFileChooser returns
	 * the cached one afterward.
	 */
	public JFileChooserDBF getFileChooserAbrir() {
		Boolean old = UIManager.getBoolean( "FileChooser.readOnly" ); 
		UIManager.put( "FileChooser.readOnly", Boolean.TRUE );
		JFileChooserDBF fc = getFileChooser();
		// Restores the previous value so that choosers created elsewhere are not made read-only.
		UIManager.put( "FileChooser.readOnly", old );
		return fc;
		
	}
	
	/**
	 * This method initializes fileChooser
	 * 
	 * @return JFileChooserDBF
	 */
	public JFileChooserDBF getFileChooser() {
		// Created once and shared by the embedded panel and the dialog. It allows only
		// directories, hides hidden files and offers no "all files" filter.
		if (fileChooser == null) {
			fileChooser = new JFileChooserDBF();
			fileChooser.setDialogTitle("Selecione uma pasta");
			fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
			fileChooser.setFileHidingEnabled(true);
			fileChooser.setAutoscrolls(true);
			fileChooser.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			fileChooser.setAcceptAllFileFilterUsed(false);
			fileChooser.setSomenteSelectDirectory();
		}
		return fileChooser;
	}

	/**
	 * This method initializes pCentro
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPCentro() {
		// Both branches hand back the same cached chooser; ABRIR only makes sure that a chooser
		// created here gets the read-only default.
		if (pCentro == null) {
			pCentro = new JPanel();
			pCentro.setLayout(new BorderLayout());
			JFileChooserDBF fileChooser = null;
			if (operacao.equals(TipoOperacao.SALVAR)) {
				fileChooser = getFileChooser();
			} else if (operacao.equals(TipoOperacao.ABRIR)) {
				fileChooser = getFileChooserAbrir();
			}
			pCentro.add(fileChooser, BorderLayout.CENTER);
		}
		return pCentro;
	}

	/**
	 * This method initializes edPastaSelecionada
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getEdPastaSelecionada() {
		// Read-only and borderless, so it shows the chosen path, or "nenhuma" for none, as plain
		// text.
		if (edPastaSelecionada == null) {
			edPastaSelecionada = new JTextField();
			edPastaSelecionada.setEditable(false);
			edPastaSelecionada.setBorder(null);
		}
		return edPastaSelecionada;
	}

}
