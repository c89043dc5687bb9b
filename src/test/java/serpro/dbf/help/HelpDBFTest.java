/*
 * Loads the application's help set through HelpDBF and checks it against every topic id the code
 * asks for. The first test merges the names of the menu topics with the screen ids, requires each
 * to be valid in the combined map with a page that yields at least one byte, and requires the home
 * id to be the presentation topic. The second test is skipped without a display: it attaches help
 * to a button, clicks the button on the EDT, expects the broker to be shown on that id, and then
 * hides it.
 */
package serpro.dbf.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.GraphicsEnvironment;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import javax.help.HelpSet;
import javax.help.Map;
import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.Assume;
import org.junit.Test;

import serpro.dbf.app.Acoes.Bamo;

public class HelpDBFTest {

	/**
	 * Resource path given to HelpDBF; the constructor's third argument is the home topic, which
	 * the first test checks at its end.
	 */
	private static final String HELPSET = "help/dbf.hs";

	/** Os Bamo cujo nome Acoes passa a DBFApp.chamaHelp. */
	private static final EnumSet<Bamo> TOPICOS_DO_MENU = EnumSet.of(Bamo.AJUDA_APRESENTACAO,
			Bamo.AJUDA_INSTRUCOESGERAIS$1, Bamo.AJUDA_INSTRUCOESGERAIS$2, Bamo.AJUDA_INSTRUCOESGERAIS$3,
			Bamo.AJUDA_INSTRUCOESGERAIS$4, Bamo.AJUDA_INSTRUCOESGERAIS$5, Bamo.AJUDA_INSTRUCOESGERAIS$6,
			Bamo.AJUDA_LAYOUT$1, Bamo.AJUDA_LAYOUT$2, Bamo.AJUDA_LAYOUT$3, Bamo.AJUDA_LAYOUT$4,
			Bamo.AJUDA_LAYOUT$5, Bamo.AJUDA_LAYOUT$6, Bamo.AJUDA_LAYOUT$8, Bamo.AJUDA_FUNCOES$1,
			Bamo.AJUDA_FUNCOES$2, Bamo.AJUDA_DICAS, Bamo.AJUDA_LEIAME, Bamo.AJUDA_NOVIDADES);

	/** Os ids que os getHelpId() dos painéis e diálogos e os botões de ajuda pedem. */
	private static final String[] IDS_DAS_TELAS = { "Nova_Declaracao", "Abrir_Declaracao",
			"Selecionar_Declaracao", "Dados_Cadastrais", "Formulario_de_Doacoes_ao_Fundo",
			"Localizacao_de_Doacoes", "Verificar_Pendencias", "Imprimir", "Gravar_copia_de_seguranca",
			"Gravar_Declaracao_para_Entrega_a_RFB", "Transmitir_Declaracao_via_Internet", "Apresentacao",
			"Beneficios_Arquivos_de_Doacoes_e_de_Patrocinios_ME",
			"Beneficios_Arquivos_de_Doacoes_ao_Fundo_Orgaos",
			"Beneficios_Arquivos_de_Beneficios_e_de_Boletos_Vencidos_Ancine",
			"Beneficios_Arquivos_de_Doacoes_e_de_Patrocinios_Minc",
			"Leiaute_dos_Arquivos_de_Doacoes_Patrocinios_e_Certificacoes_EBAS_MS_",
			"Leiaute_dos_Arquivos_de_Certificacoes_EBAS_MDS_MEC_",
			"Leiaute_dos_Arquivos_de_Beneficios_REIDI_MT_MME_MI_SEP_" };

	@Test
	public void cadaIdPedidoPeloCodigoAbreUmaPaginaDoHelpSet() throws Exception {
		HelpSet hs = new HelpDBF(null, HELPSET, Bamo.AJUDA_APRESENTACAO.getNome()).getHelpSet();
		assertNotNull(hs);
		// The combined map also covers any help sets merged into this one, so an id defined in any
		// of them passes.
		Map mapa = hs.getCombinedMap();
		List<String> ids = new ArrayList<String>();
		for (Bamo bamo : TOPICOS_DO_MENU) {
			ids.add(bamo.getNome());
		}
		for (String id : IDS_DAS_TELAS) {
			ids.add(id);
		}
		for (String id : ids) {
			assertTrue(id, mapa.isValidID(id, hs));
			URL pagina = mapa.getURLFromID(Map.ID.create(id, hs));
			// Opening the page and reading one byte shows that the mapped page exists and is not
			// empty.
			InputStream in = pagina.openStream();
			assertTrue(id, in.read() >= 0);
			in.close();
		}
		assertEquals(Bamo.AJUDA_APRESENTACAO.getNome(), hs.getHomeID().id);
	}

	@Test
	public void botaoAjudaAbreAJanelaNoSeuTopico() throws Exception {
		// Skips instead of failing when there is no screen, since the help window needs one.
		Assume.assumeFalse(GraphicsEnvironment.isHeadless());
		final HelpDBF help = new HelpDBF(null, HELPSET, Bamo.AJUDA_APRESENTACAO.getNome());
		final JButton ajuda = new JButton("Ajuda");
		final String id = "Verificar_Pendencias";
		// invokeAndWait ensures the click has been handled and the broker displayed before the
		// asserts read it.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				help.enableHelpOnButton(ajuda, id);
				ajuda.doClick();
			}
		});
		assertTrue(help.getHelpBroker().isDisplayed());
		assertEquals(id, help.getHelpBroker().getCurrentID().id);
		// Hides the window so it does not outlive the test.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				help.getHelpBroker().setDisplayed(false);
			}
		});
	}
}
