/*
 * Base for JasperReports reports. It loads a compiled .jasper file from the classpath and fills it
 * with the default parameters, as adjusted by the subclass's getParametros, and with the
 * subclass's data source. It caches the filled print and then shows it in a viewer or sends it to
 * the printer. Subclasses supply getParametros, getDataSource and getOutPutName, and may override
 * headerMap to add the DBF sub-header. imprimir2 does the work on a background Tarefa behind a
 * wait dialog and returns at once. The deprecated three-argument imprimir runs on the caller's
 * thread.
 */
package serpro.dbf.door.output.reports;

import java.awt.Window;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.JDialog;
import javax.swing.JFrame;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.JasperReport;
import net.sf.jasperreports.engine.util.JRLoader;
import net.sf.jasperreports.view.JasperViewerDBF;

import serpro.dbf.app.DBFApp;
import serpro.dbf.app.DBFLog;
import serpro.dbf.gui.GUIs;
import serpro.pgds.tarefa.CTarefa;
import serpro.pgds.tarefa.ExcecaoCancelamento;
import serpro.pgds.tarefa.Tarefa;
import serpro.util.gui.ModalResults;

/**
 * Implementa a lógica dos métodos usados por todos os relatórios...
 */
public abstract class AbstractRelatorio {

    /**
     * Both image URLs are resolved once through the system class loader and are null if the
     * resource is missing.
     */
    public static final URL BRASAO = ClassLoader.getSystemClassLoader().getResource("imagens/Brastra.gif");
    public static final URL INVALIDO = ClassLoader.getSystemClassLoader().getResource("imagens/documento_invalido.gif");
    /**
     * Matches the placeholder that AbstractBean writes into unfilled String fields.
     */
    public static final String AUSENTE = " - ";
    private final String subHeaderRFB = "relatorios/headerRFB.jasper";
    final String subHeaderDBF = "relatorios/headerDBF.jasper";
    private final String jasperFile;
    private final String titulo;
    /**
     * Only the deprecated modal path stores a viewer result here; both print paths reset it to
     * null first.
     */
    private ModalResults resultadoModal;
    private JasperPrint jasperPrint;

    public AbstractRelatorio(final String jasperFile, final String titulo) {
        this.jasperFile = jasperFile;
        this.titulo = titulo;
    }

    abstract Map<String, Object> getParametros(final Map<String, Object> map) throws JRException;

    Map<String, Object> headerMap() throws JRException {
        return Collections.emptyMap();
    }

    /**
     * The DBF header entries are added only when headerMap returns a non-empty map. Any failure,
     * headerMap's included, is rethrown as a JRException.
     */
    final Map<String, Object> defaultParametros() throws JRException {
        final Map<String, Object> mapa = new HashMap<String, Object>();
        try {
            mapa.put("brasao", AbstractRelatorio.BRASAO);
            mapa.put("subHeaderRFB", subHeaderRFB);
            if (!headerMap().isEmpty()) {
                mapa.put("pHeaderDBF", headerMap());
                mapa.put("subHeaderDBF", subHeaderDBF);
            }
            mapa.put("isntProducao", Boolean.FALSE);
            return mapa;
        } catch (Exception e) {
            throw new JRException(e);
        }
    }

    abstract JRDataSource getDataSource() throws JRException;

    abstract String getOutPutName();

    /**
     * Each call reloads the .jasper resource and refills it; getJasperPrint caches the result to
     * avoid repeating that work.
     */
    final JasperPrint getDefaultJasperPrint() throws JRException {
        return JasperFillManager.fillReport(this.getJasperReport(), this.getParametros(defaultParametros()), this.getDataSource());
    }

    public JasperReport getJasperReport() throws JRException {
        // Reports load through the thread's context class loader, while the images above use the
        // system class loader.
        final InputStream resourceAsStream = Thread.currentThread().getContextClassLoader().getResourceAsStream(jasperFile);
        if (resourceAsStream == null) {
            throw new JRException("Relatorio não encontrado: " + jasperFile);
        }
        final JasperReport jasperReport = (JasperReport) JRLoader.loadObject(resourceAsStream);
        return jasperReport;
    }

    /**
     * The print is filled once and reused on later calls. Passing null to setJasperPrint forces
     * the next call to refill it.
     */
    public JasperPrint getJasperPrint() throws JRException {
        if (jasperPrint == null) {
            jasperPrint = getDefaultJasperPrint();
        }
        return jasperPrint;
    }

    public void setJasperPrint(final JasperPrint jasperPrint) {
        this.jasperPrint = jasperPrint;
    }

    public void imprimir() {
        this.imprimir2(true);
    }

    public void imprimir(final boolean visualizar) {
        this.imprimir2(visualizar);
    }

    @Deprecated // usar o 2
    public void imprimir(final Window window, final boolean modal, final boolean visualizar) {
        resultadoModal = null;
        try {
            final JasperPrint jp = getJasperPrint();
            // An empty report only shows a warning and nothing is opened or printed.
            if (jp.getPages().isEmpty()) {
                GUIs.aviso("Relatório vazio. Nenhuma página será impressa", getTitulo());
            } else {
                if (visualizar) {
                    JasperViewerDBF dbf;
                    if (window instanceof JDialog) {
                        dbf = new JasperViewerDBF((JDialog) window, jp, true, getOutPutName());
                    } else {
                        dbf = new JasperViewerDBF((JFrame) window, jp, true, getOutPutName());
                    }
                    dbf.setTitle(titulo);
                    if (modal) {
                        // In modal mode the viewer's result is kept for getResultadoModal.
                        resultadoModal = dbf.showModal(window);
                    } else {
                        dbf.setVisible(true);
                    }
                } else {
                    // The second argument of printReport asks JasperReports to show the print
                    // dialog before printing.
                    JasperPrintManager.printReport(jp, true);
                }
            }
        } catch (Exception ex) {
            // Every failure is logged in full, while the user sees only a generic message that
            // points to the declaration's pendências.
            DBFLog.getInstancia().getlogger().log(Level.SEVERE, ex.getMessage(), ex);
            GUIs.erro("Erro na " + titulo + "\n\nDetalhamento:\n"
                    + "verifique as pendências da declaração, existem "
                    + " erros que impedem a geração do relatório",
                    titulo);
        }
    }

    /**
     * Runs the same steps as the deprecated overload, but inside a Tarefa thread and always with
     * the application's main window as the viewer owner.
     */
    public void imprimir2(final boolean visualizar) {
        final Tarefa tarefa = new Imprimir("teste...") {
            @SuppressWarnings("null")
            @Override
            protected void fazProcessamento() throws Exception {
                try {
                    resultadoModal = null;
                    final JasperPrint jp = getJasperPrint();
                    if (jp.getPages().isEmpty()) {
                        GUIs.aviso("Relatório vazio. Nenhuma página será impressa", AbstractRelatorio.this.getTitulo());
                    } else {
                        if (visualizar) {
                            JasperViewerDBF dbf;
                            dbf = new JasperViewerDBF(DBFApp.getInstancia().getVisao()
                                    ,jp
                                    , true, getOutPutName());
                            dbf.setTitle(AbstractRelatorio.this.titulo);
                            dbf.setVisible(true);
                        } else {
                            JasperPrintManager.printReport(jp, true);
                        }
                    }
                } catch (ExcecaoCancelamento ex) {
                    DBFLog.getInstancia().getlogger().log(Level.WARNING, ex.getMessage(), ex);
                } catch (Exception ex) {
                    DBFLog.getInstancia().getlogger().log(Level.SEVERE, ex.getMessage(), ex);
                    GUIs.erro("Erro em " + AbstractRelatorio.this.titulo + "\n\nDetalhamento:\n"
                            + "verifique as pendências da declaração, existem "
                            + " erros que impedem a geração do relatório",
                            AbstractRelatorio.this.titulo);
                } catch (OutOfMemoryError ex) {
                    DBFLog.getInstancia().getlogger().log(Level.SEVERE, ex.getMessage(), ex);
                    GUIs.erro("Erro em " + AbstractRelatorio.this.titulo + "\n\nDetalhamento:\n"
                            + "memória insuficiente para a geração do relatório",
                            AbstractRelatorio.this.titulo);
                } catch (Throwable ex) {
                    DBFLog.getInstancia().getlogger().log(Level.SEVERE, ex.getMessage(), ex);
                    GUIs.erro("Erro em " + AbstractRelatorio.this.titulo + "\n\nDetalhamento:\n"
                            + "erro grave durante a geração do relatório...",
                            AbstractRelatorio.this.titulo);
                }
            }
        };
        // The thread is created and started, and imprimir2 returns without waiting, so its errors
        // are reported only through the log and dialogs.
        tarefa.newThread();
        tarefa.start();
    }

    /**
     * @return the resultadoModal
     */
    public ModalResults getResultadoModal() {
        return resultadoModal;
    }

    public String getTitulo() {
        return titulo;
    }

    /**
     * Task wrapper that shows a "Gerando Relatório..." wait dialog with an indeterminate bar in
     * inicializacao, closes it in finalizacao, and writes no log.
     */
    private abstract class Imprimir extends Tarefa {

        private CTarefa cTarefa;

        public Imprimir(final String name) {
            super(name);
        }

        protected CTarefa getCTarefa() {
            return this.cTarefa;
        }

        @Override
        protected boolean inicializacao() throws Exception {
            this.cTarefa = new CTarefa(DBFApp.getInstancia().getVisao(), "Aguarde...", 300, 120, false, false, true);
            this.cTarefa.setTarefa(this, true, false);
            this.cTarefa.setRotulo("Gerando Relatório...");
            this.cTarefa.mostra();
            final CTarefa.Barra cTarefaBarra = this.cTarefa.new Barra(0);
            cTarefaBarra.setIndeterminate(true);
            this.cTarefa.getBarras().add(cTarefaBarra);
            return true;
        }

        @Override
        protected void finalizacao() throws Exception {
            getCTarefa().fechar();
        }

        @Override
        protected void log(final String msg, final boolean obrigatoria) {
            // sem registro de log
        }
    }
}
