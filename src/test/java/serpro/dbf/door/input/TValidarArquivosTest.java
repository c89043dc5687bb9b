package serpro.dbf.door.input;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Point;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.text.Document;

import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.Fontes;
import serpro.dbf.app.Programa;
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
import serpro.dbf.gui.dialogos.VGVisualizarLinhaArquivo;
import serpro.dbf.negocio.Exemplos;
import serpro.dbf.negocio.PendenciaArquivo;
import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.Pendencia;

/**
 * Benefícios by validation of files: TValidarArquivos over a file of each fonte, as
 * VGPendencias runs it. A file made from the layout is accepted with no pending item; one field
 * with wrong check digits, and a wrong count in the trailer, are refused at that line and column.
 */
public class TValidarArquivosTest {

	@ClassRule
	public static TemporaryFolder pasta = new TemporaryFolder();

	private static final String CNPJ_ERRADO = "12345678000196";

	@BeforeClass
	public static void inicia() throws Exception {
		Programa.inicia(false);
	}

	@Test
	public void ministerioDaCultura() throws Exception {
		verifica(Fontes.MIN_CULTURA, IMapMCultura.TOTALIZADOR.class, IMapMCultura.CONTRIBUICOES.class, "NI_DOADOR");
	}

	@Test
	public void ministerioDoEsporte() throws Exception {
		verifica(Fontes.MIN_ESPORTE, IMapMEsporte.TOTALIZADOR.class, IMapMEsporte.CONTRIBUICOES.class, "NI_PROPONENTE");
	}

	@Test
	public void ministerioDaSaude() throws Exception {
		verifica(Fontes.MIN_SAUDE, IMapMSaude.TOTALIZADOR.class, IMapMSaude.CONTRIBUICOES.class, "NI_DOADOR");
	}

	@Test
	public void ministerioDoDesenvolvimentoSocial() throws Exception {
		verifica(Fontes.MIN_DESENVSOCIAL, IMapMDSocial.TOTALIZADOR.class, IMapMDSocial.CERTIFICACOES.class, "CNPJ_ENTIDADE");
	}

	@Test
	public void ministerioDaEducacao() throws Exception {
		verifica(Fontes.MIN_EDUCACAO, IMapMEducacao.TOTALIZADOR.class, IMapMEducacao.CERTIFICACOES.class, "CNPJ_ENTIDADE");
	}

	@Test
	public void ancine() throws Exception {
		verifica(Fontes.ANCINE, IMapAncine.TOTALIZADOR.class, IMapAncine.CONTRIBUICOES.class, "NI_DOADOR");
	}

	@Test
	public void reidi() throws Exception {
		verifica(Fontes.MIN_TRANSPORTES, IMapReidi.TOTALIZADOR.class, IMapReidi.PROJETOS.class, "NI_TITULAR");
	}

	@Test
	public void fundos() throws Exception {
		verifica(Fontes.FUNDOS, IMapFundos.TOTALIZADOR.class, IMapFundos.CRIANCA.class, "CNPJ_BENEFICIARIO");
	}

	/** A CNPJ/CPF field holding 12 or 13 digits is neither: the line is refused at that field. */
	@Test
	public void niComTrezeDigitosEhRecusado() throws Exception {
		List<String> linhas = new ArrayList<String>(Exemplos.linhas(Fontes.FUNDOS));
		linhas.set(1, Exemplos.troca(linhas.get(1), IMapFundos.CRIANCA.class, "NI_DOADOR", "1144477700016"));
		PendenciaArquivo erro = unicoErro(valida(Fontes.FUNDOS, linhas), 2);
		assertEquals(colunas(IMapFundos.CRIANCA.class, "NI_DOADOR"), erro.getColsCampo());
		assertTrue(erro.getMsg(), erro.getMsg().contains("inválido [1144477700016 ]"));
	}

	/** A few pending items are passed on as found; only more than the list shows (QTD_MAX_PENDENCIAS) are an excess. */
	@Test
	public void excessoDePendencias() throws Exception {
		List<String> linhas = new ArrayList<String>(Exemplos.linhas(Fontes.FUNDOS));
		linhas.add(1, "");
		TValidarArquivos tarefa = executa(Fontes.FUNDOS, linhas);
		assertEquals(1, tarefa.getPendencias().size());
		assertFalse(tarefa.isHaExcessoPendencias());
		while (linhas.size() < DBFConstantes.QTD_MAX_PENDENCIAS + 5) linhas.add(1, "");
		assertTrue(executa(Fontes.FUNDOS, linhas).isHaExcessoPendencias());
	}

	/** A line of unknown record type is refused naming every record that may follow the one before it. */
	@Test
	public void tipoDeRegistroInvalidoNomeiaOsEsperados() throws Exception {
		List<String> linhas = new ArrayList<String>(Exemplos.linhas(Fontes.MIN_SAUDE));
		linhas.add(2, "7" + linhas.get(1).substring(1)); // after a contribution
		String msg = unicoErro(valida(Fontes.MIN_SAUDE, linhas), 3).getMsg();
		assertTrue(msg, msg.endsWith("Era esperado " + nome(IMapMSaude.CONTRIBUICOES.class) + " OU "
				+ nome(IMapMSaude.CERTIFICACOES.class) + " OU " + nome(IMapMSaude.TOTALIZADOR.class)));
		linhas = new ArrayList<String>(Exemplos.linhas(Fontes.ANCINE));
		linhas.add(1, "7" + linhas.get(1).substring(1)); // after the header
		msg = unicoErro(valida(Fontes.ANCINE, linhas), 2).getMsg();
		assertTrue(msg, msg.endsWith("Era esperado " + nome(IMapAncine.CONTRIBUICOES.class) + " OU "
				+ nome(IMapAncine.REMESSAS.class) + " OU " + nome(IMapAncine.BOLETOS.class)));
	}

	/** A file that starts with a record other than the header is refused at line 1, in every layout. */
	@Test
	public void arquivoSemCabecalhoEhRecusadoNaPrimeiraLinha() throws Exception {
		for (Fontes fonte : new Fontes[] { Fontes.ANCINE, Fontes.FUNDOS, Fontes.MIN_CULTURA, Fontes.MIN_ESPORTE,
				Fontes.MIN_SAUDE, Fontes.MIN_EDUCACAO }) {
			List<String> linhas = new ArrayList<String>(Exemplos.linhas(fonte));
			linhas.remove(0);
			unicoErro(valida(fonte, linhas), 1);
		}
	}

	/** A record that cannot be written to the benefits kept with the declaration is an error of its line. */
	@Test
	public void registroQueNaoPodeSerGravadoEhErroDaLinha() throws Exception {
		TValidarArquivos tarefa = new TValidarArquivos(Exemplos.declaracao(Fontes.MIN_SAUDE, Exemplos.linhas(Fontes.MIN_SAUDE), pasta.newFolder()), null, null, 50, true) {
			@Override
			public void gravaRegistro(RegistroTxtEx reg) throws GeracaoTxtException {
				throw new GeracaoTxtException("disco cheio");
			}
		};
		tarefa.run();
		assertTrue(unicoErro(tarefa.getPendencias(), 2).getMsg().endsWith("disco cheio"));
	}

	/** The line of a pending item is shown as the file holds it, markup characters included. */
	@Test
	public void linhaDaPendenciaMostradaComoEstaNoArquivo() throws Exception {
		List<String> linhas = new ArrayList<String>(Exemplos.linhas(Fontes.MIN_SAUDE));
		final String linha = Exemplos.troca(Exemplos.troca(linhas.get(1), IMapMSaude.CONTRIBUICOES.class, "PROJETO", "A<b>B&amp;C"),
				IMapMSaude.CONTRIBUICOES.class, "NI_DOADOR", CNPJ_ERRADO);
		linhas.set(1, linha);
		final File pastaArquivo = pasta.newFolder();
		final PendenciaArquivo erro = unicoErro(valida(Fontes.MIN_SAUDE, linhas, pastaArquivo), 2);
		final String[] texto = new String[1];
		Programa.naEDT(new Runnable() {
			public void run() {
				try {
					VGVisualizarLinhaArquivo v = new VGVisualizarLinhaArquivo();
					v.setArquivo(new File(pastaArquivo, "beneficios.txt"), erro, 4);
					Document d = Programa.procura(v, JTextPane.class).getDocument();
					texto[0] = d.getText(0, d.getLength());
					v.dispose();
				} catch (Exception e) {
					throw new RuntimeException(e);
				}
			}
		});
		assertTrue(texto[0], texto[0].contains("0000002: " + linha.trim()));
	}

	private static String nome(Class<? extends IMapRegistro> registro) {
		return Mapeamentos.descricao(registro, "TIPO_REGISTRO");
	}

	private TValidarArquivos executa(Fontes fonte, List<String> linhas) throws Exception {
		TValidarArquivos tarefa = new TValidarArquivos(Exemplos.declaracao(fonte, linhas, pasta.newFolder()), null, null, 50, false);
		tarefa.run();
		assertNull(tarefa.error);
		return tarefa;
	}

	/** The fonte's sample file, then with a field of its second line spoiled, then with a wrong count in the trailer. */
	private void verifica(Fontes fonte, Class<? extends IMapRegistro> totalizador, Class<? extends IMapRegistro> registroErrado,
			String campoErrado) throws Exception {
		List<String> linhas = Exemplos.linhas(fonte);
		List<Pendencia> pendencias = valida(fonte, linhas);
		assertEquals("arquivo válido", "[]", pendencias.toString());

		List<String> comCampoErrado = new ArrayList<String>(linhas);
		comCampoErrado.set(1, Exemplos.troca(linhas.get(1), registroErrado, campoErrado, CNPJ_ERRADO));
		// a record left without valid lines may also be reported in the trailer, as a consequence
		PendenciaArquivo erro = unicoErro(valida(fonte, comCampoErrado), 2);
		assertEquals(colunas(registroErrado, campoErrado), erro.getColsCampo());
		assertTrue(erro.getMsg(), erro.getMsg().contains("inválido [" + CNPJ_ERRADO + "]"));

		int ultima = linhas.size();
		List<String> comTotalErrado = new ArrayList<String>(linhas);
		comTotalErrado.set(ultima - 1, Exemplos.troca(linhas.get(ultima - 1), totalizador, "NREG1", "2"));
		erro = unicoErro(valida(fonte, comTotalErrado), 0);
		assertEquals(ultima, erro.getNroLinha());
		assertEquals(colunas(totalizador, "NREG1"), erro.getColsCampo());
		assertTrue(erro.getMsg(), erro.getMsg().contains("[1] difere do informado"));
	}

	private List<Pendencia> valida(Fontes fonte, List<String> linhas) throws Exception {
		return valida(fonte, linhas, pasta.newFolder());
	}

	private List<Pendencia> valida(Fontes fonte, List<String> linhas, File pastaArquivo) throws Exception {
		TValidarArquivos tarefa = new TValidarArquivos(Exemplos.declaracao(fonte, linhas, pastaArquivo), null, null, 50, false);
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
}
