package serpro.ppgd.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.BeforeClass;
import org.junit.Test;

import serpro.dbf.app.Programa;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.util.gui.JDialogEx;

/**
 * What is typed in an edit field reaches the declaration before anything reads it: Enter in a
 * dialog's field, typed over the zero shown (the Ok of VGCriarNovaDeclaracao read a blank year), and the focus moving away
 * at once (closing the declaration or leaving the program saved without the last field). Needs a
 * display (Xvfb).
 */
public class EdicaoCampoTest {

	@BeforeClass
	public static void pastaDados() throws Exception {
		Programa.pastaDados();
	}

	@Test
	public void enterGravaOAnoDigitadoEChegaAoOkDoDialogo() throws Exception {
		final ONDeclaracao dec = new ONDeclaracao();
		// An array, so the anonymous dialog can hand the value back to the test.
		final String[] lidoNoOk = new String[1];
		final JEditValorEx ano = new JEditValorEx();
		final JDialogEx d = new JDialogEx((Frame) null) {
			private static final long serialVersionUID = 1L;

			// Records what the default action reads at the moment Enter triggers it.
			public void acionaAcaoPadrao() {
				lidoNoOk[0] = dec.getAnoCalendario().asString();
			}
		};
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Without this the year field cannot be edited.
				dec.getAnoCalendario().setReadOnly(false); // as VGCriarNovaDeclaracao does
				ano.setInformacao(dec.getAnoCalendario());
				d.getContentPane().add(ano);
				d.pack();
				d.setVisible(true);
				ano.getComponenteEditor().requestFocus();
			}
		});
		// Keys are posted only once the field has the focus, since they go to the focus owner.
		focaOu(ano);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// the keys, as typed over the "0" shown: the events go to the field that has the focus
				JTextComponent campo = (JTextComponent) ano.getComponenteEditor();
				// KEY_TYPED events carry the character and must use VK_UNDEFINED as their key
				// code.
				for (char c : "2019".toCharArray())
					Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new KeyEvent(campo, KeyEvent.KEY_TYPED,
							System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, c));
				// Enter is sent as KEY_PRESSED, the event that key bindings for Enter react to.
				Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new KeyEvent(campo, KeyEvent.KEY_PRESSED,
						System.currentTimeMillis(), 0, KeyEvent.VK_ENTER, '\n'));
			}
		});
		// Queued after the posted keys, so it runs only once they have been handled.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				d.dispose();
			}
		});
		assertEquals("2019", lidoNoOk[0]);
	}

	/** Waits for the field to have the focus; the test is skipped when the window never gets it. */
	private static void focaOu(JEditCampo c) throws InterruptedException {
		// Waits at most 50 × 100 ms = 5 s.
		for (int i = 0; i < 50 && !c.getComponenteEditor().isFocusOwner(); i++)
			Thread.sleep(100);
		// An assumption, not an assertion: a window that never gets the focus skips the test
		// instead of failing it.
		assumeTrue("a janela não recebeu o foco", c.getComponenteEditor().isFocusOwner());
	}

	@Test
	public void focoQueSaiDoCampoGravaNaHora() throws Exception {
		final ONDeclaracao dec = new ONDeclaracao();
		final JFrame f = new JFrame();
		final JEditAlfaEx nome = new JEditAlfaEx();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				nome.setInformacao(dec.getNomeResponsavel());
				f.getContentPane().setLayout(new FlowLayout());
				f.getContentPane().add(nome);
				f.getContentPane().add(new JButton("Ok"));
				f.setSize(300, 100);
				f.setVisible(true);
				nome.getComponenteEditor().requestFocus();
			}
		});
		focaOu(nome);
		final String[] gravado = new String[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				((JTextComponent) nome.getComponenteEditor()).setText("MARIA DA SILVA");
				// as Controle.fecharDeclaracao does right before saving
				nome.getComponenteEditor().transferFocus();
				// Read in the same event-thread task right after transferFocus, so the value must
				// be stored at once when the focus leaves, not later.
				gravado[0] = dec.getNomeResponsavel().asString();
				f.dispose();
			}
		});
		assertEquals("MARIA DA SILVA", gravado[0]);
	}
}
