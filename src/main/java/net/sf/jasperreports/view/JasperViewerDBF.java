package net.sf.jasperreports.view;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import serpro.util.gui.JDialogEx;

/**
 * Visualizador dos relatórios.<br>
 * É uma dialog.
 * 
 */
public class JasperViewerDBF extends JDialogEx {
    /**
     * Modal viewer dialog that wraps a JRViewerDBF and sizes itself relative to the screen
     * resolution.
     */
    private static final long serialVersionUID = 10200L;

    private JPanel painel;

    protected JRViewer viewer;

    private boolean isExitOnClose = true;

    /**
     * Construtor que recebe dialog pai.
     * 
     * @param janelaPai Referência para dialog pai
     * @param jasperPrint Relatório à ser impresso
     * @param aHabilitaBotaoSalvar Se TRUE habilita o botão Salvar
     * @param stringFileName Nome sugerido para salvar o(s) arquivo(s)
     */
    public JasperViewerDBF(JDialog janelaPai, JasperPrint jasperPrint, boolean aHabilitaBotaoSalvar, String stringFileName) throws JRException {
        super(janelaPai);
        // Both constructors pass false, so closing this dialog never calls System.exit.
        inicializa(jasperPrint, false, aHabilitaBotaoSalvar, stringFileName);
    }

    /**
     * Construtor que recebe frame pai.
     * 
     * @param frame Referência para frame pai
     * @param jasperPrint Relatório à ser impresso
     * @param aHabilitaBotaoSalvar Se TRUE habilita o botão Salvar
     * @param stringFileName Nome sugerido para salvar o(s) arquivo(s)
     */
    public JasperViewerDBF(JFrame frame, JasperPrint jasperPrint, boolean aHabilitaBotaoSalvar, String stringFileName)
            throws JRException {
        super(frame);
        inicializa(jasperPrint, false, aHabilitaBotaoSalvar, stringFileName);
    }

    /**
     * Inicializa os dados básicos da modal.
     * 
     * @param jasperPrint Relatório à ser impresso
     * @param isExitOnClose Se TRUE chama System.exit ao ser fechado
     * @param aHabilitaBotaoSalvar Se TRUE habilita o botão Salvar
     * @param stringFileName Nome sugerido para salvar o(s) arquivo(s)
     */
    private void inicializa(JasperPrint jasperPrint, boolean isExitOnClose, boolean aHabilitaBotaoSalvar, String stringFileName)
            throws JRException {
        this.isExitOnClose = isExitOnClose;

        // Must run before the viewer is added, because it creates painel.
        initComponents();
        viewer = new JRViewerDBF(jasperPrint, aHabilitaBotaoSalvar, stringFileName);
        painel.add(viewer, BorderLayout.CENTER);

        // Throws NullPointerException if /imagens/srf.gif is missing from the classpath, because
        // getResource then returns null.
        setIconImage(new ImageIcon(getClass().getResource("/imagens/srf.gif")).getImage());
    }

    /**
     * Monta o painel, registra o fechamento da janela e centraliza a dialog na tela.
     */
    private void initComponents() {
        painel = new JPanel();

        setTitle("JasperViewer");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm();
            }
        });

        painel.setLayout(new BorderLayout());

        getContentPane().add(painel, BorderLayout.CENTER);

        pack();

        Toolkit toolkit = Toolkit.getDefaultToolkit();
        Dimension screenSize = toolkit.getScreenSize();
        // Scale factor from 72-dpi points to screen pixels; at 96 dpi it is 1.333, giving a 1000 x
        // 733 dialog.
        float fitPageDivisor = toolkit.getScreenResolution() / 72f;
        int heightAux = (int) (550 * fitPageDivisor);
        // Each dimension is capped at the screen size, so the centered location computed below is
        // never negative.
        if (heightAux > screenSize.getHeight()) {
            heightAux = (int) screenSize.getHeight();
        }
        int widthAux = (int) (750 * fitPageDivisor);
        if (widthAux > screenSize.getWidth()) {
            widthAux = (int) screenSize.getWidth();
        }
        setSize(new java.awt.Dimension(widthAux, heightAux));
        setLocation((screenSize.width - widthAux) / 2, (screenSize.height - heightAux) / 2);
    }

    /**
     * Close the dialog.
     */
    void exitForm() {
        if (isExitOnClose) {
            System.exit(0);
        } else {
            setVisible(false);
            // Releases the report pages held by the viewer; after this, the zoom methods below
            // throw NullPointerException because viewer is null.
            viewer.clear();
            viewer = null;
            getContentPane().removeAll();
            dispose();
        }
    }

    /**
     * @see net.sf.jasperreports.view.JRViewer#setZoomRatio(float)
     */
    public void setZoomRatio(float zoomFactor) {
        viewer.setZoomRatio(zoomFactor);
    }

    /**
     * @see net.sf.jasperreports.view.JRViewer#setFitWidthZoomRatio()
     */
    public void setFitWidthZoomRatio() {
        viewer.setFitWidthZoomRatio();
    }

    /**
     * @see net.sf.jasperreports.view.JRViewer#setFitPageZoomRatio()
     */
    public void setFitPageZoomRatio() {
        viewer.setFitPageZoomRatio();
    }
}
