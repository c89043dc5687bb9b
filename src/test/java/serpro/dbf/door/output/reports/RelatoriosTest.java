/*
 * Each test builds a declaration with Exemplos and fills a report through its own class. It
 * exports the report to PDF in memory and checks the extracted text for expected labels and
 * formatted values. The receipt test first transmits the declaration, then reads the fine and
 * authentication from the receipt file through RECFactory and matches them in the receipt,
 * notification and DARF reports.
 */
package serpro.dbf.door.output.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.parser.PdfTextExtractor;

import serpro.dbf.app.Fontes;
import serpro.dbf.app.Programa;
import serpro.dbf.negocio.Exemplos;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.dbf.negocio.RECFactory;
import serpro.ppgd.gui.pendencia.EditTreePendencia;

/**
 * Imprimir: each report filled by the program's own classes (RDeclaracao and each fonte's beans,
 * RPendencias, RRecibo, RNotificacao, RDarf) from the compiled templates, saved as PDF and read
 * back. The receipt comes from transmitting the declaration, as the program does (needs Xvfb).
 */
public class RelatoriosTest {

	/**
	 * A new folder for each test, given to Exemplos for the sample benefit files and to the
	 * transmission for the files it writes.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@BeforeClass
	public static void inicia() throws Exception {
		// Runs once for the class: the program is started over a new data folder with its window
		// hidden, and every test shares that state.
		Programa.inicia(false);
	}

	/** The text of every page of the report, as saved in PDF. */
	private static String textoPDF(JasperPrint jp) throws Exception {
		// The PDF is exported to a byte array in memory, so no file is written here.
		PdfReader leitor = new PdfReader(JasperExportManager.exportReportToPdf(jp));
		PdfTextExtractor extrator = new PdfTextExtractor(leitor);
		StringBuilder sb = new StringBuilder();
		// PDF pages are numbered from 1, so the loop runs through getNumberOfPages inclusive; a
		// newline separates pages.
		for (int i = 1; i <= leitor.getNumberOfPages(); i++) {
			sb.append(extrator.getTextFromPage(i)).append('\n');
		}
		return sb.toString();
	}

	private static void contem(String texto, String... partes) {
		for (String p : partes) {
			// The message names the missing piece and prints the whole text, so a failure shows
			// what the report actually held.
			assertTrue("falta \"" + p + "\" em:\n" + texto, texto.contains(p));
		}
	}

	@Test
	public void declaracaoFundosMostraCadastroDoacoesETotais() throws Exception {
		ONDeclaracao dec = Exemplos.declaracao();
		RDeclaracao r = new RDeclaracao(dec);
		String texto = textoPDF(r.getJasperPrint());
		contem(texto, "DECLARAÇÃO DE BENEFÍCIOS FISCAIS", "CNPJ Básico: 12.345.678", "Ano-calendário: 2015",
				"12.345.678/0001-95", "FUNDO MUNICIPAL DOS DIREITOS DA CRIANÇA", "JOSÉ DA SILVA", "jose@exemplo.gov.br",
				"Criança", "Idoso", "11.222.333/0001-81", "11.444.777/0001-61", "1.234,56", "50.000,00",
				"Valor total das doações: 1.234,56", "Valor total das doações: 50.000,00");
		// With fund donations present the empty notice must not appear; the next test clears them
		// so that the notice does appear.
		assertFalse(texto.contains("Nenhum benefício informado."));
		// The output name starts with the unformatted CNPJ básico digits.
		assertTrue(r.getOutPutName().startsWith("Declaracao-12345678"));
	}

	@Test
	public void declaracaoSemDoacoesAvisaQueNaoHaBeneficios() throws Exception {
		ONDeclaracao dec = Exemplos.declaracao();
		// Emptying the list returned by recuperarListaEx leaves the declaration with no donations.
		dec.getDoacoesFundos().recuperarListaEx().clear();
		String texto = textoPDF(new RDeclaracao(dec).getJasperPrint());
		contem(texto, "12.345.678/0001-95", "Nenhum benefício informado.");
	}

	/** The declaration of the fonte with its sample file of benefits, printed as RDeclaracao does. */
	private String imprime(Fontes fonte) throws Exception {
		ONDeclaracao dec = Exemplos.declaracao(fonte, Exemplos.linhas(fonte), pasta.getRoot());
		String texto = textoPDF(new RDeclaracao(dec).getJasperPrint());
		// Every fonte's sample shares the same declarant, year and name, so the tests below check
		// only the fonte's own details and totals.
		contem(texto, "CNPJ Básico: 11.222.333", "Ano-calendário: 2015", "CNPJ: 11.222.333/0001-81",
				"EMPRESA EXEMPLO LTDA", fonte.descricao());
		return texto;
	}

	@Test
	public void declaracaoAncine() throws Exception {
		contem(imprime(Fontes.ANCINE), "11.444.777/0001-61", "CPF/CNPJ do Investidor: 12.345.678/0001-95",
				"Valor total das contribuições: 1.000,00", "FOREIGN PICTURES INC", "Valor total das remessas: 10.000,00",
				"Valor total do IRRF devido: 1.500,00", "Saldo total dos boletos: 500,00");
	}

	@Test
	public void declaracaoMinisterioDaCultura() throws Exception {
		contem(imprime(Fontes.MIN_CULTURA), "Valor total das contribuições: 1.500,00", "Vale-Cultura",
				"CNPJ da Operadora: 11.444.777/0001-61", "Valor total de aquisição: 500,00");
	}

	@Test
	public void declaracaoMinisterioDoEsporte() throws Exception {
		contem(imprime(Fontes.MIN_ESPORTE), "CNPJ do Proponente: 12.345.678/0001-95", "11.444.777/0001-61", "10.000,00",
				"Valor total das doações/patrocínios: 1.000,00");
	}

	@Test
	public void declaracaoMinisterioDaSaudeComCertificacoes() throws Exception {
		contem(imprime(Fontes.MIN_SAUDE), "CNPJ do Beneficiário: 11.444.777/0001-61",
				"Valor total das contribuições: 1.000,00", "Certificações de Entidades Beneficentes", "Casos Atípicos",
				"CNPJ da Entidade: 12.345.678/0001-95", "Publicação no DOU: 15/03/2015");
	}

	@Test
	public void declaracaoMinisterioDoDesenvolvimentoSocial() throws Exception {
		contem(imprime(Fontes.MIN_DESENVSOCIAL), "Certificações de Entidades Beneficentes",
				"CNPJ da Entidade: 11.444.777/0001-61", "Casos Atípicos", "Data da Portaria: 10/03/2015",
				"Total de registros: 1");
	}

	@Test
	public void declaracaoReidi() throws Exception {
		contem(imprime(Fontes.MIN_TRANSPORTES), "Projetos - REIDI", "FERROVIA NORTE SUL TRECHO 2",
				"Início do Período: 01/02/2015", "Total de bens (CI): 10.000,00", "Total de serviços (CI): 5.000,00",
				"Total de bens (SI): 1.000,00");
	}

	@Test
	public void declaracaoFundosPorArquivo() throws Exception {
		contem(imprime(Fontes.FUNDOS), "Criança", "Valor total das doações: 1.000,00", "Idoso",
				"Valor total das doações: 25.000,00");
	}

	@Test
	public void pendenciasListaGruposMensagensEContagem() throws Exception {
		ONDeclaracao dec = Exemplos.declaracao();
		// An invalid CNPJ and a blank responsible name give at least two errors in the pending
		// tree.
		dec.getCNPJ().setConteudo("12345678000196");
		dec.getNomeResponsavel().setConteudo("");
		EditTreePendencia arvore = new EditTreePendencia();
		arvore.setPendencias(dec.verificarPendencias(true));
		int erros = arvore.getQtdErros();
		assertTrue(erros >= 2);

		String texto = textoPDF(new RPendencias(arvore, dec).getJasperPrint());
		// The printed error count must match the tree's own count rather than a fixed number.
		contem(texto, "RELATÓRIO DE PENDÊNCIAS", "CNPJ Básico: 12.345.678", "Ano-calendário: 2015", "Erros: " + erros,
				"Dados Cadastrais", "CNPJ Declarante inválido.", "está em branco");
	}

	@Test
	public void reciboNotificacaoEDarfDaDeclaracaoTransmitida() throws Exception {
		// The receipt file comes from a real transmission of the sample declaration through
		// Programa.transmite.
		File rec = Programa.transmite(Exemplos.declaracao(), pasta.getRoot()).getArqRecibo();
		RECFactory recibo = RECFactory.getInstancia(rec);
		String multa = recibo.getValorMulta().getConteudoFormatado();
		// The checks below need a fine above zero; its formatted text is matched in all three
		// reports.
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
		jp = rn.getJasperPrint();
		// Printed alone, the notification has one page, while the receipt report above held it as
		// its second page.
		assertEquals(1, jp.getPages().size()); // the notification once
		contem(textoPDF(jp), "NOTIFICAÇÃO DE LANÇAMENTO", "ano-calendário 2015", multa, "00.00.0.00"); // the DRF code

		RDarf rd = new RDarf(rec);
		assertTrue(rd.podeImprimir());
		texto = textoPDF(rd.getJasperPrint());
		// The DARF shows the same formatted fine as the notification.
		contem(texto, "DARF", "03 CNPJ: 12.345.678/0001-95", "valor sem desconto é R$ " + multa);
	}
}
