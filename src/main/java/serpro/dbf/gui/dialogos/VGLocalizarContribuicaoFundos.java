/*
 * Donation lookup dialog that shows a filterable table of ONBeneficiosFundos items; the user picks
 * one and the caller reads it back through getSelecionado. Typing filter text installs a RowFilter
 * on the table's sorter across four columns, and clearing the text removes it. Confirming, by
 * button or double-click, maps the highlighted view row back to the model list before storing the
 * item, because filtering and sorting change row positions.
 */
package serpro.dbf.gui.dialogos;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.logging.Level;
import java.util.regex.PatternSyntaxException;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.RowFilter;

import serpro.dbf.app.DBFLog;
import serpro.dbf.gui.Clickando;
import serpro.dbf.gui.GUIs;
import serpro.dbf.gui.componentes.localiza.JTableLocaliza;
import serpro.dbf.gui.componentes.localiza.RowFilterLocalizaDoacao;
import serpro.dbf.gui.componentes.localiza.TableModelLocalizaDoacao;
import serpro.dbf.gui.componentes.localiza.TableRowSorterLocalizaDoacao;
import serpro.dbf.negocio.ONBeneficiosFundos;

public class VGLocalizarContribuicaoFundos extends AbstractDialogPlusDBF implements Clickando {

    private static final long serialVersionUID = 1L;

    public VGLocalizarContribuicaoFundos() {
        initialize();
    }

    private JPanel jContentPane = null;
    private JPanel pLocalizacao = null;
    private JScrollPane spTabNotas = null;
    private JTableLocaliza tabela = null;

    // guarda o item selecionado ao confirmar
    private ONBeneficiosFundos selecionado;

    @Override
    public String getHelpId() {
        return "Localizacao_de_Doacoes";
    }

    public void acionaCancelamento() {
        // Cancels only while the Cancelar button is enabled and showing.
        if (this.getBtCancelar().isEnabled() && this.getBtCancelar().isShowing())
            cancelar();
    }

    @Override
    protected void confirmar() {
        // getMinSelectionIndex returns -1 when no row is selected; otherwise it gives the first
        // selected row in view order.
        int linha = tabela.getSelectionModel().getMinSelectionIndex();

        // With no selection the dialog is still confirmed, and selecionado keeps its previous
        // value, which is null if it was never set.
        if (linha < 0) {
            // não selecionou nada
            super.confirmar();
            return;
        }

        // precisa converter a linha em função dos filtros da localizacao,
        // senão o item recuperado do modelo não corresponde ao da tela.
        // Dessa forma recuperamos a linha correta da tabela
        linha = ((TableRowSorterLocalizaDoacao) getTabela().getRowSorter())
                .convertRowIndexToModel(linha);

        // For example, with no sort order and a filter that shows only model rows 2 and 5, view
        // row 1 converts to model row 5, which then indexes getDoacoes.
        if (linha >= 0) {
            this.setSelecionado((ONBeneficiosFundos) ((TableModelLocalizaDoacao) tabela.getModel()).getDoacoes().get(linha));
        }
        super.confirmar();
    }

    @Override
    protected void filtrar() {
        // A null or empty text removes the filter, so every row is shown.
        String filtro = getTextoFiltro().getText();
        if (filtro == null || filtro.length() == 0) {
            limparFiltro();
        } else
            try {
                // The filter is built from the text, the number 82 passed as is, and the
                // TIPOFUNDO, CNPJBENEFICIARIO, NIDOADOR and TIPODOACAO column indices.
                RowFilter filter = RowFilterLocalizaDoacao.doacaoFilter(
                        filtro,
                        82,
                        TableModelLocalizaDoacao.Colunas.TIPOFUNDO.getCol(),
                        TableModelLocalizaDoacao.Colunas.CNPJBENEFICIARIO.getCol(),
                        TableModelLocalizaDoacao.Colunas.NIDOADOR.getCol(),
                        TableModelLocalizaDoacao.Colunas.TIPODOACAO.getCol());
                ((TableRowSorterLocalizaDoacao) getTabela().getRowSorter())
                        .setRowFilter(filter);
            } catch (PatternSyntaxException e) {
                // A PatternSyntaxException is logged at INFO with only its class name and first
                // stack frame. The sorter keeps whatever filter it had before.
                DBFLog.getInstancia().getlogger().log(
                        Level.INFO,
                        e.getClass().getCanonicalName() + "\t"
                                + e.getStackTrace()[0].toString());
            }
    }

    @Override
    protected void limparFiltro() {
        // Empties the filter field and sets a null RowFilter, which makes the sorter show all rows
        // again.
        getTextoFiltro().setText("");
        ((TableRowSorterLocalizaDoacao) getTabela().getRowSorter()).setRowFilter(null);
    }

    private void setSelecionado(ONBeneficiosFundos selecionado) {
        this.selecionado = selecionado;
    }


    public ONBeneficiosFundos getSelecionado() {
        return selecionado;
    }

    /**
     * This method initializes this
     * 
     */
    private void initialize() {
        this.setSize(new Dimension(640, 415));
        this.setTitle("Localização de Doações");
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
            jContentPane.add(getPLocalizacao(), java.awt.BorderLayout.CENTER);
            jContentPane.add(getPanelBotoes(), java.awt.BorderLayout.SOUTH);
        }
        return jContentPane;
    }

    /**
     * This method initializes pLocalizacao
     * 
     * @return javax.swing.JPanel
     */
    private JPanel getPLocalizacao() {
        if (pLocalizacao == null) {
            // c21 places the filter panel in row 0 and stretches it horizontally only, so it keeps
            // its natural height.
            GridBagConstraints c21 = new GridBagConstraints();
            c21.anchor = GridBagConstraints.NORTHWEST;
            c21.fill = GridBagConstraints.HORIZONTAL;
            c21.gridx = 0;
            c21.gridy = 0;
            c21.weightx = 1.0;
            c21.insets = new Insets(5, 5, 0, 5);

            // c20 puts the table's scroll pane in row 1 with both weights at 1, so it takes all
            // the extra space when the dialog is resized.
            GridBagConstraints c20 = new GridBagConstraints();
            c20.anchor = GridBagConstraints.NORTHWEST;
            c20.fill = GridBagConstraints.BOTH;
            c20.gridy = 1;
            c20.gridx = 0;
            c20.weightx = 1;
            c20.weighty = 1;
            c20.insets = new Insets(5, 5, 5, 5);

            pLocalizacao = new JPanel();
            pLocalizacao.setLayout(new GridBagLayout());
            pLocalizacao.setBorder(GUIs
                    .border("Selecione a doação"));

            // Grid positions come from the constraints, so adding the table before the filter
            // panel does not change their order on screen.
            pLocalizacao.add(getSpTabNotas(), c20);
            pLocalizacao.add(getpanelFiltro(), c21);
        }
        return pLocalizacao;
    }

    /**
     * This method initializes spTabNotas
     * 
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getSpTabNotas() {
        if (spTabNotas == null) {
            spTabNotas = new JScrollPane();
            spTabNotas.setViewportView(getTabela());
        }
        return spTabNotas;
    }

    /**
     * @return serpro.dbf.gui.componentes.localiza.JTableLocaliza
     */
    private JTableLocaliza getTabela() {
        if (tabela == null) {
            // Created once and lazily. confirmar reads the tabela field directly, which relies on
            // initialize having built it through getSpTabNotas.
            tabela = new JTableLocaliza();
            // duplo clique confirma a seleção
            tabela.adicionaDuploClick(this);
        }
        return tabela;
    }

    public void duploClick() {
        this.confirmar();
    }
}
