/*
 * Report viewer panel whose save button opens a custom chooser that offers only the contributors
 * built in initSaveContributors, which lists just the PDF one. The constructor swaps in a fresh
 * contributor list, fills it and enables or disables saving. btnSaveActionPerformed turns the
 * chosen filter or file into a contributor and writes the report with it. lastFolder and
 * lastSaveContributor carry the previous folder and format into the next dialog.
 */
package net.sf.jasperreports.view;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Locale;
import java.util.ResourceBundle;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;
import javax.swing.plaf.basic.BasicFileChooserUI;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.util.JRClassLoader;
import net.sf.jasperreports.view.save.JRPrintSaveContributor;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import serpro.dbf.gui.componentes.JFileChooserDBF;

@SuppressWarnings("deprecation")
public class JRViewerDBF extends JRViewer {
    private static final long serialVersionUID = 1L;

    private static final Log log = LogFactory.getLog(JRViewerDBF.class);

    /**
     * Bundle passed to every contributor created here; it is set in initResources.
     */
    private ResourceBundle resourceBundle;

    /**
     * Variável utilizada para sugerir um nome para o arquivo a ser salvo.
     */
    private String stringFileName;

    /**
     * Faz as inicializações básicas.
     * 
     * @param jasperPrint Relatório
     * @param salvar Habilita o salvar
     * @param arquivo O nome para o arquivo a ser salvo
     */
    public JRViewerDBF(JasperPrint jasperPrint, boolean salvar, String arquivo) {
        super(jasperPrint);
        this.stringFileName = arquivo;

        // Must come before initSaveContributors, which appends to this list; replacing the
        // inherited list means only the contributors added there are offered.
        saveContributors = new ArrayList<JRSaveContributor>();
        initSaveContributors();
        btnSave.setEnabled(salvar);
    }

    /**
     * Salva o conteúdo do relatório.
     */
    void btnSaveActionPerformed(ActionEvent evt) {
        JFileChooserDBF fc = new JFileChooserDBF("Salvar");
        fc.setApproveButtonToolTipText("Salvar");
        // Pre-fills the suggested name; new File throws NullPointerException if the name given to
        // the constructor was null.
        fc.setSelectedFile(new File(stringFileName));
        fc.setAcceptAllFileFilterUsed(false);

        // Mantém o nome digitado ao trocar o filtro de arquivo
        fc.addPropertyChangeListener("fileFilterChanged", new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                // Reads the name typed in the chooser's text field; the cast requires the
                // chooser's look-and-feel UI to extend BasicFileChooserUI.
                final String atual = ((BasicFileChooserUI) ((JFileChooser) evt.getSource()).getUI())
                        .getFileName();
                // Deferred to the event queue so the typed name is put back after the chooser
                // finishes its own filter-change handling; a null name becomes an empty file name.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        ((JFileChooser) evt.getSource()).setSelectedFile(new File(atual == null ? "" : atual));
                    }
                });
            }
        });

        for (int i = 0; i < saveContributors.size(); i++) {
            fc.addChoosableFileFilter((JRSaveContributor) saveContributors.get(i));
        }

        // contains also covers a null lastSaveContributor, which falls back to the first
        // contributor; with an empty list the chooser keeps its default filter.
        if (saveContributors.contains(lastSaveContributor)) {
            fc.setFileFilter(lastSaveContributor);
        } else if (saveContributors.size() > 0) {
            fc.setFileFilter((JRSaveContributor) saveContributors.get(0));
        }

        if (lastFolder != null) {
            fc.setCurrentDirectory(lastFolder);
        }

        int retValue = fc.showSaveDialog(this);

        if (retValue == JFileChooser.APPROVE_OPTION) {
            JRSaveContributor contributor = null;

            FileFilter fileFilter = fc.getFileFilter();
            File fileToSave = fc.getSelectedFile();
            lastFolder = fileToSave.getParentFile();

            if (fileFilter instanceof JRSaveContributor) {
                contributor = (JRSaveContributor) fileFilter;
            } else {
                // With a non-contributor filter, the first contributor that accepts the file wins;
                // if none does, a print-format contributor is used.
                int i = 0;

                while (contributor == null && i < saveContributors.size()) {
                    contributor = (JRSaveContributor) saveContributors.get(i++);

                    if (!(contributor).accept(fileToSave)) {
                        contributor = null;
                    }
                }

                if (contributor == null) {
                    contributor = new JRPrintSaveContributor(getLocale(), resourceBundle);
                }
            }

            // Stored before saving, so it is preselected next time even if the save fails.
            lastSaveContributor = contributor;

            try {
                (contributor).save(jasperPrint, fileToSave);
            } catch (JRException e) {
                if (log.isErrorEnabled()) {
                    log.error("Save error.", e);
                }
                JOptionPane.showMessageDialog(this, getBundleString("error.saving"));
            }

        }
    }

    /**
     * Adiciona o gerador de pdf.
     */
    protected void initSaveContributors() {
        String[] contributorClasses = new String[] { "net.sf.jasperreports.view.save.JRPdfSaveContributor", };
        for (int i = 0; i < contributorClasses.length; i++) {
            try {
                Class<?> clazz = JRClassLoader.loadClassForName(contributorClasses[i]);
                // Each listed class must offer a public (Locale, ResourceBundle) constructor; any
                // exception while loading or building one skips that class, which can leave the
                // list empty.
                Constructor<?> constructor = clazz.getConstructor(new Class[] { Locale.class, ResourceBundle.class });
                saveContributors.add((JRSaveContributor) constructor.newInstance(new Object[] { getLocale(), resourceBundle, }));
            } catch (Exception e) {
            }
        }
    }

    /**
     * Carrega o arquivo properties com os textos do visualizador.
     */
    @Override
    protected void initResources(Locale locale, ResourceBundle bundleNew) {
        super.initResources(locale, bundleNew);

        // Uses the component's own locale and a fixed base name rather than the locale argument;
        // contributors created later receive this bundle.
        resourceBundle = ResourceBundle.getBundle("net/sf/jasperreports/view/viewer", getLocale());
    }

}
