/*
 * Two-step wizard that collects one or more declaration ids and a destination folder, then hands
 * them back to the caller without writing anything itself. Both steps are cards in one CardLayout
 * panel, and setPassoAtual switches between them by component name while disabling Voltar on the
 * first step. avancar moves from the declaration list to the folder chooser only when a
 * declaration is selected. On the folder step it closes the dialog with ModalResults.OK, after
 * which the caller reads getIdDeclaracoesSelecionadas and getPastaSelecionada.
 */
package serpro.dbf.gui.dialogos;

import com.jgoodies.uif_lite.panel.SimpleInternalFrame;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.io.File;

import javax.swing.JPanel;

import serpro.dbf.gui.Clickando;
import serpro.dbf.gui.GUIs;
import serpro.dbf.gui.componentes.selecao.JSelecaoDECBase;
import serpro.dbf.gui.componentes.selecao.JSelecaoPasta;
import serpro.dbf.negocio.ONDeclaracaoId;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.util.gui.ModalResults;

/**
 * <p>
 * Assistente para gravar a copia de seguranca de uma ou mais declaracoes
 * em uma pasta escolhida.
 * </p>
 */
public class VGGravarCopiaSeguranca extends AbstractDialogPlusDBF implements
        Clickando {

    private static final long serialVersionUID = 1L;

    private JPanel jContentPane = null;
    private JSelecaoDECBase jSelecaoDECBase = null;

    private JPanel pPassos = null;
    private SimpleInternalFrame fInicio = null;
    private SimpleInternalFrame frameSelecaoPasta = null;

    private JSelecaoPasta jSelecaoPasta = null;
    private CardLayout layCard = null;

    public VGGravarCopiaSeguranca() {
        // initialize must run first because it builds pPassos, which creates fInicio; otherwise
        // setPassoAtual would get a null panel and an unbuilt card panel.
        initialize();
        setPassoAtual(fInicio);

        getjSelecaoPasta().selecionaOpcaoPastaPadrao(true);

        // Multi-selection lets the first step pick several declarations, and the folder step
        // offers the Gravadas path as its default option.
        getjSelecaoDECBase().setMultiSelecao(true);
        getjSelecaoPasta().setPastaPadrao(
                new File(UtilitariosArquivo.getPathGravadas()),
                "Pasta padrão (Gravadas)");
    }

    @Override
    public String getHelpId() {
        return "Gravar_copia_de_seguranca";
    }

    public void acionaAcaoPadrao() {
        confirmar();
    }

    public void acionaCancelamento() {
        // Cancels only when the Cancelar button is both enabled and showing, so the shortcut does
        // nothing while that button is unavailable.
        if (getBtCancelar().isEnabled() && getBtCancelar().isShowing())
            cancelar();
    }

    public ONDeclaracaoId getIdDeclaracaoSelecionada() {
        return getjSelecaoDECBase().getIdSelecionada();
    }

    public ONDeclaracaoId[] getIdDeclaracoesSelecionadas() {
        return getjSelecaoDECBase().getIdSelecionadas();
    }

    public File getPastaSelecionada() {
        return getjSelecaoPasta().getPastaSelecionada();
    }

    @Override
    protected void confirmar() {
        // Checks the single selected id. When none is selected it shows the
        // NecessitaDeclaracaoSelecionada message under this dialog's title and keeps the dialog
        // open.
        if (getjSelecaoDECBase().getIdSelecionada() == null) {
            GUIs
                    .menssagem(
                            "dialogo.geral.NecessitaDeclaracaoSelecionada",
                            (String[]) null,
                            getTitle());
        } else
            super.confirmar();
    }

    @Override
    protected void voltar() {
        // From either step Voltar lands on fInicio, and on the first step the button is already
        // disabled by setPassoAtual.
        if (getPassoAtual() == fInicio)
            setPassoAtual(fInicio);
        else if (getPassoAtual() == getFrameSelecaoPasta())
            setPassoAtual(fInicio);
    }

    @Override
    protected void avancar() {
        if (getPassoAtual() == fInicio) {
            // Applies the same check as confirmar, so without a selected declaration the wizard
            // stays on the first step.
            if (getjSelecaoDECBase().getIdSelecionada() == null) {
                GUIs.menssagem(
                        "dialogo.geral.NecessitaDeclaracaoSelecionada",
                        (String[]) null,
                        getTitle());
                return;
            } else
                setPassoAtual(getFrameSelecaoPasta());
        } else if (getPassoAtual() == getFrameSelecaoPasta()) {
            // The last step ends the dialog by setting the OK result and hiding it, without going
            // through confirmar.
            setModalResult(ModalResults.OK);
            setVisible(false);
        }
    }

    /**
     * A double-click in the list acts like Avançar.
     */
    public void duploClick() {
        this.avancar();
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        this.setSize(new Dimension(560, 360));

        this.setContentPane(getJContentPane());
        this.setTitle("Gravar Cópia de Segurança");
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
            jContentPane.setPreferredSize(new Dimension(650, 522));
            jContentPane.add(getPanelBotoesPlus(), java.awt.BorderLayout.SOUTH);
            jContentPane.add(getPPassos(), java.awt.BorderLayout.CENTER);
        }
        return jContentPane;
    }

    /**
     * This method initializes jSelecaoDECBase
     * 
     * @return serpro.dbf.gui.componentes.selecao.JSelecaoDECBase
     */
    private JSelecaoDECBase getjSelecaoDECBase() {
        if (jSelecaoDECBase == null) {
            jSelecaoDECBase = new JSelecaoDECBase();
            jSelecaoDECBase.setPreferredSize(new Dimension(462, 482));
        }
        return jSelecaoDECBase;
    }

    protected void setPassoAtual(JPanel panel) {
        super.setPassoAtual(panel);
        // Cards were registered in getPPassos under each frame's name ("fInicio" or
        // "fSelecaoPasta"), so the panel passed here must be one of those two frames. pPassos is
        // read directly, so it must already have been built.
        getLayCard().show(pPassos, panel.getName());

        getBtVoltar().setEnabled(panel != fInicio);
    }

    /**
     * This method initializes pPassos
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPPassos() {
        if (pPassos == null) {
            pPassos = new JPanel();
            pPassos.setLayout(getLayCard());
            // Each frame's name doubles as its card key, and setPassoAtual uses that key to show
            // the frame.
            pPassos.add(getFrameInicio(), getFrameInicio().getName());
            pPassos.add(getFrameSelecaoPasta(), getFrameSelecaoPasta()
                    .getName());
        }
        return pPassos;
    }

    private CardLayout getLayCard() {
        if (layCard == null) {
            layCard = new CardLayout();
            layCard.setHgap(8);
            layCard.setVgap(3);
        }
        return layCard;
    }

    /**
     * This method initializes fInicio
     * 
     * @return com.jgoodies.uif_lite.panel.SimpleInternalFrame
     */
    private SimpleInternalFrame getFrameInicio() {
        if (fInicio == null) {
            fInicio = new SimpleInternalFrame("Selecione uma ou mais "
                    + "Declarações");
            fInicio.setName("fInicio");
            fInicio.add(getjSelecaoDECBase(), BorderLayout.CENTER);
        }
        return fInicio;
    }

    /**
     * This method initializes jSelecaoPasta
     * 
     * @return serpro.dbf.gui.componentes.selecao.JSelecaoPasta
     */
    private JSelecaoPasta getjSelecaoPasta() {
        if (jSelecaoPasta == null) {
            jSelecaoPasta = new JSelecaoPasta();
            jSelecaoPasta
                    .setTipoLocalizacaoPasta(1);
            // Setting the preferred and minimum sizes to the same 522x398 keeps the layout from
            // shrinking the folder chooser below that area.
            jSelecaoPasta.setPreferredSize(new Dimension(522, 398));
            jSelecaoPasta.setMinimumSize(new Dimension(522, 398));
        }
        return jSelecaoPasta;
    }

    /**
     * This method initializes fSelecaoPasta	
     * @return com.jgoodies.uif_lite.panel.SimpleInternalFrame	
     */
    private SimpleInternalFrame getFrameSelecaoPasta() {
        if (frameSelecaoPasta == null) {
            frameSelecaoPasta = new SimpleInternalFrame(
                    "Selecione a pasta para a(s) cópia(s) de segurança");
            frameSelecaoPasta.setName("fSelecaoPasta");
            frameSelecaoPasta.add(getjSelecaoPasta(), BorderLayout.CENTER);
        }
        return frameSelecaoPasta;
    }

}
