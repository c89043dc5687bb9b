package serpro.dbf.door.input.msaude;

import serpro.dbf.door.Campo;
import serpro.dbf.door.DeclaracaoTXT;
import serpro.dbf.door.InterfaceMap;
import serpro.dbf.door.Registro;
import serpro.dbf.door.input.cebas.IMapCEBAS;

@DeclaracaoTXT(TipoArquivo = "ARQ_MS")
public interface IMapMSaude extends InterfaceMap  {

    //############### INICIO Registro 1 - Contribuições
    // ----------------------------------------------------------------------
    /**
     * Mapeamento do leiaute de <b>Contribuições - Ministério da Saúde</b>
     * <p>
     *  <div align="justify">
     */    
    @Registro(identificador = "1")
    public static interface CONTRIBUICOES extends IMapRegistro , InterfaceMap {

     /**NI Beneficiário - CNPJ da pessoa jurídica que recebeu o Beneficio*/
       @Campo String NI_BENEFICIARIO = "NI_BENEFICIARIO";
     /** Número que identifica o projeto*/   
       @Campo String PROJETO = "PROJETO";
    /**  NI  - CNPJ ou CPF da pessoa jurídica ou física doadora ou patrocinadora*/   
       @Campo String NI_DOADOR = "NI_DOADOR";       
    /** Base Legal:Preencher com 8 ou 9, de acordo com a Base Legal pelo qual a Doação/Patrocínio é justificada para ser compensada no Imposto de Renda devido */   
       @Campo String BASE_LEGAL = "BASE_LEGAL";
   /** Tipo do Beneficio - 1-Doação 2-Patrocinio*/   
       @Campo String TIPO_BENEFICIO = "TIPO_BENEFICIO";
    /**  <b>Valor Doado/Patrocinado:</b> Valor da Doação ou Patrocínio*/   
       @Campo String VALOR_DOACAO = "VALOR_DOACAO";
       
    }//######### FIM classe CONTRIBUICOES
    
    /**Bloco de certificações.  */
    @Registro(identificador = "2")
    public interface CERTIFICACOES extends IMapRegistro, IMapCEBAS.CERTIFICACOES, InterfaceMap {
        
    }//######### FIM classe CERTIFICACOES
    
    /**Bloco de beneficios atipicos. */
    @Registro(identificador = "3")
    public interface ATIPICOS extends IMapRegistro, IMapCEBAS.ATIPICOS, InterfaceMap {
        
    }//######### FIM classe ATIPICOS



//####################################  INICIO Registro Totalizador   9
   // ----------------------------------------------------------------------
    /**
     * <b>Mapeamento do Totalizador do arquivo</b>  
     *  
     */
    @Registro(identificador = "9", isTotalizador = true)
    public static interface TOTALIZADOR  extends IMapRegistro, TOTALIZADOR3, InterfaceMap  {
    }//######### FIM classe TOTALIZADOR

}//########  FIM da interface mapeadora IMapMSaude
