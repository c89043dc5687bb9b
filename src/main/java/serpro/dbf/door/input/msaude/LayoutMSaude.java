package serpro.dbf.door.input.msaude;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.Mapeamentos;
import serpro.dbf.door.input.PersisteCallBack;
import serpro.dbf.door.input.cebas.AbstractLayoutCebas;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.AbstractCLTCNumber;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.ErroDuplicidade;
import serpro.processadortexto.ErroInterpretacao;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IStringsLookAhead;
import serpro.processadortexto.InterpretadorLinhaTexto;
import serpro.processadortexto.LayoutTexto;

/**
 * 
 * Responsável por montar toda a estrutura do leiaute do <b>Ministério da
 * Saúde</b>.
 * 
 */
@Mapeamento(map = IMapMSaude.class)
public final class LayoutMSaude extends AbstractLayoutCebas {
    /**
     * Project number text to the first beneficiary seen; it is kept for the whole layout.
     */
    private Map<String,String> projetosProcessados = new HashMap<String, String>();
    
    public LayoutMSaude(ONDeclaracao declaracao) {
        this(declaracao, null);
    }

    /**
     * Método construtor do Layout do MS. Sempre inicia com um registro
     * de rodapé (9) e depois 1 (contribuições).
     * 
     * @param declaracao parâmetro para inserir a declaração no layout
     *  na hora da interpretação.
     * @param callback se != de null persiste chamando aos poucos este callback. 
     */
     public LayoutMSaude(ONDeclaracao declaracao, PersisteCallBack callback) {
        // The repeatable record order (1, 2, 3) sets the registrosRepetiveis indices used by
        // registro2 and registro3.
        super(declaracao, callback,
                 new Registro9MSaude(declaracao),
                 new Registro1MSaude(declaracao),
                 new Registro2MSaude(declaracao),
                 new Registro3MSaude(declaracao)
        );
    }//######## FIM metodo CONSTRUTOR LayoutMSaude
     
  //--------------------------------------------------------------------------------------  
     private Registro2MSaude registro2() {
        // Index 1 works only because Registro2MSaude is the second repeatable record passed to the
        // constructor.
        return (Registro2MSaude) registrosRepetiveis[1];
    }//######## FIM METODO REGISTRO2
    
 //--------------------------------------------------------------------------------------
     private Registro3MSaude registro3() {
        return (Registro3MSaude) registrosRepetiveis[2];
    }//######## FIM METODO REGISTRO3
    
 //****************************************** FIM Metodos de classe  *****************************************  

     
     
   
 //############################### INICIO  Customização do método doElegeInterpretador ############### 

  /** Elege o interpretador da linha e valida a transição a partir do último registro.  */
   @Override	protected InterpretadorLinhaTexto doElegeInterpretador(String linha, IStringsLookAhead lookahead)
   throws ExcecaoInterpretacao, LayoutTexto.ErroEleicaoInterpretador {     
      /**
       * Elege Interpretador
       */        
        InterpretadorLinhaTexto eleito =  this.getInterpretadores().elegeReconhecedorLinha(linha, lookahead );          
        /**
         * Verifica se a elega falhou. 
         */
          if (eleito == null) {
          	// Reports the first character as the record type; an empty line shows "[]".
          	String tipo = linha.length() >= 1 ? linha.substring(0, 1) : "";
          	String msg = "Tipo de Registro inválido [" + tipo + "]. Era esperado ";
          	if (this.getUltimoInterpretador() == null) {
          		throw new LayoutTexto.ErroEleicaoInterpretador( msg+ registro0().getNome() );
          	} else if ( this.getUltimoInterpretador().equals(registro0()) ) {
          		throw new LayoutTexto.ErroEleicaoInterpretador(msg + registro1().getNome() + " OU " + registro2().getNome());
          	} else if ( this.getUltimoInterpretador().equals(registro1()) ) {
          		throw new LayoutTexto.ErroEleicaoInterpretador(msg + registro1().getNome() + " OU " + registro2().getNome() + " OU " + registro9().getNome());
          	} else if ( this.getUltimoInterpretador().equals(registro2()) ) {
                      throw new LayoutTexto.ErroEleicaoInterpretador(msg + registro2().getNome() + " OU " + registro3().getNome() + " OU " + registro9().getNome());
          	} else if ( this.getUltimoInterpretador().equals(registro3()) ) {
                      throw new LayoutTexto.ErroEleicaoInterpretador(msg + registro3().getNome() + " OU " + registro9().getNome());
          	} else if ( this.getUltimoInterpretador().equals(registro9()) ) {
  	                  // After a 9, an unknown line is an error; a new file must start with record 0.
  	                  if ( ! this.isPrimeiraLinha()){
  	                      throw new LayoutTexto.ErroEleicaoInterpretador(msg + " final de arquivo");
  	                  }
  	                  throw new LayoutTexto.ErroEleicaoInterpretador(msg + registro0().getNome());
          	}         		
          }
            
        // Zerar registros a cada vez que mudar de layout.
            if(this.isPrimeiraLinha()){
               registro1().zeraNumeroRegistros();
               registro2().zeraNumeroRegistros();
               registro3().zeraNumeroRegistros();
            }
            
        /**
         * Verifica se a transição do último registro para o registro eleito é permitida.
         */      
        boolean ok = false;      
        
                
        // Permitted order is 0, then 1 or 2; 1 repeats or goes to 2 or 9; 2 repeats or goes to 3
        // or 9; 3 repeats or goes to 9; 9 goes to 0 only on a first line.
        if (this.getUltimoInterpretador() == null){
        	ok = eleito.equals(registro0());
        } else if ( this.getUltimoInterpretador().equals(registro0()) && 
                   (eleito.equals(registro1())|| eleito.equals(registro2())) ){
            ok = true;
        } else if ( this.getUltimoInterpretador().equals(registro1()) && 
                   (eleito.equals(registro1())|| eleito.equals(registro2())|| eleito.equals(registro9())) ){
            ok = true;
        } else if ( this.getUltimoInterpretador().equals(registro2()) && 
                  (eleito.equals(registro2())|| eleito.equals(registro3())|| eleito.equals(registro9())) ){
            ok = true;
         } else if ( this.getUltimoInterpretador().equals(registro3()) && 
                 (eleito.equals(registro3())|| eleito.equals(registro9())) ){
            ok = true;
         } else if ( this.getUltimoInterpretador().equals(registro9()) && 
                       eleito.equals(registro0()) && this.isPrimeiraLinha()){
            ok = true;
        }
        
        if (!ok) {
            String msg = montaMensagemDeTransicaoInvalida(this.getUltimoInterpretador(), eleito);
            // A bad transition is stored as a structural error instead of thrown, and the elected
            // interpreter is still returned.
            this.setErroMaqEstados(new ErroInterpretacao(msg, 
            		ExcecaoInterpretacao.TipoExcecao.ESTRUTURAL,msg) );
        }	    	
	return eleito;
    }//######### FIM doElegeInterpretador

    
   
  //------------------------------------------------------------------------------------------------
    @Override
    protected ErroInterpretacao aoProcessaRegistro9(ErroInterpretacao agregado) {
      
      // The mandatory-record checks run only on the last file, so an earlier file may lack records
      // 1 or 2.
      if( this.isUltimoArquivo() ){
          /**
            * No MS o Registro 1 (CONTRIBUICOES) é obrigatório.
            */        
           if(!this.registros().contains(this.registro1())){     
               CampoLinha nreg1 = this.registro9().getCampoByName(IMapMSaude.TOTALIZADOR.NREG1);
               agregado.adicionaSubExcecao(
                       nreg1.prefixaErroInterpretacaoSemSufixo(
                                this.registro9().erroNenhumaInformacao(Mapeamentos.descricao(IMapMSaude.CONTRIBUICOES.class), nreg1), 
                                                                       this.registro9())); 
           } 
          /**
            * No MS o Registro 2 (CERTIFICACOES) é obrigatório.
            */
                       
           if( ! this.registros().contains(this.registro2())){     
                 CampoLinha nreg2 = registro9().getCampoByName(IMapMSaude.TOTALIZADOR.NREG2);
                 agregado.adicionaSubExcecao(
                          nreg2.prefixaErroInterpretacaoSemSufixo(
                              this.registro9().erroNenhumaInformacao(Mapeamentos.descricao(IMapMSaude.CERTIFICACOES.class),nreg2),
                                                                          registro9())); 
             }
          }//######### FIM if( this.isUltimoArquivo() )
        
        // The base class checks still run after these checks are added.
        return super.aoProcessaRegistro9(agregado);
    }
    
    
    //------------------------------------------------------------------------------------------------
    /**
     * Válida a consistencia Linha a Linha após a interpretação da linha.
     * 
     * <b>P16.4.2.1</b>
     * <p>
     * Um projeto (PROJETO) não pode ter mais de um beneficiário.
     */
    @Override
    protected ErroInterpretacao aoProcessarRegistro(InterpretadorLinhaTexto<?,?> r,
            ErroInterpretacao agregado) throws ExcecaoInterpretacao {
       if(r instanceof Registro1MSaude){
              /** Recuperando os campos do registro atual. */
             CampoLinha niDoador =        r.getCampoByName(IMapMSaude.CONTRIBUICOES.NI_DOADOR);
             CampoLinha niBeneficiario =  r.getCampoByName(IMapMSaude.CONTRIBUICOES.NI_BENEFICIARIO);
             CampoLinha Projeto =         r.getCampoByName(IMapMSaude.CONTRIBUICOES.PROJETO);
             CampoLinha baseLegal =       r.getCampoByName(IMapMSaude.CONTRIBUICOES.BASE_LEGAL);
             CampoLinha tipoBeneficio =   r.getCampoByName(IMapMSaude.CONTRIBUICOES.TIPO_BENEFICIO);
             
             String dNiDOador         = niDoador.asString();
             int dProjeto            = ((AbstractCLTCNumber)Projeto).asInt();
             String dNiBeneficio      = niBeneficiario.asString();
             byte dBaseLegal         = ((AbstractCLTCNumber)baseLegal).asByte();
             byte dTipoBeneficio     = ((AbstractCLTCNumber)tipoBeneficio).asByte();
             
             /**
              *CHAVE Objeto para verificar a contribuição duplicada no arquivo.
             */
             R1  chave = new R1(dNiBeneficio, dNiDOador, dProjeto, dBaseLegal, dTipoBeneficio);
             
             /**Verificando se existe duplicidade. */
           
             if(! ((Set) this.getrProcessados2().get(r)).add( chave.hashCode() ) ){
                 throw new ErroDuplicidade(niDoador, "Doação/Patrocínio cadastrada mais de uma vez.", this.getnLinha(),true  );                                                                               
             }
             
            /**
            *<b>P16.4.2.1 - Validação </b>
            * Um Projeto não pode ter mais de um Beneficiario.
            */            
            String letra  = Projeto.asString();
            String dados  = niBeneficiario.asString(); 
            
            // The first beneficiary seen fixes the project's beneficiary for the rest of the file.
            if(projetosProcessados.containsKey(letra) ){
                if(!projetosProcessados.get(letra).equals(dados) ){
                    throw new ErroDuplicidade(Projeto, "Projeto com mais de um Beneficiário.", this.getnLinha(), true);
                }
            }else{
                projetosProcessados.put(letra,dados);
            }

          }else if(r instanceof Registro2MSaude || r instanceof Registro3MSaude ){
              
               /** Validações comuns dos registros de certificações e atípicos. */
               return super.aoProcessarRegistro(r, agregado) ;
            }//######### FIM ELSE IF(r instanceof Registro2MSaude || r instanceof Registro3MSaude )
       
     return agregado;
    }//################## FIM do método aoProcessarRegistro
    
}//################# FIM classe LayoutMSaude
