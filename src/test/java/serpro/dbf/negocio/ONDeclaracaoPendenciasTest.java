/*
 * Checks the pending items of the declaration from Exemplos.declaracao(): the intact declaration
 * has none, and each test breaks one field and expects items that point only at that field, with
 * their message or severity. Two tests also call validar on a single field, to see that a
 * condition depends on the year and that a repeated validator gives one message.
 */
package serpro.dbf.negocio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import serpro.dbf.app.Programa;
import serpro.dbf.door.input.fundos.IFundos.ETipoDoacao;
import serpro.dbf.door.input.fundos.IFundos.ETipoFundo;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Pendencia;

/**
 * "Verificar pendências" of a declaration: ONDeclaracao.verificarPendencias(true), as the
 * program calls it, over a FUNDOS declaration typed in; and the message of a field's validators.
 */
public class ONDeclaracaoPendenciasTest {

	/**
	 * Rebuilt before each test, so a field broken by one test never reaches another.
	 */
	private ONDeclaracao dec;

	@BeforeClass
	public static void pastaDados() throws Exception {
		// Runs once for the class, before any declaration is built.
		Programa.pastaDados();
	}

	@Before
	public void declaracaoCorreta() {
		dec = Exemplos.declaracao();
		dec.setObservadorAtivo(false); // no window: their observers would reach it
	}

	/** The pending items, checking that every one points at the given field. */
	private List<Pendencia> pendenciasSo(Informacao campo) {
		// The argument true is the one the program passes.
		List<Pendencia> pendencias = dec.verificarPendencias(true);
		assertFalse("esperava pendência em " + campo.getNomeCampo(), pendencias.isEmpty());
		for (Pendencia p : pendencias) {
			// Compares by identity; the item's message is the failure text, so a stray item shows
			// what it is about.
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
		// Same digits as Exemplos.B except the last check digit, 5 becoming 6, written with
		// punctuation.
		dec.getCNPJ().setConteudo("12.345.678/0001-96");
		Pendencia p = pendenciasSo(dec.getCNPJ()).get(0);
		// Severity 3 is what an invalid CNPJ yields.
		assertEquals(3, p.getSeveridade());
		assertEquals("CNPJ Declarante inválido.", p.getMsg());
	}

	@Test
	public void campoObrigatorioVazioEhPendencia() {
		dec.getNomeResponsavel().setConteudo("");
		assertTrue(pendenciasSo(dec.getNomeResponsavel()).get(0).getMsg().contains("está em branco"));
	}

	@Test
	public void representanteLegalObrigatorioAPartirDe2010() {
		dec.getCPFRepresentante().setConteudo("");
		assertTrue(pendenciasSo(dec.getCPFRepresentante()).get(0).getMsg().contains("está em branco"));
		// Before 2010 the representative is not required, so the field's own validators return no
		// items once it is blank.
		dec.getAnoCalendario().setConteudo("2009");
		assertEquals("[]", dec.getCPFRepresentante().validar().toString());
	}

	@Test
	public void correioEletronicoInvalidoEhPendencia() {
		dec.getMail().setConteudo("contato@@empresa");
		assertEquals("Correio eletrônico inválido.", pendenciasSo(dec.getMail()).get(0).getMsg());
	}

	@Test
	public void doacaoRepetidaEhPendencia() {
		// Matches the first donation of Exemplos.declaracao in beneficiary, donor, type and fund,
		// but is written with punctuation and has another amount. So the repetition is found
		// regardless of formatting and value.
		Exemplos.doacao(dec, "11.222.333/0001-81", "111.444.777-35", ETipoDoacao.ESPECIE, "1.500,00", ETipoFundo.CRIANCA);
		List<Pendencia> pendencias = dec.verificarPendencias(true);
		assertEquals(2, pendencias.size());
		assertEquals("Doação do tipo: Em espécie informada mais de uma vez para o mesmo beneficiário, doador e tipo de fundo.",
				pendencias.get(0).getMsg());
	}

	@Test
	public void validadorRepetidoNaoRepeteAMensagem() {
		// ONDeclaracao adds the CNPJ Básico validators twice
		dec.getCNPJBasico().setConteudo("1234567");
		// Seven digits fail both checks, and each message appears once in the result.
		assertEquals("[CNPJ Básico inválido.Deve ter 8 dígitos]", dec.getCNPJBasico().validar().toString());
	}
}
