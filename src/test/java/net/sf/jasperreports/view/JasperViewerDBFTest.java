/*
 * Builds the sample declaration's report and opens the viewer dialog on the Swing event thread. It
 * checks that the save button offers PDF as the single format, saves through that contributor to a
 * temporary file, and reads the PDF back for the declarant's CNPJ and year. The dialog is closed
 * in finally, so a failed assertion still leaves no window open.
 */
package net.sf.jasperreports.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.save.JRPdfSaveContributor;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import serpro.dbf.app.Programa;
import serpro.dbf.door.output.reports.RDeclaracao;
import serpro.dbf.negocio.Exemplos;

/**
 * The report viewer: shows the printed declaration and saves it as PDF, the only format it offers.
 * Needs a display (Xvfb).
 */
public class JasperViewerDBFTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	private JasperViewerDBF dialogo;

	@Test
	public void mostraRelatorioESalvaEmPDF() throws Exception {
		// Sets a data folder and log for the program before the report classes are used.
		Programa.pastaDados();
		final JasperPrint jp = new RDeclaracao(Exemplos.declaracao()).getJasperPrint();
		// Swing components are created and shown on the event thread; invokeAndWait makes the
		// checks below run only after this has finished.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				try {
					dialogo = new JasperViewerDBF((JFrame) null, jp, true, "Declaracao-teste");
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
				dialogo.setTitle("Impressão da Declaração");
				dialogo.setVisible(true);
			}
		});
		try {
			assertTrue(dialogo.isShowing());
			JRViewer viewer = dialogo.viewer;
			assertTrue(viewer instanceof JRViewerDBF);
			assertTrue(viewer.btnSave.isEnabled());
			assertEquals(1, viewer.saveContributors.size());
			JRSaveContributor pdf = viewer.saveContributors.get(0);
			assertTrue(pdf instanceof JRPdfSaveContributor);
			assertTrue(pdf.accept(new File("x.pdf")));

			File arquivo = new File(pasta.getRoot(), "Declaracao-teste.pdf");
			// Calling the contributor directly writes the file without going through the save
			// button.
			pdf.save(jp, arquivo);
			PdfReader leitor = new PdfReader(arquivo.getPath());
			String texto = new PdfTextExtractor(leitor).getTextFromPage(1);
			assertTrue(texto, texto.contains("12.345.678/0001-95"));
			assertTrue(texto, texto.contains("Ano-calendário: 2015"));
		} finally {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					dialogo.exitForm();
				}
			});
		}
		// After exitForm the dialog is no longer displayable, meaning its native window resources
		// have been released.
		assertTrue(!dialogo.isDisplayable());
	}
}
