/*
 * Maps the donation text file, tagged as ARQ_FUNDOS, to its record kinds by leading identifier.
 * "1" is CRIANCA, "2" is IDOSO and "9" is the totalizer, marked isTotalizador. CRIANCA and IDOSO
 * share the four DOACOES field names, the same strings AbstractRegistroFundos uses when building
 * its fields.
 */
package serpro.dbf.door.input.fundos;

import serpro.dbf.door.Campo;
import serpro.dbf.door.DeclaracaoTXT;
import serpro.dbf.door.InterfaceMap;
import serpro.dbf.door.Registro;

@DeclaracaoTXT(TipoArquivo = "ARQ_FUNDOS")
public interface IMapFundos extends InterfaceMap{

	public interface  DOACOES extends InterfaceMap{
		@Campo()
		public static final String CNPJ_BENEFICIARIO = "CNPJ_BENEFICIARIO";
		
		@Campo()
		public static final String NI_DOADOR = "NI_DOADOR";
		
		@Campo()
		public static final String CODIGO = "CODIGO";
		
		@Campo()
		public static final String VALOR_DOACAO = "VALOR_DOACAO";
		
	}
	
	@Registro(identificador = "9",isTotalizador=true)
	public interface  TOTALIZADOR extends IMapRegistro,TOTALIZADOR2,InterfaceMap{
		
	}
	
	@Registro(identificador = "2")
	public interface  IDOSO extends IMapRegistro,DOACOES,InterfaceMap{

	}
	
	@Registro(identificador = "1")
	public interface  CRIANCA extends IMapRegistro,DOACOES,InterfaceMap{

	}
	
}
