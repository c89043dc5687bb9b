/*
 * Field map of the declaration file, with each nested interface describing one record kind tagged
 * by its identifier. Every record inherits TIPO_REGISTRO from IMapRegistro and usually all field
 * constants of a source-specific map. Through interface inheritance, a record's fields are the
 * union of the constants its parents declare plus any it declares itself. Identifiers run from "1"
 * for the registration record up to "F", and "A" and "B" are deprecated forms.
 */
package serpro.dbf.door;

import serpro.dbf.door.input.ancine.IMapAncine;
import serpro.dbf.door.input.cebas.IMapCEBAS;
import serpro.dbf.door.input.fundos.IMapFundos;
import serpro.dbf.door.input.mcultura.IMapMCultura;
import serpro.dbf.door.input.mesporte.IMapMEsporte;
import serpro.dbf.door.input.msaude.IMapMSaude;
import serpro.dbf.door.input.reidi.IMapReidi;

@DeclaracaoTXT(TipoArquivo="DEC")
public interface IMapDEC extends InterfaceMap {
	/**
	 * The empty body adds no fields; all of them come from IMapReidi.PROJETOS besides
	 * TIPO_REGISTRO.
	 */
	@Registro(identificador="F")
	public static interface REIDI$PROJETOS extends IMapRegistro, IMapReidi.PROJETOS, InterfaceMap { }
	
	@Registro(identificador="E")
	public static interface CEBAS$ATIPICOS extends IMapRegistro, IMapCEBAS.ATIPICOS, InterfaceMap { }

	@Registro(identificador="D")
	public static interface CEBAS$CERTIFICACOES extends IMapRegistro, IMapCEBAS.CERTIFICACOES, InterfaceMap { }

	@Registro(identificador="C")
	public static interface MCULTURA$VALECULTURA extends IMapRegistro, IMapMCultura.VALECULTURA, InterfaceMap { }

	/**
	 * Deprecated records "B" and "A" carry only the inherited record-type field.
	 */
	@Deprecated
	@Registro(identificador="B")
	public static interface REIDI$PROJETOSOLD extends IMapRegistro, InterfaceMap { }

	@Deprecated
	@Registro(identificador="A")
	public static interface CEBASOLD extends IMapRegistro, InterfaceMap { }

	@Registro(identificador="9")
	public static interface MSAUDE$CONTRIBUICOES extends IMapRegistro, IMapMSaude.CONTRIBUICOES, InterfaceMap { }

	@Registro(identificador="8")
	public static interface MESPORTE extends IMapRegistro, IMapMEsporte.CONTRIBUICOES, InterfaceMap { }

	@Registro(identificador="7")
	public static interface MCULTURA$CONTRIBUICOES extends IMapRegistro, IMapMCultura.CONTRIBUICOES, InterfaceMap { }

	@Registro(identificador="6")
	public static interface ANCINE$BOLETOS extends IMapRegistro, IMapAncine.BOLETOS, InterfaceMap { }

	@Registro(identificador="5")
	public static interface ANCINE$REMESSAS extends IMapRegistro, IMapAncine.REMESSAS, InterfaceMap { }

	@Registro(identificador="4")
	public static interface ANCINE$CONTRIBUICOES extends IMapRegistro, IMapAncine.CONTRIBUICOES, InterfaceMap { }

	/**
	 * Unlike most records here, it declares its two fields locally instead of inheriting them from
	 * a source map.
	 */
	@Registro(identificador="3")
	public static interface FUNDOS$TIPO_DOACAO extends IMapRegistro, InterfaceMap {
		@Campo public static final String CODIGO_BEM = "CODIGO_BEM";
		@Campo public static final String DESCRICAO_BEM = "DESCRICAO_BEM";
	}

	/**
	 * Adds TIPO_FUNDO to the donation fields inherited from IMapFundos.DOACOES.
	 */
	@Registro(identificador="2")
	public static interface FUNDOS extends IMapRegistro, IMapFundos.DOACOES, InterfaceMap {
		@Campo public static final String TIPO_FUNDO = "TIPO_FUNDO";
	}

	/**
	 * Record "1" declares all its fields locally, including TIPO_DECLARACAO, FONTE_INFORMANTE and
	 * VERSAO. Each constant's value equals its name.
	 */
	@Registro(identificador="1")
	public static interface CADASTRO extends IMapRegistro, InterfaceMap {
		@Campo public static final String CNPJ = "CNPJ";
		@Campo public static final String ANO_CALENDARIO = "ANO_CALENDARIO";
		@Campo public static final String TIPO_DECLARACAO = "TIPO_DECLARACAO";
		@Campo public static final String NOME_DECLARANTE = "NOME_DECLARANTE";
		@Campo public static final String CPF_RESPONSAVEL = "CPF_RESPONSAVEL";
		@Campo public static final String NOME_RESPONSAVEL = "NOME_RESPONSAVEL";
		@Campo public static final String DDD = "DDD";
		@Campo public static final String TELEFONE = "TELEFONE";
		@Campo public static final String EMAIL = "EMAIL";
		@Campo public static final String CPF_REPRESENTANTE = "CPF_REPRESENTANTE";
		@Campo public static final String FONTE_INFORMANTE = "FONTE_INFORMANTE";
		@Campo public static final String CAPTACAO = "CAPTACAO"; 
		@Campo public static final String VERSAO = "VERSAO";
	}

}
