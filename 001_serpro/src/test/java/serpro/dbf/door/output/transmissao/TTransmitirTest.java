package serpro.dbf.door.output.transmissao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import serpro.dbf.app.Controle;
import serpro.dbf.app.DBFApp;
import serpro.dbf.app.DBFLog;
import serpro.dbf.door.output.DecFileTest;
import serpro.dbf.door.output.RecFile;
import serpro.dbf.negocio.CONDeclaracaoId;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.dbf.negocio.ONDeclaracaoId;
import serpro.dbf.negocio.RECFactory;
import serpro.ppgd.negocio.ObjetoNegocioRaiz;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Transmitir (TTransmitir with the stand-in of the delivery program): a written declaration is
 * received and its receipt stored; a damaged one is refused with the reason. Needs a display (Xvfb).
 */
public class TTransmitirTest {

	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@BeforeClass
	public static void inicia() throws Exception {
		new DBFLog(false);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				DBFApp.getInstancia().inicia();
			}
		});
	}

	@Test
	public void declaracaoTransmitidaGravaOReciboENumero() throws Exception {
		ONDeclaracao dec = DecFileTest.declaracao();
		Controle.getInstancia().persisteDeclaracao(dec);
		File arquivo = DecFileTest.gravaDEC(dec, pasta.getRoot());
		try {
			TTransmitir t = new TTransmitir(arquivo, false, null);
			t.run();
			assertNull(t.error);

			File rec = t.getArqRecibo();
			assertEquals(RecFile.recFromDEC(arquivo), rec);
			assertTrue(rec.isFile());
			assertTrue(RecFile.controleRFBBate(arquivo, rec));
			RECFactory recibo = RECFactory.getInstancia(rec);
			assertEquals(dec.getNomeDeclarante().asString(), recibo.getNomeEmpCNPJ().asString());
			String numero = recibo.getAssinaturaEletronica().asString();
			assertEquals(numero, RecFile.decodificaControleRFB(recibo.getControleSRF().asString().getBytes()));
			assertTrue(t.getMensagemSucesso().contains(numero));
			// calendar year 2015 delivered years late: the receipt carries the fine
			assertTrue(recibo.getValorMulta().getConteudoAbsoluto() > 0);

			ONDeclaracaoId id = Controle.getInstancia().getColecaoIdDeclaracao().getIdCorrespondente(t.getIdDeclaracaoTransmitida());
			ONDeclaracao guardada = (ONDeclaracao) ObjetoNegocioRaiz.recuperaAPartirID(id);
			assertEquals(numero, guardada.getNumeroRecibo().asString());
		} finally {
			exclui(dec);
			new File(UtilitariosArquivo.getPathTransmitidas(), arquivo.getName()).delete();
			new File(UtilitariosArquivo.getPathTransmitidas(), RecFile.recFromDEC(arquivo).getName()).delete();
		}
	}

	@Test
	public void declaracaoAlteradaERecusada() throws Exception {
		File arquivo = DecFileTest.gravaDEC(DecFileTest.declaracao(), pasta.getRoot());
		byte[] bytes = Files.readAllBytes(arquivo.toPath());
		bytes[5] = (byte) (bytes[5] == '9' ? '8' : '9');
		Files.write(arquivo.toPath(), bytes);

		TTransmitir t = new TTransmitir(arquivo, false, null);
		t.run();
		assertTrue(t.error instanceof ReceitaNetException);
		assertTrue(t.error.getMessage(), t.error.getMessage().contains("alterado ou está corrompido"));
		assertFalse(RecFile.recFromDEC(arquivo).exists());
	}

	private static void exclui(ONDeclaracao dec) throws Exception {
		CONDeclaracaoId ids = Controle.getInstancia().getColecaoIdDeclaracao();
		ONDeclaracaoId id = ids.getIdCorrespondente(dec.getID());
		if (id != null) {
			new File(id.getXMLPath()).delete();
			ids.recuperarListaEx().remove(id);
			ids.persiste();
		}
	}
}
