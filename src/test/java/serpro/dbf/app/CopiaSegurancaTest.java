/*
 * Saves backup copies (.dbk) of stored declarations through Controle's gravaCopiaSeguranca and
 * restores them with restauraCopiaSeguranca, both reached by reflection in chama. Each test first
 * stores a declaration with persisteDeclaracao and writes its copy. It then deletes the stored XML
 * and its id with exclui, so a restore must rebuild the declaration from the copy alone. The tests
 * also check that no copy is written when the declaration cannot be saved, and that a copy edited
 * after writing is refused by its hash.
 */
package serpro.dbf.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import serpro.dbf.negocio.CONDeclaracaoId;
import serpro.dbf.negocio.Exemplos;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.dbf.negocio.ONDeclaracaoId;
import serpro.ppgd.formatosexternos.hash.excecao.HashIncorretoException;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;

/**
 * Gravar and Restaurar cópia de segurança (.dbk) through Controle's own steps (the file choosers
 * of guiGravarCopiaSeguranca / guiRestaurarCopiaSeguranca left out). Needs a display (Xvfb).
 */
public class CopiaSegurancaTest {

	/**
	 * A new folder for each test, removed after it; every .dbk copy is written here.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@BeforeClass
	public static void inicia() throws Exception {
		// Runs once for the whole class, so a declaration stored by one test stays in Controle's
		// list unless exclui removes it.
		Programa.inicia(false);
	}

	/**
	 * Runs the named method on the Controle singleton. A failure inside it arrives wrapped in
	 * InvocationTargetException, so the cause is rethrown and tests can catch
	 * RepositorioXMLException or HashIncorretoException directly.
	 */
	private static Object chama(String nome, Class<?>[] tipos, Object... args) throws Exception {
		Method m = Controle.class.getDeclaredMethod(nome, tipos);
		m.setAccessible(true);
		try {
			return m.invoke(Controle.getInstancia(), args);
		} catch (InvocationTargetException e) {
			throw (Exception) e.getCause();
		}
	}

	private static File grava(File pasta, ONDeclaracao dec) throws Exception {
		// gravaCopiaSeguranca must return TRUE. The copy is expected in the given folder, named as
		// the declaration's base file name plus .dbk.
		assertEquals(Boolean.TRUE, chama("gravaCopiaSeguranca", new Class<?>[] { File.class, ONDeclaracao.class }, pasta, dec));
		return new File(pasta, dec.getID().getNomeArquivoBase() + ".dbk");
	}

	private static ONDeclaracao restaura(File dbk) throws Exception {
		return (ONDeclaracao) chama("restauraCopiaSeguranca", new Class<?>[] { File.class }, dbk);
	}

	/**
	 * Makes a stored declaration disappear for the program: it deletes the XML file (the delete
	 * must succeed), drops the id from the list and persists the list. The id is found through
	 * getIdCorrespondente, so the declaration must already have been stored with
	 * persisteDeclaracao.
	 */
	private static void exclui(ONDeclaracao dec) throws Exception {
		CONDeclaracaoId ids = Controle.getInstancia().getColecaoIdDeclaracao();
		ONDeclaracaoId id = ids.getIdCorrespondente(dec.getID());
		assertTrue(new File(id.getXMLPath()).delete());
		ids.recuperarListaEx().remove(id);
		ids.persiste();
	}

	@Test
	public void duasDeclaracoesGravadasExcluidasERestauradas() throws Exception {
		ONDeclaracao a = Exemplos.declaracao();
		ONDeclaracao b = Exemplos.declaracao("87654321000139");
		b.getNomeDeclarante().setConteudo("FUNDO DO IDOSO");
		Controle c = Controle.getInstancia();
		c.persisteDeclaracao(a);
		c.persisteDeclaracao(b);
		File dbkA = grava(pasta.getRoot(), a);
		File dbkB = grava(pasta.getRoot(), b);
		exclui(a);
		exclui(b);
		// Only a is checked here; b was removed in the same way.
		assertNull(c.getColecaoIdDeclaracao().getIdCorrespondente(a.getID()));

		for (ONDeclaracao original : new ONDeclaracao[] { a, b }) {
			// Each copy is restored into a new object and stored again, so its id is listed once
			// more. It is compared with the original, then removed so that no later test finds it.
			ONDeclaracao restaurada = restaura(original == a ? dbkA : dbkB);
			c.persisteDeclaracao(restaurada);
			assertNotNull(c.getColecaoIdDeclaracao().getIdCorrespondente(original.getID()));
			assertEquals(original.getCNPJ().asString(), restaurada.getCNPJ().asString());
			assertEquals(original.getNomeDeclarante().asString(), restaurada.getNomeDeclarante().asString());
			assertEquals(original.getDoacoesFundos().recuperarListaEx().size(), restaurada.getDoacoesFundos().recuperarListaEx().size());
			exclui(restaurada);
		}
	}

	/** A declaration that cannot be saved fails its copy: no copy is made of the file saved before. */
	@Test
	public void declaracaoQueNaoPodeSerSalvaNaoGeraCopia() throws Exception {
		ONDeclaracao a = Exemplos.declaracao();
		Controle.getInstancia().persisteDeclaracao(a);
		// A folder at the XML path plus .tmp makes saving the declaration fail.
		// gravaCopiaSeguranca must report that as RepositorioXMLException before any .dbk is
		// written.
		File bloqueio = new File(a.getID().getXMLPath() + ".tmp");
		assertTrue(bloqueio.mkdir());
		try {
			grava(pasta.getRoot(), a);
			fail("cópia gravada sem salvar a declaração");
		} catch (RepositorioXMLException e) {
			assertFalse(new File(pasta.getRoot(), a.getID().getNomeArquivoBase() + ".dbk").exists());
		} finally {
			// The blocking folder goes even when an assertion fails, so the path can be saved
			// again later.
			bloqueio.delete();
		}
		exclui(a);
	}

	@Test
	public void copiaAlteradaERecusada() throws Exception {
		ONDeclaracao a = Exemplos.declaracao();
		Controle.getInstancia().persisteDeclaracao(a);
		File dbk = grava(pasta.getRoot(), a);
		exclui(a);
		// ISO-8859-1 maps every byte to one char and back unchanged, so the only difference
		// written is the last digit of the CNPJ.
		String texto = new String(Files.readAllBytes(dbk.toPath()), "ISO-8859-1");
		Files.write(dbk.toPath(), texto.replaceFirst("12345678000195", "12345678000196").getBytes("ISO-8859-1"));
		try {
			restaura(dbk);
			fail("cópia alterada foi restaurada");
		} catch (HashIncorretoException e) {
			assertEquals(DBFs.getmsg("dialogo.arquivo.corrompido"), e.getMessage());
		}
	}
}
