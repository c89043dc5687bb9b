/*
 * Describes the ARQ_MINC text file as nested interfaces: the totalizer record "9", the
 * contributions record "1" and the vale-cultura record "2". Each @Campo constant holds the field's
 * own name, which is the key LayoutMCultura passes to getCampoByName.
 */
package serpro.dbf.door.input.mcultura;

import serpro.dbf.door.Campo;
import serpro.dbf.door.DeclaracaoTXT;
import serpro.dbf.door.InterfaceMap;
import serpro.dbf.door.Registro;

@DeclaracaoTXT(TipoArquivo = "ARQ_MINC")
public interface IMapMCultura extends InterfaceMap {
	@Registro(identificador = "9", isTotalizador = true)
	public interface TOTALIZADOR extends IMapRegistro, TOTALIZADOR2, InterfaceMap {
	}

	@Registro(identificador = "1")
	public interface CONTRIBUICOES extends IMapRegistro, InterfaceMap {
		@Campo String NI_PROPONENTE = "NI_PROPONENTE";
		@Campo String PROJETO = "PROJETO";
		@Campo String NI_DOADOR = "NI_DOADOR";
		@Campo String BASE_LEGAL = "BASE_LEGAL";
		@Campo String TIPO_BENEFICIO = "TIPO_BENEFICIO";
		@Campo String VALOR_BENEFICIO = "VALOR_BENEFICIO";
	}

	@Registro(identificador = "2")
	public interface VALECULTURA extends IMapRegistro, InterfaceMap {
		@Campo String NI_OPERADORA = "NI_OPERADORA";
		@Campo String NI_BENEFICIARIA = "NI_BENEFICIARIA";
		/**
		 * Same name as the field in CONTRIBUICOES, but it is a separate field of record 2.
		 */
		@Campo String BASE_LEGAL = "BASE_LEGAL";
		@Campo String VALOR_AQUISICAO = "VALOR_AQUISICAO";
	}
}
