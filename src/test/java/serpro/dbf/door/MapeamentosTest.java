/*
 * Checks the fixed-width record layouts through Mapeamentos. Every record class nested in the
 * listed IMap interfaces must have a description, an identifier equal to its TIPO_REGISTRO
 * content, and a positive size for each field. The column positions of one MinC record are checked
 * against known numbers.
 */
package serpro.dbf.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;

import serpro.dbf.app.Programa;
import serpro.dbf.door.InterfaceMap.IMapRegistro;
import serpro.dbf.door.input.ancine.IMapAncine;
import serpro.dbf.door.input.fundos.IMapFundos;
import serpro.dbf.door.input.mcultura.IMapMCultura;
import serpro.dbf.door.input.mdsocial.IMapMDSocial;
import serpro.dbf.door.input.meducacao.IMapMEducacao;
import serpro.dbf.door.input.mesporte.IMapMEsporte;
import serpro.dbf.door.input.msaude.IMapMSaude;
import serpro.dbf.door.input.reidi.IMapReidi;

public class MapeamentosTest {

	/**
	 * Only the nested classes of these interfaces are scanned; a layout left out here is neither
	 * checked nor counted toward the expected total.
	 */
	private static final Class<?>[] MAPAS = { InterfaceMap.class, IMapDEC.class, IMapREC.class, IMapBAK.class, IMapAncine.class,
			IMapFundos.class, IMapMCultura.class, IMapMDSocial.class, IMapMEducacao.class, IMapMEsporte.class, IMapMSaude.class,
			IMapReidi.class };

	@BeforeClass
	public static void log() throws Exception {
		Programa.pastaDados();
	}

	/** Every record and field named by the IMap interfaces is found in the mapping, with its size. */
	@SuppressWarnings("unchecked")
	@Test
	public void mapeiaTodosOsRegistrosECampos() {
		int registros = 0;
		for (Class<?> mapa : MAPAS) {
			for (Class<?> c : mapa.getClasses()) {
				// Nested classes that are not IMapRegistro, or that lack the Registro annotation,
				// are skipped.
				if (!IMapRegistro.class.isAssignableFrom(c) || !c.isAnnotationPresent(Registro.class))
					continue;
				Class<? extends IMapRegistro> r = (Class<? extends IMapRegistro>) c;
				assertFalse(c.getName(), Mapeamentos.descricao(r).isEmpty());
				assertEquals(c.getName(), Mapeamentos.identificador(r), Mapeamentos.conteudo(r, "TIPO_REGISTRO"));
				for (String campo : Mapeamentos.campos(r)) {
					assertTrue(c.getName() + "." + campo, Mapeamentos.tamanhoCampo(r, campo) > 0);
					// The result is not compared; the call only has to finish without throwing for
					// each field.
					Mapeamentos.decimais(r, campo);
				}
				registros++;
			}
		}
		// Adding or removing an annotated record in any listed interface changes this count.
		assertEquals(48, registros);
	}

	/** Columns are the running sum of the mapped sizes, as Mapeamentos.main prints them. */
	@Test
	public void colunasDoRegistroDeContribuicoesMinC() {
		// Columns are inclusive: NI_PROPONENTE spans 2 to 15, which is 14 characters.
		assertEquals(2, Mapeamentos.colunaInicio(IMapMCultura.CONTRIBUICOES.class, "NI_PROPONENTE"));
		assertEquals(15, Mapeamentos.colunaFim(IMapMCultura.CONTRIBUICOES.class, "NI_PROPONENTE"));
		assertEquals(39, Mapeamentos.colunaInicio(IMapMCultura.CONTRIBUICOES.class, "VALOR_BENEFICIO"));
		// VALOR_BENEFICIO ends at 53, the record size, so it is the last field. A field that is
		// not in the record gives -1.
		assertEquals(53, Mapeamentos.colunaFim(IMapMCultura.CONTRIBUICOES.class, "VALOR_BENEFICIO"));
		assertEquals(53, Mapeamentos.tamanhoRegistro(IMapMCultura.CONTRIBUICOES.class));
		assertEquals(2, Mapeamentos.decimais(IMapMCultura.CONTRIBUICOES.class, "VALOR_BENEFICIO"));
		assertEquals(-1, Mapeamentos.colunaInicio(IMapMCultura.CONTRIBUICOES.class, "NREG1"));
	}
}
