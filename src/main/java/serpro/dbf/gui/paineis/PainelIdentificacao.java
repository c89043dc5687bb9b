/*
 * Read-only identification strip showing the CNPJ-Básico, calendar year and declarant name of a
 * declaration id. Values come either from setIdDeclaracao, which stores the id, or from update.
 * update is fired by a Controle observable when its current declaration changes, and it also hides
 * the strip when there is no declaration. Both paths go through populaVisao, which binds each edit
 * field to the id's Informacao or to InfoNula and forces the fields non-editable.
 */
package serpro.dbf.gui.paineis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Observable;
import java.util.Observer;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.border.SoftBevelBorder;

import serpro.dbf.app.Controle;
import serpro.dbf.app.DBFConstantes;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.dbf.negocio.ONDeclaracaoId;
import serpro.ppgd.gui.JEditAlfaEx;
import serpro.ppgd.gui.JEditCNPJBasico;
import serpro.ppgd.gui.JEditValorEx;
import serpro.ppgd.negocio.informacao.InfoNula;

public class PainelIdentificacao extends AbstractJPanel implements Observer {
	private static final long serialVersionUID = 1L;
	private JLabel lCNPJBasico = null;
	private JEditCNPJBasico jCNPJBasico = null;
	private JLabel lAnoCalendario = null;
	private JEditValorEx jAnoCalendario = null;
	private JLabel lNomeEmpresa = null;
	private JEditAlfaEx jNomeDeclarante = null;
	/**
	 * Holds the last id given to setIdDeclaracao; notifications through update do not change it.
	 */
	private ONDeclaracaoId idDeclaracao;
	/**
	 * This is the default constructor
	 */
	public PainelIdentificacao() {
		super();
		initialize();
		acertaTamanhosJEdits();
		// Validation is switched off on all three fields, which populaVisao makes non-editable.
		getAnoCalendario().setValidar(false);
		getNomeDeclarante().setValidar(false);
		getCNPJBasico().setValidar(false);
	}

	public ONDeclaracaoId getIdDeclaracao() {
		return idDeclaracao;
	}

	public void setIdDeclaracao(ONDeclaracaoId idAtual) {
		idDeclaracao = idAtual;
		populaVisao(idDeclaracao);
	}

	/**
	 * With a null id, every field is bound to the shared InfoNula placeholder and the tooltips are
	 * left as they were. Otherwise each field is bound to the id's Informacao and its tooltip
	 * shows the formatted content. In both cases each field's focus component is cast to
	 * JTextField and made non-editable, which expects these editors to focus through a JTextField.
	 */
	protected void populaVisao(ONDeclaracaoId id) {
		if (id == null) {
			getAnoCalendario().setInformacao(InfoNula.getInstance());
			getNomeDeclarante().setInformacao(InfoNula.getInstance());
			getCNPJBasico().setInformacao(InfoNula.getInstance());
		}
		else {
			getAnoCalendario().setInformacao(id.getAnoCalendario());
			getNomeDeclarante().setInformacao(id.getNomeDeclarante());
			getCNPJBasico().setInformacao(id.getCNPJBasico());
			getAnoCalendario().setToolTipText(id.getAnoCalendario().getConteudoFormatado());
			getNomeDeclarante().setToolTipText(id.getNomeDeclarante().getConteudoFormatado());
			getCNPJBasico().setToolTipText(id.getCNPJBasico().getConteudoFormatado());
		}
		((JTextField)getAnoCalendario().getComponenteFoco()).setEditable(false);
		((JTextField)getNomeDeclarante().getComponenteFoco()).setEditable(false);
		((JTextField)getCNPJBasico().getComponenteFoco()).setEditable(false);
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// All six cells sit in row 0, as label/field pairs in columns 0 to 5. Only the declarant
		// field in column 5 has weightx 1.0 with horizontal fill, so it absorbs all extra width.
		// The labels in columns 2 and 4 get a 2-pixel left inset.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints2.gridx = 5;
		gridBagConstraints2.gridy = 0;
		gridBagConstraints2.weightx = 1.0;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new java.awt.Insets(0, 2, 0, 0);
		gridBagConstraints1.gridx = 4;
		gridBagConstraints1.gridy = 0;
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.gridx = 3;
		gridBagConstraints6.gridy = 0;
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints5.insets = new Insets(0, 2, 0, 0);
		gridBagConstraints5.gridx = 2;
		gridBagConstraints5.gridy = 0;
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints4.gridx = 1;
		gridBagConstraints4.gridy = 0;
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints3.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints3.gridy = 0;
		gridBagConstraints3.gridx = 0;
		this.setLayout(new GridBagLayout());
		this.setSize(412, 34);
		this.setBackground(new Color(246, 246, 226));
		this.setBorder(BorderFactory.createCompoundBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED), BorderFactory.createLineBorder(new Color(255, 255, 153), 2)));
		this.add(getLCNPJBasico(), gridBagConstraints3);
		this.add(getCNPJBasico(), gridBagConstraints4);
		this.add(getLAnoCalendario(), gridBagConstraints5);
		this.add(getAnoCalendario(), gridBagConstraints6);
		this.add(getLNomeDelcarante(), gridBagConstraints1);
		this.add(getNomeDeclarante(), gridBagConstraints2);
	}

	/**
	 * This method initializes lCNPJBasico	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLCNPJBasico() {
		// Preferred, minimum and maximum sizes are equal, so GridBagLayout keeps the label at
		// exactly 75x20.
		if (lCNPJBasico == null) {
			lCNPJBasico = new JLabel();
			lCNPJBasico.setText("CNPJ-Básico:");
			lCNPJBasico.setFont(new Font("Tahoma", Font.PLAIN, 11));
			Dimension tamanho = new Dimension(75, 20);
			lCNPJBasico.setPreferredSize(tamanho);
			lCNPJBasico.setMinimumSize(tamanho);
			lCNPJBasico.setMaximumSize(tamanho);
		}
		return lCNPJBasico;
	}

	/**
	 * This method initializes lAnoCalendario	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLAnoCalendario() {
		if (lAnoCalendario == null) {
			lAnoCalendario = new JLabel();
			lAnoCalendario.setText("Ano Calendário:");
			lAnoCalendario.setFont(new Font("Tahoma", Font.PLAIN, 11));
			Dimension tamanho = new Dimension(95, 20);
			lAnoCalendario.setPreferredSize(tamanho);
			lAnoCalendario.setMinimumSize(tamanho);
			lAnoCalendario.setMaximumSize(tamanho);
		}
		return lAnoCalendario;
	}

	/**
	 * This method initializes lNomeEmpresa	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getLNomeDelcarante() {
		if (lNomeEmpresa == null) {
			lNomeEmpresa = new JLabel();
			lNomeEmpresa.setText("Declarante:");
			lNomeEmpresa.setFont(new Font("Tahoma", Font.PLAIN, 11));
			Dimension tamanho = new Dimension(70, 20);
			lNomeEmpresa.setPreferredSize(tamanho);
			lNomeEmpresa.setMinimumSize(tamanho);
			lNomeEmpresa.setMaximumSize(tamanho);
		}
		return lNomeEmpresa;
	}

	/**
	 * This method initializes jCNPJBasico	
	 * 	
	 * @return serpro.ppgd.gui.JEditCNPJBasico	
	 */
	protected JEditCNPJBasico getCNPJBasico() {
		// Only the CNPJ editor is linked to its label through setRotulo; the year and name editors
		// are not. It gets the same fixed-size treatment as the labels, at 110x20.
		if (jCNPJBasico == null) {
			jCNPJBasico = new JEditCNPJBasico();
			jCNPJBasico.setReadOnlyFocusAble(false);
			jCNPJBasico.setRotulo(getLCNPJBasico());
			Dimension tamanho = new Dimension(110, 20);
			jCNPJBasico.setPreferredSize(tamanho);
			jCNPJBasico.setMinimumSize(tamanho);
			jCNPJBasico.setMaximumSize(tamanho);
		}
		return jCNPJBasico;
	}

	/**
	 * This method initializes jAnoCalendario	
	 * 	
	 * @return serpro.ppgd.gui.JEditValorEx	
	 */
	protected JEditValorEx getAnoCalendario() {
		if (jAnoCalendario == null) {
			jAnoCalendario = new JEditValorEx();
			jAnoCalendario.setReadOnlyFocusAble(false);
			Dimension tamanho = new Dimension(60, 20);
			jAnoCalendario.setPreferredSize(tamanho);
			jAnoCalendario.setMinimumSize(tamanho);
			jAnoCalendario.setMaximumSize(tamanho);
		}
		return jAnoCalendario;
	}

	/**
	 * This method initializes jNomeDeclarante	
	 * 	
	 * @return serpro.ppgd.gui.JEditAlfaEx	
	 */
	protected JEditAlfaEx getNomeDeclarante() {
		// No fixed size is set here, so the name editor's width comes from the layout's horizontal
		// fill.
		if (jNomeDeclarante == null) {
			jNomeDeclarante = new JEditAlfaEx();
			jNomeDeclarante.setReadOnlyFocusAble(false);
		}
		return jNomeDeclarante;
	}

	/**
	 * Acts only when the notifier is Controle or a subclass. arg must be an Object[] whose element
	 * 0 is an enum and element 1 an ONDeclaracao or null. Both casts run before the property
	 * check, so even other properties must use that shape or a ClassCastException is thrown. Only
	 * DECLARACAO_ATUAL changes are applied.
	 */
	@Override
	public void update(Observable o, Object arg) {
		if (Controle.class.isAssignableFrom(o.getClass())) {
			Enum<?> propriedade = (Enum<?>) ((Object[]) arg)[0];
			ONDeclaracao novoValor = (ONDeclaracao) ((Object[]) arg)[1];
			if (DBFConstantes.PropsObservaveis.DECLARACAO_ATUAL.equals(propriedade)) {
				update(novoValor == null ? null : novoValor.getID());
			}
		}
	}

	/**
	 * Hides the strip for a null id and shows it otherwise, then rebinds the fields through
	 * populaVisao.
	 */
	private void update(ONDeclaracaoId id) {
		setVisible(id != null);
		populaVisao(id);
	}

	/**
	 * Registers this panel with the given Observable; update reacts only if that observable is a
	 * Controle, and notifications from any other observable are ignored.
	 */
	public void setObservables(Observable pnMonitorado) {
		pnMonitorado.addObserver(this);
	}


}
