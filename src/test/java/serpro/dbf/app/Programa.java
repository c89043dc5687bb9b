package serpro.dbf.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import serpro.dbf.app.Acoes.Bamo;
import serpro.dbf.door.output.transmissao.TTransmitir;
import serpro.dbf.gui.dialogos.VGAbrirDeclaracao;
import serpro.dbf.gui.dialogos.VGCriarNovaDeclaracao;
import serpro.dbf.negocio.Exemplos;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.gui.JEditCNPJBasico;
import serpro.ppgd.gui.JEditValorEx;
import serpro.ppgd.infraestrutura.PlataformaPPGD;

/** For the tests: the program on a data folder of its own, driven as a user would (needs Xvfb). */
public class Programa {

	/** A new data folder (and preferences) for this test run, with the program's log in it. */
	public static void pastaDados() throws Exception {
		// Each call makes a new folder, so runs never share declarations.
		File pasta = Files.createTempDirectory("dbf").toFile();
		System.setProperty("dbf.dados", pasta.getPath());
		// Preferences are kept in the same folder.
		System.setProperty("java.util.prefs.userRoot", new File(pasta, "prefs").getPath());
		new DBFLog(false);
	}

	/** The program started over a new data folder, its main window shown or not. */
	public static void inicia(final boolean mostra) throws Exception {
		pastaDados();
		// The basic folders are made before the window starts.
		DBFs.criaDiretoriosBasicos();
		// invokeAndWait, so the window exists when this returns.
		naEDT(new Runnable() {
			public void run() {
				DBFApp.getInstancia().inicia();
				DBFApp.getInstancia().getVisao().setVisible(mostra);
			}
		});
	}

	/** The declaration stored, written for delivery and transmitted, as the program does. */
	public static TTransmitir transmite(ONDeclaracao dec, File pasta) throws Exception {
		Controle.getInstancia().persisteDeclaracao(dec);
		TTransmitir t = new TTransmitir(Exemplos.gravaDEC(dec, pasta), false, null);
		// Runs on this thread. A failure is read from t.error, not thrown.
		t.run();
		assertNull(t.error);
		return t;
	}

	/** Nova declaração from the menu: fills the dialog and presses Ok, without waiting. */
	public static VGCriarNovaDeclaracao novaDeclaracao(final String cnpjBasico, final String ano) throws Exception {
		acao(Bamo.NOVA);
		final VGCriarNovaDeclaracao d = espera(VGCriarNovaDeclaracao.class);
		naEDT(new Runnable() {
			public void run() {
				procura(d, JEditCNPJBasico.class).getInformacao().setConteudo(cnpjBasico);
				procura(d, JEditValorEx.class).getInformacao().setConteudo(ano);
			}
		});
		// invokeLater because Ok may open modal warnings (an invalid CNPJ does), and invokeAndWait
		// would then block.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				d.acionaAcaoPadrao();
			}
		});
		return d;
	}

	/** Abrir from the menu: the declaration of that CNPJ básico chosen in the list. */
	public static void abreDeclaracao(final String cnpjBasico) throws Exception {
		acao(Bamo.ABRIR);
		final VGAbrirDeclaracao d = espera(VGAbrirDeclaracao.class);
		final JTable tabela = d.getjSelecaoDECBase().getTabela();
		// The row and Ok go in one event, so the selection is in place when Ok runs.
		naEDT(new Runnable() {
			public void run() {
				escolheLinha(tabela, cnpjBasico);
				d.acionaAcaoPadrao();
			}
		});
		esperaFechar(d);
		// The declaration opens only after the dialog has closed.
		esperaAte(new Callable<Boolean>() {
			public Boolean call() {
				return Controle.getInstancia().isOpen();
			}
		});
	}

	/**
	 * Returns once no declaration is open.
	 */
	public static void fechaDeclaracao() throws Exception {
		acao(Bamo.FECHAR);
		esperaAte(new Callable<Boolean>() {
			public Boolean call() {
				return !Controle.getInstancia().isOpen();
			}
		});
	}

	/** Fires the action of a menu item, as a click would, without waiting for it. */
	public static void acao(final Bamo b) {
		// invokeLater because the action may open a modal dialog that would block the caller.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((AbstractButton) PlataformaPPGD.getPlataforma().getComponent(b.getMItemNome())).doClick();
			}
		});
	}

	public static void naEDT(Runnable r) throws Exception {
		// Blocks until r has run. It must not be called from the event thread, where invokeAndWait
		// throws.
		SwingUtilities.invokeAndWait(r);
	}

	/** Waits until the events queued so far have run. */
	public static void esperaFila() throws Exception {
		// An empty task: once it has run, everything queued before it has run too.
		naEDT(new Runnable() {
			public void run() {
			}
		});
	}

	/** Selects the row whose second column holds that number (formatted or not). */
	public static void escolheLinha(JTable tabela, String numero) {
		for (int i = 0; i < tabela.getRowCount(); i++)
			if (tabela.getValueAt(i, 1).toString().replaceAll("\\D", "").equals(numero))
				tabela.setRowSelectionInterval(i, i);
	}

	/** Waits for the condition, then for the event being handled (it may still be at work) and those it queued. */
	public static void esperaAte(Callable<Boolean> c) throws Exception {
		// Polls for about 10 s (200 × 50 ms). The failure names the active panel.
		for (int i = 0; i < 200; i++) {
			if (c.call()) {
				esperaFila();
				return;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("condição não atingida; painel ativo: " + Controle.getInstancia().getPainelAtivo());
	}

	public static <T extends Window> T espera(Class<T> tipo) throws InterruptedException {
		// Returns the first showing window of that type, waiting up to about 10 s.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (tipo.isInstance(w) && w.isShowing())
					return tipo.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError(tipo.getSimpleName() + " não apareceu");
	}

	public static void esperaFechar(Window w) throws InterruptedException {
		// Returns early once hidden; fails if the window is still shown after about 10 s.
		for (int i = 0; i < 200 && w.isShowing(); i++)
			Thread.sleep(50);
		assertFalse(w.isShowing());
	}

	public static void fecha(final Window w) throws Exception {
		naEDT(new Runnable() {
			public void run() {
				w.setVisible(false);
			}
		});
	}

	/** Answers the next option pane (message or confirmation) with valor. */
	public static void respondeOpcao(final int valor) throws Exception {
		// Answers only the first pane of the first showing JDialog that holds one. Setting the
		// value closes that dialog.
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					final List<JOptionPane> op = todos((Container) w, JOptionPane.class);
					if (!op.isEmpty()) {
						naEDT(new Runnable() {
							public void run() {
								op.get(0).setValue(Integer.valueOf(valor));
							}
						});
						esperaFechar(w);
						return;
					}
				}
			Thread.sleep(50);
		}
		throw new AssertionError("nenhuma mensagem apareceu");
	}

	public static <T> T procura(Container c, Class<T> tipo) {
		// Fails, naming the type, when nothing of that type is inside c.
		List<T> l = todos(c, tipo);
		assertFalse(tipo.getSimpleName(), l.isEmpty());
		return l.get(0);
	}

	/**
	 * Depth-first over all nested components; c itself is not included.
	 */
	public static <T> List<T> todos(Container c, Class<T> tipo) {
		List<T> l = new ArrayList<T>();
		for (Component f : c.getComponents()) {
			if (tipo.isInstance(f))
				l.add(tipo.cast(f));
			if (f instanceof Container)
				l.addAll(todos((Container) f, tipo));
		}
		return l;
	}
}
