package serpro.dbf.door.output.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;

import javax.swing.SwingUtilities;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import serpro.dbf.app.Controle;
import serpro.dbf.app.DBFApp;
import serpro.dbf.app.DBFLog;
import serpro.dbf.door.output.DecFileTest;
import serpro.dbf.door.output.RecFile;
import serpro.dbf.door.output.transmissao.TTransmitir;
import serpro.dbf.negocio.CONDeclaracaoId;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.dbf.negocio.ONDeclaracaoId;
import serpro.dbf.negocio.RECFactory;
import serpro.ppgd.gui.pendencia.EditTreePendencia;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Imprimir: each report filled by the program's own classes (RDeclaracao and the fonte's beans,
 * RPendencias, RRecibo, RNotificacao, RDarf) from the compiled templates, saved as PDF and read
 * back. The receipt comes from transmitting the declaration, as the program does (needs Xvfb).
 */
public class RelatoriosTest {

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

	/** The text of every page of the report, as saved in PDF. */
	public static String textoPDF(JasperPrint jp) throws Exception {
		PdfReader leitor = new PdfReader(JasperExportManager.exportReportToPdf(jp));
		PdfTextExtractor extrator = new PdfTextExtractor(leitor);
		StringBuilder sb = new StringBuilder();
		for (int i = 1; i <= leitor.getNumberOfPages(); i++) {
			sb.append(extrator.getTextFromPage(i)).append('\n');
		}
		return sb.toString();
	}

	private static void contem(String texto, String... partes) {
		for (String p : partes) {
			assertTrue("falta \"" + p + "\" em:\n" + texto, texto.contains(p));
		}
	}

	@Test
	public void declaracaoFundosMostraCadastroDoacoesETotais() throws Exception {
		ONDeclaracao dec = DecFileTest.declaracao();
		RDeclaracao r = new RDeclaracao(dec);
		String texto = textoPDF(r.getJasperPrint());
		contem(texto, "DECLARAÇÃO DE BENEFÍCIOS FISCAIS", "CNPJ Básico: 12.345.678", "Ano-calendário: 2015",
				"12.345.678/0001-95", "FUNDO MUNICIPAL DOS DIREITOS DA CRIANÇA", "JOSÉ DA SILVA", "jose@exemplo.gov.br",
				"Criança", "Idoso", "11.222.333/0001-81", "11.444.777/0001-61", "1.234,56", "50.000,00",
				"Valor total das doações: 1.234,56", "Valor total das doações: 50.000,00");
		assertFalse(texto.contains("Nenhum benefício informado."));
		assertTrue(r.getOutPutName().startsWith("Declaracao-12345678"));
	}

	@Test
	public void declaracaoSemDoacoesAvisaQueNaoHaBeneficios() throws Exception {
		ONDeclaracao dec = DecFileTest.declaracao();
		dec.getDoacoesFundos().recuperarListaEx().clear();
		String texto = textoPDF(new RDeclaracao(dec).getJasperPrint());
		contem(texto, "12.345.678/0001-95", "Nenhum benefício informado.");
	}

	@Test
	public void pendenciasListaGruposMensagensEContagem() throws Exception {
		ONDeclaracao dec = DecFileTest.declaracao();
		dec.getCNPJ().setConteudo("12345678000196");
		dec.getNomeResponsavel().setConteudo("");
		EditTreePendencia arvore = new EditTreePendencia();
		arvore.setPendencias(dec.verificarPendencias(true));
		int erros = arvore.getQtdErros();
		assertTrue(erros >= 2);

		String texto = textoPDF(new RPendencias(arvore, dec).getJasperPrint());
		contem(texto, "RELATÓRIO DE PENDÊNCIAS", "CNPJ Básico: 12.345.678", "Ano-calendário: 2015", "Erros: " + erros,
				"Dados Cadastrais", "CNPJ Declarante inválido.", "está em branco");
	}

	@Test
	public void reciboNotificacaoEDarfDaDeclaracaoTransmitida() throws Exception {
		ONDeclaracao dec = DecFileTest.declaracao();
		Controle.getInstancia().persisteDeclaracao(dec);
		File arquivo = DecFileTest.gravaDEC(dec, pasta.getRoot());
		try {
			TTransmitir t = new TTransmitir(arquivo, false, null);
			t.run();
			assertNull(t.error);
			File rec = t.getArqRecibo();
			RECFactory recibo = RECFactory.getInstancia(rec);
			String multa = recibo.getValorMulta().getConteudoFormatado();
			assertTrue(recibo.getValorMulta().getConteudoAbsoluto() > 0);

			RRecibo rr = new RRecibo(rec);
			assertTrue(rr.podeImprimir());
			JasperPrint jp = rr.getJasperPrint();
			assertEquals(2, jp.getPages().size()); // the receipt, then the fine's notification
			String texto = textoPDF(jp);
			contem(texto, "RECIBO DE ENTREGA", "CNPJ: 12.345.678/0001-95", "Ano-calendário: 2015",
					"FUNDO MUNICIPAL DOS DIREITOS DA CRIANÇA", "JOSÉ DA SILVA",
					"Autenticação: " + recibo.getAssinaturaEletronica().asString(),
					"NOTIFICAÇÃO DE LANÇAMENTO", "Valor Total da Multa (R$): " + multa);

			RNotificacao rn = new RNotificacao(rec);
			assertTrue(rn.podeImprimir());
			contem(textoPDF(rn.getJasperPrint()), "NOTIFICAÇÃO DE LANÇAMENTO", "ano-calendário 2015", multa);

			RDarf rd = new RDarf(rec);
			assertTrue(rd.podeImprimir());
			texto = textoPDF(rd.getJasperPrint());
			contem(texto, "DARF", "03 CNPJ: 12.345.678/0001-95", "valor sem desconto é R$ " + multa);
		} finally {
			exclui(dec);
			new File(UtilitariosArquivo.getPathTransmitidas(), arquivo.getName()).delete();
			new File(UtilitariosArquivo.getPathTransmitidas(), RecFile.recFromDEC(arquivo).getName()).delete();
		}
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
