/*
 * Names the fields of two record kinds as string constants, each marked with @Campo and each equal
 * to its own identifier. ATIPICOS and CERTIFICACOES share their first ten names, from
 * CNPJ_ENTIDADE to PAG_DOU. They differ only in the period fields that close each group.
 */
package serpro.dbf.door.input.cebas;

import serpro.dbf.door.Campo;
import serpro.dbf.door.InterfaceMap;

public interface IMapCEBAS extends InterfaceMap {

	/**
	 * Record whose period is given as an effect interval, INICIO_EFEITO to FIM_EFEITO, rather than
	 * as a validity interval.
	 */
	public  interface  ATIPICOS extends  InterfaceMap{

		@Campo()
		public static final String CNPJ_ENTIDADE = "CNPJ_ENTIDADE";
		
		@Campo()
		public static final String NUM_PROCESSO = "NUM_PROCESSO";
		
		@Campo()
		public static final String DT_PROCESSO = "DT_PROCESSO";
		
		@Campo()
		public static final String OBJETO_PROCESSO = "OBJETO_PROCESSO";
		
		@Campo()
		public static final String SITUACAO_CERTIFICACAO = "SITUACAO_CERTIFICACAO";
		
		@Campo()
		public static final String RECURSO = "RECURSO";
		
		@Campo()
		public static final String NUM_PORTARIA = "NUM_PORTARIA";
		
		@Campo()
		public static final String DT_PORTARIA = "DT_PORTARIA";
		
		@Campo()
		public static final String DT_PUB_DOU = "DT_PUB_DOU";
		
		@Campo()
		public static final String PAG_DOU = "PAG_DOU";
		
		/**
		 * These two names appear only here; CERTIFICACOES uses the VALIDADE names in the same
		 * place.
		 */
		@Campo()
		public static final String INICIO_EFEITO = "INICIO_EFEITO";
		
		@Campo()
		public static final String FIM_EFEITO = "FIM_EFEITO";
		
	}

	/**
	 * Same leading fields as ATIPICOS, but with four period fields: the current validity interval
	 * and a second pair with the _ANT suffix.
	 */
	public  interface  CERTIFICACOES extends InterfaceMap{
		
		@Campo()
		public static final String CNPJ_ENTIDADE = "CNPJ_ENTIDADE";
		
		@Campo()
		public static final String NUM_PROCESSO = "NUM_PROCESSO";
		
		@Campo()
		public static final String DT_PROCESSO = "DT_PROCESSO";
		
		@Campo()
		public static final String OBJETO_PROCESSO = "OBJETO_PROCESSO";
		
		@Campo()
		public static final String SITUACAO_CERTIFICACAO = "SITUACAO_CERTIFICACAO";
		
		@Campo()
		public static final String RECURSO = "RECURSO";
		
		@Campo()
		public static final String NUM_PORTARIA = "NUM_PORTARIA";
		
		@Campo()
		public static final String DT_PORTARIA = "DT_PORTARIA";
		
		@Campo()
		public static final String DT_PUB_DOU = "DT_PUB_DOU";
		
		@Campo()
		public static final String PAG_DOU = "PAG_DOU";
		
		@Campo()
		public static final String INICIO_VALIDADE = "INICIO_VALIDADE";
		
		@Campo()
		public static final String FIM_VALIDADE = "FIM_VALIDADE";
		
		/**
		 * The _ANT pair repeats the INICIO_VALIDADE/FIM_VALIDADE names as a separate interval, so
		 * a row can carry two validity periods.
		 */
		@Campo()
		public static final String INICIO_VALIDADE_ANT = "INICIO_VALIDADE_ANT";
		
		@Campo()
		public static final String FIM_VALIDADE_ANT = "FIM_VALIDADE_ANT";
	}
}
