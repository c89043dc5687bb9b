/*
 * Dialog asking for the CNPJ Básico and ano-calendário of a new declaration, editing the
 * declaration's own info objects in place. The constructor records whether each value was
 * read-only, makes both editable, and binds the two edit fields to them on the event thread.
 * Confirmar accepts only after validacaoOk passes. It then puts the recorded read-only flags back
 * before closing through the parent's confirmar.
 */
package serpro.dbf.gui.dialogos;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import serpro.dbf.gui.GUIs;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.gui.JEditCNPJBasico;
import serpro.ppgd.gui.JEditValorEx;

public class VGCriarNovaDeclaracao extends AbstractDialogDBF {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private JPanel pDadosIniciais = null;

	private JPanel jPAnoCalendario = null;

	private JPanel jPCNPJBas = null;

	private JLabel lCNPJBas = null;

	private JLabel jLAnoCalendario = null;

	private JEditCNPJBasico jCNPJBasico = null;

	private JEditValorEx jAnoCalendario = null;

	/**
	 * Read-only state of the CNPJ value as found at construction, restored in confirmar.
	 */
	private final boolean cnpjEraReadonly;

	private final boolean referenciaEraReadonly;

	/**
	 * The default action goes through confirmar, so it gets the same validation and flag
	 * restoration as any other confirmation.
	 */
	public void acionaAcaoPadrao() {
		confirmar();
	}

	public void acionaCancelamento() {
		cancelar();
	}

	public VGCriarNovaDeclaracao(final ONDeclaracao dec) {
		super();
		this.initialize();
		// Runs after the constructor returns, so the fields are bound only once both values have
		// already been made editable below.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				getjCNPJBasico().setInformacao(dec.getCNPJBasico());
				getJAnoCalendario().setInformacao(dec.getAnoCalendario());
			}
		});
		// The flags must be captured before setReadOnly(false) overwrites them; otherwise
		// confirmar would restore false.
		cnpjEraReadonly = dec.getCNPJBasico().isReadOnly();
		referenciaEraReadonly = dec.getAnoCalendario().isReadOnly();
		dec.getCNPJBasico().setReadOnly(false);
		dec.getAnoCalendario().setReadOnly(false);
	}

	public String getHelpId() {
		return "Nova_Declaracao";
	}

	/**
	 * The CNPJ must validate outright, but a failing year is still accepted when its most severe
	 * validation return has severity 2 or lower. For example, severity 2 returns true, while 3
	 * opens the tips panel on the year field, focuses it and returns false. A CNPJ failure shows
	 * its own tips and focus without checking the year.
	 */
	private boolean validacaoOk() {
		if (getjCNPJBasico().chamaValidacao()) {
			if (!getJAnoCalendario().chamaValidacao()) {
				if (getJAnoCalendario().getInformacao()
						.getPrimeiroRetornoValidacaoMaisSevero()
						.getSeveridade() <= 2)
					return true;
				getJAnoCalendario().disparaPainelDicasModal();
				getJAnoCalendario().setaFoco(true);
				return false;
			}

		} else {
			getjCNPJBasico().disparaPainelDicasModal();
			getjCNPJBasico().setaFoco(true);
			return false;
		}

		return true;
	}

	@Override
	protected void confirmar() {
		if (validacaoOk()) {
			// Reached only after validation succeeds; a rejected attempt leaves both values
			// editable so the user can correct them.
			getjCNPJBasico().getInformacao().setReadOnly(cnpjEraReadonly);
			getJAnoCalendario().getInformacao()
					.setReadOnly(referenciaEraReadonly);
			super.confirmar();
		}
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Using one dimension for size, preferred, minimum and maximum fixes the dialog at 320 by
		// 160.
		Dimension tamanho = new Dimension(320, 160);
		this.setSize(tamanho);
		this.setPreferredSize(tamanho);
		this.setMinimumSize(tamanho);
		this.setMaximumSize(tamanho);
		this.setTitle("Nova Declaração");
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {

			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getPDadosIniciais(), BorderLayout.CENTER);
			jContentPane.add(getPanelBotoes(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * This method initializes pDadosIniciais
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPDadosIniciais() {
		if (pDadosIniciais == null) {
			// The CNPJ panel goes in column 0 and the year panel in column 1 of the same row, both
			// stretching horizontally with equal weight.
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 0);
			gridBagConstraints1.weightx = 1.0D;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints.insets = new java.awt.Insets(0, 5, 0, 0);
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.weighty = 1.0D;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			pDadosIniciais = new JPanel();
			pDadosIniciais.setLayout(new GridBagLayout());
			pDadosIniciais.setBorder(GUIs
					.border("Dados para o nova Declaração:"));
			pDadosIniciais.add(getjPCNPJBas(), gridBagConstraints);
			pDadosIniciais.add(getjPAnoCalendario(), gridBagConstraints1);
		}
		return pDadosIniciais;
	}

	/**
	 * This method initializes jPAnoCalendario
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getjPAnoCalendario() {
		if (jPAnoCalendario == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			// The label in row 0 stretches across the column, while the editor in row 1 keeps its
			// own fixed size; both are anchored top-left.
			gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			jPAnoCalendario = new JPanel();
			jPAnoCalendario.setLayout(new GridBagLayout());
			jPAnoCalendario.add(getLAnoCalendario(), gridBagConstraints2);
			jPAnoCalendario.add(getJAnoCalendario(), gridBagConstraints3);
		}
		return jPAnoCalendario;
	}

	/**
	 * This method initializes jPCNPJBas
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getjPCNPJBas() {
		if (jPCNPJBas == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			// Same label-over-editor arrangement as the year panel.
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 1;
			jPCNPJBas = new JPanel();
			jPCNPJBas.setLayout(new GridBagLayout());

			jPCNPJBas.add(getLCNPJBas(), gridBagConstraints5);
			jPCNPJBas.add(getjCNPJBasico(), gridBagConstraints4);
		}
		return jPCNPJBas;
	}

	/**
	 * This method initializes jLAnoCalendario
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLAnoCalendario() {
		if (jLAnoCalendario == null) {
			jLAnoCalendario = new JLabel();
			jLAnoCalendario.setText("Ano Calendário");
		}

		return jLAnoCalendario;
	}

	/**
	 * This method initializes lCNPJBas
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLCNPJBas() {
		if (lCNPJBas == null) {
			lCNPJBas = new JLabel();
			lCNPJBas.setText("CNPJ Básico do Declarante");
		}
		return lCNPJBas;
	}

	/**
	 * This method initializes jCNPJBasico
	 * 
	 * @return serpro.ppgd.gui.JEditCNPJBasico
	 */
	private JEditCNPJBasico getjCNPJBasico() {
		if (jCNPJBasico == null) {
			jCNPJBasico = new JEditCNPJBasico();
			// Setting preferred, minimum and maximum to one size keeps the CNPJ field at 130 by 20
			// whatever the layout offers.
			Dimension cnpjDimension = new Dimension(130, 20);
			jCNPJBasico.setPreferredSize(cnpjDimension);
			jCNPJBasico.setMinimumSize(cnpjDimension);
			jCNPJBasico.setMaximumSize(cnpjDimension);
		}
		return jCNPJBasico;
	}

	/**
	 * This method initializes jAnoCalendario
	 * 
	 * @return serpro.ppgd.gui.JEditValorEx
	 */
	private JEditValorEx getJAnoCalendario() {
		if (jAnoCalendario == null) {
			jAnoCalendario = new JEditValorEx();
			// The year field is fixed at 70 by 20 the same way.
			Dimension ano = new Dimension(70, 20);
			jAnoCalendario.setPreferredSize(ano);
			jAnoCalendario.setMinimumSize(ano);
			jAnoCalendario.setMaximumSize(ano);
		}
		return jAnoCalendario;
	}

}
