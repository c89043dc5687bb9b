/*
 * Declares the layout of the ARQ_REIDI text file as nested marker interfaces. Record type "9" is
 * the totalizer and takes its counter from TOTALIZADOR1, and record type "1" lists the project
 * fields. Each @Campo constant holds its own name, and LayoutReidi passes these constants to
 * getCampoByName to reach a parsed field.
 */
package serpro.dbf.door.input.reidi;

import serpro.dbf.door.Campo;
import serpro.dbf.door.DeclaracaoTXT;
import serpro.dbf.door.InterfaceMap;
import serpro.dbf.door.Registro;

@DeclaracaoTXT(TipoArquivo = "ARQ_REIDI")
public interface IMapReidi extends InterfaceMap {

	@Registro(identificador = "9", isTotalizador = true)
    public interface TOTALIZADOR extends 
		InterfaceMap.IMapRegistro, 
		InterfaceMap.TOTALIZADOR1,
		InterfaceMap {
		
	}
	
	@Registro(identificador = "1")
    public interface PROJETOS extends 
		InterfaceMap.IMapRegistro,
		InterfaceMap {
		
		/**
		 * NI_TITULAR feeds both duplicate keys in LayoutReidi: R1 pairs it with the name, and
		 * R1_Extra compares it with the other values.
		 */
		@Campo
		public static final String NI_TITULAR = "NI_TITULAR"; 
		
		@Campo
		public static final String NOME_PROJETO = "NOME_PROJETO"; 
		
		/**
		 * DESC_PROJETO is the only project field that LayoutReidi leaves out of both duplicate
		 * checks.
		 */
		@Campo
		public static final String DESC_PROJETO = "DESC_PROJETO"; 
		
		@Campo
		public static final String INICIO_PERIODO = "INICIO_PERIODO"; 
		
		@Campo
		public static final String FIM_PERIODO = "FIM_PERIODO"; 
		
		@Campo
		public static final String LOCAL = "LOCAL"; 
		
		@Campo
		public static final String NUM_MUNICIPIOS = "NUM_MUNICIPIOS"; 
		
		@Campo
		public static final String NI_RESP_TEC = "NI_RESP_TEC"; 
		
		@Campo
		public static final String VALOR_BENS_CI = "VALOR_BENS_CI"; 
		
		@Campo
		public static final String VALOR_SERVICOS_CI = "VALOR_SERVICOS_CI"; 
		
		@Campo
		public static final String VALOR_OUTROS_CI = "VALOR_OUTROS_CI"; 
		
		@Campo
		public static final String VALOR_BENS_SI = "VALOR_BENS_SI"; 
		
		@Campo
		public static final String VALOR_SERVICOS_SI = "VALOR_SERVICOS_SI"; 
		
		@Campo
		public static final String VALOR_OUTROS_SI = "VALOR_OUTROS_SI"; 
		
	}
	
}
