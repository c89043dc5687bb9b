package serpro.dbf.negocio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.Fontes;
import serpro.dbf.door.input.fundos.IFundos.ETipoDoacao;
import serpro.dbf.door.input.fundos.IFundos.ETipoFundo;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Pendencia;

/**
 * "Verificar pendências" of a declaration: ONDeclaracao.verificarPendencias(true), as the
 * program calls it, over a FUNDOS declaration typed in with one donation.
 */
public class ONDeclaracaoPendenciasTest {

	@ClassRule
	public static TemporaryFolder pasta = new TemporaryFolder();

	private ONDeclaracao dec;

	@BeforeClass
	public static void pastaDados() {
		System.setProperty("dbf.dados", pasta.getRoot().getPath());
	}

	@AfterClass
	public static void limpaPastaDados() {
		System.clearProperty("dbf.dados");
	}

	@Before
	public void declaracaoCorreta() {
		dec = new ONDeclaracao();
		// as the import does: no observer (they reach the GUI) while the fields are filled
		dec.setObservadorAtivo(false);
		dec.getAnoCalendario().setConteudo("2015");
		dec.getCNPJBasico().setConteudo("11.222.333");
		dec.getCNPJ().setConteudo("11.222.333/0001-81");
		dec.getFonte().setConteudo(Fontes.FUNDOS);
		dec.getCaptacaoDoacoes().setConteudo(DBFConstantes.Captacao.DIGITACAO.sigla());
		dec.getNomeDeclarante().setConteudo("EMPRESA EXEMPLO LTDA");
		dec.getCPFResponsavel().setConteudo("111.444.777-35");
		dec.getNomeResponsavel().setConteudo("MARIA DA SILVA");
		dec.getDDD().setConteudo("61");
		dec.getTelefone().setConteudo("33334444");
		dec.getMail().setConteudo("contato@empresa.com.br");
		dec.getDoacoesFundos().recuperarListaEx().add(doacao("11444777000161", "52998224725"));
	}

	private ONBeneficiosFundos doacao(String cnpjBeneficiario, String niDoador) {
		ONBeneficiosFundos d = new ONBeneficiosFundos(dec.getDoacoesFundos());
		d.getCnpjBeneficiario().setConteudo(cnpjBeneficiario);
		d.getNIDoador().setConteudo(niDoador);
		d.getTipoDoacao().setConteudo(ETipoDoacao.ESPECIE);
		d.getTipoFundo().setConteudo(ETipoFundo.CRIANCA);
		d.getValorDoacao().setConteudo("1.500,00");
		return d;
	}

	/** The pending items, checking that every one points at the given field. */
	private List<Pendencia> pendenciasSo(Informacao campo) {
		List<Pendencia> pendencias = dec.verificarPendencias(true);
		assertFalse("esperava pendência em " + campo.getNomeCampo(), pendencias.isEmpty());
		for (Pendencia p : pendencias) {
			assertSame(p.getMsg(), campo, p.getCampoInformacao());
		}
		return pendencias;
	}

	@Test
	public void declaracaoCorretaNaoTemPendencias() {
		assertEquals("[]", dec.verificarPendencias(true).toString());
	}

	@Test
	public void cnpjComDigitosVerificadoresErradosEhPendencia() {
		dec.getCNPJ().setConteudo("11.222.333/0001-82");
		Pendencia p = pendenciasSo(dec.getCNPJ()).get(0);
		assertEquals(3, p.getSeveridade());
		assertEquals("CNPJ Declarante inválido.", p.getMsg());
	}

	@Test
	public void campoObrigatorioVazioEhPendencia() {
		dec.getNomeResponsavel().setConteudo("");
		assertTrue(pendenciasSo(dec.getNomeResponsavel()).get(0).getMsg().contains("está em branco"));
	}

	@Test
	public void correioEletronicoInvalidoEhPendencia() {
		dec.getMail().setConteudo("contato@@empresa");
		assertEquals("Correio eletrônico inválido.", pendenciasSo(dec.getMail()).get(0).getMsg());
	}

	@Test
	public void doacaoRepetidaEhPendencia() {
		dec.getDoacoesFundos().recuperarListaEx().add(doacao("11.444.777/0001-61", "529.982.247-25"));
		List<Pendencia> pendencias = dec.verificarPendencias(true);
		assertEquals(2, pendencias.size());
		assertEquals("Doação do tipo: Em espécie informada mais de uma vez para o mesmo beneficiário, doador e tipo de fundo.",
				pendencias.get(0).getMsg());
	}
}
