/*
 * Parses the type 1 contribution line of the sports ministry file and applies the checks that span
 * several of its fields. getCampos declares the six fields the line is read into, and interpreta
 * first lets the superclass fill them, then runs, in order, the project check digit test, the
 * donor versus proponent test and the donation value check. The first two throw, so a line that
 * fails the check digit never reaches the later tests. Checks across lines, such as duplicates and
 * value totals, are done by LayoutMEsporte after this record is interpreted.
 */
package serpro.dbf.door.input.mesporte;

import java.util.ArrayList;
import java.util.List;

import serpro.dbf.app.DBFs;
import serpro.dbf.door.IMapDEC;
import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.input.AbstractRegistroRepetivel;
import serpro.dbf.door.input.CampoCNPJ;
import serpro.dbf.door.input.CampoCNPJCPF;
import serpro.dbf.door.input.CampoNumero;
import serpro.dbf.door.input.CampoValor;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CampoLinhaTextoContiguo;
import serpro.processadortexto.ErroImcompatibilidade;
import serpro.processadortexto.ErroInterpretacao;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IStringsLookAhead;

/**
 * 
 * Registros de Contribuições - Ministério do Esporte
 * 
 */
@Mapeamento(registro = IMapMEsporte.CONTRIBUICOES.class,
            registroDEC = IMapDEC.MESPORTE.class )
public final class Registro1MEsporte extends AbstractRegistroRepetivel<R1> {
    
    public Registro1MEsporte(ONDeclaracao declaracao) {
        super(declaracao);    
    }

//------------------------------------------------------------------------------------------------    
    @Override
    protected List<CampoLinhaTextoContiguo> getCampos(ONDeclaracao ONDeclaracao) {
        // Fields are appended in the same order as the CONTRIBUICOES mapping declares them.
        List<CampoLinhaTextoContiguo> campos = 
                    new ArrayList<CampoLinhaTextoContiguo>();
        /**
        * CPNJ Proponente
        */        
        campos.add(new CampoCNPJ(this, IMapMEsporte.CONTRIBUICOES.NI_PROPONENTE)); 
        /**
        * Número Projeto
        */
        CampoNumero projeto = new CampoNumero(this, IMapMEsporte.CONTRIBUICOES.PROJETO);
        // A project number of zero is rejected, while the check digit field below keeps the
        // default, so a DV of 0 is accepted.
        projeto.setAceitaZero(false);
         campos.add(projeto);
        /**
        * Digito Verificador
        */
        campos.add(new CampoNumero(this, IMapMEsporte.CONTRIBUICOES.DV));
        /**
        * Valor Autorizado
        */
        CampoValor valor = new CampoValor(this,  IMapMEsporte.CONTRIBUICOES.VALOR_AUTORIZADO);
        // Both money fields reject zero, so a line must carry a positive authorized value and a
        // positive donation.
        valor.setAceitaZero(false);
        campos.add(valor);
        /**
        * NIDOADOR
        */
        campos.add(new CampoCNPJCPF(this, IMapMEsporte.CONTRIBUICOES.NI_DOADOR));
        /**
        * VALOR DOADO
        */
        CampoValor valorDoacao = new CampoValor(this,  IMapMEsporte.CONTRIBUICOES.VALOR_DOACAO);
        valorDoacao.setAceitaZero(false);
        campos.add(valorDoacao);
      return campos;
     }

    //------------------------------------------------------------------------------------------------

    @Override
    public boolean interpreta(String parte1, IStringsLookAhead lookahead)
             throws ExcecaoInterpretacao {
        
        // The superclass must run first so the fields read below already hold the parsed values;
        // its result is returned unchanged.
        boolean ret = super.interpreta(parte1, lookahead);
        /**
         *P16.3.8.3 - Verificação do Dígito Verificador.
         */
        String dadoProjeto = ((CampoNumero)this.getCampoByName(IMapMEsporte.CONTRIBUICOES.PROJETO)).asString();
        String dadoDV = ((CampoNumero)this.getCampoByName(IMapMEsporte.CONTRIBUICOES.DV)).asString();        
        // The check digit is tested on the plain concatenation of both strings, e.g. project "123"
        // and DV "4" are passed as "1234".
        if (! DBFs.validaProjetoME( dadoProjeto +  dadoDV)  ) { 
			// The error is attached to the DV field and thrown, which stops the remaining checks
			// for this line.
			throw ((CampoNumero) this.getCampoByName(IMapMEsporte.CONTRIBUICOES.DV)).
			prefixaErroInterpretacaoSemSufixo(new ErroInterpretacao("Dígito Verificador  do número de Registro do "
			+ "Projeto no Ministério do Esporte inválido",ExcecaoInterpretacao.TipoExcecao.ERRO_POR_CONSEQUENCIA, "DV inválido" ));
        }        
         /**
         *P16.3.7.2 - NIDoador diferente do NI_PROPONENTE 
         */                
        CampoCNPJCPF nidoador =     (CampoCNPJCPF) this.getCampoByName(IMapMEsporte.CONTRIBUICOES.NI_DOADOR);
        CampoCNPJ niproponente =    (CampoCNPJ)     this.getCampoByName(IMapMEsporte.CONTRIBUICOES.NI_PROPONENTE);
        // A donor with the same identifier as the proponent raises an incompatibility error that
        // names both fields.
        if(nidoador.isEqual(niproponente)) {
            throw new ErroImcompatibilidade(nidoador, niproponente, "igual ao " + niproponente.getNomeAmigavel(), true);
        }
        /**
         * P16.3.15.2 Validação do valor para Doação
         */
        CampoValor valor =     (CampoValor) this.getCampoByName(IMapMEsporte.CONTRIBUICOES.VALOR_DOACAO);
        // Runs the donation value check last, only after both errors above have been ruled out.
        valor.addAvisoValor50M();
        return ret;     
    }
    
}//######### FIM classe Registro1MEsporte
