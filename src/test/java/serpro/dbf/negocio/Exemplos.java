/*
 * Builds test fixtures: a FUNDOS declaration typed in field by field with two donations, its
 * delivery file, and fixed-width lines of a benefit file for each Fontes. Lines are laid out from
 * the record layouts read through Mapeamentos. linha places named values at their columns and
 * fails the test on any name the layout lacks, troca rewrites one field of an existing line, and
 * both pad through ajusta. The three-argument declaracao writes such lines to a file and attaches
 * it to a new declaration as its donation file.
 */
package serpro.dbf.negocio;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFs;
import serpro.dbf.app.Fontes;
import serpro.dbf.door.InterfaceMap;
import serpro.dbf.door.InterfaceMap.IMapRegistro;
import serpro.dbf.door.Mapeamentos;
import serpro.dbf.door.input.ancine.IMapAncine;
import serpro.dbf.door.input.fundos.IFundos.ETipoDoacao;
import serpro.dbf.door.input.fundos.IFundos.ETipoFundo;
import serpro.dbf.door.input.fundos.IMapFundos;
import serpro.dbf.door.input.mcultura.IMapMCultura;
import serpro.dbf.door.input.mdsocial.IMapMDSocial;
import serpro.dbf.door.input.meducacao.IMapMEducacao;
import serpro.dbf.door.input.mesporte.IMapMEsporte;
import serpro.dbf.door.input.msaude.IMapMSaude;
import serpro.dbf.door.input.reidi.IMapReidi;
import serpro.dbf.door.output.TGravarDeclaracao;
import serpro.dbf.door.output.TGravarDigitadas;

/** For the tests: sample declarations, their DEC file and files of benefits made from the layouts. */
public class Exemplos {

	/**
	 * Fourteen-digit CNPJs that the sample records and donations share as declarant, beneficiary,
	 * proponent or donor; public so tests can build matching lines and donations.
	 */
	public static final String A = "11444777000161";
	public static final String B = "12345678000195";
	private static final String CPF = "52998224725";

	/** A FUNDOS declaration typed in, with two donations. */
	public static ONDeclaracao declaracao() {
		return declaracao(B);
	}

	/**
	 * Expects the 14 digits unformatted, since the first 8 characters become the CNPJ Básico as
	 * they stand.
	 */
	public static ONDeclaracao declaracao(String cnpj) {
		ONDeclaracao dec = new ONDeclaracao();
		// filled as DecFile fills an imported one: without the screen's observers
		dec.setObservadorAtivo(false);
		dec.getCNPJBasico().setConteudo(cnpj.substring(0, 8));
		dec.getCNPJ().setConteudo(cnpj);
		dec.getAnoCalendario().setConteudo("2015");
		dec.getNomeDeclarante().setConteudo("FUNDO MUNICIPAL DOS DIREITOS DA CRIANÇA");
		dec.getCPFResponsavel().setConteudo("11144477735");
		dec.getNomeResponsavel().setConteudo("JOSÉ DA SILVA");
		dec.getDDD().setConteudo("61");
		dec.getTelefone().setConteudo("33334444");
		dec.getMail().setConteudo("jose@exemplo.gov.br");
		dec.getCPFRepresentante().setConteudo(CPF);
		dec.getFonte().setConteudo(Fontes.FUNDOS);
		dec.getCaptacaoDoacoes().setConteudo(DBFConstantes.Captacao.DIGITACAO.sigla());
		// The two donations differ in beneficiary, donor, type and fund, so no repetition is
		// flagged; amounts are written as on screen, with "." grouping and "," decimals.
		doacao(dec, "11222333000181", "11144477735", ETipoDoacao.ESPECIE, "1.234,56", ETipoFundo.CRIANCA);
		doacao(dec, A, CPF, ETipoDoacao.TERRENO, "50.000,00", ETipoFundo.IDOSO);
		// Observers are turned back on only after every field and both donations are set.
		dec.setObservadorAtivo(true);
		return dec;
	}

	public static ONBeneficiosFundos doacao(ONDeclaracao dec, String cnpj, String doador, ETipoDoacao tipo, String valor,
			ETipoFundo fundo) {
		// The donation is appended to the declaration's list before its fields are set; it is
		// returned so a test can change it further.
		ONBeneficiosFundos d = new ONBeneficiosFundos(dec.getDoacoesFundos());
		dec.getDoacoesFundos().recuperarListaEx().add(d);
		d.getCnpjBeneficiario().setConteudo(cnpj);
		d.getNIDoador().setConteudo(doador);
		d.getTipoDoacao().setConteudo(tipo);
		d.getValorDoacao().setConteudo(valor);
		d.getTipoFundo().setConteudo(fundo);
		return d;
	}

	/** Writes the declaration for delivery into the folder, as the program does. */
	public static File gravaDEC(ONDeclaracao dec, File pasta) throws Exception {
		// The temporary file goes in the same folder. TGravarDigitadas must run first, because
		// TGravarDeclaracao builds the delivery file from that temporary file. Both are run with
		// run() on this thread, so error is already set when it is checked, and any error fails
		// the test.
		File tmp = File.createTempFile(DBFConstantes.TMP_PREFIX, null, pasta);
		TGravarDigitadas digitadas = new TGravarDigitadas(dec, tmp);
		digitadas.run();
		assertNull(digitadas.error);
		TGravarDeclaracao gravar = new TGravarDeclaracao(dec, pasta, tmp);
		gravar.run();
		assertNull(gravar.error);
		return gravar.getRFBFile();
	}

	/** A valid file of benefits of the fonte: the header, then its records (the 2nd line is one), the trailer last. */
	public static List<String> linhas(Fontes fonte) {
		// The header carries the declarant's CNPJ Básico, the year and the fonte id. Then come the
		// records of the fonte, and last a TOTALIZADOR whose NREGn fields each count one record.
		List<String> l = new ArrayList<String>();
		l.add(linha(InterfaceMap.HEADER.class, "CNPJ_BASICO", "11222333", "ANO_CALENDARIO", "2015", "FONTE_INFORMANTE",
				fonte.id().toString()));
		switch (fonte) {
		case MIN_CULTURA:
			l.add(linha(IMapMCultura.CONTRIBUICOES.class, "NI_PROPONENTE", A, "PROJETO", "123456", "NI_DOADOR", B,
					"BASE_LEGAL", "4", "TIPO_BENEFICIO", "1", "VALOR_BENEFICIO", "150000"));
			l.add(linha(IMapMCultura.VALECULTURA.class, "NI_OPERADORA", A, "NI_BENEFICIARIA", B, "BASE_LEGAL", "10",
					"VALOR_AQUISICAO", "50000"));
			l.add(linha(IMapMCultura.TOTALIZADOR.class, "NREG1", "1", "NREG2", "1"));
			break;
		case MIN_ESPORTE:
			// The DV is computed from the project number, so it always matches whatever number is
			// used here.
			l.add(linha(IMapMEsporte.CONTRIBUICOES.class, "NI_PROPONENTE", B, "PROJETO", "12345678", "DV",
					DBFs.calculaDVProjetoME("12345678"), "VALOR_AUTORIZADO", "1000000", "NI_DOADOR", A, "VALOR_DOACAO",
					"100000"));
			l.add(linha(IMapMEsporte.TOTALIZADOR.class, "NREG1", "1"));
			break;
		case MIN_SAUDE:
			l.add(linha(IMapMSaude.CONTRIBUICOES.class, "NI_BENEFICIARIO", A, "PROJETO", "1234567890", "NI_DOADOR", B,
					"BASE_LEGAL", "0", "TIPO_BENEFICIO", "1", "VALOR_DOACAO", "100000"));
			// cebas adds one CERTIFICACOES and one ATIPICOS line, so NREG2 and NREG3 below are
			// each 1.
			cebas(l, IMapMSaude.CERTIFICACOES.class, IMapMSaude.ATIPICOS.class);
			l.add(linha(IMapMSaude.TOTALIZADOR.class, "NREG1", "1", "NREG2", "1", "NREG3", "1"));
			break;
		case MIN_DESENVSOCIAL:
			cebas(l, IMapMDSocial.CERTIFICACOES.class, IMapMDSocial.ATIPICOS.class);
			l.add(linha(IMapMDSocial.TOTALIZADOR.class, "NREG1", "1", "NREG2", "1"));
			break;
		case MIN_EDUCACAO:
			cebas(l, IMapMEducacao.CERTIFICACOES.class, IMapMEducacao.ATIPICOS.class);
			l.add(linha(IMapMEducacao.TOTALIZADOR.class, "NREG1", "1", "NREG2", "1"));
			break;
		case ANCINE:
			l.add(linha(IMapAncine.CONTRIBUICOES.class, "NI_PROPONENTE", A, "PROJETO", "12345678", "NI_DOADOR", B,
					"BASE_LEGAL", "1", "TIPO_BENEFICIO", "3", "VALOR_DOACAO", "100000"));
			l.add(linha(IMapAncine.REMESSAS.class, "BASE_LEGAL", "1", "CNPJ_REMETENTE", A, "CONTRIBUINTE_ESTRANGEIRO",
					"FOREIGN PICTURES INC", "CNPJ_INVESTIDOR", B, "VALOR_REMESSA", "1000000", "VALOR_IR_DEVIDO", "150000",
					"NU_BOLETO_IR", "123456789012", "VALOR_BOLETO_IR", "150000", "NU_REFERENCIA_DEVIDO", "250000016",
					"DT_REMESSA", "20150310", "CODIGO_PAIS", "1058"));
			l.add(linha(IMapAncine.BOLETOS.class, "BASE_LEGAL", "1", "NU_BOLETO", "987654321098", "DT_VENCIMENTO",
					"20151231", "SALDO_BOLETO", "50000"));
			l.add(linha(IMapAncine.TOTALIZADOR.class, "NREG1", "1", "NREG2", "1", "NREG3", "1"));
			break;
		// This fonte's records use the REIDI layouts.
		case MIN_TRANSPORTES:
			l.add(linha(IMapReidi.PROJETOS.class, "NI_TITULAR", A, "NOME_PROJETO", "FERROVIA NORTE SUL TRECHO 2",
					"DESC_PROJETO", "CONSTRUCAO DE TRECHO FERROVIARIO", "INICIO_PERIODO", "01022015", "FIM_PERIODO",
					"31122016", "LOCAL", "255", "NUM_MUNICIPIOS", "3", "NI_RESP_TEC", CPF, "VALOR_BENS_CI", "1000000",
					"VALOR_SERVICOS_CI", "500000", "VALOR_BENS_SI", "100000"));
			l.add(linha(IMapReidi.TOTALIZADOR.class, "NREG1", "1"));
			break;
		// FUNDOS and any Fontes not listed above get the FUNDOS records.
		default: // FUNDOS
			l.add(linha(IMapFundos.CRIANCA.class, "CNPJ_BENEFICIARIO", A, "NI_DOADOR", CPF, "CODIGO", "0", "VALOR_DOACAO",
					"100000"));
			l.add(linha(IMapFundos.IDOSO.class, "CNPJ_BENEFICIARIO", B, "NI_DOADOR", CPF, "CODIGO", "13", "VALOR_DOACAO",
					"2500000"));
			l.add(linha(IMapFundos.TOTALIZADOR.class, "NREG1", "1", "NREG2", "1"));
		}
		return l;
	}

	/**
	 * A CEBAS certification refused without appeal (no decree or validity needed), then a
	 * suspension with its decree published after it was signed.
	 */
	private static void cebas(List<String> l, Class<? extends IMapRegistro> certificacoes,
			Class<? extends IMapRegistro> atipicos) {
		l.add(linha(certificacoes, "CNPJ_ENTIDADE", A, "NUM_PROCESSO", "12345678901234567", "DT_PROCESSO", "10022015",
				"OBJETO_PROCESSO", "1", "SITUACAO_CERTIFICACAO", "2", "RECURSO", "2"));
		l.add(linha(atipicos, "CNPJ_ENTIDADE", B, "NUM_PROCESSO", "76543210987654321", "DT_PROCESSO", "05012015",
				"OBJETO_PROCESSO", "5", "SITUACAO_CERTIFICACAO", "4", "RECURSO", "2", "NUM_PORTARIA", "123", "DT_PORTARIA",
				"10032015", "DT_PUB_DOU", "15032015", "PAG_DOU", "12", "INICIO_EFEITO", "15032015"));
	}

	/** A declaration of the fonte whose benefits come in a file of these lines, written in the folder. */
	public static ONDeclaracao declaracao(Fontes fonte, List<String> linhas, File pasta) throws Exception {
		ONDeclaracao dec = new ONDeclaracao();
		// as the import does: no observer (they reach the GUI) while the fields are filled
		dec.setObservadorAtivo(false);
		dec.getAnoCalendario().setConteudo("2015");
		dec.getCNPJBasico().setConteudo("11222333");
		dec.getCNPJ().setConteudo("11222333000181");
		dec.getNomeDeclarante().setConteudo("EMPRESA EXEMPLO LTDA");
		dec.getFonte().setConteudo(fonte);
		// VALIDACAO marks donations that come from files, as opposed to the DIGITACAO of the
		// typed-in sample.
		dec.getCaptacaoDoacoes().setConteudo(DBFConstantes.Captacao.VALIDACAO.sigla());
		// The name is fixed, so a second call with the same folder overwrites the first file.
		File arquivo = new File(pasta, "beneficios.txt");
		// ISO-8859-1 with CRLF after every line, the last included; the writer is closed in
		// finally even when a write fails.
		Writer w = new OutputStreamWriter(new FileOutputStream(arquivo), "ISO-8859-1");
		try {
			for (String l : linhas) w.write(l + "\r\n");
		} finally {
			w.close();
		}
		dec.getArquivosDoacoes().add(arquivo);
		return dec;
	}

	/**
	 * A line of the record built from its layout: each field at its columns, numbers right-aligned
	 * with zeros, text left-aligned with blanks; fields not given are zero or blank.
	 */
	public static String linha(Class<? extends IMapRegistro> registro, String... camposValores) {
		Map<String, String> valores = new HashMap<String, String>();
		// Arguments alternate name and value. A name given twice keeps its later value, and an odd
		// count throws on the last name.
		for (int i = 0; i < camposValores.length; i += 2) valores.put(camposValores[i], camposValores[i + 1]);
		StringBuilder sb = new StringBuilder();
		for (String campo : Mapeamentos.campos(registro)) {
			// TIPO_REGISTRO always comes from the layout's fixed content. A given value for it is
			// never removed from the map, so the assertion below fails. Removing each used name
			// leaves only names the layout lacks.
			String valor = "TIPO_REGISTRO".equals(campo) ? Mapeamentos.conteudo(registro, campo) : valores.remove(campo);
			// A missing value becomes "", which ajusta pads to all zeros for a number or all
			// blanks for text.
			sb.append(ajusta(registro, campo, valor == null ? "" : valor));
		}
		// Any name left in the map is not a field of the layout, such as a misspelling.
		assertTrue("campos fora do leiaute: " + valores, valores.isEmpty());
		return sb.toString();
	}

	/** The line with one field replaced, written as linha writes it. */
	public static String troca(String linha, Class<? extends IMapRegistro> registro, String campo, String valor) {
		// Columns are 1-based and inclusive. For a field at 9 to 12, the line keeps characters 0
		// to 7 (ini - 1 = 8), the new 4 characters follow, and the rest resumes at index 12 (fim).
		int ini = Mapeamentos.colunaInicio(registro, campo);
		int fim = Mapeamentos.colunaFim(registro, campo);
		return linha.substring(0, ini - 1) + ajusta(registro, campo, valor) + linha.substring(fim);
	}

	/**
	 * A field of type "N" and size 5 turns "42" into "00042"; any other type with size 5 turns
	 * "AB" into "AB   ". A value longer than the field is kept whole, which shifts the rest of the
	 * line.
	 */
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
