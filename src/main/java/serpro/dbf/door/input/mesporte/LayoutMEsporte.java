package serpro.dbf.door.input.mesporte;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.input.AbstractLayout;
import serpro.dbf.door.input.CampoValor;
import serpro.dbf.door.input.PersisteCallBack;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.AbstractCLTCNumber;
import serpro.processadortexto.AvisoInterpretacao;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.ErroDuplicidade;
import serpro.processadortexto.ErroInterpretacao;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.InterpretadorLinhaTexto;

/**
 * 
 * Responsável por montar toda a estrutura do leiaute do <b>Ministério do
 * Esporte</b>.
 * 
 */
@Mapeamento(map = IMapMEsporte.class)
public final class LayoutMEsporte extends AbstractLayout {
    /**
     * Project number text to the first proponent seen for it; it lives as long as the layout, so
     * the rule spans the whole file.
     */
    private Map<String,String> projetosProcessados = new HashMap<String, String>();


    /**
     * Project plus DV text to the first authorised value seen; later lines must repeat the same
     * text exactly.
     */
    private Map<String, String> projetosByValorProcessados = new HashMap<String, String>();
    /**
     * Running total of donations per project plus DV, compared with the authorised value on every
     * line.
     */
    private Map<String, Double> valoresConsolidados = new HashMap<String, Double>();

    public LayoutMEsporte(ONDeclaracao declaracao) {
     this(declaracao, null);  
}
    /**
     * Método construtor do Layout do ME. Sempre inicia com um registro
     * de rodapé (9) e depois 1 (contribuições).
     * 
     * @param declaracao parâmetro para inserir a declaração no layout na hora da interpretação.
     * @param callback se != de null persiste chamando aos poucos este callback. 
     */
     public LayoutMEsporte(ONDeclaracao declaracao, PersisteCallBack callback) {
        // Order matters: record 9 is passed before record 1, as the constructor doc says the
        // layout starts with the footer and then the contributions.
        super(declaracao, callback,   new Registro9MEsporte(declaracao),  new Registro1MEsporte(declaracao));
    }

//############################################# REGRAS EXTRAS TXT ME #############################################           

    //------------------------------------------------------------------------------------------------
    /**
     * Válida a consistencia Linha a Linha após a interpretação da linha.
     * 
     * P16.4.2.1
     * um Projeto (PROJETO) não pode ter mais de um proponente 
     */
    @Override
    protected ErroInterpretacao aoProcessarRegistro(InterpretadorLinhaTexto<?,?> r,
            ErroInterpretacao agregado) throws ExcecaoInterpretacao {
        
        // Only contribution lines are checked here; other records return the aggregate unchanged.
        if(r instanceof Registro1MEsporte){
              /** 
               *  Recuperando os campos do registro atual. 
               */
             CampoLinha cnpjdoador = r.getCampoByName(IMapMEsporte.CONTRIBUICOES.NI_DOADOR);
             CampoLinha projeto = r.getCampoByName(IMapMEsporte.CONTRIBUICOES.PROJETO);
             CampoLinha dv = r.getCampoByName(IMapMEsporte.CONTRIBUICOES.DV);
             CampoLinha cnpjproponente = r.getCampoByName(IMapMEsporte.CONTRIBUICOES.NI_PROPONENTE);
             CampoLinha valor = r.getCampoByName(IMapMEsporte.CONTRIBUICOES.VALOR_DOACAO);
             CampoLinha valorAutorizado = r.getCampoByName(IMapMEsporte.CONTRIBUICOES.VALOR_AUTORIZADO);
             
             String dadoCnpjdoador = cnpjdoador.asString();
             String dadoCnpjproponente = cnpjproponente.asString();
             // The casts assume PROJETO and DV are numeric fields, as built in Registro1MEsporte.
             int dadoProjeto = ((AbstractCLTCNumber)projeto).asInt();
             byte dadoDv = ((AbstractCLTCNumber)dv).asByte();
             /**
              *CHAVE Objeto para verificar a contribuição duplicada no arquivo.
             */
             R1  chave = new R1(dadoCnpjproponente, dadoCnpjdoador, dadoProjeto, dadoDv);
             /**
              * Verificando se existe duplicidade.
              */           
             if ( ! ((Set) this.getrProcessados2().get(r)).add(chave.hashCode()) ){
                 
                 throw new ErroDuplicidade(cnpjdoador, "Doação/Patrocinio cadastrada mais de uma vez.", this.getnLinha(),true  );                                                                               
             }
        
            /**
            *<b>P16.4.2.1 - Validação </b>
            * Um Projeto não pode ter mais de um Proponente.
            */
            String letra  = projeto.asString();
            String dados  = cnpjproponente.asString();  
            // The first proponent seen fixes the owner of the project; a later line with another
            // CNPJ fails even if the first line was the wrong one.
            if(projetosProcessados.containsKey(letra)){                 
                if(!projetosProcessados.get(letra).equals(dados) ){
                    throw new ErroDuplicidade(projeto, "Projeto com mais de um Proponente.", this.getnLinha(), true);
                }
            }else{
                projetosProcessados.put(letra,dados);
            }
            /**
            *<b>P16.4.3.1 - Validação </b>
            * Um Projeto [Projeto, DV] não pode ter mais de um Valor Autorizado para Captação.
            */
            String chave1 = projeto.asString()+dv.asString(); 
            String dado1 = valorAutorizado.asString();  
            if(projetosByValorProcessados.containsKey(chave1)){                 
                if(!projetosByValorProcessados.get(chave1).equals(dado1) ){
                    throw new ErroDuplicidade(valorAutorizado, "Projeto com mais de um Valor Autorizado para Captação.",this.getnLinha(), true);
                }
            }else{
                projetosByValorProcessados.put(chave1,dado1);
            }        
            
            /**
             *Busca Valor por Projeto + DV Consolidando Valores de Doação * P16.4.4.1 alerta de estouro do valor
             *autorizado
             */

            String chaveStr = projeto.asString()+dv.asString();
            // put returns the earlier total, or null for the first donation of this key.
            Double valorAnterior = valoresConsolidados.put(chaveStr, ((CampoValor)valor).asDouble() );

            if(valorAnterior!= null) {
               valoresConsolidados.remove(chaveStr);
               // Accumulates in double, e.g. 600.00 then 500.00 gives 1100.00; sums may carry
               // binary rounding.
               double somaValor = valorAnterior.doubleValue() + ((CampoValor)valor).asDouble();
               valoresConsolidados.put(chaveStr, somaValor);
            }
            
            // Exceeding the authorised value only raises a medium-severity warning; the line is
            // still accepted. With 1000.00 authorised, the 1100.00 above triggers it.
            if ( valoresConsolidados.get(chaveStr).doubleValue() > ((CampoValor)valorAutorizado).asDouble()  ) {
                String mensagem = valor.getNomeAmigavel()+" recebido é  maior que "+valorAutorizado.getNomeAmigavel();            	
            	AvisoInterpretacao aviso = new AvisoInterpretacao(mensagem,ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, 
                        AvisoInterpretacao.TipoSeveridade.SEV_MEDIA, 
                        valorAutorizado.getNomeAmigavel()+" excedido");            	
                r.adicionaAviso(valor.prefixaErroInterpretacaoSemSufixo(aviso));
                // Copies the warning just added to the record into the layout's own warning list.
                adicionaAviso(r.getAviso().getExcecaoAtual());  
        }
     }    
     // The duplicity checks above throw instead of adding to the aggregate, so reaching here means
     // none fired.
     return agregado;
    }  //################## FIM do método aoProcessarRegistro

}//################# FIM classe LayoutMEsporte
