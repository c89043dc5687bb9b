/*
 * Drives the running program through one declaration's life, in the order fixed by the test names:
 * start, create after refusing a 7-digit CNPJ, cancel a new one, close, reopen from disk and
 * delete. Dialog, preference, help and Esc checks follow. The tests share state: t2 creates the
 * declaration with basic CNPJ 12345678, which t3 closes, t4 reopens and t5 deletes, so each relies
 * on the ones before it. Work on Swing components is posted to the event thread through Programa's
 * helpers, which then wait for windows to open or close. idGravada and idEm find the declaration's
 * id by its basic CNPJ.
 */
package serpro.dbf.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static serpro.dbf.app.Programa.acao;
import static serpro.dbf.app.Programa.espera;
import static serpro.dbf.app.Programa.esperaAte;
import static serpro.dbf.app.Programa.esperaFechar;
import static serpro.dbf.app.Programa.fecha;
import static serpro.dbf.app.Programa.naEDT;
import static serpro.dbf.app.Programa.procura;
import static serpro.dbf.app.Programa.respondeOpcao;
import static serpro.dbf.app.Programa.todos;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.concurrent.Callable;

import javax.help.HelpBroker;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import serpro.dbf.app.Acoes.Bamo;
import serpro.dbf.gui.VGDBF;
import serpro.dbf.gui.dialogos.VGCriarNovaDeclaracao;
import serpro.dbf.gui.dialogos.VGGravaDeclaracaoRFB;
import serpro.dbf.gui.dialogos.VGMostrarSobre;
import serpro.dbf.negocio.CONDeclaracaoId;
import serpro.dbf.negocio.ONDeclaracaoId;
import serpro.ppgd.gui.JEditCNPJBasico;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.ObjetoNegocioRaiz;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;
import serpro.ppgd.infraestrutura.treeview.ArvoreGenerica;
import serpro.util.gui.ModalResults;

/**
 * The program's start and a declaration's life (new, close, open, delete), driven as a user would:
 * through the menu actions, Controle and the dialogs' own code. Needs a display (Xvfb).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DBFAppTest {

	/**
	 * Basic CNPJ (8 digits) of the declaration the tests create, reopen and delete; idEm matches
	 * ids against it.
	 */
	private static final String CNPJ = "12345678";
	private static final String ANO = "2013";

	@BeforeClass
	public static void inicia() throws Exception {
		// Runs once, so the window and any declaration left open by one test are what the next
		// test finds.
		Programa.inicia(true);
	}

	@Test
	public void t1_inicioMostraJanelaComArvoreMenusEBarra() throws Exception {
		VGDBF v = DBFApp.getInstancia().getVisao();
		assertTrue(v.isShowing());
		assertEquals("DBF - Declaração de Benefícios Fiscais - 7.0.3", v.getTitle());
		ArvoreGenerica arvore = (ArvoreGenerica) PlataformaPPGD.getPlataforma().getArvore();
		assertTrue(arvore.getVctNos().containsKey(DBFConstantes.Ficha.DADOS_CADASTRAIS.getNodo()));
		assertTrue(arvore.getVctNos().containsKey(DBFConstantes.Ficha.DADOS_DOACAO.getNodo()));
		assertEquals(3, v.getJMenuBar().getMenuCount());
		assertTrue(v.getComponent(Bamo.NOVA.getButtonNome()).isEnabled());
		// nothing open yet
		assertFalse(v.getComponent(Bamo.FECHAR.getButtonNome()).isEnabled());
	}

	@Test
	public void t2_novaDeclaracaoRecusaCNPJInvalidoECriaComValido() throws Exception {
		// Seven digits is one short of a basic CNPJ. After its warnings are closed, the dialog
		// must still be showing.
		final VGCriarNovaDeclaracao d = Programa.novaDeclaracao("1234567", ANO);
		fechaDialogosDeAviso(d);
		assertTrue("CNPJ básico de 7 dígitos recusado", d.isShowing());

		naEDT(new Runnable() {
			public void run() {
				// Done on the event thread because the CNPJ field and the default action belong to
				// the dialog's Swing components.
				procura(d, JEditCNPJBasico.class).getInformacao().setConteudo(CNPJ);
				d.acionaAcaoPadrao();
			}
		});
		esperaFechar(d);
		// The declaration is saved after the dialog closes, so the test polls until its id shows
		// up in Controle's list.
		esperaAte(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				return idGravada() != null;
			}
		});
		assertTrue(Controle.getInstancia().isOpen());
		assertEquals(CNPJ, Controle.getInstancia().getDeclaracao().getCNPJBasico().asString());
		assertTrue(new File(idGravada().getXMLPath()).exists());
	}

	@Test
	public void t2b_novaCanceladaDeixaOsMenusSemDeclaracaoAberta() throws Exception {
		// as a user's click on the menu does, the main window is active again: Nova closes the open
		// declaration, and that gives the focus back to the active window
		JMenuBar barra = DBFApp.getInstancia().getVisao().getJMenuBar();
		// The point lies inside the menu bar, 10 pixels from its right edge and at half its
		// height. clica returns only once the main window holds the focus.
		clica(barra, barra.getWidth() - 10, barra.getHeight() / 2);
		acao(Bamo.NOVA);
		final VGCriarNovaDeclaracao d = espera(VGCriarNovaDeclaracao.class);
		naEDT(new Runnable() {
			public void run() {
				d.acionaCancelamento();
			}
		});
		esperaFechar(d);
		Programa.esperaFila();
		assertFalse(Controle.getInstancia().isOpen());
		VGDBF v = DBFApp.getInstancia().getVisao();
		// With no declaration open, Fechar's menu item is disabled while Transmitir's stays
		// enabled.
		assertFalse(v.getComponent(Bamo.FECHAR.getMItemNome()).isEnabled());
		assertTrue(v.getComponent(Bamo.TRANSMITIR.getMItemNome()).isEnabled());
	}

	@Test
	public void t3_fecharDeclaracao() throws Exception {
		Programa.fechaDeclaracao();
		assertFalse(DBFApp.getInstancia().getVisao().getComponent(Bamo.FECHAR.getButtonNome()).isEnabled());
	}

	@Test
	public void t4_abrirDeclaracaoLidaDoDisco() throws Exception {
		// as after a restart: the list and the declaration are read again from disk
		assertNotNull(idEm(CONDeclaracaoId.recuperaSemCache()));

		Programa.abreDeclaracao(CNPJ);
		assertEquals(CNPJ, Controle.getInstancia().getDeclaracao().getCNPJBasico().asString());
		assertEquals(ANO, Controle.getInstancia().getDeclaracao().getAnoCalendario().asString());
	}

	@Test
	public void t5_excluirDeclaracao() throws Exception {
		// The id and its XML path are kept beforehand, because after deletion the id is gone from
		// the list.
		final ONDeclaracaoId id = idGravada();
		final String xml = id.getXMLPath();
		acao(Bamo.EXCLUIR);
		respondeOpcao(JOptionPane.OK_OPTION); // confirma
		respondeOpcao(JOptionPane.OK_OPTION); // "excluída"
		assertFalse(Controle.getInstancia().isOpen());
		assertFalse(new File(xml).exists());
		assertNull(idGravada());
		assertNull(idEm(CONDeclaracaoId.recuperaSemCache()));
		try {
			// The XML was deleted, so reading through the old id must fail with
			// RepositorioXMLException.
			ObjetoNegocioRaiz.recuperaAPartirID(id);
			fail("declaração excluída ainda é lida");
		} catch (RepositorioXMLException e) {
			// gone
		}
	}

	@Test
	public void t6_sobre() throws Exception {
		acao(Bamo.SOBRE);
		VGMostrarSobre d = espera(VGMostrarSobre.class);
		boolean temTexto = false;
		for (JLabel l : todos(d, JLabel.class))
			temTexto |= l.getText() != null && l.getText().contains("Benefícios Fiscais");
		assertTrue(temTexto);
		fecha(d);
	}

	@Test
	public void t7_preferenciasDoMenuUtilitarios() throws Exception {
		// Each box is clicked twice, so the preference ends as it started. The default passed to
		// getBoolean is always the opposite of the value expected, so a preference that was never
		// written fails the assertion instead of passing by chance.
		for (Bamo b : new Bamo[] { Bamo.EXIBIR_AVISOS, Bamo.EXIBIR_SPLASH }) {
			final JCheckBoxMenuItem mi = (JCheckBoxMenuItem) PlataformaPPGD.getPlataforma().getComponent(b.getMItemNome());
			boolean antes = mi.isSelected();
			naEDT(new Runnable() {
				public void run() {
					mi.doClick();
				}
			});
			assertEquals(!antes, DBFPreferencias.getBoolean(b.getNome(), antes));
			naEDT(new Runnable() {
				public void run() {
					mi.doClick();
				}
			});
			assertEquals(antes, DBFPreferencias.getBoolean(b.getNome(), !antes));
		}
	}

	@Test
	public void t8_f1SemDeclaracaoAbertaAbreAAjuda() throws Exception {
		// nothing open: the tree is disabled and nothing in the window can hold the focus
		assertFalse(Controle.getInstancia().isOpen());
		final VGDBF v = DBFApp.getInstancia().getVisao();
		// The click makes the window active. F1 then goes through Robot as real key events to
		// whatever holds the focus.
		Robot robo = clica(v, v.getWidth() / 2, v.getHeight() / 2);
		robo.keyPress(KeyEvent.VK_F1);
		robo.keyRelease(KeyEvent.VK_F1);
		final HelpBroker hb = DBFApp.getInstancia().getHelpDBF().getHelpBroker();
		esperaAte(new Callable<Boolean>() {
			public Boolean call() {
				return hb.isDisplayed();
			}
		});
		// Hides the help again so that later tests do not find its window open.
		naEDT(new Runnable() {
			public void run() {
				hb.setDisplayed(false);
			}
		});
	}

	@Test
	public void t9_escFechaOGravarDeclaracao() throws Exception {
		// showModal blocks its caller until the dialog closes, so it is posted without waiting;
		// espera then picks up the dialog once it shows.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new VGGravaDeclaracaoRFB().showModal();
			}
		});
		final VGGravaDeclaracaoRFB d = espera(VGGravaDeclaracaoRFB.class);
		naEDT(new Runnable() {
			public void run() {
				d.acionaCancelamento(); // what Esc runs
			}
		});
		esperaFechar(d);
		assertEquals(ModalResults.CANCEL, d.getModalResult());
	}

	private static ONDeclaracaoId idGravada() throws Exception {
		return idEm(Controle.getInstancia().getColecaoIdDeclaracao());
	}

	/**
	 * Linear search by basic CNPJ that returns the first match, or null when none matches; t5
	 * relies on the null after deletion.
	 */
	private static ONDeclaracaoId idEm(CONDeclaracaoId c) {
		for (ONDeclaracaoId id : c.recuperarListaEx())
			if (id.getCNPJBasico().asString().equals(CNPJ))
				return id;
		return null;
	}

	/** Closes, within a short time, the warning windows opened over the dialog d. */
	private static void fechaDialogosDeAviso(Window d) throws Exception {
		// Waits one second for the warnings to open, then closes every showing window owned by d.
		// For about one more second (20 rounds of 50 ms) it answers OK to any option pane still
		// showing, which catches warnings that open late.
		Thread.sleep(1000);
		for (final Window w : Window.getWindows())
			if (w != d && w.isShowing() && w.getOwner() == d)
				fecha(w);
		for (int i = 0; i < 20; i++) {
			for (Window w : Window.getWindows())
				if (w.isShowing() && todos((Container) w, JOptionPane.class).size() > 0)
					respondeOpcao(JOptionPane.OK_OPTION);
			Thread.sleep(50);
		}
	}

	/** A click at that point of c, inside the main window; returns once the window holds the focus. */
	private static Robot clica(Component c, int x, int y) throws Exception {
		// Coordinates are taken from c's top-left corner on screen. The Robot is returned so the
		// caller can send keys to the window it just focused.
		final VGDBF v = DBFApp.getInstancia().getVisao();
		Robot robo = new Robot();
		Point p = c.getLocationOnScreen();
		robo.mouseMove(p.x + x, p.y + y);
		robo.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robo.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		// Both conditions are needed: key events go nowhere while the window is focused but
		// nothing in it owns the focus.
		esperaAte(new Callable<Boolean>() {
			public Boolean call() {
				return v.isFocused() && KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != null;
			}
		});
		return robo;
	}
}
