package serpro.dbf.negocio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.Fontes;
import serpro.dbf.door.input.fundos.IFundos.ETipoDoacao;
import serpro.dbf.door.input.fundos.IFundos.ETipoFundo;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocioRaiz;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.ppgd.persistenciagenerica.DefaultTagHandler;
import serpro.ppgd.persistenciagenerica.RepositorioXMLDefaultEx;
import serpro.ppgd.persistenciagenerica.XMLSaxHandler;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;

/**
 * Declarations stored on disk: saved the way Controle.persisteDeclaracao does (id list, then the
 * declaration), read back with ObjetoNegocioRaiz.recuperaAPartirID, deleted the way
 * Controle.excluiDeclaracao does.
 */
public class DeclaracaoRepositorioTest {

	@ClassRule
	public static TemporaryFolder pasta = new TemporaryFolder();

	@BeforeClass
	public static void pastaDados() {
		System.setProperty("dbf.dados", pasta.getRoot().getPath());
		RepositorioXMLDefaultEx.getInstancia().zeraCache();
	}

	@AfterClass
	public static void limpaPastaDados() {
		System.clearProperty("dbf.dados");
	}

	private static ONDeclaracao declaracao(String cnpjBasico, String ano) {
		ONDeclaracao dec = new ONDeclaracao();
		dec.setCarregando(false);
		// as the import does: no observer (they reach the GUI) while the fields are filled
		dec.setObservadorAtivo(false);
		dec.getAnoCalendario().setConteudo(ano);
		dec.getCNPJBasico().setConteudo(cnpjBasico);
		dec.getCNPJ().setConteudo(cnpjBasico + "000181");
		dec.getFonte().setConteudo(Fontes.FUNDOS);
		dec.getCaptacaoDoacoes().setConteudo(DBFConstantes.Captacao.DIGITACAO.sigla());
		dec.getNomeDeclarante().setConteudo("AÇÚCAR & CIA <LTDA>");
		dec.getCPFResponsavel().setConteudo("111.444.777-35");
		dec.getNomeResponsavel().setConteudo("MARIA DA SILVA");
		dec.getDDD().setConteudo("61");
		dec.getTelefone().setConteudo("33334444");
		dec.getMail().setConteudo("contato@empresa.com.br");
		dec.getDoacoesFundos().recuperarListaEx().add(doacao(dec, "11444777000161", "52998224725", ETipoFundo.CRIANCA, "1.500,00"));
		dec.getDoacoesFundos().recuperarListaEx().add(doacao(dec, "11222333000181", "11144477735", ETipoFundo.IDOSO, "20,05"));
		dec.setObservadorAtivo(true);
		return dec;
	}

	private static ONBeneficiosFundos doacao(ONDeclaracao dec, String cnpj, String ni, ETipoFundo fundo, String valor) {
		ONBeneficiosFundos d = new ONBeneficiosFundos(dec.getDoacoesFundos());
		d.getCnpjBeneficiario().setConteudo(cnpj);
		d.getNIDoador().setConteudo(ni);
		d.getTipoDoacao().setConteudo(ETipoDoacao.ESPECIE);
		d.getTipoFundo().setConteudo(fundo);
		d.getValorDoacao().setConteudo(valor);
		return d;
	}

	/** Controle.persisteDeclaracao without the window. */
	private static void persiste(ONDeclaracao dec) throws RepositorioXMLException {
		CONDeclaracaoId cond = CONDeclaracaoId.recupera();
		if (cond.getIdCorrespondente(dec.getID()) == null)
			cond.recuperarListaEx().add(dec.getID());
		cond.persiste();
		dec.persiste();
	}

	/** Controle.excluiDeclaracao. */
	private static boolean exclui(ONDeclaracao dec) throws RepositorioXMLException {
		CONDeclaracaoId cond = CONDeclaracaoId.recupera();
		ONDeclaracaoId ndId = cond.getIdCorrespondente(dec.getID());
		if (ndId != null && new File(ndId.getXMLPath()).delete()) {
			cond.recuperarListaEx().remove(ndId);
			cond.persiste();
			return true;
		}
		return false;
	}

	private static void mesmosValores(List<Informacao> esperados, List<Informacao> lidos) {
		assertEquals(esperados.size(), lidos.size());
		for (int i = 0; i < esperados.size(); i++) {
			assertEquals(esperados.get(i).getNomeCampo(), lidos.get(i).getNomeCampo());
			assertEquals(esperados.get(i).getNomeCampo(), esperados.get(i).asString(), lidos.get(i).asString());
		}
	}

	@Test
	public void declaracaoGravadaELidaDeNovoTemOsMesmosValores() throws Exception {
		ONDeclaracao dec = declaracao("11222333", "2014");
		persiste(dec);
		File arquivo = new File(dec.getID().getXMLPath());
		// one line: the backup's restore joins the lines back without breaks and checks the hash
		String xml = new String(Files.readAllBytes(arquivo.toPath()), "UTF-8");
		assertFalse(xml.contains("\n") || xml.contains("\r"));

		// the cache gives the object saved, until it is cleared
		ONDeclaracaoId id = CONDeclaracaoId.recupera().getIdCorrespondente(dec.getID());
		assertSame(dec, ObjetoNegocioRaiz.recuperaAPartirID(id));
		RepositorioXMLDefaultEx.getInstancia().zeraCache();
		ONDeclaracao lida = (ONDeclaracao) ObjetoNegocioRaiz.recuperaAPartirID(id);
		assertNotSame(dec, lida);

		assertEquals("AÇÚCAR & CIA <LTDA>", lida.getNomeDeclarante().asString());
		assertEquals(Fontes.FUNDOS, lida.getFonteInformante());
		mesmosValores(dec.getCamposInformacao(), lida.getCamposInformacao());
		List<ONBeneficiosFundos> doacoes = lida.getDoacoesFundos().recuperarListaEx();
		assertEquals(2, doacoes.size());
		for (int i = 0; i < 2; i++) {
			mesmosValores(dec.getDoacoesFundos().recuperarListaEx().get(i).getCamposInformacao(), doacoes.get(i).getCamposInformacao());
			assertSame(lida, doacoes.get(i).getObjetoNegocioRoot());
		}
		assertEquals("20,05", doacoes.get(1).getValorDoacao().getConteudoFormatado());

		// built by the program's own constructors: read-only flags, validators, loading finished
		assertFalse(lida.isCarregando());
		assertTrue(lida.getAnoCalendario().isReadOnly());
		assertSame(id, lida.getID());
		assertEquals(dec.verificarPendencias(true).size(), lida.verificarPendencias(true).size());
		lida.getCPFResponsavel().setConteudo("123");
		assertFalse(lida.getCPFResponsavel().validar().isEmpty());
	}

	@Test
	public void listaDeIdsListaADeclaracaoAteSerExcluida() throws Exception {
		ONDeclaracao dec = declaracao("44555666", "2013");
		persiste(dec);
		ONDeclaracaoId id = CONDeclaracaoId.recuperaSemCache().getIdCorrespondente(dec.getID());
		assertNotNull(id);
		assertEquals("AÇÚCAR & CIA <LTDA>", id.getNomeDeclarante().asString());
		assertTrue(new File(UtilitariosArquivo.getPathDados(), "iddeclaracoes.xml").isFile());

		ObjetoNegocioRaiz.recuperaAPartirID(id); // now in the cache
		assertTrue(exclui(dec));
		assertFalse(new File(id.getXMLPath()).exists());
		assertNull(CONDeclaracaoId.recuperaSemCache().getIdCorrespondente(dec.getID()));
		try {
			ObjetoNegocioRaiz.recuperaAPartirID(id);
			fail("a declaração excluída ainda foi lida");
		} catch (RepositorioXMLException e) {
			// esperado
		}
	}

	@Test(expected = RepositorioXMLException.class)
	public void arquivoDanificadoNaoELido() throws Exception {
		ONDeclaracao dec = declaracao("77888999", "2015");
		persiste(dec);
		Files.write(new File(dec.getID().getXMLPath()).toPath(), "<classe nome=\"serpro.dbf.negocio.ONDeclaracao\"><cnpj>".getBytes("UTF-8"));
		ObjetoNegocioRaiz.recuperaAPartirID(dec.getID());
	}

	@Test
	public void leitorSaxEntregaOsElementosDoCaminhoRegistrado() throws Exception {
		ONDeclaracao dec = declaracao("12312312", "2016");
		persiste(dec);
		final StringBuilder beneficiarios = new StringBuilder();
		DefaultTagHandler handler = new DefaultTagHandler() {
			@Override
			public void fim(String caminho) {
				beneficiarios.append(getValor("cnpjBeneficiario")).append(';');
			}
		};
		XMLSaxHandler sax = new XMLSaxHandler();
		sax.addTagHandler("/classe/doacoesFundos/lista/item", handler);
		SAXParserFactory.newInstance().newSAXParser().parse(new File(dec.getID().getXMLPath()), sax);
		assertEquals("11444777000161;11222333000181;", beneficiarios.toString());
		assertEquals(ONBeneficiosFundos.class.getName(), handler.getAtributos().getValue("classe"));
	}
}
