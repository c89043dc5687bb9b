/*
 * Shows and edits the current declaration's fund donations one at a time in a Swing panel. A
 * framed layout puts a toolbar on top, holding a status label and a collection navigator, and a
 * card panel below that switches between an empty-collection notice and the donation form. The
 * navigator is bound to the declaration's donation collection. When it shows a donation, the inner
 * listener binds that donation's fields to the edit controls, adjusts fonts and triggers
 * validation. The panel itself also listens to the navigator and locks the fund type for calendar
 * years before 2011. A locator dialog and a focus-on-information hook both bring a chosen donation
 * into view through the navigator.
 */
package serpro.dbf.gui.paineis;

import com.jgoodies.uif_lite.panel.SimpleInternalFrame;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;

import serpro.dbf.app.Controle;
import serpro.dbf.app.DBFs;
import serpro.dbf.door.input.fundos.IFundos;
import serpro.dbf.gui.dialogos.VGLocalizarContribuicaoFundos;
import serpro.dbf.negocio.ONBeneficiosFundos;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.gui.JEditNIEx;
import serpro.ppgd.gui.JEditValorEx;
import serpro.ppgd.gui.JNavegadorColecaoEx;
import serpro.ppgd.gui.xbeans.JEditCNPJ;
import serpro.ppgd.gui.xbeans.JEditCodigo;
import serpro.ppgd.infraestrutura.util.NavegadorColecaoEvent;
import serpro.ppgd.infraestrutura.util.NavegadorColecaoListener;
import serpro.ppgd.negocio.IObjetoNegocioEx;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocioEx;
import serpro.ppgd.repositorio.RepositorioException;
import serpro.util.gui.ModalResults;

public class VGManterBeneficiosFundos extends AbstractVGJPanel implements
		IFundos, NavegadorColecaoListener {

	private static final long serialVersionUID = 1L;

	/**
	 * Each labelled field has a lazily built label, editor and two-row sub-panel; the editors get
	 * their data only when the inner listener binds a donation to them.
	 */
	private JLabel lCNPJBeneficiario;
	private JEditCNPJ jCNPJBeneficiario;
	private JLabel lNIDoador;
	private JEditNIEx jNIDoador;
	private JLabel lTipoDoacao;
	private JEditCodigo tipoDoacao;
	private JLabel lTipoFundo;
	private JEditCodigo tipoFundo;
	private JLabel lValorDoacao;
	private JEditValorEx valorDoacao;
	/**
	 * Created once by its getter, which registers this panel as a listener; other listeners are
	 * added in procedimentosAposCriacao and depoisInstanciar.
	 */
	private JNavegadorColecaoEx navegadorDoacoes;
	private JLabel lNenhumaDoacao;
	private JToolBar toolBar;
	private SimpleInternalFrame frame;
	/**
	 * The two cards of panelDados: the donation form and the empty-collection notice. Each is
	 * keyed by its component name, so those names must stay equal to the keys used when the cards
	 * are added.
	 */
	private JPanel panelDadosDoacao;
	/**
	 * Cached reference to the CardLayout installed on panelDados, fetched lazily by
	 * getlayoutDadosDoacao.
	 */
	private CardLayout layoutDadosDoacao;
	private JPanel panelDadosVazio;
	private JPanel panelDados;
	private JPanel jPValorDoacao;
	private JPanel jPCNPJBeneficiario;
	private JPanel jPTipoDoacao;
	private JPanel jPTipoFundo;
	private JPanel jPNIDoador;
	private JPanel jPainel;

	/**
	 * Builds the component tree first, then fixes the focus order over the five editors, then
	 * attaches the navigator to the donation collection, and finally installs the locator hook on
	 * the navigator's search action.
	 */
	public VGManterBeneficiosFundos() throws RepositorioException {
		super();
		inicialize();
		this.setTituloNivel2("Benefícios - Formulário de Doações ao Fundo");
		setOrdemFoco();
		procedimentosAposCriacao();
		getNavegadorDoacoes().setLocalizador(new JNavegadorColecaoEx.ILocalizador() {
			@Override
			public void localiza() {
				// Observers of the donation collection are switched off while the modal search
				// dialog is open and switched back on afterwards, whether or not a donation was
				// chosen.
				Controle.getControle().getDeclaracao().getDoacoesFundos().setObservadoresAtivos(false);
				VGLocalizarContribuicaoFundos dialogo = new VGLocalizarContribuicaoFundos();
				// Only an OK result moves the navigator, via setaFocoDoacao, to the selected
				// donation; cancelling leaves the current donation on screen.
				if (dialogo.showModal() == ModalResults.OK) {
					ONBeneficiosFundos obj = dialogo.getSelecionado();
					setaFocoDoacao(obj);
				}
				Controle.getControle().getDeclaracao().getDoacoesFundos().setObservadoresAtivos(true);
				
				dialogo = null;
				System.gc();
				
			}
		});
	}

	/**
	 * The order matches the rows of the form from top to bottom: fund type, beneficiary CNPJ,
	 * donor NI, donation type, then value.
	 */
	private void setOrdemFoco() {
		this.setListaComponentesFoco(new Component[] { getTipoFundo(),
				getCNPJBeneficiario(), getNIDoador(), getTipoDoacao(),
				getValorDoacao() });
	}

	public String getHelpId() {
		return "Formulario_de_Doacoes_ao_Fundo";
	}

	/**
	 * The binding listener is registered before the collection is attached, so any display event
	 * raised by setColecao already reaches it.
	 */
	protected void procedimentosAposCriacao() {
		super.procedimentosAposCriacao();
		getNavegadorDoacoes().addNavegadorColecaoListener(
				new ListenerNavegadorColecaoDoacoes());
		if (Controle.getControle().getDeclaracao().getDoacoesFundos()
				.recuperarListaEx().size() == 0)
			;
		getNavegadorDoacoes().setColecao(
				Controle.getControle().getDeclaracao().getDoacoesFundos());
	}

	public void vinculaInformacoes(ONDeclaracao oNDeclaracao) {

	}

	/**
	 * Validation runs only while a declaration is open and not empty; otherwise the call does
	 * nothing, so a closed or blank declaration never reports errors from this panel.
	 */
	protected synchronized void fazValidacaoPainel() {
		if (Controle.getControle().isOpen()
				&& !Controle.getControle().getDeclaracao().isVazio())
			super.fazValidacaoPainel();
	}

	/**
	 * Evento que indica que outro objeto de negócio da coleção conectada ao
	 * navegador será exibido.
	 * 
	 * @param evt
	 *            O evento do navegador.
	 */
	public void exibeOutro(NavegadorColecaoEvent evt) {
		// Fires for this panel's own registration on the navigator, separately from the inner
		// binding listener.
		ONDeclaracao d = Controle.getControle().getDeclaracao();
		// With no calendar year set, the donation is left untouched.
		if(d.getAnoCalendario()==null){
			return;
		}
		// The year text must be numeric, or parseInt throws NumberFormatException. Example: "2010"
		// gives 2010 < 2011, so the fund type is locked; for "2011" this block is skipped and the
		// field's current state is not changed here.
		if (Integer.parseInt(d.getAnoCalendario().asString()) < 2011) {
			ONBeneficiosFundos doacao = (ONBeneficiosFundos) evt.getObjetoNegocio();
			// A blank fund type is filled with CRIANCA before being locked, so donations from
			// those years always carry a fund type.
			if (doacao.getTipoFundo().getConteudoFormatado().trim().isEmpty()) {
				doacao.getTipoFundo().setConteudo(IFundos.ETipoFundo.CRIANCA);
			}
			doacao.getTipoFundo().setReadOnly(true);
			doacao.getTipoFundo().setHabilitado(false);
		}
	}

	/**
	 * Evento que indica que não existe mais nenhum objeto de negócio na coleção
	 * conectada ao navegador.
	 * 
	 * @param evento
	 *            O evento do navegador.
	 */
	public void exibeColecaoVazia(NavegadorColecaoEvent evento) {
	}

	/**
	 * Hook of the base panel, deliberately left without extra work here.
	 */
	@Override
	public void antesExibir() {
	}

	public void depoisExibir() {
		super.depoisExibir();
	}

	@Override
	public void antesPerderFoco() {
	}

	/**
	 * Besides the binding listener, installs the navigator's standard delete confirmation, then
	 * picks the card that matches whether the collection currently has donations.
	 */
	public void depoisInstanciar() {
		getNavegadorDoacoes().addNavegadorColecaoListener(
				new ListenerNavegadorColecaoDoacoes());
		getNavegadorDoacoes().setConfirmadorDeExclusao(
				JNavegadorColecaoEx.confirmacaoExclusaoPadrao);
		showDoacoesConselho();

	}

	/**
	 * The navigator's emptiness decides both the toolbar label text and the visible card. An empty
	 * collection shows the localized empty-collection message wrapped in HTML together with the
	 * notice card; otherwise the label is cleared and the form card is shown.
	 */
	private void showDoacoesConselho() {
		if (getNavegadorDoacoes().isVazio()) {
			getlNenhumaDoacao().setText(
					"<html>"
							+ DBFs.getmsg("ficha.doacoes.ColecaoVazia")
							+ "</html>");
			getlayoutDadosDoacao().show(getpanelDados(),
					getPanelDadosDoacaoVazio().getName());
		} else {
			getlNenhumaDoacao().setText("");
			getlayoutDadosDoacao().show(getpanelDados(),
					getPanelDadosDoacao().getName());
		}
	}

	/**
	 * Returns false, without touching the navigator, when the information has no owner, the owner
	 * is not an ObjetoNegocioEx, or it is not a donation. Only for a donation does it navigate,
	 * call the base implementation, and return whether the navigator could show it.
	 */
	protected boolean setaFocoNaInformacaoImplementado(Informacao informacao) {
		IObjetoNegocioEx objetoNegocio = (IObjetoNegocioEx) informacao.getOwner();
		if (objetoNegocio == null)
			return false;
		if (!(objetoNegocio instanceof ObjetoNegocioEx))
			return false;
		ObjetoNegocioEx ONDescendente = (ObjetoNegocioEx) objetoNegocio;
		ONDeclaracao oNFicha = (ONDeclaracao) ONDescendente
				.getObjetoNegocioRoot();
		boolean achou;
		if (ONDescendente instanceof ONBeneficiosFundos) {
			// The donation is looked up again through the owner's hierarchy by class before
			// navigating.
			achou = setaFocoDoacao((ONBeneficiosFundos) ONDescendente
					.getObjetoNegocioPelaClasseNaHierarquia(ONBeneficiosFundos.class));
		} else
			return false;
		super.setaFocoNaInformacaoImplementado(informacao);
		return achou;
	}

	/**
	 * A null donation yields false. Otherwise the result is whatever the navigator's exibe reports
	 * for that donation.
	 */
	private boolean setaFocoDoacao(ONBeneficiosFundos ONDoacao) {
		if (ONDoacao == null)
			return false;
		int i = 0;
		return getNavegadorDoacoes().exibe(ONDoacao);
	}

	/**
	 * BorderLayout lets the framed content fill the whole panel; building the frame triggers the
	 * lazy creation of every child component.
	 */
	private void inicialize() {
		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(675, 455));
		this.add(getFrame());
	}

	/**
	 * The toolbar, which holds the navigator, sits in the frame header, and the card panel is the
	 * frame's body.
	 */
	private SimpleInternalFrame getFrame() {
		if (frame == null) {
			frame = new SimpleInternalFrame("Dados da Doação");
			frame.setPreferredSize(new Dimension(584, 391));
			frame.setToolBar(getToolBar());
			frame.add(getpanelDados());
		}
		return frame;
	}

	/**
	 * Uses a CardLayout with two cards keyed by each card's component name. showDoacoesConselho
	 * later selects a card with those same names.
	 */
	private JPanel getpanelDados() {
		if (panelDados == null) {
			panelDados = new JPanel();
			panelDados.setLayout(new CardLayout());
			panelDados.setMinimumSize(new Dimension(600, 360));
			panelDados.setPreferredSize(new Dimension(610, 360));
			panelDados.add(getPanelDadosDoacaoVazio(),
					getPanelDadosDoacaoVazio().getName());
			panelDados.add(getPanelDadosDoacao(), getPanelDadosDoacao()
					.getName());
		}
		return panelDados;
	}

	/**
	 * Works only because getpanelDados installs a CardLayout; the cast would fail if that layout
	 * changed.
	 */
	private CardLayout getlayoutDadosDoacao() {
		if (layoutDadosDoacao == null)
			layoutDadosDoacao = (CardLayout) getpanelDados().getLayout();
		return layoutDadosDoacao;
	}

	/**
	 * The status label comes before the navigator controls in the toolbar.
	 */
	private JToolBar getToolBar() {
		if (toolBar == null) {
			toolBar = new JToolBar();
			toolBar.add(getlNenhumaDoacao());
			toolBar.add(getNavegadorDoacoes());
		}
		return toolBar;
	}

	/**
	 * Static notice card. It has no data bindings, and its name is the key used to show it.
	 */
	private JPanel getPanelDadosDoacaoVazio() {
		if (panelDadosVazio == null) {
			JLabel informaColecaoVazia = new JLabel(
					"<html><center>"
							+ "Nenhuma doação informada <br><br>"
							+ "Clique no botão [+] para incluir uma nova doação"
							+ "</center></html>");
			panelDadosVazio = new JPanel();
			panelDadosVazio.setName("panelDadosDoacaoVazio");
			panelDadosVazio.add(informaColecaoVazia);
		}
		return panelDadosVazio;
	}

	/**
	 * Style value 1 is Font.BOLD. The initial text is only a placeholder, since
	 * showDoacoesConselho replaces it.
	 */
	private JLabel getlNenhumaDoacao() {
		if (lNenhumaDoacao == null) {
			lNenhumaDoacao = new JLabel();
			lNenhumaDoacao.setFont(new Font("Tahoma", 1, 12));
			lNenhumaDoacao.setText("Coleção Itens Vazia");
			lNenhumaDoacao.setForeground(Color.blue);
		}
		return lNenhumaDoacao;
	}

	/**
	 * Uses the standard information formatter and makes the navigator buttons focusable, so they
	 * can be reached by keyboard.
	 */
	private JNavegadorColecaoEx getNavegadorDoacoes() {
		if (navegadorDoacoes == null) {
			navegadorDoacoes = new JNavegadorColecaoEx();
			navegadorDoacoes.setBotoesFocusables(true);
			navegadorDoacoes
					.setFormatadorInformacao(JNavegadorColecaoEx.FORMATADOR_INFO_PADRAO);
			navegadorDoacoes.addNavegadorColecaoListener(this);
		}
		return navegadorDoacoes;
	}

	/**
	 * A left-aligned FlowLayout keeps the form at its preferred size at the top left instead of
	 * stretching it.
	 */
	private JPanel getPanelDadosDoacao() {
		if (panelDadosDoacao == null) {
			panelDadosDoacao = new JPanel();
			panelDadosDoacao.setLayout(new FlowLayout(FlowLayout.LEFT));
			panelDadosDoacao.setName("panelDadosDoacao");
			panelDadosDoacao.add(getPainel());
		}
		return panelDadosDoacao;
	}

	/**
	 * Stacks the five field sub-panels in one column, at gridy 0 to 4. Each row fills horizontally
	 * with weightx 1 and has 8-pixel top and side insets; weighty 0 keeps the rows packed at the
	 * top.
	 */
	private JPanel getPainel() {
		if (jPainel == null) {
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints11.insets = new Insets(8, 8, 0, 8);
			gridBagConstraints11.gridx = 0;
			gridBagConstraints11.gridy = 4;
			gridBagConstraints11.weightx = 1.0D;
			gridBagConstraints11.weighty = 0.0D;

			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints9.insets = new Insets(8, 8, 0, 8);
			gridBagConstraints9.gridx = 0;
			gridBagConstraints9.gridy = 3;
			gridBagConstraints9.weightx = 1.0D;
			gridBagConstraints9.weighty = 0.0D;

			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.insets = new Insets(8, 8, 0, 8);
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 2;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.weighty = 0.0D;

			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new Insets(8, 8, 0, 8);
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 0.0D;

			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.insets = new Insets(8, 8, 0, 8);
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 0;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.weighty = 0.0D;
			jPainel = new JPanel();
			jPainel.setLayout(new GridBagLayout());
			jPainel.add(getPTipoFundo(), gridBagConstraints3);
			jPainel.add(getPCNPJBeneficiario(), gridBagConstraints2);
			jPainel.add(getPNIDoador(), gridBagConstraints4);
			jPainel.add(getPTipoDoacao(), gridBagConstraints9);
			jPainel.add(getPValorDoacao(), gridBagConstraints11);
		}
		return jPainel;
	}

	/**
	 * This method initializes jPCNPJBeneficiario
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPCNPJBeneficiario() {
		// Same pattern as the other field sub-panels: the label takes row 0 with weightx 1, and
		// the editor sits below it on row 1, both anchored to the top left.
		if (jPCNPJBeneficiario == null) {
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			jPCNPJBeneficiario = new JPanel();
			jPCNPJBeneficiario.setLayout(new GridBagLayout());
			jPCNPJBeneficiario.add(getlCNPJBeneficiario(), gridBagConstraints);
			jPCNPJBeneficiario.add(getCNPJBeneficiario(), gridBagConstraints1);
		}
		return jPCNPJBeneficiario;
	}

	/**
	 * This method initializes lCNPJBeneficiario
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getlCNPJBeneficiario() {
		if (lCNPJBeneficiario == null) {
			lCNPJBeneficiario = new JLabel();
			lCNPJBeneficiario.setText(IFundos.DoacaoFields.CNPJBENEFICIARIO
					.toString());
		}
		return lCNPJBeneficiario;
	}

	/**
	 * This method initializes jCNPJBeneficiario
	 * 
	 * @return serpro.ppgd.gui.xbeans.JEditCNPJ
	 */
	private JEditCNPJ getCNPJBeneficiario() {
		// Setting the preferred, minimum and maximum size to the same 170x20 dimension keeps the
		// editor at a fixed size under GridBagLayout.
		if (jCNPJBeneficiario == null) {
			jCNPJBeneficiario = new JEditCNPJ();
			Dimension dim = new Dimension(170, 20);
			jCNPJBeneficiario.setPreferredSize(dim);
			jCNPJBeneficiario.setMinimumSize(dim);
			jCNPJBeneficiario.setMaximumSize(dim);

		}
		return jCNPJBeneficiario;
	}

	/**
	 * This method initializes jPNIDoador
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPNIDoador() {
		if (jPNIDoador == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 1;
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints6.weightx = 1.0D;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 0;
			jPNIDoador = new JPanel();
			jPNIDoador.setLayout(new GridBagLayout());
			jPNIDoador.add(getlNIDoador(), gridBagConstraints6);
			jPNIDoador.add(getNIDoador(), gridBagConstraints5);
		}
		return jPNIDoador;
	}

	/**
	 * This method initializes lNIDoador
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getlNIDoador() {
		if (lNIDoador == null) {
			lNIDoador = new JLabel();
			lNIDoador.setText(IFundos.DoacaoFields.NIDOADOR.toString());
		}
		return lNIDoador;
	}

	/**
	 * This method initializes jNIDoador
	 * 
	 * @return serpro.ppgd.gui.JEditNIEx
	 */
	private JEditNIEx getNIDoador() {
		// Fixed at 170x20 like the CNPJ editor, so the two identifier fields line up.
		if (jNIDoador == null) {
			jNIDoador = new JEditNIEx();
			Dimension dim = new Dimension(170, 20);
			jNIDoador.setPreferredSize(dim);
			jNIDoador.setMinimumSize(dim);
			jNIDoador.setMaximumSize(dim);
		}
		return jNIDoador;
	}

	/**
	 * This method initializes jPTipoDoacao
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPTipoDoacao() {
		if (jPTipoDoacao == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 0;
			jPTipoDoacao = new JPanel();
			jPTipoDoacao.setLayout(new GridBagLayout());
			jPTipoDoacao.add(getlTipoDoacao(), gridBagConstraints2);
			jPTipoDoacao.add(getTipoDoacao(), gridBagConstraints3);
		}
		return jPTipoDoacao;
	}

	/**
	 * This method initializes lTipoDoacao
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getlTipoDoacao() {
		if (lTipoDoacao == null) {
			lTipoDoacao = new JLabel();
			lTipoDoacao.setText(IFundos.DoacaoFields.TIPODOACAO.toString());
		}
		return lTipoDoacao;
	}

	/**
	 * This method initializes tipoDoacao
	 * 
	 * @return serpro.ppgd.gui.xbeans.JEditCodigo
	 */
	private JEditCodigo getTipoDoacao() {
		// Columns 1 and 2 are shown in both the collapsed and the expanded list, unlike the fund
		// type editor. The width is fixed at 470.
		if (tipoDoacao == null) {
			tipoDoacao = new JEditCodigo();
			tipoDoacao.exibeColunaNaoExpandida(1);
			tipoDoacao.exibeColunaNaoExpandida(2);
			tipoDoacao.exibeColunaExpandida(1);
			tipoDoacao.exibeColunaExpandida(2);
			Dimension dim = new Dimension(470, 20);
			tipoDoacao.setPreferredSize(dim);
			tipoDoacao.setMinimumSize(dim);
			tipoDoacao.setMaximumSize(dim);
		}
		return tipoDoacao;
	}

	/**
	 * This method initializes jPTipoFundo
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPTipoFundo() {
		if (jPTipoFundo == null) {
			GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
			gridBagConstraints13.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints13.gridx = 0;
			gridBagConstraints13.gridy = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints12.weightx = 1.0D;
			gridBagConstraints12.gridx = 0;
			gridBagConstraints12.gridy = 0;
			jPTipoFundo = new JPanel();
			jPTipoFundo.setLayout(new GridBagLayout());
			jPTipoFundo.add(getlTipoFundo(), gridBagConstraints12);
			jPTipoFundo.add(getTipoFundo(), gridBagConstraints13);
		}
		return jPTipoFundo;
	}

	/**
	 * This method initializes lTipoFundo
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getlTipoFundo() {
		if (lTipoFundo == null) {
			lTipoFundo = new JLabel();
			lTipoFundo.setText(IFundos.DoacaoFields.TIPOFUNDO.toString());
		}
		return lTipoFundo;
	}

	/**
	 * This method initializes tipoFundo
	 * 
	 * @return serpro.ppgd.gui.xbeans.JEditCodigo
	 */
	private JEditCodigo getTipoFundo() {
		if (tipoFundo == null) {
			tipoFundo = new JEditCodigo();
			// Exibe somente a coluna 2, tanto na lista expandida quanto na
			// não expandida.
			tipoFundo.escondeColunaNaoExpandida(1);
			tipoFundo.exibeColunaNaoExpandida(2);
			tipoFundo.escondeColunaExpandida(1);
			tipoFundo.exibeColunaExpandida(2);
			// At 670 pixels this is the widest editor, close to the panel's 675-pixel width.
			Dimension dim = new Dimension(670, 20);
			tipoFundo.setPreferredSize(dim);
			tipoFundo.setMinimumSize(dim);
			tipoFundo.setMaximumSize(dim);

		}
		return tipoFundo;
	}

	/**
	 * This method initializes jPValorDoacao
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPValorDoacao() {
		if (jPValorDoacao == null) {
			GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
			gridBagConstraints15.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.gridy = 1;
			GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints14.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints14.weightx = 1.0D;
			gridBagConstraints14.gridx = 0;
			gridBagConstraints14.gridy = 0;
			jPValorDoacao = new JPanel();
			jPValorDoacao.setLayout(new GridBagLayout());
			jPValorDoacao.add(getlValorDoacao(), gridBagConstraints14);
			jPValorDoacao.add(getValorDoacao(), gridBagConstraints15);

		}
		return jPValorDoacao;
	}

	/**
	 * This method initializes lValorDoacao
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getlValorDoacao() {
		if (lValorDoacao == null) {
			lValorDoacao = new JLabel();
			lValorDoacao.setText(IFundos.DoacaoFields.VALORDOACAO.toString());
		}
		return lValorDoacao;
	}

	/**
	 * This method initializes valorDoacao
	 * 
	 * @return serpro.ppgd.gui.JEditValorEx
	 */
	private JEditValorEx getValorDoacao() {
		// Unlike the other editors it has no maximum size, and its minimum (100) is smaller than
		// its preferred width (175), so it can shrink when space is short.
		if (valorDoacao == null) {
			valorDoacao = new JEditValorEx();
			valorDoacao.setMinimumSize(new java.awt.Dimension(100, 19));
			valorDoacao.setPreferredSize(new java.awt.Dimension(175, 19));
		}
		return valorDoacao;
	}

	/**
	 * Listener do navegador de coleção de doações que vincula as informações
	 * da doação exibida aos controles do painel.
	 */
	public class ListenerNavegadorColecaoDoacoes implements
			NavegadorColecaoListener {
		/**
		 * Picks the card first, then binds the shown donation's five fields to their editors and
		 * labels. After that it adjusts fonts and requests validation, so the errors shown belong
		 * to the newly displayed donation.
		 */
		public void exibeOutro(NavegadorColecaoEvent evt) {
			showDoacoesConselho();
			ONBeneficiosFundos doacao = (ONBeneficiosFundos) evt
					.getObjetoNegocio();
			vinculaInformacao(doacao.getTipoFundo(), getTipoFundo(),
					getlTipoFundo());
			vinculaInformacao(doacao.getCnpjBeneficiario(),
					getCNPJBeneficiario(), getlCNPJBeneficiario(), false);
			vinculaInformacao(doacao.getNIDoador(), getNIDoador(),
					getlNIDoador(), false);
			vinculaInformacao(doacao.getValorDoacao(), getValorDoacao(),
					getlValorDoacao());
			vinculaInformacao(doacao.getTipoDoacao(), getTipoDoacao(),
					getlTipoDoacao());
			ajustaFontesControles();
			chamaValidacaoPainel(1000);
		}

		/**
		 * Only switches to the empty-collection notice and label; the editors keep whatever they
		 * were last bound to.
		 */
		public void exibeColecaoVazia(NavegadorColecaoEvent evt) {
			showDoacoesConselho();
		}
	}

}
