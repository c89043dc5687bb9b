/*
 * Saves example declarations to the data folder and reads them back as new objects, checking the
 * XML repository round trip. The persiste helper adds the id to the id collection when it is
 * absent, saves that list and then the declaration, so a later lookup by id finds the file. The
 * first test checks that text with XML special characters, every field and both donations come
 * back equal, that the file has no line breaks, and that the object read was built with the
 * program's own rules. The second test overwrites the file with truncated XML and expects reading
 * it to throw.
 */
package serpro.dbf.negocio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import serpro.dbf.app.Fontes;
import serpro.dbf.app.Programa;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocioRaiz;
import serpro.ppgd.persistenciagenerica.RepositorioXMLDefaultEx;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;

/**
 * Declarations stored on disk: saved the way Controle.persisteDeclaracao does (id list, then the
 * declaration), read back with ObjetoNegocioRaiz.recuperaAPartirID.
 */
public class DeclaracaoRepositorioTest {

	@BeforeClass
	public static void pastaDados() throws Exception {
		// Points the program at its data folder and empties the repository cache, so reads in
		// these tests come from disk.
		Programa.pastaDados();
		RepositorioXMLDefaultEx.getInstancia().zeraCache();
	}

	/** Controle.persisteDeclaracao without the window. */
	private static void persiste(ONDeclaracao dec) throws RepositorioXMLException {
		CONDeclaracaoId cond = CONDeclaracaoId.recupera();
		// Adds the id only when the list has no matching entry, so saving the same declaration
		// twice leaves one entry.
		if (cond.getIdCorrespondente(dec.getID()) == null)
			cond.recuperarListaEx().add(dec.getID());
		cond.persiste();
		dec.persiste();
	}

	private static void mesmosValores(List<Informacao> esperados, List<Informacao> lidos) {
		// Compares the fields in list order: the names must match at each index, and then the
		// values as text, with the field name as the failure message.
		assertEquals(esperados.size(), lidos.size());
		for (int i = 0; i < esperados.size(); i++) {
			assertEquals(esperados.get(i).getNomeCampo(), lidos.get(i).getNomeCampo());
			assertEquals(esperados.get(i).getNomeCampo(), esperados.get(i).asString(), lidos.get(i).asString());
		}
	}

	@Test
	public void declaracaoGravadaELidaDeNovoTemOsMesmosValores() throws Exception {
		ONDeclaracao dec = Exemplos.declaracao();
		// Loading is switched off before the edits, and the object read back must also end with
		// loading off.
		dec.setCarregando(false);
		// The ampersand and angle brackets must be escaped on writing and restored on reading.
		dec.getNomeDeclarante().setConteudo("AÇÚCAR & CIA <LTDA>");
		// Index 1 needs the example to have at least two donations, which the size check after
		// reading confirms.
		dec.getDoacoesFundos().recuperarListaEx().get(1).getValorDoacao().setConteudo("20,05");
		persiste(dec);
		File arquivo = new File(dec.getID().getXMLPath());
		// one line: the backup's restore joins the lines back without breaks and checks the hash
		String xml = new String(Files.readAllBytes(arquivo.toPath()), "UTF-8");
		assertFalse(xml.contains("\n") || xml.contains("\r"));

		// a fresh copy read from the file, not the object the program holds
		ONDeclaracaoId id = CONDeclaracaoId.recupera().getIdCorrespondente(dec.getID());
		ONDeclaracao lida = (ONDeclaracao) ObjetoNegocioRaiz.recuperaAPartirID(id);
		assertNotSame(dec, lida);

		assertEquals("AÇÚCAR & CIA <LTDA>", lida.getNomeDeclarante().asString());
		assertEquals(Fontes.FUNDOS, lida.getFonteInformante());
		mesmosValores(dec.getCamposInformacao(), lida.getCamposInformacao());
		List<ONBeneficiosFundos> doacoes = lida.getDoacoesFundos().recuperarListaEx();
		assertEquals(2, doacoes.size());
		for (int i = 0; i < 2; i++) {
			mesmosValores(dec.getDoacoesFundos().recuperarListaEx().get(i).getCamposInformacao(), doacoes.get(i).getCamposInformacao());
			// Each donation read must point back to the declaration read as its root, not to the
			// original declaration.
			assertSame(lida, doacoes.get(i).getObjetoNegocioRoot());
		}
		assertEquals("20,05", doacoes.get(1).getValorDoacao().getConteudoFormatado());

		// built by the program's own constructors: read-only flags, validators, loading finished
		assertFalse(lida.isCarregando());
		assertTrue(lida.getAnoCalendario().isReadOnly());
		// The object read keeps the very id object it was read through.
		assertSame(id, lida.getID());
		assertEquals(dec.verificarPendencias(true).size(), lida.verificarPendencias(true).size());
		// A three-digit CPF must now fail validation, which shows that validators were attached
		// during reading.
		lida.getCPFResponsavel().setConteudo("123");
		assertFalse(lida.getCPFResponsavel().validar().isEmpty());
	}

	@Test(expected = RepositorioXMLException.class)
	public void arquivoDanificadoNaoELido() throws Exception {
		ONDeclaracao dec = Exemplos.declaracao("11222333000181");
		persiste(dec);
		// Replaces the file with an opening tag and an unclosed field, so parsing cannot complete.
		Files.write(new File(dec.getID().getXMLPath()).toPath(), "<classe nome=\"serpro.dbf.negocio.ONDeclaracao\"><cnpj>".getBytes("UTF-8"));
		ObjetoNegocioRaiz.recuperaAPartirID(dec.getID());
	}
}
