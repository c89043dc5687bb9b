/*
 * Builds and runs a Swing form for a declaration's registration data: the declarant's CNPJ, source
 * and company name, the reference year, the capture type and rectification flag, the legal
 * representative's CPF, and the filler's CPF, name, phone and e-mail. The constructor lays out the
 * form through initialize(), whose getters each build a panel or field once and cache it in a
 * field. It then sets the title, the focus order and the post-creation steps. vinculaInformacoes
 * ties each field and its label to the matching item of an ONDeclaracao. The life-cycle hooks gate
 * validation, toggle editability and, before showing, enable or lock the capture choice by
 * declarant source.
 */
package serpro.dbf.gui.paineis;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import serpro.dbf.app.Controle;
import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.Fontes;
import serpro.dbf.gui.GUIs;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.gui.JEditCNPJEx;
import serpro.ppgd.gui.JEditValorEx;
import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.gui.xbeans.JEditCPF;
import serpro.ppgd.gui.xbeans.JEditCodigo;
import serpro.ppgd.gui.xbeans.JEditLogico;
import serpro.ppgd.repositorio.RepositorioException;

/**
 * Representa o painel  Lancar Dados Cadastrais.
 * 
 */
public class VGManterDadosCadastrais extends AbstractVGJPanel {
    private static final long serialVersionUID = 1L;
    /**
     * Root container that stacks the four section panels in rows 0 to 3 of one column;
     * getPDadosCadastrais fills it on first call.
     */
    private JPanel pDadosCadastrais = null;
    private JPanel pDadosDeclaracao = null;
    private JPanel pDadosDeclarante = null;
    private JLabel jLAnoCalendario = null;
    private JEditValorEx jAnoCalendario = null;
    private JLabel jLCNPJ = null;
    private JEditCNPJEx jCNPJEx = null;
    /**
     * Code field for the declarant source; it is bound to the declaration's getFonte item and
     * pinned to a width of 520 pixels.
     */
    private JEditCodigo fonteDeclarante = null;
    private JEditLogico jRetificadora = null;
    private JLabel jLCPFReprLegal = null;
    private JEditCPF jCPFReprLegal = null;
    private JLabel jLeMail = null;
    private JEditAlfa jeMail = null;
    /**
     * Bordered section that holds only the representative's CPF wrapper panel.
     */
    private JPanel pRepresentanteLegal = null;
    private JEditAlfa jNomePreenchedor = null;
    private JEditCPF jCPFPreenchedor = null;
    private JPanel pResponsavelPreenchimento = null;
    private JLabel jLCPFPreenchedor = null;
    private JLabel jLNomePreenchedor = null;
    /**
     * Each jP wrapper panel below stacks a label in row 0 above its field in row 1. The field
     * names do not always match their getters: jPCPFLegal is built by getPCPFRepresentante, and
     * jPCPFPreenchedor and jPNomePreenchedor are built by getPCPFResponsavel and
     * getPNomeResponsavel.
     */
    private JPanel jPCNPJ = null;
    private JPanel jPCPFLegal = null;
    private JPanel jPeMail = null;
    private JPanel jPCPFPreenchedor = null;
    private JPanel jPNomePreenchedor = null;
    private JPanel jPAnoCalendario = null;
    private JPanel jPFonte = null;
    private JLabel jLFonte = null;
    private JPanel jPNomeDeclarante = null;
    private JLabel jlNomeDeclarante = null;
    private JEditAlfa jNomeDeclarante = null;
    private JEditValorEx jTelefone = null;
    private JEditValorEx jDDD = null;
    private JPanel jPFone = null;
    private JLabel jLDDD = null;
    private JLabel jLTelefone = null;
    private JPanel jPDDD = null;
    private JPanel jPTelefone = null;
    /**
     * Yes/no capture-type field; antesExibir switches its model item between editable and locked
     * according to the declarant source.
     */
    private JEditLogico jCaptacao = null;

    /**
     * This is the default constructor
     */
    public VGManterDadosCadastrais() throws RepositorioException {
        super();
        // Builds and adds the whole component tree. Every getter caches what it creates, so the
        // focus list and the bindings made later refer to the same instances that are on screen.
        initialize();
        // The second-level title is the name of the DADOS_CADASTRAIS ficha constant.
        setTituloNivel2(DBFConstantes.Ficha.DADOS_CADASTRAIS.getNome());
        setOrdemFoco();
        procedimentosAposCriacao();
    }

    /**
     * Gives the superclass the eleven editable fields in the order focus visits them: the two
     * yes/no choices at the top, then the declarant, representative and filler fields from top to
     * bottom. The reference-year field is not in this list.
     */
    private void setOrdemFoco() {
        setListaComponentesFoco(new Component[] { getCaptacao(), getRetificadora(), getCNPJEx(), getFonteDeclarante(), getNomeDeclarante(), getCPFRepresentante(), getCPFResponsavel(),
                getNomeResponsavel(), getDDD(), getTelefone(), getMail() });
    }

    /**
     * Vincula cada informacao do modelo com seu componente grafico do painel.
     * 
     */
    @Override
    public void vinculaInformacoes(ONDeclaracao declaracao) {
        // The CNPJ field gets two values: the CNPJ item of the given declaration, and a basic CNPJ
        // read from the declaration held by Controle rather than from the parameter.
        getCNPJEx().setInformacao(declaracao.getCNPJ(), Controle.getControle().getDeclaracao().getCNPJBasico());
        // Ties the CNPJ label to the same item in a separate call, with an extra flag set to true.
        vinculaRotuloAInformacao(declaracao.getCNPJ(), getCNPJEx(), getLCNPJEx(), true);
        // The remaining bindings pass the model item, the field and, where one exists, its label.
        // The capture and rectification choices have no JLabel because their captions are the
        // titles of their own borders.
        vinculaInformacao(declaracao.getAnoCalendario(), getAnoCalendario(), getLAnoCalendario());
        vinculaInformacao(declaracao.getCaptacaoDoacoes(), getCaptacao());
        vinculaInformacao(declaracao.getRetificadora(), getRetificadora());
        vinculaInformacao(declaracao.getFonte(), getFonteDeclarante(), getLFonteInformante());
        vinculaInformacao(declaracao.getNomeDeclarante(), getNomeDeclarante(), getLNomeDeclarante());
        vinculaInformacao(declaracao.getCPFRepresentante(), getCPFRepresentante(), getLCPFRepresentante());
        vinculaInformacao(declaracao.getCPFResponsavel(), getCPFResponsavel(), getLCPFResponsavel());
        vinculaInformacao(declaracao.getNomeResponsavel(), getNomeResponsavel(), getLNomeResponsavel());
        vinculaInformacao(declaracao.getMail(), getMail(), getLMail());
        vinculaInformacao(declaracao.getDDD(), getDDD(), getLDDD());
        vinculaInformacao(declaracao.getTelefone(), getTelefone(), getLTelefone());
    }

    /**
     * Validation runs only when a declaration is open and does not report isVazio. isOpen is
     * tested first, so getDeclaracao is called only for an open declaration. Because the method is
     * synchronized on the panel, two threads cannot run the check on this panel at the same
     * moment.
     */
    @Override
    protected synchronized void fazValidacaoPainel() {
        if (Controle.getControle().isOpen() && !Controle.getControle().getDeclaracao().isVazio()) {
            super.fazValidacaoPainel();
        }
    }

    /**
     * Faz aplicacao do painel estar em estado de processamento.
     */
    @Override
    public void setProcessando(final boolean processando) {
        // Queues the change with invokeLater, so it is applied later on the Swing event thread and
        // may be requested from any thread. The parameter is final so the anonymous Runnable can
        // capture it. true makes the panel non-editable and false makes it editable again.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Inverts the flag: a panel that is processing must not accept edits.
                setEditavel(!processando);
            }
        });
    }

    @Override
    public void depoisInstanciar() {
    }

    /**
     * Este metodo eh executado antes do painel ser menostrado na tela.
     */
    @Override
    public void antesExibir() {
        // The declaration is captured in a final local so the queued Runnables below can use it
        // after this method returns.
        final ONDeclaracao dec = Controle.getControle().getDeclaracao();
        // There are four outcomes. With no source, donations are disabled at once on the calling
        // thread. With FUNDOS, donations are enabled and the capture choice is editable. With
        // another source whose isValidacao is true, donations are enabled but the capture choice
        // is locked. With any other source, nothing changes and the previous state stays.
        if (dec.getFonteInformante() == null) {
            Controle.getControle().setHabilitaDoacoes(false);
        } else if (Fontes.FUNDOS.equals(dec.getFonteInformante())) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    Controle.getControle().setHabilitaDoacoes(true);
                    // Clearing read-only and setting habilitado together let the user change the
                    // capture choice. Setting only one of them would leave it blocked by the
                    // other.
                    dec.getCaptacaoDoacoes().setReadOnly(false);
                    dec.getCaptacaoDoacoes().setHabilitado(true);
                }
            });
        } else if (dec.getFonteInformante().isValidacao()) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    Controle.getControle().setHabilitaDoacoes(true);
                    // These are the reverse settings of the FUNDOS branch: the capture choice
                    // stays visible but cannot be changed.
                    dec.getCaptacaoDoacoes().setReadOnly(true);
                    dec.getCaptacaoDoacoes().setHabilitado(false);
                }
            });
        }

    }

    /**
     * Este metodo eh executado depois de ser mostrar o painel na tela.
     */
    @Override
    public void depoisExibir() {
        // Adds nothing to the inherited behaviour.
        super.depoisExibir();
    }

    @Override
    public void antesPerderFoco() {
    }

    @Override
    public String getHelpId() {
        // Fixed help identifier for this panel, the same on every call.
        return "Dados_Cadastrais";
    }

    /**
     * This method initializes this
     * 
     * @return void
     */
    private void initialize() {
        // One cell with weight 1.0 on both axes and fill BOTH, so the root panel takes all extra
        // space in this panel, with an 8-pixel margin on every side.
        java.awt.GridBagConstraints constraints = new GridBagConstraints();
        constraints.anchor = GridBagConstraints.NORTHWEST;
        constraints.fill = GridBagConstraints.BOTH;
        constraints.weightx = 1.0D;
        constraints.weighty = 1.0D;
        constraints.insets = new Insets(8, 8, 8, 8);
        this.setLayout(new GridBagLayout());
        // Initial size only; a parent's layout manager may resize the panel.
        this.setSize(new Dimension(500, 480));
        this.add(getPDadosCadastrais(), constraints);
    }

    private JPanel getPDadosCadastrais() {
        // The four sections go in column 0, rows 0 to 3. Each has weighty 1.0, so spare height is
        // split evenly: with 100 spare pixels, each row gets 25. Only the filler section fills
        // BOTH and stretches into its share. The other three fill only horizontally and stay at
        // preferred height at the top-left of their rows. The 8-pixel top and bottom insets space
        // the sections apart.
        if (pDadosCadastrais == null) {
            GridBagConstraints constraintsResponsavelPreench = new GridBagConstraints();
            constraintsResponsavelPreench.anchor = GridBagConstraints.NORTHWEST;
            constraintsResponsavelPreench.fill = GridBagConstraints.BOTH;
            constraintsResponsavelPreench.insets = new Insets(8, 0, 8, 0);
            constraintsResponsavelPreench.gridx = 0;
            constraintsResponsavelPreench.gridy = 3;
            constraintsResponsavelPreench.weightx = 1.0;
            constraintsResponsavelPreench.weighty = 1.0;
            GridBagConstraints constraintsRepresentante = new GridBagConstraints();
            constraintsRepresentante.anchor = GridBagConstraints.NORTHWEST;
            constraintsRepresentante.fill = GridBagConstraints.HORIZONTAL;
            constraintsRepresentante.insets = new Insets(8, 0, 8, 0);
            constraintsRepresentante.gridx = 0;
            constraintsRepresentante.gridy = 2;
            constraintsRepresentante.weightx = 1.0;
            constraintsRepresentante.weighty = 1.0;
            GridBagConstraints constraintsDeclarante = new GridBagConstraints();
            constraintsDeclarante.anchor = GridBagConstraints.NORTHWEST;
            constraintsDeclarante.fill = GridBagConstraints.HORIZONTAL;
            constraintsDeclarante.insets = new Insets(8, 0, 8, 0);
            constraintsDeclarante.gridx = 0;
            constraintsDeclarante.gridy = 1;
            constraintsDeclarante.weightx = 1.0;
            constraintsDeclarante.weighty = 1.0;
            GridBagConstraints constraintsDeclaracao = new GridBagConstraints();
            constraintsDeclaracao.anchor = GridBagConstraints.NORTHWEST;
            constraintsDeclaracao.fill = GridBagConstraints.HORIZONTAL;
            constraintsDeclaracao.insets = new Insets(8, 0, 8, 0);
            constraintsDeclaracao.gridx = 0;
            constraintsDeclaracao.gridy = 0;
            constraintsDeclaracao.weightx = 1.0;
            constraintsDeclaracao.weighty = 1.0;
            pDadosCadastrais = new JPanel();
            pDadosCadastrais.setLayout(new GridBagLayout());
            pDadosCadastrais.add(getPDadosDeclaracao(), constraintsDeclaracao);
            pDadosCadastrais.add(getPDadosDeclarante(), constraintsDeclarante);
            pDadosCadastrais.add(getPRepresentanteLegal(), constraintsRepresentante);
            pDadosCadastrais.add(getPResponsavelPreenchimento(), constraintsResponsavelPreench);
        }
        return pDadosCadastrais;
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPDadosDeclaracao() {
        // One row of three cells: year, capture type and rectification. Each has weightx 1.0, so
        // spare width is split into thirds. None of them fills, so each keeps its preferred size,
        // and the NORTHEAST anchor pushes the rectification choice to the right edge of its third.
        // Unlike the other sections, this row has no titled border.
        if (pDadosDeclaracao == null) {
            GridBagConstraints constraintsRetificadora = new GridBagConstraints();
            constraintsRetificadora.anchor = GridBagConstraints.NORTHEAST;
            constraintsRetificadora.gridy = 0;
            constraintsRetificadora.gridx = 2;
            constraintsRetificadora.weightx = 1.0D;
            GridBagConstraints constraintsCaptacao = new GridBagConstraints();
            constraintsCaptacao.anchor = GridBagConstraints.NORTHWEST;
            constraintsCaptacao.weightx = 1.0D;
            constraintsCaptacao.gridy = 0;
            constraintsCaptacao.gridx = 1;
            GridBagConstraints constraintsAnoCalendario = new GridBagConstraints();
            constraintsAnoCalendario.anchor = GridBagConstraints.NORTHWEST;
            constraintsAnoCalendario.weightx = 1.0D;
            constraintsAnoCalendario.gridy = 0;
            constraintsAnoCalendario.gridx = 0;
            pDadosDeclaracao = new JPanel();
            pDadosDeclaracao.setLayout(new GridBagLayout());
            pDadosDeclaracao.add(getPAnoCalendario(), constraintsAnoCalendario);
            pDadosDeclaracao.add(getCaptacao(), constraintsCaptacao);
            pDadosDeclaracao.add(getRetificadora(), constraintsRetificadora);
        }
        return pDadosDeclaracao;
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPDadosDeclarante() {
        // Row 0 holds the CNPJ panel with weight 0.4 and the source panel with weight 2.0. Spare
        // width is split 0.4 to 2.0, so 120 spare pixels give 20 to the CNPJ column and 100 to the
        // source column. Row 1 holds the name, which spans both columns (gridwidth 2) and fills
        // the full width, 5 pixels below row 0.
        if (pDadosDeclarante == null) {
            GridBagConstraints constraintsNomeDeclarante = new GridBagConstraints();
            constraintsNomeDeclarante.anchor = GridBagConstraints.NORTHWEST;
            constraintsNomeDeclarante.fill = GridBagConstraints.HORIZONTAL;
            constraintsNomeDeclarante.insets = new Insets(5, 0, 0, 0);
            constraintsNomeDeclarante.gridy = 1;
            constraintsNomeDeclarante.gridx = 0;
            constraintsNomeDeclarante.gridwidth = 2;
            constraintsNomeDeclarante.weightx = 1.0D;
            GridBagConstraints constraintsFonte = new GridBagConstraints();
            constraintsFonte.anchor = GridBagConstraints.NORTHWEST;
            constraintsFonte.fill = GridBagConstraints.HORIZONTAL;
            constraintsFonte.gridy = 0;
            constraintsFonte.gridx = 1;
            constraintsFonte.weightx = 2.0D;
            GridBagConstraints constraintsCNPJ = new GridBagConstraints();
            constraintsCNPJ.anchor = GridBagConstraints.NORTHWEST;
            constraintsCNPJ.gridy = 0;
            constraintsCNPJ.gridx = 0;
            constraintsCNPJ.weightx = 0.4D;
            pDadosDeclarante = new JPanel();
            pDadosDeclarante.setLayout(new GridBagLayout());
            pDadosDeclarante.setBorder(GUIs.border("Dados do Declarante"));
            pDadosDeclarante.add(getPCNPJ(), constraintsCNPJ);
            pDadosDeclarante.add(getPFonte(), constraintsFonte);
            pDadosDeclarante.add(getPNomeDeclarante(), constraintsNomeDeclarante);
        }
        return pDadosDeclarante;
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPRepresentanteLegal() {
        // Single cell, so its weight of 0.3 gives it all spare width. Without fill the CPF panel
        // keeps its preferred size, pinned to the left, with 16 pixels of space on its right.
        if (pRepresentanteLegal == null) {
            GridBagConstraints constraintsCPFRepresentante = new GridBagConstraints();
            constraintsCPFRepresentante.anchor = GridBagConstraints.NORTHWEST;
            constraintsCPFRepresentante.insets = new Insets(0, 0, 0, 16);
            constraintsCPFRepresentante.gridx = 0;
            constraintsCPFRepresentante.gridy = 0;
            constraintsCPFRepresentante.weightx = 0.3D;
            pRepresentanteLegal = new JPanel();
            pRepresentanteLegal.setLayout(new GridBagLayout());
            pRepresentanteLegal.setBorder(GUIs.border("Dados do Responsável Legal"));
            pRepresentanteLegal.add(getPCPFRepresentante(), constraintsCPFRepresentante);
        }
        return pRepresentanteLegal;
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPResponsavelPreenchimento() {
        // Row 0 holds the CPF (column 0, weight 0.3) and the name, which spans three columns from
        // column 1. Row 1 holds the phone (column 0) and the e-mail (column 1, weight 2.0). Column
        // 0 gets 0.3 of every 2.3 units of spare width, about 13 percent. Columns 2 and 3 exist
        // only through the name's span, so the name and the e-mail both stretch across the
        // right-hand share.
        if (pResponsavelPreenchimento == null) {
            GridBagConstraints constraintsMail = new GridBagConstraints();
            constraintsMail.anchor = GridBagConstraints.NORTHWEST;
            constraintsMail.fill = GridBagConstraints.HORIZONTAL;
            constraintsMail.insets = new Insets(5, 0, 0, 0);
            constraintsMail.gridx = 1;
            constraintsMail.gridy = 1;
            constraintsMail.weightx = 2.0D;
            GridBagConstraints constraintsFone = new GridBagConstraints();
            constraintsFone.anchor = GridBagConstraints.NORTHWEST;
            constraintsFone.insets = new Insets(5, 0, 0, 0);
            constraintsFone.gridx = 0;
            constraintsFone.gridy = 1;
            GridBagConstraints constraintsNomeResponsavel = new GridBagConstraints();
            constraintsNomeResponsavel.anchor = GridBagConstraints.NORTHWEST;
            constraintsNomeResponsavel.fill = GridBagConstraints.HORIZONTAL;
            constraintsNomeResponsavel.gridx = 1;
            constraintsNomeResponsavel.gridy = 0;
            constraintsNomeResponsavel.weightx = 2.0D;
            constraintsNomeResponsavel.gridwidth = 3;
            GridBagConstraints constraintsCPFResponsavel = new GridBagConstraints();
            constraintsCPFResponsavel.gridx = 0;
            constraintsCPFResponsavel.gridy = 0;
            constraintsCPFResponsavel.weightx = 0.3D;
            constraintsCPFResponsavel.anchor = GridBagConstraints.NORTHWEST;
            pResponsavelPreenchimento = new JPanel();
            pResponsavelPreenchimento.setLayout(new GridBagLayout());
            pResponsavelPreenchimento.setBorder(GUIs.border("Dados do Responsável Preenchimento"));
            pResponsavelPreenchimento.add(getPCPFResponsavel(), constraintsCPFResponsavel);
            pResponsavelPreenchimento.add(getPNomeResponsavel(), constraintsNomeResponsavel);
            pResponsavelPreenchimento.add(getPFone(), constraintsFone);
            pResponsavelPreenchimento.add(getPMail(), constraintsMail);
        }
        return pResponsavelPreenchimento;
    }

    /**
     * This method initializes jEditLogico
     * 
     * @return serpro.ppgd.gui.xbeans.JEditLogico
     */
    private JEditLogico getCaptacao() {
        // Preferred, minimum and maximum sizes are all pinned to 350 by 46, so GridBagLayout lays
        // it out at that size even when space is short. The titled border serves as its caption,
        // and the binding gives it no separate label.
        if (jCaptacao == null) {
            jCaptacao = new JEditLogico();
            jCaptacao.setBorder(GUIs.border("Tipo de Captação"));
            jCaptacao.setOrientacaoTexto(2);
            Dimension dimension = new Dimension(350, 46);
            jCaptacao.setPreferredSize(dimension);
            jCaptacao.setMinimumSize(dimension);
            jCaptacao.setMaximumSize(dimension);
        }
        return jCaptacao;
    }

    /**
     * This method initializes jEditLogico
     * 
     * @return serpro.ppgd.gui.xbeans.JEditLogico
     */
    private JEditLogico getRetificadora() {
        // Pinned to 180 by 46 in the same way as the capture choice; its border title is the
        // question it answers.
        if (jRetificadora == null) {
            jRetificadora = new JEditLogico();
            jRetificadora.setOrientacaoTexto(2);
            Dimension dimension = new Dimension(180, 46);
            jRetificadora.setPreferredSize(dimension);
            jRetificadora.setMinimumSize(dimension);
            jRetificadora.setMaximumSize(dimension);
            jRetificadora.setBorder(GUIs.border("Declaração é retificadora?"));
        }
        return jRetificadora;
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPAnoCalendario() {
        // The label sits above the 80-pixel year field. Neither cell fills, so both keep their
        // natural sizes.
        if (jPAnoCalendario == null) {
            GridBagConstraints constraintsAnoCalendario = new GridBagConstraints();
            constraintsAnoCalendario.anchor = GridBagConstraints.NORTHWEST;
            constraintsAnoCalendario.gridy = 1;
            constraintsAnoCalendario.weightx = 0.0D;
            constraintsAnoCalendario.gridx = 0;
            GridBagConstraints constraintsLAnoCalendario = new GridBagConstraints();
            constraintsLAnoCalendario.anchor = GridBagConstraints.NORTHWEST;
            constraintsLAnoCalendario.gridx = 0;
            constraintsLAnoCalendario.gridy = 0;
            constraintsLAnoCalendario.fill = GridBagConstraints.NONE;
            jPAnoCalendario = new JPanel();
            jPAnoCalendario.setLayout(new GridBagLayout());
            jPAnoCalendario.add(getLAnoCalendario(), constraintsLAnoCalendario);
            jPAnoCalendario.add(getAnoCalendario(), constraintsAnoCalendario);
        }
        return jPAnoCalendario;
    }

    /**
     * This method initializes jEditCodigo
     * 
     * @return serpro.ppgd.gui.xbeans.JEditCodigo
     */
    private JEditCodigo getFonteDeclarante() {
        // Preferred, minimum and maximum sizes are all 520 by 20. The cell it sits in fills
        // horizontally, however, so it can still be stretched wider than 520 pixels.
        if (fonteDeclarante == null) {
            fonteDeclarante = new JEditCodigo();
            Dimension dimension = new Dimension(520, 20);
            fonteDeclarante.setPreferredSize(dimension);
            fonteDeclarante.setMinimumSize(dimension);
            fonteDeclarante.setMaximumSize(dimension);
        }
        return fonteDeclarante;
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPCPFRepresentante() {
        // The label fills the width of row 0; the CPF field sits below it at its fixed size.
        if (jPCPFLegal == null) {
            GridBagConstraints constraintsCPFRepresentante = new GridBagConstraints();
            constraintsCPFRepresentante.anchor = GridBagConstraints.NORTHWEST;
            constraintsCPFRepresentante.gridx = 0;
            constraintsCPFRepresentante.gridy = 1;
            GridBagConstraints constraintsLabel = new GridBagConstraints();
            constraintsLabel.anchor = GridBagConstraints.NORTHWEST;
            constraintsLabel.fill = GridBagConstraints.HORIZONTAL;
            constraintsLabel.gridx = 0;
            constraintsLabel.gridy = 0;
            constraintsLabel.weightx = 1.0D;
            jPCPFLegal = new JPanel();
            jPCPFLegal.setLayout(new GridBagLayout());
            jPCPFLegal.add(getLCPFRepresentante(), constraintsLabel);
            jPCPFLegal.add(getCPFRepresentante(), constraintsCPFRepresentante);
        }
        return jPCPFLegal;
    }

    /**
     * This method initializes jLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getLCPFRepresentante() {
        if (jLCPFReprLegal == null) {
            jLCPFReprLegal = new JLabel();
            // Both CPF labels read only "CPF"; the titled border of each section tells them apart.
            jLCPFReprLegal.setText("CPF");
        }
        return jLCPFReprLegal;
    }

    /**
     * This method initializes jEditCPF
     * 
     * @return serpro.ppgd.gui.xbeans.JEditCPF
     */
    private JEditCPF getCPFRepresentante() {
        // Fixed at 130 by 20, the same size as the filler's CPF field.
        if (jCPFReprLegal == null) {
            jCPFReprLegal = new JEditCPF();
            Dimension dimension = new Dimension(130, 20);
            jCPFReprLegal.setPreferredSize(dimension);
            jCPFReprLegal.setMinimumSize(dimension);
            jCPFReprLegal.setMaximumSize(dimension);
        }
        return jCPFReprLegal;
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPNomeResponsavel() {
        // The name field in row 1 has weight 1.0 and fills horizontally, so it takes the full
        // width of this panel. The label keeps its natural size.
        if (jPNomePreenchedor == null) {
            GridBagConstraints constraintsNomeResponsavel = new GridBagConstraints();
            constraintsNomeResponsavel.anchor = GridBagConstraints.NORTHWEST;
            constraintsNomeResponsavel.fill = GridBagConstraints.HORIZONTAL;
            constraintsNomeResponsavel.gridx = 0;
            constraintsNomeResponsavel.gridy = 1;
            constraintsNomeResponsavel.weightx = 1.0D;
            GridBagConstraints constraintsLabel = new GridBagConstraints();
            constraintsLabel.anchor = GridBagConstraints.NORTHWEST;
            constraintsLabel.gridx = 0;
            constraintsLabel.gridy = 0;
            jPNomePreenchedor = new JPanel();
            jPNomePreenchedor.setLayout(new GridBagLayout());
            jPNomePreenchedor.add(getLNomeResponsavel(), constraintsLabel);
            jPNomePreenchedor.add(getNomeResponsavel(), constraintsNomeResponsavel);
        }
        return jPNomePreenchedor;
    }

    /**
     * This method initializes jLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getLNomeResponsavel() {
        if (jLNomePreenchedor == null) {
            jLNomePreenchedor = new JLabel();
            jLNomePreenchedor.setText("Nome");
        }
        return jLNomePreenchedor;
    }

    /**
     * This method initializes jEditAlfa
     * 
     * @return serpro.ppgd.gui.xbeans.JEditAlfa
     */
    private JEditAlfa getNomeResponsavel() {
        if (jNomePreenchedor == null) {
            // No size is set, so its width comes entirely from the horizontal fill of the cells
            // that contain it.
            jNomePreenchedor = new JEditAlfa();
        }
        return jNomePreenchedor;
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPCPFResponsavel() {
        // Same structure as the representative's CPF panel: the label fills row 0 and the
        // fixed-size field sits below it.
        if (jPCPFPreenchedor == null) {
            GridBagConstraints constraintsCPFResponsavel = new GridBagConstraints();
            constraintsCPFResponsavel.anchor = GridBagConstraints.NORTHWEST;
            constraintsCPFResponsavel.gridx = 0;
            constraintsCPFResponsavel.gridy = 1;
            GridBagConstraints constraintsLabel = new GridBagConstraints();
            constraintsLabel.anchor = GridBagConstraints.NORTHWEST;
            constraintsLabel.fill = GridBagConstraints.HORIZONTAL;
            constraintsLabel.gridx = 0;
            constraintsLabel.gridy = 0;
            constraintsLabel.weightx = 1.0D;
            jPCPFPreenchedor = new JPanel();
            jPCPFPreenchedor.setLayout(new GridBagLayout());
            jPCPFPreenchedor.add(getLCPFResponsavel(), constraintsLabel);
            jPCPFPreenchedor.add(getCPFResponsavel(), constraintsCPFResponsavel);
        }
        return jPCPFPreenchedor;
    }

    /**
     * This method initializes jLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getLCPFResponsavel() {
        if (jLCPFPreenchedor == null) {
            jLCPFPreenchedor = new JLabel();
            jLCPFPreenchedor.setText("CPF");
        }
        return jLCPFPreenchedor;
    }

    /**
     * This method initializes jEditCPF
     * 
     * @return serpro.ppgd.gui.xbeans.JEditCPF
     */
    private JEditCPF getCPFResponsavel() {
        if (jCPFPreenchedor == null) {
            // Same fixed 130 by 20 size as the representative's CPF field.
            jCPFPreenchedor = new JEditCPF();
            Dimension dimension = new Dimension(130, 20);
            jCPFPreenchedor.setPreferredSize(dimension);
            jCPFPreenchedor.setMinimumSize(dimension);
            jCPFPreenchedor.setMaximumSize(dimension);
        }
        return jCPFPreenchedor;
    }

    /**
     * This method initializes jLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getLAnoCalendario() {
        if (jLAnoCalendario == null) {
            jLAnoCalendario = new JLabel();
            // This is the only label on the panel given a foreground colour.
            jLAnoCalendario.setText("Ref");
            jLAnoCalendario.setForeground(Color.BLUE);
        }
        return jLAnoCalendario;
    }

    /**
     * This method initializes jEditValorEx
     * 
     * @return serpro.ppgd.gui.JEditValorEx
     */
    private JEditValorEx getAnoCalendario() {
        if (jAnoCalendario == null) {
            // Fixed at 80 by 20.
            jAnoCalendario = new JEditValorEx();
            Dimension dimension = new Dimension(80, 20);
            jAnoCalendario.setPreferredSize(dimension);
            jAnoCalendario.setMinimumSize(dimension);
            jAnoCalendario.setMaximumSize(dimension);
        }
        return jAnoCalendario;
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPCNPJ() {
        if (jPCNPJ == null) {
            // The field fills horizontally, so it widens to the column width. That width is the
            // larger of its own preferred width and the label's.
            GridBagConstraints constraintsCNPJEx = new GridBagConstraints();
            constraintsCNPJEx.anchor = GridBagConstraints.NORTHWEST;
            constraintsCNPJEx.gridx = 0;
            constraintsCNPJEx.gridy = 1;
            constraintsCNPJEx.weightx = 0.0D;
            constraintsCNPJEx.fill = GridBagConstraints.HORIZONTAL;
            GridBagConstraints constraintsLabel = new GridBagConstraints();
            constraintsLabel.anchor = GridBagConstraints.NORTHWEST;
            constraintsLabel.gridx = 0;
            constraintsLabel.gridy = 0;
            jPCNPJ = new JPanel();
            jPCNPJ.setLayout(new GridBagLayout());
            jPCNPJ.add(getLCNPJEx(), constraintsLabel);
            jPCNPJ.add(getCNPJEx(), constraintsCNPJEx);
        }
        return jPCNPJ;
    }

    /**
     * This method initializes jLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getLCNPJEx() {
        if (jLCNPJ == null) {
            jLCNPJ = new JLabel();
            // Text shown above the CNPJ field; the binding links this same label to the CNPJ item.
            jLCNPJ.setText("CNPJ Declarante");
        }
        return jLCNPJ;
    }

    /**
     * This method initializes jEditCNPJEx
     * 
     * @return serpro.ppgd.gui.JEditCNPJEx
     */
    private JEditCNPJEx getCNPJEx() {
        if (jCNPJEx == null) {
            // Fixed at 170 by 20; its cell in the declarant section does not fill, so it keeps
            // this size there.
            jCNPJEx = new JEditCNPJEx();
            Dimension dimension = new Dimension(170, 20);
            jCNPJEx.setPreferredSize(dimension);
            jCNPJEx.setMinimumSize(dimension);
            jCNPJEx.setMaximumSize(dimension);
        }
        return jCNPJEx;
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPFonte() {
        if (jPFonte == null) {
            // Both the label and the source field fill horizontally, and the field's weight of 1.0
            // lets it take this panel's spare width.
            GridBagConstraints constraintsFonte = new GridBagConstraints();
            constraintsFonte.anchor = GridBagConstraints.NORTHWEST;
            constraintsFonte.fill = GridBagConstraints.HORIZONTAL;
            constraintsFonte.weightx = 1.0D;
            constraintsFonte.gridx = 0;
            constraintsFonte.gridy = 1;
            GridBagConstraints constraintsLabel = new GridBagConstraints();
            constraintsLabel.anchor = GridBagConstraints.NORTHWEST;
            constraintsLabel.fill = GridBagConstraints.HORIZONTAL;
            constraintsLabel.gridx = 0;
            constraintsLabel.gridy = 0;
            jPFonte = new JPanel();
            jPFonte.setLayout(new GridBagLayout());
            jPFonte.add(getLFonteInformante(), constraintsLabel);
            jPFonte.add(getFonteDeclarante(), constraintsFonte);
        }
        return jPFonte;
    }

    /**
     * This method initializes jLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getLFonteInformante() {
        if (jLFonte == null) {
            jLFonte = new JLabel();
            // Label bound together with the source field and the getFonte item in
            // vinculaInformacoes.
            jLFonte.setText("Fonte Declarante");
        }
        return jLFonte;
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPNomeDeclarante() {
        if (jPNomeDeclarante == null) {
            // Both rows have weight 1.0 and fill horizontally, so the label and the name field
            // span the full width of the declarant section.
            GridBagConstraints constraintsNomeDeclarante = new GridBagConstraints();
            constraintsNomeDeclarante.anchor = GridBagConstraints.NORTHWEST;
            constraintsNomeDeclarante.fill = GridBagConstraints.HORIZONTAL;
            constraintsNomeDeclarante.gridx = 0;
            constraintsNomeDeclarante.gridy = 1;
            constraintsNomeDeclarante.weightx = 1.0D;
            GridBagConstraints constraintsLabel = new GridBagConstraints();
            constraintsLabel.anchor = GridBagConstraints.NORTHWEST;
            constraintsLabel.fill = GridBagConstraints.HORIZONTAL;
            constraintsLabel.gridx = 0;
            constraintsLabel.gridy = 0;
            constraintsLabel.weightx = 1.0D;
            jPNomeDeclarante = new JPanel();
            jPNomeDeclarante.setLayout(new GridBagLayout());
            jPNomeDeclarante.add(getLNomeDeclarante(), constraintsLabel);
            jPNomeDeclarante.add(getNomeDeclarante(), constraintsNomeDeclarante);
        }
        return jPNomeDeclarante;
    }

    /**
     * This method initializes jLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getLNomeDeclarante() {
        if (jlNomeDeclarante == null) {
            jlNomeDeclarante = new JLabel();
            jlNomeDeclarante.setText("Nome Empresarial");
        }
        return jlNomeDeclarante;
    }

    /**
     * This method initializes jEditAlfa
     * 
     * @return serpro.ppgd.gui.xbeans.JEditAlfa
     */
    private JEditAlfa getNomeDeclarante() {
        if (jNomeDeclarante == null) {
            // No size is set; the field's width comes from the spanning, filling cell of the name
            // row.
            jNomeDeclarante = new JEditAlfa();
        }
        return jNomeDeclarante;
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPFone() {
        if (jPFone == null) {
            // The DDD panel sits in column 0 at its natural size. The telephone panel has weight
            // 1.0 in column 1 but no fill, so it takes any spare width while staying left-aligned.
            // In the filler section this whole panel has no weight or fill, so it is laid out at
            // its preferred width.
            GridBagConstraints constraintsPTelefone = new GridBagConstraints();
            constraintsPTelefone.anchor = GridBagConstraints.NORTHWEST;
            constraintsPTelefone.gridx = 1;
            constraintsPTelefone.gridy = 0;
            constraintsPTelefone.weightx = 1.0D;
            GridBagConstraints constraintsPDDD = new GridBagConstraints();
            constraintsPDDD.anchor = GridBagConstraints.NORTHWEST;
            constraintsPDDD.gridx = 0;
            constraintsPDDD.gridy = 0;
            jPFone = new JPanel();
            jPFone.setLayout(new GridBagLayout());
            jPFone.add(getPDDD(), constraintsPDDD);
            jPFone.add(getPTelefone(), constraintsPTelefone);
        }
        return jPFone;
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPDDD() {
        if (jPDDD == null) {
            // The DDD field fills horizontally below its label; both cells have weight 1.0, so
            // they share any spare width.
            GridBagConstraints constraintsDDD = new GridBagConstraints();
            constraintsDDD.anchor = GridBagConstraints.NORTHWEST;
            constraintsDDD.fill = GridBagConstraints.HORIZONTAL;
            constraintsDDD.gridx = 0;
            constraintsDDD.gridy = 1;
            constraintsDDD.weightx = 1.0D;
            GridBagConstraints constraintsLabel = new GridBagConstraints();
            constraintsLabel.anchor = GridBagConstraints.NORTHWEST;
            constraintsLabel.gridx = 0;
            constraintsLabel.gridy = 0;
            constraintsLabel.weightx = 1.0D;
            jPDDD = new JPanel();
            jPDDD.setLayout(new GridBagLayout());
            jPDDD.add(getLDDD(), constraintsLabel);
            jPDDD.add(getDDD(), constraintsDDD);
        }
        return jPDDD;
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPTelefone() {
        if (jPTelefone == null) {
            // The telephone field fills horizontally below a label of natural size.
            GridBagConstraints constraintsTelefone = new GridBagConstraints();
            constraintsTelefone.anchor = GridBagConstraints.NORTHWEST;
            constraintsTelefone.fill = GridBagConstraints.HORIZONTAL;
            constraintsTelefone.gridx = 0;
            constraintsTelefone.gridy = 1;
            constraintsTelefone.weightx = 1.0D;
            GridBagConstraints constraintsLabel = new GridBagConstraints();
            constraintsLabel.anchor = GridBagConstraints.NORTHWEST;
            constraintsLabel.gridx = 0;
            constraintsLabel.gridy = 0;
            jPTelefone = new JPanel();
            jPTelefone.setLayout(new GridBagLayout());
            jPTelefone.add(getLTelefone(), constraintsLabel);
            jPTelefone.add(getTelefone(), constraintsTelefone);
        }
        return jPTelefone;
    }

    /**
     * This method initializes jLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getLDDD() {
        if (jLDDD == null) {
            jLDDD = new JLabel();
            // Label bound with the DDD field and the declaration's getDDD item.
            jLDDD.setText("DDD");
        }
        return jLDDD;
    }

    /**
     * This method initializes jEditValorEx
     * 
     * @return serpro.ppgd.gui.JEditValorEx
     */
    private JEditValorEx getDDD() {
        if (jDDD == null) {
            // Fixed at 60 by 20.
            jDDD = new JEditValorEx();
            Dimension dimension = new Dimension(60, 20);
            jDDD.setPreferredSize(dimension);
            jDDD.setMinimumSize(dimension);
            jDDD.setMaximumSize(dimension);
        }
        return jDDD;
    }

    /**
     * This method initializes jEditValorEx
     * 
     * @return serpro.ppgd.gui.JEditValorEx
     */
    private JEditValorEx getTelefone() {
        if (jTelefone == null) {
            // Fixed at 110 by 20.
            jTelefone = new JEditValorEx();
            Dimension dimension = new Dimension(110, 20);
            jTelefone.setPreferredSize(dimension);
            jTelefone.setMinimumSize(dimension);
            jTelefone.setMaximumSize(dimension);
        }
        return jTelefone;
    }

    /**
     * This method initializes jLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getLTelefone() {
        if (jLTelefone == null) {
            jLTelefone = new JLabel();
            // Label bound with the telephone field and the declaration's getTelefone item.
            jLTelefone.setText("Telefone");
        }
        return jLTelefone;
    }

    /**
     * This method initializes jPanel
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPMail() {
        if (jPeMail == null) {
            // The e-mail field fills horizontally with weight 1.0, taking the full width of this
            // panel, which in turn stretches across the filler section's right-hand columns.
            GridBagConstraints constraintsMail = new GridBagConstraints();
            constraintsMail.anchor = GridBagConstraints.NORTHWEST;
            constraintsMail.fill = GridBagConstraints.HORIZONTAL;
            constraintsMail.weightx = 1.0D;
            constraintsMail.gridx = 0;
            constraintsMail.gridy = 1;
            GridBagConstraints constraintsLabel = new GridBagConstraints();
            constraintsLabel.anchor = GridBagConstraints.NORTHWEST;
            constraintsLabel.weightx = 1.0D;
            constraintsLabel.gridx = 0;
            constraintsLabel.gridy = 0;
            jPeMail = new JPanel();
            jPeMail.setLayout(new GridBagLayout());
            jPeMail.add(getLMail(), constraintsLabel);
            jPeMail.add(getMail(), constraintsMail);
        }
        return jPeMail;
    }

    /**
     * This method initializes jLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getLMail() {
        if (jLeMail == null) {
            jLeMail = new JLabel();
            // Label bound with the e-mail field and the declaration's getMail item.
            jLeMail.setText("Correio Eletrônico");
        }
        return jLeMail;
    }

    /**
     * This method initializes jEditAlfa
     * 
     * @return serpro.ppgd.gui.xbeans.JEditAlfa
     */
    private JEditAlfa getMail() {
        if (jeMail == null) {
            // No size is set; the width comes from the horizontal fill of the e-mail cells.
            jeMail = new JEditAlfa();
        }
        return jeMail;
    }

}
