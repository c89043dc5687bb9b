/*
 * Writes sample declarations as .dec files with Exemplos.gravaDEC and reads them back through
 * DecFile. The tests check that every field and donation survives, and that a changed byte in the
 * body or in the envelope makes the file refused. They also import each accepted older version,
 * building it from the current file: the envelope is removed, record lines are cut to the old
 * layout, and the envelope is added again with that version. For 2.00, decV20 rebuilds the file
 * record by record with its CRCs. Other tests follow the progress of writing the donations, and
 * drive an import on the event thread or from the menu, where preferences decide the folder of the
 * benefits file.
 */
package serpro.dbf.door.output;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import serpro.dbf.app.Acoes.Bamo;
import serpro.dbf.app.Controle;
import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFPreferencias;
import serpro.dbf.app.Fontes;
import serpro.dbf.app.Programa;
import serpro.dbf.app.Versoes;
import serpro.dbf.door.DECFileException;
import serpro.dbf.door.input.fundos.IFundos.ETipoFundo;
import serpro.dbf.gui.componentes.Filtros;
import serpro.hash.Crc32;
import serpro.dbf.negocio.Exemplos;
import serpro.dbf.negocio.ONBeneficiosFundos;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.negocio.Pendencia;
import serpro.receitanet.envelope.Envelope;
import serpro.receitanet.envelope.ExcecaoEnvelope;
import serpro.receitanet.envelope.GeradorEnvelope;
import serpro.util.PLong;

/**
 * Gravar declaração para entrega (TGravarDigitadas + TGravarDeclaracao, as VGGravaDeclaracaoRFB
 * runs them) and Importar declaração (DecFile, as Controle.guiImportarDeclaracao uses it).
 */
public class DecFileTest {

	/**
	 * A new folder for each test; the .dec files and the folders for each version are made here.
	 */
	@Rule
	public TemporaryFolder pasta = new TemporaryFolder();

	@BeforeClass
	public static void inicia() throws Exception {
		Programa.inicia(false);
	}

	@Test
	public void declaracaoGravadaEImportadaVoltaIgual() throws Exception {
		ONDeclaracao original = Exemplos.declaracao();
		File arquivo = Exemplos.gravaDEC(original, pasta.getRoot());
		// Only the length is compared, against a name of the expected form, so the sizes of the
		// name's parts are checked but not their values.
		assertEquals("12345678-DBF70-2015-ORIGI.dec".length(), arquivo.getName().length());

		DecFile decFile = new DecFile(arquivo);
		// A file just written carries the current version.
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
		// criatmp comes before inicializa and run. The listener keeps the last atual and total
		// reported with line details, and these must end at 2 of 2.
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
			// Compared with a new DECFileException's message, so the test does not depend on the
			// wording.
			assertEquals(new DECFileException().getMessage(), e.getMessage());
		}
	}

	@Test
	public void envelopeAlteradoRecusaOArquivo() throws Exception {
		File arquivo = Exemplos.gravaDEC(Exemplos.declaracao(), pasta.getRoot());
		String texto = new String(Files.readAllBytes(arquivo.toPath()), "ISO-8859-1");
		// One letter of the envelope's NOME entry is changed, and the envelope check must refuse
		// the file with ExcecaoEnvelope.
		Files.write(arquivo.toPath(), texto.replace("NOME=FUNDO", "NOME=FUNDA").getBytes("ISO-8859-1"));
		try {
			new DecFile(arquivo).newDeclaracao();
			fail("arquivo com envelope alterado foi importado");
		} catch (ExcecaoEnvelope e) {
			assertTrue(e.getMessage(), e.getMessage().contains("corrompido"));
		}
	}

	/**
	 * Importar declaração for each version of Versoes.Aceitas$Importacao: the current DEC rewritten in
	 * the older layouts as DocumentoDECV30/V40 patch them back (fonte with one digit until 4.01, no
	 * VERSAO nor TIPO_FUNDO in 3.0x), enveloped with that version; 2.00 without envelope, with its CRCs.
	 */
	@Test
	public void importaCadaVersaoAceita() throws Exception {
		ONDeclaracao original = Exemplos.declaracao();
		File corpo = Exemplos.gravaDEC(original, pasta.getRoot());
		// Removes the envelope in place, leaving only the record lines that the older layouts are
		// built from.
		Envelope.removerEnvelope(corpo);
		List<String> linhas = Files.readAllLines(corpo.toPath(), StandardCharsets.ISO_8859_1);
		for (Versoes v : Versoes.Aceitas$Importacao) {
			File f;
			if (v == Versoes.V200)
				f = decV20(linhas, new File(pasta.newFolder(v.name()), "12345678000195-DBF20-2015-ORIGI.dec"));
			else {
				List<String> l = new ArrayList<String>();
				for (String s : linhas) {
					// Header line: everything from index 348 on is replaced by v's text. Below
					// value 500, the character at index 345 is dropped, which shifts the version
					// one place left. Below 400, the last three characters are cut as well.
					if (s.startsWith("1")) {
						s = s.substring(0, 348) + v;
						if (v.getValor() < 500) s = s.substring(0, 345) + s.substring(346);
						if (v.getValor() < 400) s = s.substring(0, s.length() - 3);
					} else if (s.startsWith("2") && v.getValor() < 400)
						s = s.substring(0, s.length() - 1);
					l.add(s);
				}
				f = grava(l, new File(pasta.newFolder(v.name()), "12345678-DBF" + v.getVersaoDEC() + "-2015-ORIGI.dec"));
				// The envelope is built from the original declaration and then set to v's value,
				// so DecFile reads v as the file's version.
				GeradorEnvelope env = DecFile.Factory.envelope(original, f);
				env.setVersaoPGD(v.getValor());
				env.anexarEnvelope(f);
			}
			assertTrue(f.getName(), Filtros.DECplus.accept(f));
			DecFile decFile = new DecFile(f);
			assertEquals(v, decFile.getVersao());
			// The id is read on its own, before the full declaration.
			assertEquals("12345678", decFile.newDeclaracaoId().getCNPJBasico().asString());
			ONDeclaracao lida = decFile.newDeclaracao();
			// For 2.00 the responsible person's CPF and name are left out of both sides, since
			// decV20 does not write them. The version name serves as the failure message.
			assertEquals(v.name(), dados(original, v != Versoes.V200), dados(lida, v != Versoes.V200));
			// Before 4.00 the original's fund types are replaced by CRIANCA, while the imported
			// one is compared as read.
			assertEquals(v.name(), doacoes(original, v.getValor() < 400), doacoes(lida, false));
		}
	}

	/**
	 * Importar of a declaration of validated files: when its benefits file cannot be written (the
	 * name is taken by a folder) the task fails at once, and the import reports the error instead
	 * of waiting on a dialog that nothing closes.
	 */
	@Test
	public void arquivoDeBeneficiosQueNaoPodeSerGravadoFalhaAImportacao() throws Exception {
		// A declaration of validated MIN_SAUDE files, so importing it has to write a benefits
		// file.
		File arquivo = Exemplos.gravaDEC(Exemplos.declaracao(Fontes.MIN_SAUDE, Exemplos.linhas(Fontes.MIN_SAUDE), pasta.newFolder()), pasta.getRoot());
		DBFPreferencias.put(DBFPreferencias.KEY_DIR_ARQUIVOS_EXT_GERADOS, pasta.getRoot().getPath());
		// The folder comes from the preference without asking, so no chooser opens.
		DBFPreferencias.putBoolean(DBFPreferencias.KEY_DIR_ARQUIVOS_EXT_GERADOS_ASK, false);
		// A folder named as the .dec with -BENEFICIOS.txt in place of .dec occupies the benefits
		// file's path in that folder.
		assertTrue(new File(pasta.getRoot(), arquivo.getName().replace(".dec", "-BENEFICIOS.txt")).mkdir());
		final DecFile decFile = new DecFile(arquivo);
		final List<Exception> erro = new ArrayList<Exception>();
		// newDeclaracao runs on the event thread, as the import does. Its exception is kept for
		// the test thread, which polls until one arrives.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				try {
					decFile.newDeclaracao();
				} catch (Exception e) {
					erro.add(e);
				}
			}
		});
		Programa.esperaAte(new Callable<Boolean>() {
			public Boolean call() {
				return !erro.isEmpty();
			}
		});
		assertEquals("Erro na Importação do arquivo", erro.get(0).getMessage());
	}

	/**
	 * Importar from the menu over a stored declaration of validated files: replacing it is
	 * confirmed, then the folder for its benefits file is cancelled; the stored one stays listed.
	 */
	@Test
	public void importacaoCanceladaMantemADeclaracaoExistente() throws Exception {
		ONDeclaracao existente = Exemplos.declaracao(Fontes.MIN_SAUDE, Exemplos.linhas(Fontes.MIN_SAUDE), pasta.newFolder());
		Controle.getInstancia().persisteDeclaracao(existente);
		final File arquivo = Exemplos.gravaDEC(existente, pasta.getRoot());
		// With asking turned on, the import opens a folder chooser, which escolhe(null) cancels.
		DBFPreferencias.putBoolean(DBFPreferencias.KEY_DIR_ARQUIVOS_EXT_GERADOS_ASK, true);
		// Each call below answers the next dialog the import opens, so they must stay in this
		// order.
		Programa.acao(Bamo.IMPORTAR_DECLARACAO);
		escolhe(new File[] { arquivo });
		Programa.respondeOpcao(JOptionPane.YES_OPTION); // substituir a existente
		escolhe(null); // pasta do arquivo de benefícios: Cancelar
		Programa.respondeOpcao(JOptionPane.OK_OPTION); // importação cancelada
		assertNotNull(Controle.getInstancia().getColecaoIdDeclaracao().getIdCorrespondente(existente.getID()));
	}

	/** In the file chooser showing: approves these files, or cancels when null. */
	private static void escolhe(final File[] arquivos) throws Exception {
		// The dialog espera returns must contain a JFileChooser, which procura finds inside it.
		final JDialog d = Programa.espera(JDialog.class);
		Programa.naEDT(new Runnable() {
			public void run() {
				JFileChooser fc = Programa.procura(d, JFileChooser.class);
				if (arquivos == null) {
					// Either call ends the chooser and closes its dialog, which esperaFechar then
					// waits for.
					fc.cancelSelection();
				} else {
					fc.setSelectedFiles(arquivos);
					fc.approveSelection();
				}
			}
		});
		Programa.esperaFechar(d);
	}

	/**
	 * Joins the fields into one string so a single assertEquals compares them all; the responsible
	 * person's CPF and name are added only when asked.
	 */
	private static String dados(ONDeclaracao d, boolean responsavel) {
		return d.getCNPJ().asString() + d.getAnoCalendario().asString() + d.getTipoDeclaracao() + d.getNomeDeclarante().asString()
				+ (responsavel ? d.getCPFResponsavel().asString() + d.getNomeResponsavel().asString() : "") + d.getDDD().asString()
				+ d.getTelefone().asString() + d.getMail().asString() + d.getCPFRepresentante().asString()
				+ d.getFonteInformante() + d.getCaptacao();
	}

	/** The donations, sorted; the layouts before 4.00 have no fund type (all are read as CRIANCA). */
	private static List<String> doacoes(ONDeclaracao d, boolean semTipoFundo) {
		List<String> l = new ArrayList<String>();
		for (ONBeneficiosFundos b : d.getDoacoesFundos().recuperarListaEx())
			l.add(b.getCnpjBeneficiario().asString() + b.getNIDoador().asString() + b.getETipoDoacao()
					+ b.getValorDoacao().getConteudoFormatado() + (semTipoFundo ? ETipoFundo.CRIANCA : b.getETipoFundo()));
		// Sorted so the comparison does not depend on the order in which donations are read back.
		Collections.sort(l);
		return l;
	}

	/**
	 * Layout 2.00 as DocumentoDECV20 checks it: header, cadastro, donations, then the receipt (R1, R2,
	 * R9); each line ends in the CRC of the rest of it, the header also holds the chained CRC of the
	 * lines between and R9 that of the receipt lines; the header's own CRC starts with the file name.
	 */
	private static File decV20(List<String> atual, File f) throws Exception {
		// Parses the current header so its fields can be copied as text into the 2.00 record 1.
		RegistroTxt dec = new RegistroTxt("DEC", "1");
		dec.setLinha(atual.get(0));
		RegistroTxt r = new RegistroTxt("DEC20", "1");
		r.fieldByName("TIPO_DECLARACAO").set(1);
		for (String c : new String[] { "CNPJ", "ANO_CALENDARIO", "NOME_DECLARANTE", "DDD", "TELEFONE", "EMAIL",
				"FONTE_INFORMANTE", "CPF_REPRESENTANTE" })
			r.fieldByName(c).set(dec.fieldByName(c).asTxt());
		List<String> l = new ArrayList<String>();
		l.add(comHash(r));
		RegistroTxt doacao = new RegistroTxt("DEC", "2");
		for (String s : atual)
			if (s.startsWith("2")) {
				doacao.setLinha(s);
				r = new RegistroTxt("DEC20", "2");
				r.fieldByName("CNPJ").set(doacao.fieldByName("CNPJ_BENEFICIARIO").asTxt());
				r.fieldByName("NI_DOADOR").set(doacao.fieldByName("NI_DOADOR").asTxt());
				// TIPO is 1 when the current CODIGO is 0 and 2 for any other code; CODIGO itself
				// is copied too.
				r.fieldByName("TIPO").set(doacao.fieldByName("CODIGO").asInteger() == 0 ? 1 : 2);
				r.fieldByName("CODIGO").set(doacao.fieldByName("CODIGO").asTxt());
				r.fieldByName("VALOR").set(doacao.fieldByName("VALOR_DOACAO").asTxt());
				l.add(comHash(r));
			}
		// Chains a CRC over record 1 and the donations, each line starting from the running value
		// in cadeia. crc.getStrCrc32() is read after the last line and goes into the header's
		// HASH_DECLARACAO.
		Crc32 crc = new Crc32();
		PLong cadeia = new PLong();
		for (String s : l)
			cadeia.setValue(crc.CalcCrc32(s, s.length(), cadeia));
		r = new RegistroTxt("DEC20", "DBF");
		r.fieldByName("CNPJ").set(dec.fieldByName("CNPJ").asTxt());
		r.fieldByName("ANO_CALENDARIO").set(dec.fieldByName("ANO_CALENDARIO").asTxt());
		r.fieldByName("VERSAO").set("200");
		r.fieldByName("HASH_DECLARACAO").set(crc.getStrCrc32());
		// The header's CRC covers a file name followed by the line without its last 10 characters,
		// so it is computed only after every other field is set.
		String h = r.getLinha();
		r.fieldByName("HASH_REGISTRO").set(DocumentoDECV20.getCRC("12345678.DEC" + h.substring(0, h.length() - 10)));
		// The header goes in front only after the chain above, so that chain never covers the
		// header itself.
		l.add(0, r.getLinha());
		r = new RegistroTxt("DEC20", "R1");
		r.fieldByName("NIRF").set(dec.fieldByName("CNPJ").asTxt());
		r.fieldByName("DATA_RECEPCAO").set("30042016");
		r.fieldByName("HORA_RECEPCAO").set("101500");
		l.add(comHash(r));
		r = new RegistroTxt("DEC20", "R2");
		r.fieldByName("NUMERO_RECIBO").set("123456789012");
		l.add(comHash(r));
		// Continues the chain from cadeia's value over the last two lines, R1 and R2; the result
		// goes into R9's HASH_RECIBO.
		for (String s : l.subList(l.size() - 2, l.size()))
			cadeia.setValue(crc.CalcCrc32(s, s.length(), cadeia));
		r = new RegistroTxt("DEC20", "R9");
		r.fieldByName("HASH_RECIBO").set(crc.getStrCrc32());
		l.add(comHash(r));
		return grava(l, f);
	}

	private static String comHash(RegistroTxt r) throws Exception {
		// The CRC is taken from getCRCLimpo of the line read before HASH_REGISTRO is set; the line
		// is then read again with the field filled.
		r.fieldByName("HASH_REGISTRO").set(DocumentoDECV20.getCRCLimpo(r.getLinha()));
		return r.getLinha();
	}

	private static File grava(List<String> linhas, File f) throws Exception {
		// Every line ends in CRLF, the last one included, and is written as ISO-8859-1 with one
		// byte per character.
		StringBuilder sb = new StringBuilder();
		for (String s : linhas)
			sb.append(s).append("\r\n");
		Files.write(f.toPath(), sb.toString().getBytes(StandardCharsets.ISO_8859_1));
		return f;
	}
}
