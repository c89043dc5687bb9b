package serpro.dbf.door.output;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.Fontes;
import serpro.dbf.app.Programa;
import serpro.dbf.app.Versoes;
import serpro.dbf.door.DECFileException;
import serpro.dbf.negocio.Exemplos;
import serpro.dbf.negocio.ONBeneficiosFundos;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.negocio.Pendencia;
import serpro.receitanet.envelope.ExcecaoEnvelope;

/**
 * Gravar declaração para entrega (TGravarDigitadas + TGravarDeclaracao, as VGGravaDeclaracaoRFB
 * runs them) and Importar declaração (DecFile, as Controle.guiImportarDeclaracao uses it).
 */
public class DecFileTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@BeforeClass
	public static void inicia() throws Exception {
		Programa.pastaDados();
	}

	@Test
	public void declaracaoGravadaEImportadaVoltaIgual() throws Exception {
		ONDeclaracao original = Exemplos.declaracao();
		File arquivo = Exemplos.gravaDEC(original, pasta.getRoot());
		assertEquals("12345678-DBF70-2015-ORIGI.dec".length(), arquivo.getName().length());

		DecFile decFile = new DecFile(arquivo);
		assertEquals(Versoes.Atual, decFile.getVersao());
		assertEquals("12345678000195", decFile.getEnvelope().getNI());
		ONDeclaracao lida = decFile.newDeclaracao();

		assertEquals(original.getCNPJ().asString(), lida.getCNPJ().asString());
		assertEquals(original.getCNPJBasico().asString(), lida.getCNPJBasico().asString());
		assertEquals(original.getAnoCalendario().asString(), lida.getAnoCalendario().asString());
		assertEquals(original.getTipoDeclaracao(), lida.getTipoDeclaracao());
		assertEquals(original.getNomeDeclarante().asString(), lida.getNomeDeclarante().asString());
		assertEquals(original.getCPFResponsavel().asString(), lida.getCPFResponsavel().asString());
		assertEquals(original.getNomeResponsavel().asString(), lida.getNomeResponsavel().asString());
		assertEquals(original.getDDD().asString(), lida.getDDD().asString());
		assertEquals(original.getTelefone().asString(), lida.getTelefone().asString());
		assertEquals(original.getMail().asString(), lida.getMail().asString());
		assertEquals(original.getCPFRepresentante().asString(), lida.getCPFRepresentante().asString());
		assertEquals(Fontes.FUNDOS, lida.getFonteInformante());
		assertEquals(DBFConstantes.Captacao.DIGITACAO, lida.getCaptacao());

		List<ONBeneficiosFundos> antes = original.getDoacoesFundos().recuperarListaEx();
		List<ONBeneficiosFundos> depois = lida.getDoacoesFundos().recuperarListaEx();
		assertEquals(antes.size(), depois.size());
		for (int i = 0; i < antes.size(); i++) {
			assertEquals(antes.get(i).getCnpjBeneficiario().asString(), depois.get(i).getCnpjBeneficiario().asString());
			assertEquals(antes.get(i).getNIDoador().asString(), depois.get(i).getNIDoador().asString());
			assertEquals(antes.get(i).getETipoDoacao(), depois.get(i).getETipoDoacao());
			assertEquals(antes.get(i).getValorDoacao().getConteudoFormatado(), depois.get(i).getValorDoacao().getConteudoFormatado());
			assertEquals(antes.get(i).getETipoFundo(), depois.get(i).getETipoFundo());
		}
	}

	@Test
	public void gravacaoDasDoacoesChegaAoFimDoProgresso() throws Exception {
		// as VGGravaDeclaracaoRFB runs it: TValidarDeclaracao writes the typed donations (TGravarDigitadas)
		final int[] ultimo = new int[2];
		TValidarDeclaracao t = new TValidarDeclaracao(Exemplos.declaracao());
		t.criatmp();
		t.inicializa(null, new Validando() {
			public void onNovaPendencia(Object caller, Pendencia pendencia) {
			}

			public void onProgress(Object caller, int categoria, int total, int atual, String mensagem) {
			}

			public void onProgress(Object caller, int categoria, int total, int atual, int linha, int coluna, int dig,
					String mensagem) {
				ultimo[0] = atual;
				ultimo[1] = total;
			}
		}, 1, 1, null);
		t.run();
		assertEquals(null, t.error);
		assertEquals("2 de 2", ultimo[0] + " de " + ultimo[1]);
	}

	@Test
	public void umByteAlteradoRecusaOArquivo() throws Exception {
		File arquivo = Exemplos.gravaDEC(Exemplos.declaracao(), pasta.getRoot());
		byte[] bytes = Files.readAllBytes(arquivo.toPath());
		String texto = new String(bytes, "ISO-8859-1");
		// a digit of the first donation's value (record 2: ...000000000123456 then fund type 0)
		int pos = texto.indexOf("0000000001234560\r\n");
		assertTrue(pos > 0);
		bytes[pos + 9] = '9';
		Files.write(arquivo.toPath(), bytes);

		DecFile decFile = new DecFile(arquivo);
		try {
			decFile.newDeclaracao();
			fail("arquivo alterado foi importado");
		} catch (DECFileException e) {
			assertEquals(new DECFileException().getMessage(), e.getMessage());
		}
	}

	@Test
	public void envelopeAlteradoRecusaOArquivo() throws Exception {
		File arquivo = Exemplos.gravaDEC(Exemplos.declaracao(), pasta.getRoot());
		String texto = new String(Files.readAllBytes(arquivo.toPath()), "ISO-8859-1");
		Files.write(arquivo.toPath(), texto.replace("NOME=FUNDO", "NOME=FUNDA").getBytes("ISO-8859-1"));
		try {
			new DecFile(arquivo).newDeclaracao();
			fail("arquivo com envelope alterado foi importado");
		} catch (ExcecaoEnvelope e) {
			assertTrue(e.getMessage(), e.getMessage().contains("corrompido"));
		}
	}
}
