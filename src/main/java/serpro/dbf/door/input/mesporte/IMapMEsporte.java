package serpro.dbf.door.input.mesporte;

import serpro.dbf.door.Campo;
import serpro.dbf.door.DeclaracaoTXT;
import serpro.dbf.door.InterfaceMap;
import serpro.dbf.door.Registro;

/**
 * The TipoArquivo value ties this mapping to the ME file type; each nested interface is one record
 * kind chosen by its identificador.
 */
@DeclaracaoTXT(TipoArquivo = "ARQ_ME")
public interface IMapMEsporte extends InterfaceMap  {
    

    /**
     * Mapeamento do leiaute de <b>Contribuições - Ministério do Esporte</b>
     * <p>
     * <div align="justify">
     * <p>
     * 
     */    
    @Registro(identificador = "1")
    public static interface CONTRIBUICOES extends IMapRegistro , InterfaceMap {

     /** <b>NI Proponente/b:</b> CNPJ da Pessoa Jurídica que dá o Projeto */
       @Campo String NI_PROPONENTE = "NI_PROPONENTE";
     /**  <b>Projeto </b>: Número do registro do Projeto no Ministério do Esporte */   
       @Campo String PROJETO = "PROJETO";
    /**  <b>DV </b>: Dígito Verificador do Número de Registro no Ministério do Esporte*/   
       @Campo String DV = "DV";       
    /** <b>Valor Autorizado para Captação</b> :Valor autorizado pelo Ministério do Esporte. 
     * Contendo duas casas decimais com vírgula*/   
       @Campo String VALOR_AUTORIZADO = "VALOR_AUTORIZADO";
    /**  <b>NI Doador:</b> CNPJ/CPF da Pessoa Jurídica ou Física Doadora */   
       @Campo String NI_DOADOR = "NI_DOADOR";
   /**  <b>Valor Doação/Patrocinio: </b>Valor efetivo da Doação/Patrocinio.
    *  Contendo duas casas decimais com vírgula*/   
       @Campo String VALOR_DOACAO = "VALOR_DOACAO";
       
    }//######### FIM classe CONTRIBUICOES



//####################################  INICIO Registro Totalizador   9
   // ----------------------------------------------------------------------
    /**
     * <b>Mapeamento do Totalizador do arquivo</b>  
     *  
     */
    @Registro(identificador = "9", 
              isTotalizador = true)
    public static interface TOTALIZADOR extends IMapRegistro, TOTALIZADOR1, InterfaceMap  {
      
    }//######### FIM classe TOTALIZADOR

}//########  FIM da interface mapeadora IMapMEsporte
