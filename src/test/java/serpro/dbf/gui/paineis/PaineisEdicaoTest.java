/*
 * Drives the editing screens of an open declaration through Swing, as a user would, and checks the
 * business objects behind them. One declaration is created for the whole class, and the tests run
 * in name order, each relying on what the previous one left. t1 sets the source to FUNDOS and
 * enters a wrong CPF, t2 needs FUNDOS to open the donations form, and t3 needs that CPF to find a
 * pending item. The helpers switch forms through the tree, type and choose values on the event
 * dispatch thread, queue button clicks with invokeLater and poll with esperaAte until the window
 * reaches the expected state.
 */
package serpro.dbf.gui.paineis;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static serpro.dbf.app.Programa.acao;
import static serpro.dbf.app.Programa.espera;
import static serpro.dbf.app.Programa.escolheLinha;
import static serpro.dbf.app.Programa.esperaAte;
import static serpro.dbf.app.Programa.esperaFila;
import static serpro.dbf.app.Programa.esperaFechar;
import static serpro.dbf.app.Programa.naEDT;
import static serpro.dbf.app.Programa.procura;
import static serpro.dbf.app.Programa.respondeOpcao;
import static serpro.dbf.app.Programa.todos;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.Enumeration;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import serpro.dbf.app.Acoes.Bamo;
import serpro.dbf.app.Controle;
import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.Fontes;
import serpro.dbf.app.Programa;
import serpro.dbf.door.input.fundos.IFundos;
import serpro.dbf.gui.dialogos.VGLocalizarContribuicaoFundos;
import serpro.dbf.negocio.ONBeneficiosFundos;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.gui.JNavegadorColecaoEx;
import serpro.ppgd.gui.pendencia.EditTreePendencia;
import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.gui.xbeans.JEditLogico;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Pendencia;

/**
 * The editing panels driven as a user would: registration data typed into Dados Cadastrais and
 * kept after closing and reopening; FUNDOS donations added, found with Localizar and removed; a
 * wrong CPF listed in Verificar Pendências, whose choice puts the cursor in its field. Needs a
 * display (Xvfb).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class PaineisEdicaoTest {

	/**
	 * Basic part of the CNPJ, used to create the declaration and to reopen it; t1 types the
	 * remaining six digits after it, giving 11222333000181.
	 */
	private static final String CNPJ_BASICO = "11222333";
	/**
	 * Typed as the responsible person's CPF; t1 expects it shown with a tooltip, and t3 expects a
	 * pending item pointing to its field.
	 */
	private static final String CPF_ERRADO = "11144477700";

	@BeforeClass
	public static void inicia() throws Exception {
		Programa.inicia(true);
		// Creates the shared declaration and waits for its dialog to close; a test that closes the
		// declaration must reopen it for the tests that follow.
		esperaFechar(Programa.novaDeclaracao(CNPJ_BASICO, "2013"));
		assertTrue(Controle.getInstancia().isOpen());
	}

	@Test
	public void t1_dadosCadastraisDigitadosFicamNaDeclaracaoReaberta() throws Exception {
		final VGManterDadosCadastrais p = abreFicha(DBFConstantes.Ficha.DADOS_CADASTRAIS, VGManterDadosCadastrais.class);
		final ONDeclaracao dec = Controle.getInstancia().getDeclaracao();

		escolhe(p.getJEditCampoRepresentanteInformacao(dec.getFonte()), Fontes.FUNDOS.name());
		// FUNDOS unlocks the capture type, after the event queue has run
		esperaFila();
		final JEditLogico captacao = (JEditLogico) p.getJEditCampoRepresentanteInformacao(dec.getCaptacaoDoacoes());
		naEDT(new Runnable() {
			public void run() {
				// Clicks the first radio in the list's order, which the asserts below expect to
				// set the capture to DIGITACAO.
				captacao.getListaRadiosOrdenada().getFirst().doClick();
			}
		});
		// digita does not clear a JEditCNPJEx, so these six digits are appended to the prefilled
		// 11222333 and give 11222333000181.
		digita(p.getJEditCampoRepresentanteInformacao(dec.getCNPJ()), "000181"); // after the prefilled base
		digita(p.getJEditCampoRepresentanteInformacao(dec.getNomeDeclarante()), "EMPRESA TESTE LTDA");
		digita(p.getJEditCampoRepresentanteInformacao(dec.getCPFRepresentante()), "52998224725");
		digita(p.getJEditCampoRepresentanteInformacao(dec.getCPFResponsavel()), CPF_ERRADO);
		digita(p.getJEditCampoRepresentanteInformacao(dec.getNomeResponsavel()), "FULANO DE TAL");
		digita(p.getJEditCampoRepresentanteInformacao(dec.getDDD()), "61");
		digita(p.getJEditCampoRepresentanteInformacao(dec.getTelefone()), "33334444");
		digita(p.getJEditCampoRepresentanteInformacao(dec.getMail()), "contato@empresa.com.br");

		assertEquals("11222333000181", dec.getCNPJ().asString());
		assertEquals("EMPRESA TESTE LTDA", dec.getNomeDeclarante().asString());
		assertEquals(Fontes.FUNDOS, dec.getFonteInformante());
		assertEquals(DBFConstantes.Captacao.DIGITACAO, dec.getCaptacao());
		assertEquals(CPF_ERRADO, dec.getCPFResponsavel().asString());
		// shown formatted, and marked as wrong
		JEditCampo cpf = p.getJEditCampoRepresentanteInformacao(dec.getCPFResponsavel());
		// The model keeps the bare digits while the editor shows the mask, so 11144477700 reads as
		// 111.444.777-00.
		assertEquals("111.444.777-00", texto(cpf));
		// A tooltip on the editor is how the wrong CPF is shown as marked.
		assertNotNull(cpf.getComponenteEditor().getToolTipText());

		// close and open again: the data come back from disk
		Programa.fechaDeclaracao();
		// Reopening reads the declaration from disk into a new object, so every value checked
		// below must have been saved when it was closed.
		Programa.abreDeclaracao(CNPJ_BASICO);
		ONDeclaracao reaberta = Controle.getInstancia().getDeclaracao();
		assertEquals("EMPRESA TESTE LTDA", reaberta.getNomeDeclarante().asString());
		assertEquals("11222333000181", reaberta.getCNPJ().asString());
		assertEquals("52998224725", reaberta.getCPFRepresentante().asString());
		assertEquals(CPF_ERRADO, reaberta.getCPFResponsavel().asString());
		assertEquals("contato@empresa.com.br", reaberta.getMail().asString());
		assertEquals(Fontes.FUNDOS, reaberta.getFonteInformante());
		assertEquals(DBFConstantes.Captacao.DIGITACAO, reaberta.getCaptacao());
	}

	@Test
	public void t2_doacoesFundosIncluidasLocalizadasExcluidas() throws Exception {
		final ONDeclaracao dec = Controle.getInstancia().getDeclaracao();
		// Relies on t1 having set the source to FUNDOS; run alone, this test fails here.
		assertEquals(Fontes.FUNDOS, dec.getFonteInformante());
		final VGManterBeneficiosFundos p = abreFicha(DBFConstantes.Ficha.DADOS_DOACAO, VGManterBeneficiosFundos.class);
		// The collection navigator holds the buttons named novo, localizar and exclui and the
		// label of the form Item n de m.
		final JNavegadorColecaoEx nav = procura(p, JNavegadorColecaoEx.class);

		// Each call adds a donation through the navigator and fills it in, and after the second
		// the navigator shows that one, hence Item 2 de 2.
		ONBeneficiosFundos primeira = novaDoacao(p, nav, "11222333000181", "52998224725", "150,00");
		ONBeneficiosFundos segunda = novaDoacao(p, nav, "11444777000161", "11144477735", "2.000,50");
		assertEquals(2, dec.getDoacoesFundos().recuperarListaEx().size());
		assertEquals("150,00", primeira.getValorDoacao().getConteudoFormatado());
		assertEquals("Item 2 de 2", rotuloDe(nav));

		// Localizar: the dialog lists both; the first one is chosen
		clica(nav, "localizar");
		// The localizar click was only queued, so the dialog is waited for instead of read at
		// once.
		final VGLocalizarContribuicaoFundos l = espera(VGLocalizarContribuicaoFundos.class);
		final JTable tabela = procura(l, JTable.class);
		assertEquals(2, tabela.getRowCount());
		naEDT(new Runnable() {
			public void run() {
				escolheLinha(tabela, "11222333000181");
				// Double-clicking after choosing the row confirms the choice and closes the
				// dialog.
				l.duploClick();
			}
		});
		esperaFechar(l);
		// The navigator may still have its update queued after the dialog closes, and draining the
		// queue first keeps assertSame from running before it.
		esperaFila();
		assertSame(primeira, nav.getObjetoExibido());
		// The CNPJ editor must now be bound to the first donation's own Informacao, not to the
		// second's.
		assertEquals(primeira.getCnpjBeneficiario(), p.getJEditCampoRepresentanteInformacao(primeira.getCnpjBeneficiario()).getInformacao());

		// removing the shown one, confirmed by the user
		clica(nav, "exclui");
		// Answers YES to the confirmation dialog opened by the queued exclui click.
		respondeOpcao(JOptionPane.YES_OPTION);
		esperaFila();
		assertEquals(1, dec.getDoacoesFundos().recuperarListaEx().size());
		// With the first donation removed, the second moves to index 0 and the navigator shows it
		// as Item 1 de 1.
		assertSame(segunda, dec.getDoacoesFundos().recuperarListaEx().get(0));
		assertSame(segunda, nav.getObjetoExibido());
		assertEquals("Item 1 de 1", rotuloDe(nav));
	}

	@Test
	public void t3_cpfErradoEhPendenciaQueLevaAoCampo() throws Exception {
		final ONDeclaracao dec = Controle.getInstancia().getDeclaracao();
		// Pendências opened from the menu while Dados Cadastrais is the node selected in the tree
		abreFicha(DBFConstantes.Ficha.DADOS_CADASTRAIS, VGManterDadosCadastrais.class);
		acao(Bamo.VERIFICA_PENDENCIAS);
		final VGPendencias p = esperaPainel(VGPendencias.class);
		final EditTreePendencia arvore = p.getTreePendencia();
		// One-element array so the anonymous classes can hand the found node back; the tree is
		// searched on the EDT and the search is retried until the CPF's item appears.
		final DefaultMutableTreeNode[] no = new DefaultMutableTreeNode[1];
		esperaAte(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				naEDT(new Runnable() {
					public void run() {
						no[0] = noDa(arvore, dec.getCPFResponsavel());
					}
				});
				return no[0] != null;
			}
		});
		Pendencia pendencia = (Pendencia) no[0].getUserObject();
		assertTrue(pendencia.getSeveridade() >= 3);
		assertTrue(arvore.getQtdErros() >= 1);

		// the user clicks the pending item
		naEDT(new Runnable() {
			public void run() {
				// Dispatches one MOUSE_CLICKED straight to the tree, 5 pixels inside the bounds of
				// the node's row, so the tree handles it as it would a real click.
				Rectangle r = arvore.getPathBounds(new TreePath(no[0].getPath()));
				arvore.dispatchEvent(new MouseEvent(arvore, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0,
						r.x + 5, r.y + 5, 1, false));
			}
		});
		final VGManterDadosCadastrais dados = esperaPainel(VGManterDadosCadastrais.class);
		final Component cpf = dados.getJEditCampoRepresentanteInformacao(dec.getCPFResponsavel()).getComponenteFoco();
		// The test ends when keyboard focus reaches the focus component of the responsible CPF
		// editor in the panel that was shown again.
		esperaAte(new Callable<Boolean>() {
			public Boolean call() {
				return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() == cpf;
			}
		});
	}

	// ---- helpers

	private static ONBeneficiosFundos novaDoacao(VGManterBeneficiosFundos p, JNavegadorColecaoEx nav, String cnpj,
			String ni, String valor) throws Exception {
		// Drains the queue after the queued novo click so getObjetoExibido returns the new
		// donation, then fills in the fund type, beneficiary, donor, donation type and value in
		// that order; the asserts check that the typed CNPJ and donor reached the object.
		clica(nav, "novo");
		esperaFila();
		ONBeneficiosFundos d = (ONBeneficiosFundos) nav.getObjetoExibido();
		escolhe(p.getJEditCampoRepresentanteInformacao(d.getTipoFundo()), IFundos.ETipoFundo.CRIANCA.name());
		digita(p.getJEditCampoRepresentanteInformacao(d.getCnpjBeneficiario()), cnpj);
		digita(p.getJEditCampoRepresentanteInformacao(d.getNIDoador()), ni);
		escolhe(p.getJEditCampoRepresentanteInformacao(d.getTipoDoacao()), IFundos.ETipoDoacao.ESPECIE.name());
		digita(p.getJEditCampoRepresentanteInformacao(d.getValorDoacao()), valor);
		assertEquals(cnpj, d.getCnpjBeneficiario().asString());
		assertEquals(ni, d.getNIDoador().asString());
		return d;
	}

	/**
	 * Returns the text of the first JLabel starting with Item, or null when there is none, which
	 * then fails the caller's assertEquals.
	 */
	private static String rotuloDe(JNavegadorColecaoEx nav) {
		for (javax.swing.JLabel l : todos(nav, javax.swing.JLabel.class))
			if (l.getText() != null && l.getText().startsWith("Item"))
				return l.getText();
		return null;
	}

	/**
	 * Finds the button by component name and requires it to be enabled; the click is queued with
	 * invokeLater so a modal dialog it opens does not block the test thread, and an unknown name
	 * ends in an AssertionError that names it.
	 */
	private static void clica(Container c, String nome) {
		for (final JButton b : todos(c, JButton.class))
			if (nome.equals(b.getName())) {
				assertTrue(nome, b.isEnabled());
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						b.doClick();
					}
				});
				return;
			}
		throw new AssertionError("botão " + nome);
	}

	/**
	 * Walks the tree in preorder and returns the first node whose Pendencia refers to that same
	 * Informacao object (identity, not equals), or null; callers run it on the EDT.
	 */
	private static DefaultMutableTreeNode noDa(EditTreePendencia arvore, Informacao info) {
		Enumeration<?> e = ((DefaultMutableTreeNode) arvore.getModel().getRoot()).preorderEnumeration();
		while (e.hasMoreElements()) {
			DefaultMutableTreeNode n = (DefaultMutableTreeNode) e.nextElement();
			if (n.getUserObject() instanceof Pendencia && ((Pendencia) n.getUserObject()).getCampoInformacao() == info)
				return n;
		}
		return null;
	}

	/** Clicks the form's node in the tree (again, while the node is not enabled yet). */
	private static <T extends AbstractVGJPanel> T abreFicha(final DBFConstantes.Ficha ficha, final Class<T> tipo) throws Exception {
		// The selection is repeated on every poll until the active panel has the expected type,
		// and the method returns only once esperaPainel also sees the panel showing.
		esperaAte(new Callable<Boolean>() {
			public Boolean call() throws Exception {
				naEDT(new Runnable() {
					public void run() {
						Controle.getInstancia().selecionaNodoArvore(ficha);
					}
				});
				return tipo.isInstance(Controle.getInstancia().getPainelAtivo());
			}
		});
		return esperaPainel(tipo);
	}

	/**
	 * Waits until the active panel has that type and is showing, so its editors are on screen and
	 * can take focus and typing.
	 */
	private static <T extends AbstractVGJPanel> T esperaPainel(final Class<T> tipo) throws Exception {
		esperaAte(new Callable<Boolean>() {
			public Boolean call() {
				return tipo.isInstance(Controle.getInstancia().getPainelAtivo())
						&& Controle.getInstancia().getPainelAtivo().isShowing();
			}
		});
		return tipo.cast(Controle.getInstancia().getPainelAtivo());
	}


	/** Types the text in the editor, key by key, and presses Enter. */
	private static void digita(final JEditCampo edit, final String texto) throws Exception {
		assertNotNull(edit);
		naEDT(new Runnable() {
			public void run() {
				// Focus is requested as a user's click would do, and a JEditCNPJEx keeps its text
				// so the typed digits are appended to it.
				JTextComponent t = (JTextComponent) edit.getComponenteEditor();
				t.requestFocusInWindow();
				if (!(edit instanceof serpro.ppgd.gui.JEditCNPJEx))
					t.setText("");
				// With the caret at the end, each replaceSelection inserts one character there
				// through the document, one key at a time as typing would; the action event then
				// plays the part of Enter.
				t.setCaretPosition(t.getDocument().getLength());
				for (char c : texto.toCharArray())
					t.replaceSelection(String.valueOf(c));
				((javax.swing.JTextField) t).postActionEvent();
			}
		});
	}

	/** Picks, in the drop-down list, the row of the given code. */
	private static void escolhe(final JEditCampo edit, final String codigo) throws Exception {
		assertNotNull(edit);
		naEDT(new Runnable() {
			public void run() {
				// Selects every row whose first column equals the code, so with several matches
				// the last one stays selected; an absent code fails the assert below, because the
				// model does not take it.
				JComboBox<?> c = (JComboBox<?>) edit.getComponenteEditor();
				for (int i = 0; i < c.getItemCount(); i++)
					if (c.getItemAt(i) instanceof ElementoTabela && ((ElementoTabela) c.getItemAt(i)).getConteudo(0).equals(codigo))
						c.setSelectedIndex(i);
			}
		});
		assertEquals(codigo, edit.getInformacao().asString());
	}

	private static String texto(final JEditCampo edit) throws Exception {
		// Reads the editor text on the EDT and hands it back through a one-element array.
		final String[] s = new String[1];
		naEDT(new Runnable() {
			public void run() {
				s[0] = ((JTextComponent) edit.getComponenteEditor()).getText();
			}
		});
		return s[0];
	}
}
