package serpro.dbf.door.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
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
import serpro.dbf.door.input.meducacao.IMapMEducacao;
import serpro.dbf.door.input.mesporte.IMapMEsporte;
import serpro.dbf.door.input.msaude.IMapMSaude;
import serpro.dbf.door.input.reidi.IMapReidi;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.dbf.negocio.PendenciaArquivo;
import serpro.ppgd.negocio.Pendencia;

/**
 * Benefícios by validation of files: TValidarArquivos over a file of each fonte, as
 * VGPendencias runs it. A file made from the layout is accepted with no pending item; one field
 * with wrong check digits, and a wrong count in the trailer, are refused at that line and column.
 */
public class TValidarArquivosTest {

	@ClassRule
	public static TemporaryFolder pasta = new TemporaryFolder();

	private static final String CNPJ_BASICO = "11222333";
	private static final String CNPJ_DECLARANTE = "11222333000181";
	private static final String CNPJ_A = "11444777000161";
	private static final String CNPJ_B = "12345678000195";
	private static final String CNPJ_ERRADO = "12345678000196";
	private static final String CPF = "52998224725";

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
	public void ministerioDaCultura() throws Exception {
		verifica(Fontes.MIN_CULTURA, IMapMCultura.TOTALIZADOR.class, IMapMCultura.CONTRIBUICOES.class, "NI_DOADOR",
				linha(IMapMCultura.CONTRIBUICOES.class, "NI_PROPONENTE", CNPJ_A, "PROJETO", "123456", "NI_DOADOR", CNPJ_B,
						"BASE_LEGAL", "4", "TIPO_BENEFICIO", "1", "VALOR_BENEFICIO", "150000"),
				linha(IMapMCultura.VALECULTURA.class, "NI_OPERADORA", CNPJ_A, "NI_BENEFICIARIA", CNPJ_B, "BASE_LEGAL", "10",
						"VALOR_AQUISICAO", "50000"),
				linha(IMapMCultura.TOTALIZADOR.class, "NREG1", "1", "NREG2", "1"));
	}

	@Test
	public void ministerioDoEsporte() throws Exception {
		verifica(Fontes.MIN_ESPORTE, IMapMEsporte.TOTALIZADOR.class, IMapMEsporte.CONTRIBUICOES.class, "NI_PROPONENTE",
				linha(IMapMEsporte.CONTRIBUICOES.class, "NI_PROPONENTE", CNPJ_B, "PROJETO", "12345678", "DV",
						DBFs.calculaDVProjetoME("12345678"), "VALOR_AUTORIZADO", "1000000", "NI_DOADOR", CNPJ_A,
						"VALOR_DOACAO", "100000"),
				linha(IMapMEsporte.TOTALIZADOR.class, "NREG1", "1"));
	}

	@Test
	public void ministerioDaSaude() throws Exception {
		verifica(Fontes.MIN_SAUDE, IMapMSaude.TOTALIZADOR.class, IMapMSaude.CONTRIBUICOES.class, "NI_DOADOR",
				linha(IMapMSaude.CONTRIBUICOES.class, "NI_BENEFICIARIO", CNPJ_A, "PROJETO", "1234567890", "NI_DOADOR", CNPJ_B,
						"BASE_LEGAL", "0", "TIPO_BENEFICIO", "1", "VALOR_DOACAO", "100000"),
				certificacao(IMapMSaude.CERTIFICACOES.class), atipico(IMapMSaude.ATIPICOS.class),
				linha(IMapMSaude.TOTALIZADOR.class, "NREG1", "1", "NREG2", "1", "NREG3", "1"));
	}

	@Test
	public void ministerioDoDesenvolvimentoSocial() throws Exception {
		verifica(Fontes.MIN_DESENVSOCIAL, IMapMDSocial.TOTALIZADOR.class, IMapMDSocial.CERTIFICACOES.class, "CNPJ_ENTIDADE",
				certificacao(IMapMDSocial.CERTIFICACOES.class), atipico(IMapMDSocial.ATIPICOS.class),
				linha(IMapMDSocial.TOTALIZADOR.class, "NREG1", "1", "NREG2", "1"));
	}

	@Test
	public void ministerioDaEducacao() throws Exception {
		verifica(Fontes.MIN_EDUCACAO, IMapMEducacao.TOTALIZADOR.class, IMapMEducacao.CERTIFICACOES.class, "CNPJ_ENTIDADE",
				certificacao(IMapMEducacao.CERTIFICACOES.class), atipico(IMapMEducacao.ATIPICOS.class),
				linha(IMapMEducacao.TOTALIZADOR.class, "NREG1", "1", "NREG2", "1"));
	}

	@Test
	public void ancine() throws Exception {
		verifica(Fontes.ANCINE, IMapAncine.TOTALIZADOR.class, IMapAncine.CONTRIBUICOES.class, "NI_DOADOR",
				linha(IMapAncine.CONTRIBUICOES.class, "NI_PROPONENTE", CNPJ_A, "PROJETO", "12345678", "NI_DOADOR", CNPJ_B,
						"BASE_LEGAL", "1", "TIPO_BENEFICIO", "3", "VALOR_DOACAO", "100000"),
				linha(IMapAncine.REMESSAS.class, "BASE_LEGAL", "1", "CNPJ_REMETENTE", CNPJ_A, "CONTRIBUINTE_ESTRANGEIRO",
						"FOREIGN PICTURES INC", "CNPJ_INVESTIDOR", CNPJ_B, "VALOR_REMESSA", "1000000", "VALOR_IR_DEVIDO",
						"150000", "NU_BOLETO_IR", "123456789012", "VALOR_BOLETO_IR", "150000", "NU_REFERENCIA_DEVIDO",
						"250000016", "DT_REMESSA", "20150310", "CODIGO_PAIS", "1058"),
				linha(IMapAncine.BOLETOS.class, "BASE_LEGAL", "1", "NU_BOLETO", "987654321098", "DT_VENCIMENTO", "20151231",
						"SALDO_BOLETO", "50000"),
				linha(IMapAncine.TOTALIZADOR.class, "NREG1", "1", "NREG2", "1", "NREG3", "1"));
	}

	@Test
	public void reidi() throws Exception {
		verifica(Fontes.MIN_TRANSPORTES, IMapReidi.TOTALIZADOR.class, IMapReidi.PROJETOS.class, "NI_TITULAR",
				linha(IMapReidi.PROJETOS.class, "NI_TITULAR", CNPJ_A, "NOME_PROJETO", "FERROVIA NORTE SUL TRECHO 2",
						"DESC_PROJETO", "CONSTRUCAO DE TRECHO FERROVIARIO", "INICIO_PERIODO", "01022015", "FIM_PERIODO",
						"31122016", "LOCAL", "255", "NUM_MUNICIPIOS", "3", "NI_RESP_TEC", CPF, "VALOR_BENS_CI", "1000000",
						"VALOR_SERVICOS_CI", "500000", "VALOR_BENS_SI", "100000"),
				linha(IMapReidi.TOTALIZADOR.class, "NREG1", "1"));
	}

	@Test
	public void fundos() throws Exception {
		verifica(Fontes.FUNDOS, IMapFundos.TOTALIZADOR.class, IMapFundos.CRIANCA.class, "CNPJ_BENEFICIARIO",
				linha(IMapFundos.CRIANCA.class, "CNPJ_BENEFICIARIO", CNPJ_A, "NI_DOADOR", CPF, "CODIGO", "0", "VALOR_DOACAO",
						"100000"),
				linha(IMapFundos.IDOSO.class, "CNPJ_BENEFICIARIO", CNPJ_B, "NI_DOADOR", CPF, "CODIGO", "13", "VALOR_DOACAO",
						"2500000"),
				linha(IMapFundos.TOTALIZADOR.class, "NREG1", "1", "NREG2", "1"));
	}

	/** A CEBAS certification refused without appeal: no decree or validity needed. */
	private static String certificacao(Class<? extends IMapRegistro> registro) {
		return linha(registro, "CNPJ_ENTIDADE", CNPJ_A, "NUM_PROCESSO", "12345678901234567", "DT_PROCESSO", "10022015",
				"OBJETO_PROCESSO", "1", "SITUACAO_CERTIFICACAO", "2", "RECURSO", "2");
	}

	/** A CEBAS suspension, with its decree published after it was signed. */
	private static String atipico(Class<? extends IMapRegistro> registro) {
		return linha(registro, "CNPJ_ENTIDADE", CNPJ_B, "NUM_PROCESSO", "76543210987654321", "DT_PROCESSO", "05012015",
				"OBJETO_PROCESSO", "5", "SITUACAO_CERTIFICACAO", "4", "RECURSO", "2", "NUM_PORTARIA", "123", "DT_PORTARIA",
				"10032015", "DT_PUB_DOU", "15032015", "PAG_DOU", "12", "INICIO_EFEITO", "15032015");
	}

	/**
	 * The header, then the given lines (the second line is the record whose field is spoiled in
	 * the second file), the last one the trailer.
	 */
	private void verifica(Fontes fonte, Class<? extends IMapRegistro> totalizador, Class<? extends IMapRegistro> registroErrado,
			String campoErrado, String... corpo) throws Exception {
		List<String> linhas = new ArrayList<String>();
		linhas.add(linha(InterfaceMap.HEADER.class, "CNPJ_BASICO", CNPJ_BASICO, "ANO_CALENDARIO", "2015", "FONTE_INFORMANTE",
				fonte.id().toString()));
		linhas.addAll(Arrays.asList(corpo));

		List<Pendencia> pendencias = valida(fonte, linhas);
		assertEquals("arquivo válido", "[]", pendencias.toString());

		List<String> comCampoErrado = new ArrayList<String>(linhas);
		comCampoErrado.set(1, troca(linhas.get(1), registroErrado, campoErrado, CNPJ_ERRADO));
		// a record left without valid lines may also be reported in the trailer, as a consequence
		PendenciaArquivo erro = unicoErro(valida(fonte, comCampoErrado), 2);
		assertEquals(colunas(registroErrado, campoErrado), erro.getColsCampo());
		assertTrue(erro.getMsg(), erro.getMsg().contains("inválido [" + CNPJ_ERRADO + "]"));

		int ultima = linhas.size();
		List<String> comTotalErrado = new ArrayList<String>(linhas);
		comTotalErrado.set(ultima - 1, troca(linhas.get(ultima - 1), totalizador, "NREG1", "2"));
		erro = unicoErro(valida(fonte, comTotalErrado), 0);
		assertEquals(ultima, erro.getNroLinha());
		assertEquals(colunas(totalizador, "NREG1"), erro.getColsCampo());
		assertTrue(erro.getMsg(), erro.getMsg().contains("[1] difere do informado"));
	}

	private List<Pendencia> valida(Fontes fonte, List<String> linhas) throws Exception {
		ONDeclaracao dec = new ONDeclaracao();
		// as the import does: no observer (they reach the GUI) while the fields are filled
		dec.setObservadorAtivo(false);
		dec.getAnoCalendario().setConteudo("2015");
		dec.getCNPJBasico().setConteudo(CNPJ_BASICO);
		dec.getCNPJ().setConteudo(CNPJ_DECLARANTE);
		dec.getFonte().setConteudo(fonte);
		dec.getCaptacaoDoacoes().setConteudo(DBFConstantes.Captacao.VALIDACAO.sigla());

		File arquivo = pasta.newFile();
		arquivo = new File(arquivo.getPath() + ".txt");
		Writer w = new OutputStreamWriter(new FileOutputStream(arquivo), "ISO-8859-1");
		try {
			for (String l : linhas) w.write(l + "\r\n");
		} finally {
			w.close();
		}
		dec.getArquivosDoacoes().add(arquivo);

		TValidarArquivos tarefa = new TValidarArquivos(dec, null, null, 50, false);
		tarefa.run();
		assertNull(tarefa.error);
		assertFalse("validação cancelada", tarefa.getHouveCancelamento());
		return tarefa.getPendencias();
	}

	/** The one error of the line (of the file, for line 0). */
	private static PendenciaArquivo unicoErro(List<Pendencia> pendencias, int nroLinha) {
		List<Pendencia> erros = new ArrayList<Pendencia>();
		for (Pendencia p : pendencias) {
			if (p.getSeveridade() >= 3 && (nroLinha == 0 || ((PendenciaArquivo) p).getNroLinha() == nroLinha)) erros.add(p);
		}
		assertEquals(pendencias.toString(), 1, erros.size());
		return (PendenciaArquivo) erros.get(0);
	}

	private static Point colunas(Class<? extends IMapRegistro> registro, String campo) {
		return new Point(Mapeamentos.colunaInicio(registro, campo), Mapeamentos.colunaFim(registro, campo));
	}

	/** The line with one field replaced, written as linha writes it. */
	private static String troca(String linha, Class<? extends IMapRegistro> registro, String campo, String valor) {
		int ini = Mapeamentos.colunaInicio(registro, campo);
		int fim = Mapeamentos.colunaFim(registro, campo);
		return linha.substring(0, ini - 1) + ajusta(registro, campo, valor) + linha.substring(fim);
	}

	/**
	 * A line of the record built from its layout: each field at its columns, numbers right-aligned
	 * with zeros, text left-aligned with blanks; fields not given are zero or blank.
	 */
	private static String linha(Class<? extends IMapRegistro> registro, String... camposValores) {
		Map<String, String> valores = new HashMap<String, String>();
		for (int i = 0; i < camposValores.length; i += 2) valores.put(camposValores[i], camposValores[i + 1]);
		StringBuilder sb = new StringBuilder();
		for (String campo : Mapeamentos.campos(registro)) {
			String valor = "TIPO_REGISTRO".equals(campo) ? Mapeamentos.conteudo(registro, campo) : valores.remove(campo);
			sb.append(ajusta(registro, campo, valor == null ? "" : valor));
		}
		assertTrue("campos fora do leiaute: " + valores, valores.isEmpty());
		return sb.toString();
	}

	private static String ajusta(Class<? extends IMapRegistro> registro, String campo, String valor) {
		int tamanho = Mapeamentos.tamanhoCampo(registro, campo);
		StringBuilder sb = new StringBuilder();
		boolean numero = "N".equals(Mapeamentos.tipo(registro, campo));
		if (!numero) sb.append(valor);
		while (sb.length() + (numero ? valor.length() : 0) < tamanho) sb.append(numero ? '0' : ' ');
		if (numero) sb.append(valor);
		return sb.toString();
	}
}
