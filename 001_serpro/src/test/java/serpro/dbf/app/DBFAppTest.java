package serpro.dbf.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import serpro.dbf.app.Acoes.Bamo;
import serpro.dbf.gui.VGDBF;
import serpro.dbf.gui.dialogos.VGAbrirDeclaracao;
import serpro.dbf.gui.dialogos.VGCriarNovaDeclaracao;
import serpro.dbf.gui.dialogos.VGMostrarSobre;
import serpro.dbf.negocio.CONDeclaracaoId;
import serpro.dbf.negocio.ONDeclaracaoId;
import serpro.ppgd.gui.JEditCNPJBasico;
import serpro.ppgd.gui.JEditValorEx;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.treeview.ArvoreGenerica;

/**
 * The program's start and a declaration's life (new, close, open, delete), driven as a user would:
 * through the menu actions, Controle and the dialogs' own code. Needs a display (Xvfb).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class DBFAppTest {

	private static final String CNPJ = "12345678";
	private static final String ANO = "2013";

	@BeforeClass
	public static void inicia() throws Exception {
		File pasta = new File(System.getProperty("java.io.tmpdir"), "dbf-teste-" + System.nanoTime());
		System.setProperty("dbf.dados", pasta.getPath());
		System.setProperty("java.util.prefs.userRoot", new File(pasta, "prefs").getPath());
		pasta.mkdirs();
		new DBFLog(false);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				DBFApp.getInstancia().inicia();
				DBFApp.getInstancia().getVisao().setVisible(true);
				if (Controle.getInstancia().isOpen())
					Controle.getInstancia().fecharDeclaracao(true);
			}
		});
		naEDT(new Runnable() { // the closing's last step was queued on the event thread
			public void run() {
			}
		});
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
		acao(Bamo.NOVA);
		final VGCriarNovaDeclaracao d = espera(VGCriarNovaDeclaracao.class);
		final JEditCNPJBasico cnpj = procura(d, JEditCNPJBasico.class);
		final JEditValorEx ano = procura(d, JEditValorEx.class);
		naEDT(new Runnable() {
			public void run() {
				cnpj.getInformacao().setConteudo("1234567");
				ano.getInformacao().setConteudo(ANO);
			}
		});
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				d.acionaAcaoPadrao();
			}
		});
		fechaDialogosDeAviso(d);
		assertTrue("CNPJ básico de 7 dígitos recusado", d.isShowing());

		naEDT(new Runnable() {
			public void run() {
				cnpj.getInformacao().setConteudo(CNPJ);
				d.acionaAcaoPadrao();
			}
		});
		esperaFechar(d);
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
	public void t3_fecharDeclaracao() throws Exception {
		acao(Bamo.FECHAR);
		esperaAte(new Callable<Boolean>() {
			public Boolean call() {
				return !Controle.getInstancia().isOpen();
			}
		});
		assertFalse(DBFApp.getInstancia().getVisao().getComponent(Bamo.FECHAR.getButtonNome()).isEnabled());
	}

	@Test
	public void t4_abrirDeclaracaoLidaDoDisco() throws Exception {
		// as after a restart: the list and the declaration are read again from disk
		assertNotNull(idEm(CONDeclaracaoId.recuperaSemCache()));

		acao(Bamo.ABRIR);
		final VGAbrirDeclaracao d = espera(VGAbrirDeclaracao.class);
		final JTable tabela = d.getjSelecaoDECBase().getTabela();
		naEDT(new Runnable() {
			public void run() {
				for (int i = 0; i < tabela.getRowCount(); i++)
					if (tabela.getValueAt(i, 1).toString().replaceAll("\\D", "").equals(CNPJ))
						tabela.setRowSelectionInterval(i, i);
				d.acionaAcaoPadrao();
			}
		});
		esperaFechar(d);
		esperaAte(new Callable<Boolean>() {
			public Boolean call() {
				return Controle.getInstancia().isOpen();
			}
		});
		assertEquals(CNPJ, Controle.getInstancia().getDeclaracao().getCNPJBasico().asString());
		assertEquals(ANO, Controle.getInstancia().getDeclaracao().getAnoCalendario().asString());
	}

	@Test
	public void t5_excluirDeclaracao() throws Exception {
		final String xml = idGravada().getXMLPath();
		acao(Bamo.EXCLUIR);
		respondeOpcao(JOptionPane.OK_OPTION); // confirma
		respondeOpcao(JOptionPane.OK_OPTION); // "excluída"
		assertFalse(Controle.getInstancia().isOpen());
		assertFalse(new File(xml).exists());
		assertNull(idGravada());
		assertNull(idEm(CONDeclaracaoId.recuperaSemCache()));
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

	// ---- helpers

	private static ONDeclaracaoId idGravada() throws Exception {
		return idEm(Controle.getInstancia().getColecaoIdDeclaracao());
	}

	private static ONDeclaracaoId idEm(CONDeclaracaoId c) {
		for (ONDeclaracaoId id : c.recuperarListaEx())
			if (id.getCNPJBasico().asString().equals(CNPJ))
				return id;
		return null;
	}

	/** Fires the action of a menu item, as a click would, without waiting for it. */
	private static void acao(final Bamo b) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				((javax.swing.AbstractButton) PlataformaPPGD.getPlataforma().getComponent(b.getMItemNome())).doClick();
			}
		});
	}

	/** Waits, checking on the event thread, until the condition holds. */
	private static void esperaAte(final Callable<Boolean> condicao) throws Exception {
		final boolean[] ok = new boolean[1];
		for (int i = 0; i < 200 && !ok[0]; i++) {
			Thread.sleep(50);
			naEDT(new Runnable() {
				public void run() {
					try {
						ok[0] = condicao.call();
					} catch (Exception e) {
						throw new RuntimeException(e);
					}
				}
			});
		}
		assertTrue(ok[0]);
	}

	private static void naEDT(Runnable r) throws Exception {
		SwingUtilities.invokeAndWait(r);
	}

	private static <T extends Window> T espera(Class<T> tipo) throws InterruptedException {
		for (int i = 0; i < 200; i++) {
			for (Window w : Window.getWindows())
				if (tipo.isInstance(w) && w.isShowing())
					return tipo.cast(w);
			Thread.sleep(50);
		}
		throw new AssertionError(tipo.getSimpleName() + " não apareceu");
	}

	private static void esperaFechar(Window w) throws InterruptedException {
		for (int i = 0; i < 200 && w.isShowing(); i++)
			Thread.sleep(50);
		assertFalse(w.isShowing());
	}

	/** Answers the next option pane (message or confirmation) with valor. */
	private static void respondeOpcao(final int valor) throws Exception {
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

	/** Closes, within a short time, the warning windows opened over the dialog d. */
	private static void fechaDialogosDeAviso(Window d) throws Exception {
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

	private static void fecha(final Window w) throws Exception {
		naEDT(new Runnable() {
			public void run() {
				w.setVisible(false);
			}
		});
	}

	private static <T> T procura(Container c, Class<T> tipo) {
		List<T> l = todos(c, tipo);
		assertFalse(tipo.getSimpleName(), l.isEmpty());
		return l.get(0);
	}

	private static <T> List<T> todos(Container c, Class<T> tipo) {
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
