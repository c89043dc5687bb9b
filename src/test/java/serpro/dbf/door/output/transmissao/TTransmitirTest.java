/*
 * Drives the transmission of a declaration file through TTransmitir and checks what it leaves
 * behind: a receipt file beside the declaration, a control field that matches it, and a receipt
 * number that appears in the success message and in the stored declaration. One test shows that
 * the number survives a cancelled Gravar dialog followed by a save. Another changes one byte of a
 * written file and expects a ReceitaNetException and no receipt. The last checks that the file
 * filter goes by the name suffix. Every test writes into its own temporary folder and shares the
 * program started once for the class.
 */
package serpro.dbf.door.output.transmissao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import serpro.dbf.app.Controle;
import serpro.dbf.app.Programa;
import serpro.dbf.door.output.IdentifyDEC;
import serpro.dbf.door.output.RecFile;
import serpro.dbf.gui.componentes.Filtros;
import serpro.dbf.gui.componentes.selecao.JSelecaoDECBase;
import serpro.dbf.gui.dialogos.VGGravaDeclaracaoRFB;
import serpro.dbf.negocio.CONDeclaracaoId;
import serpro.dbf.negocio.Exemplos;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.dbf.negocio.ONDeclaracaoId;
import serpro.dbf.negocio.RECFactory;
import serpro.ppgd.negocio.ObjetoNegocioRaiz;

/**
 * Transmitir (TTransmitir with the stand-in of the delivery program): a written declaration is
 * received and its receipt stored; a damaged one is refused with the reason. Needs a display (Xvfb).
 */
public class TTransmitirTest {

	/**
	 * A fresh folder for each test, deleted afterwards, so receipts and declaration files from one
	 * test never reach another.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@BeforeClass
	public static void inicia() throws Exception {
		// Runs once before any test, and every test then uses the Controle singleton it sets up.
		Programa.inicia(false);
	}

	@Test
	public void declaracaoTransmitidaGravaOReciboENumero() throws Exception {
		ONDeclaracao dec = Exemplos.declaracao();
		TTransmitir t = Programa.transmite(dec, pasta.getRoot());
		File arquivo = t.getArqDeclaracao();

		File rec = t.getArqRecibo();
		// The receipt must sit at the path RecFile derives from the declaration path, so both the
		// derivation and the written file are checked.
		assertEquals(RecFile.recFromDEC(arquivo), rec);
		assertTrue(rec.isFile());
		assertTrue(RecFile.controleRFBBate(arquivo, rec));
		RECFactory recibo = RECFactory.getInstancia(rec);
		assertEquals(dec.getNomeDeclarante().asString(), recibo.getNomeEmpCNPJ().asString());
		String numero = recibo.getAssinaturaEletronica().asString();
		// The receipt number is the electronic-signature field, and decoding the bytes of the
		// control field must yield the same text, which ties the two fields together.
		assertEquals(numero, RecFile.decodificaControleRFB(recibo.getControleSRF().asString().getBytes()));
		assertTrue(t.getMensagemSucesso().contains(numero));
		// calendar year 2015 delivered years late: the receipt carries the fine
		assertTrue(recibo.getValorMulta().getConteudoAbsoluto() > 0);

		// Looks up the transmitted declaration by the id TTransmitir reports and reloads it from
		// storage, so the number must have been persisted and not only kept in memory.
		ONDeclaracaoId id = Controle.getInstancia().getColecaoIdDeclaracao().getIdCorrespondente(t.getIdDeclaracaoTransmitida());
		ONDeclaracao guardada = (ONDeclaracao) ObjetoNegocioRaiz.recuperaAPartirID(id);
		assertEquals(numero, guardada.getNumeroRecibo().asString());
	}

	@Test
	public void reciboFicaDepoisDaValidacaoDoGravarCanceladaEDeSalvar() throws Exception {
		TTransmitir t = Programa.transmite(Exemplos.declaracao(), pasta.getRoot());
		final ONDeclaracaoId id = Controle.getInstancia().getColecaoIdDeclaracao().getIdCorrespondente(t.getIdDeclaracaoTransmitida());
		String numero = id.getNumeroRecibo().asString();
		// The number must already be on the id before the dialog runs, or the later equality
		// checks could pass on empty strings.
		assertFalse(numero.isEmpty());

		// Gravar para entrega: the declaration chosen, validated, Cancelar
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new VGGravaDeclaracaoRFB().showModal();
			}
		});
		// The dialog is opened with invokeLater because showModal does not return until it closes,
		// so the test thread finds it by waiting.
		final VGGravaDeclaracaoRFB d = Programa.espera(VGGravaDeclaracaoRFB.class);
		Programa.naEDT(new Runnable() {
			public void run() {
				// Selects the row holding this declaration's basic CNPJ, then advances twice to
				// reach the validation step.
				Programa.escolheLinha(Programa.procura(d, JSelecaoDECBase.class).getTabela(), id.getCNPJBasico().asString());
				d.duploClick(); // Avançar to the folder
				d.duploClick(); // Avançar to the validation
			}
		});
		// Polls until gettValidacaoDeclaracao returns null before cancelling, so the cancel does
		// not overlap the validation step.
		Programa.esperaAte(new Callable<Boolean>() {
			public Boolean call() {
				return d.gettValidacaoDeclaracao() == null;
			}
		});
		Programa.naEDT(new Runnable() {
			public void run() {
				d.acionaCancelamento();
			}
		});
		Programa.esperaFechar(d);

		// Imprimir > Declaração of the closed declaration saves it
		Controle.getInstancia().persisteDeclaracao((ONDeclaracao) ObjetoNegocioRaiz.recuperaAPartirID(id));
		// Reads the id list bypassing the cache, so the number checked comes from what
		// persisteDeclaracao wrote.
		ONDeclaracaoId lido = CONDeclaracaoId.recuperaSemCache().getIdCorrespondente(id);
		assertEquals(numero, lido.getNumeroRecibo().asString());
		// The declaration reloaded through that id must carry the same number as its id.
		assertEquals(numero, ((ONDeclaracao) ObjetoNegocioRaiz.recuperaAPartirID(lido)).getNumeroRecibo().asString());
	}

	@Test
	public void declaracaoAlteradaERecusada() throws Exception {
		File arquivo = Exemplos.gravaDEC(Exemplos.declaracao(), pasta.getRoot());
		byte[] bytes = Files.readAllBytes(arquivo.toPath());
		// Changes the sixth byte: '9' becomes '8' and any other value becomes '9', so the content
		// always differs from what was written.
		bytes[5] = (byte) (bytes[5] == '9' ? '8' : '9');
		Files.write(arquivo.toPath(), bytes);

		// Built directly and run on the calling thread, and the failure is read from the error
		// field once run returns.
		TTransmitir t = new TTransmitir(arquivo, false, null);
		t.run();
		assertTrue(t.error instanceof ReceitaNetException);
		assertTrue(t.error.getMessage(), t.error.getMessage().contains("alterado ou está corrompido"));
		// A refused file must leave no receipt beside it.
		assertFalse(RecFile.recFromDEC(arquivo).exists());
	}

	@Test
	public void listaDaTransmissaoSoAceitaNomesDeDeclaracao() throws Exception {
		// the files VGTransmitirDeclaracao lists: IdentifyDEC through Filtros.DEC
		File arquivo = Exemplos.gravaDEC(Exemplos.declaracao(), pasta.getRoot());
		// The example writer puts the -ORIGI. marker in the name, and both the filter and
		// IdentifyDEC accept that file.
		assertTrue(arquivo.getName().contains("-ORIGI."));
		assertTrue(Filtros.DEC.accept(arquivo));
		assertNotNull(new IdentifyDEC().makeID(arquivo));
		// The same bytes under a name with -ORIGIRETIF. must be rejected, so the filter decides by
		// the name and not by the content.
		File outro = new File(pasta.getRoot(), arquivo.getName().replace("-ORIGI.", "-ORIGIRETIF."));
		Files.copy(arquivo.toPath(), outro.toPath());
		assertFalse(Filtros.DEC.accept(outro));
	}
}
