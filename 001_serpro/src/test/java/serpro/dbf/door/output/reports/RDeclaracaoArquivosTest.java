package serpro.dbf.door.output.reports;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.HashMap;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFLog;
import serpro.dbf.app.DBFs;
import serpro.dbf.app.Fontes;
import serpro.dbf.door.InterfaceMap;
import serpro.dbf.door.InterfaceMap.IMapRegistro;
import serpro.dbf.door.Mapeamentos;
import serpro.dbf.door.input.ancine.IMapAncine;
import serpro.dbf.door.input.fundos.IMapFundos;
import serpro.dbf.door.input.mcultura.IMapMCultura;
import serpro.dbf.door.input.mdsocial.IMapMDSocial;
import serpro.dbf.door.input.mesporte.IMapMEsporte;
import serpro.dbf.door.input.msaude.IMapMSaude;
import serpro.dbf.door.input.reidi.IMapReidi;
import serpro.dbf.negocio.ONDeclaracao;

/**
 * Imprimir declaração for the fontes whose benefits come in files: RDeclaracao reads the
 * declaration's file through the fonte's B* beans and shows each list with its totals.
 */
public class RDeclaracaoArquivosTest {

	@ClassRule
	public static TemporaryFolder pasta = new TemporaryFolder();

	private static final String A = "11444777000161";
	private static final String B = "12345678000195";

	@BeforeClass
	public static void log() throws Exception {
		System.setProperty("dbf.dados", pasta.getRoot().getPath());
		new DBFLog(false);
	}

	@AfterClass
	public static void limpa() {
		System.clearProperty("dbf.dados");
	}

	@Test
	public void ancine() throws Exception {
		contem(imprime(Fontes.ANCINE,
				linha(IMapAncine.CONTRIBUICOES.class, "NI_PROPONENTE", A, "PROJETO", "12345678", "NI_DOADOR", B,
						"BASE_LEGAL", "1", "TIPO_BENEFICIO", "3", "VALOR_DOACAO", "100000"),
				linha(IMapAncine.REMESSAS.class, "BASE_LEGAL", "1", "CNPJ_REMETENTE", A, "CONTRIBUINTE_ESTRANGEIRO",
						"FOREIGN PICTURES INC", "CNPJ_INVESTIDOR", B, "VALOR_REMESSA", "1000000", "VALOR_IR_DEVIDO",
						"150000", "NU_BOLETO_IR", "123456789012", "VALOR_BOLETO_IR", "150000", "NU_REFERENCIA_DEVIDO",
						"250000016", "DT_REMESSA", "20150310", "CODIGO_PAIS", "1058"),
				linha(IMapAncine.BOLETOS.class, "BASE_LEGAL", "1", "NU_BOLETO", "987654321098", "DT_VENCIMENTO", "20151231",
						"SALDO_BOLETO", "50000"),
				linha(IMapAncine.TOTALIZADOR.class, "NREG1", "1", "NREG2", "1", "NREG3", "1")),
				"11.444.777/0001-61", "CPF/CNPJ do Investidor: 12.345.678/0001-95", "Valor total das contribuições: 1.000,00",
				"FOREIGN PICTURES INC", "Valor total das remessas: 10.000,00", "Valor total do IRRF devido: 1.500,00",
				"Saldo total dos boletos: 500,00");
	}

	@Test
	public void ministerioDaCultura() throws Exception {
		contem(imprime(Fontes.MIN_CULTURA,
				linha(IMapMCultura.CONTRIBUICOES.class, "NI_PROPONENTE", A, "PROJETO", "123456", "NI_DOADOR", B,
						"BASE_LEGAL", "4", "TIPO_BENEFICIO", "1", "VALOR_BENEFICIO", "150000"),
				linha(IMapMCultura.VALECULTURA.class, "NI_OPERADORA", A, "NI_BENEFICIARIA", B, "BASE_LEGAL", "10",
						"VALOR_AQUISICAO", "50000"),
				linha(IMapMCultura.TOTALIZADOR.class, "NREG1", "1", "NREG2", "1")),
				"Valor total das contribuições: 1.500,00", "Vale-Cultura", "CNPJ da Operadora: 11.444.777/0001-61",
				"Valor total de aquisição: 500,00");
	}

	@Test
	public void ministerioDoEsporte() throws Exception {
		contem(imprime(Fontes.MIN_ESPORTE,
				linha(IMapMEsporte.CONTRIBUICOES.class, "NI_PROPONENTE", B, "PROJETO", "12345678", "DV",
						DBFs.calculaDVProjetoME("12345678"), "VALOR_AUTORIZADO", "1000000", "NI_DOADOR", A,
						"VALOR_DOACAO", "100000"),
				linha(IMapMEsporte.TOTALIZADOR.class, "NREG1", "1")),
				"CNPJ do Proponente: 12.345.678/0001-95", "11.444.777/0001-61", "10.000,00",
				"Valor total das doações/patrocínios: 1.000,00");
	}

	@Test
	public void ministerioDaSaudeComCertificacoes() throws Exception {
		contem(imprime(Fontes.MIN_SAUDE,
				linha(IMapMSaude.CONTRIBUICOES.class, "NI_BENEFICIARIO", A, "PROJETO", "1234567890", "NI_DOADOR", B,
						"BASE_LEGAL", "0", "TIPO_BENEFICIO", "1", "VALOR_DOACAO", "100000"),
				certificacao(IMapMSaude.CERTIFICACOES.class), atipico(IMapMSaude.ATIPICOS.class),
				linha(IMapMSaude.TOTALIZADOR.class, "NREG1", "1", "NREG2", "1", "NREG3", "1")),
				"CNPJ do Beneficiário: 11.444.777/0001-61", "Valor total das contribuições: 1.000,00",
				"Certificações de Entidades Beneficentes", "Casos Atípicos", "CNPJ da Entidade: 12.345.678/0001-95",
				"Publicação no DOU: 15/03/2015");
	}

	@Test
	public void ministerioDoDesenvolvimentoSocial() throws Exception {
		String texto = imprime(Fontes.MIN_DESENVSOCIAL, certificacao(IMapMDSocial.CERTIFICACOES.class),
				atipico(IMapMDSocial.ATIPICOS.class), linha(IMapMDSocial.TOTALIZADOR.class, "NREG1", "1", "NREG2", "1"));
		contem(texto, "Certificações de Entidades Beneficentes", "CNPJ da Entidade: 11.444.777/0001-61",
				"Casos Atípicos", "Data da Portaria: 10/03/2015", "Total de registros: 1");
	}

	@Test
	public void reidi() throws Exception {
		contem(imprime(Fontes.MIN_TRANSPORTES,
				linha(IMapReidi.PROJETOS.class, "NI_TITULAR", A, "NOME_PROJETO", "FERROVIA NORTE SUL TRECHO 2",
						"DESC_PROJETO", "CONSTRUCAO DE TRECHO FERROVIARIO", "INICIO_PERIODO", "01022015", "FIM_PERIODO",
						"31122016", "LOCAL", "255", "NUM_MUNICIPIOS", "3", "NI_RESP_TEC", "52998224725", "VALOR_BENS_CI",
						"1000000", "VALOR_SERVICOS_CI", "500000", "VALOR_BENS_SI", "100000"),
				linha(IMapReidi.TOTALIZADOR.class, "NREG1", "1")),
				"Projetos - REIDI", "FERROVIA NORTE SUL TRECHO 2", "Início do Período: 01/02/2015",
				"Total de bens (CI): 10.000,00", "Total de serviços (CI): 5.000,00", "Total de bens (SI): 1.000,00");
	}

	@Test
	public void fundosPorArquivo() throws Exception {
		contem(imprime(Fontes.FUNDOS,
				linha(IMapFundos.CRIANCA.class, "CNPJ_BENEFICIARIO", A, "NI_DOADOR", "52998224725", "CODIGO", "0",
						"VALOR_DOACAO", "100000"),
				linha(IMapFundos.IDOSO.class, "CNPJ_BENEFICIARIO", B, "NI_DOADOR", "52998224725", "CODIGO", "13",
						"VALOR_DOACAO", "2500000"),
				linha(IMapFundos.TOTALIZADOR.class, "NREG1", "1", "NREG2", "1")),
				"Criança", "Valor total das doações: 1.000,00", "Idoso", "Valor total das doações: 25.000,00");
	}

	/** The declaration of the fonte with the file made of these lines, printed and saved as PDF. */
	private static String imprime(Fontes fonte, String... corpo) throws Exception {
		ONDeclaracao dec = new ONDeclaracao();
		dec.setObservadorAtivo(false);
		dec.getAnoCalendario().setConteudo("2015");
		dec.getCNPJBasico().setConteudo("11222333");
		dec.getCNPJ().setConteudo("11222333000181");
		dec.getNomeDeclarante().setConteudo("EMPRESA EXEMPLO LTDA");
		dec.getFonte().setConteudo(fonte);
		dec.getCaptacaoDoacoes().setConteudo(DBFConstantes.Captacao.VALIDACAO.sigla());

		File arquivo = new File(pasta.newFolder(), "beneficios.txt");
		Writer w = new OutputStreamWriter(new FileOutputStream(arquivo), "ISO-8859-1");
		try {
			w.write(linha(InterfaceMap.HEADER.class, "CNPJ_BASICO", "11222333", "ANO_CALENDARIO", "2015",
					"FONTE_INFORMANTE", fonte.id().toString()) + "\r\n");
			for (String l : corpo) w.write(l + "\r\n");
		} finally {
			w.close();
		}
		dec.getArquivosDoacoes().add(arquivo);

		String texto = RelatoriosTest.textoPDF(new RDeclaracao(dec).getJasperPrint());
		contem(texto, "CNPJ Básico: 11.222.333", "Ano-calendário: 2015", "CNPJ: 11.222.333/0001-81",
				"EMPRESA EXEMPLO LTDA", fonte.descricao());
		return texto;
	}

	private static void contem(String texto, String... partes) {
		for (String p : partes) {
			assertTrue("falta \"" + p + "\" em:\n" + texto, texto.contains(p));
		}
	}

	private static String certificacao(Class<? extends IMapRegistro> registro) {
		return linha(registro, "CNPJ_ENTIDADE", A, "NUM_PROCESSO", "12345678901234567", "DT_PROCESSO", "10022015",
				"OBJETO_PROCESSO", "1", "SITUACAO_CERTIFICACAO", "2", "RECURSO", "2");
	}

	private static String atipico(Class<? extends IMapRegistro> registro) {
		return linha(registro, "CNPJ_ENTIDADE", B, "NUM_PROCESSO", "76543210987654321", "DT_PROCESSO", "05012015",
				"OBJETO_PROCESSO", "5", "SITUACAO_CERTIFICACAO", "4", "RECURSO", "2", "NUM_PORTARIA", "123", "DT_PORTARIA",
				"10032015", "DT_PUB_DOU", "15032015", "PAG_DOU", "12", "INICIO_EFEITO", "15032015");
	}

	/** A line of the record by its layout: numbers right-aligned with zeros, text padded with blanks. */
	private static String linha(Class<? extends IMapRegistro> registro, String... camposValores) {
		Map<String, String> valores = new HashMap<String, String>();
		for (int i = 0; i < camposValores.length; i += 2) valores.put(camposValores[i], camposValores[i + 1]);
		StringBuilder sb = new StringBuilder();
		for (String campo : Mapeamentos.campos(registro)) {
			String valor = "TIPO_REGISTRO".equals(campo) ? Mapeamentos.conteudo(registro, campo) : valores.remove(campo);
			valor = valor == null ? "" : valor;
			boolean numero = "N".equals(Mapeamentos.tipo(registro, campo));
			StringBuilder campoSb = new StringBuilder(numero ? "" : valor);
			while (campoSb.length() + (numero ? valor.length() : 0) < Mapeamentos.tamanhoCampo(registro, campo)) {
				campoSb.append(numero ? '0' : ' ');
			}
			sb.append(campoSb).append(numero ? valor : "");
		}
		assertTrue("campos fora do leiaute: " + valores, valores.isEmpty());
		return sb.toString();
	}
}
