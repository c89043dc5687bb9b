/*
 * Defines the fields of a repeatable line whose OBJETO_PROCESSO must be one of Processo.atipicos
 * and whose SITUACAO_CERTIFICACAO must be one of Situacao.atipicos. getCampos builds the field
 * list with per-field rules. After the superclass parses the line, interpreta adds checks that
 * compare two dates of the same line.
 */
package serpro.dbf.door.input.cebas;

import java.util.ArrayList;
import java.util.List;

import serpro.dbf.door.input.AbstractRegistroRepetivel;
import serpro.dbf.door.input.CampoCNPJ;
import serpro.dbf.door.input.CampoData;
import serpro.dbf.door.input.CampoEnum;
import serpro.dbf.door.input.CampoNumero;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.CampoLinhaTextoContiguo;
import serpro.processadortexto.ErroConteudo;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IStringsLookAhead;
import serpro.processadortexto.IValidacaoExtraCampo;

public abstract class AbstractRegistro2CEBAS extends AbstractRegistroRepetivel<RXEbas> implements IEbas {
    
    protected AbstractRegistro2CEBAS(ONDeclaracao narvore) {
        super(narvore);
    }
    
    @Override
    protected List<CampoLinhaTextoContiguo> getCampos(ONDeclaracao narvore) {
        List<CampoLinhaTextoContiguo> campos = new ArrayList<>();
        campos.add(new CampoCNPJ(this, "CNPJ_ENTIDADE"));
        CampoNumero numProcesso = new CampoNumero(this,  "NUM_PROCESSO");
        // setAceitaZero(false) makes a zero process number a content error; NUM_PORTARIA and
        // PAG_DOU below get the same rule.
        numProcesso.setAceitaZero(false);
        campos.add(numProcesso);
        CampoData dataProcesso = new CampoData(this, "DT_PROCESSO");
        // Besides its own parsing, the date goes through CampoData.ACAnterior built with the
        // declaration; DT_PORTARIA and DT_PUB_DOU get it too, but INICIO_EFEITO and FIM_EFEITO do
        // not.
        dataProcesso.adicionaValidacaoExtra(new CampoData.ACAnterior(narvore));
        campos.add(dataProcesso);
        CampoEnum<?> objeto_processo = new CampoEnum<IEbas.Processo>(this, "OBJETO_PROCESSO", IEbas.Processo.class);
        objeto_processo.adicionaValidacaoExtra(new IValidacaoExtraCampo() {
            @Override
            public void interpretaCampo(CampoLinha campoLinha, String nomeVariavel, String linha) throws ExcecaoInterpretacao {
               // Rejects every certification kind: a value read as CONCESSAO, RENOVACAO,
               // RENOVACAO_INTEMPESTIVA or RENOVACAO_ESPECIAL raises ErroConteudo, while
               // SUPERVISAO passes.
               IEbas.Processo processo = (Processo) ((CampoEnum<?>)campoLinha).asEnum();
               if (!Processo.atipicos.contains(processo))
                   throw new ErroConteudo(campoLinha);
            }
        });
        campos.add(objeto_processo);
        CampoEnum<?> situacao = new CampoEnum<IEbas.Situacao>(this, "SITUACAO_CERTIFICACAO", IEbas.Situacao.class);
        situacao.adicionaValidacaoExtra(new IValidacaoExtraCampo() {
            @Override
            public void interpretaCampo(CampoLinha campoLinha, String nomeVariavel, String linha) throws ExcecaoInterpretacao {
               CampoEnum<?> campoEnum = (CampoEnum<?>) campoLinha;
               IEbas.Situacao situacao = (Situacao) campoEnum.asEnum();
               // Only CANCELAMENTO, SUSPENSAO, ANULACAO or REESTABELECIMENTO pass; DEFERIDA or
               // INDEFERIDA raise ErroConteudo.
               if (!Situacao.atipicos.contains(situacao))
                   throw new ErroConteudo(campoLinha);
            }
        });
        campos.add(situacao);
        campos.add(new CampoEnum<IEbas.Recurso>(this, "RECURSO", IEbas.Recurso.class));
        CampoNumero numPortaria = new CampoNumero(this,  "NUM_PORTARIA");
        numPortaria.setAceitaZero(false);
        campos.add(numPortaria);
        CampoData dtPortaria = new CampoData(this, "DT_PORTARIA");
        // The portaria date, the publication date and the start of effect are mandatory here,
        // unlike in AbstractRegistroCEBAS; only FIM_EFEITO may be left empty.
        dtPortaria.setOpcional(false);
        dtPortaria.adicionaValidacaoExtra(new CampoData.ACAnterior(narvore));
        campos.add(dtPortaria);
        CampoData dtPubDou = new CampoData(this, "DT_PUB_DOU");
        dtPubDou.setOpcional(false);
        dtPubDou.adicionaValidacaoExtra(new CampoData.ACAnterior(narvore));
        campos.add(dtPubDou);
        CampoNumero pagDou = new CampoNumero(this,  "PAG_DOU");
        pagDou.setAceitaZero(false);
        campos.add(pagDou);
        CampoData dataInicioEfeito = new CampoData(this, "INICIO_EFEITO");
        dataInicioEfeito.setOpcional(false);
        campos.add(dataInicioEfeito);
        CampoData dataFim = new CampoData(this, "FIM_EFEITO");
        dataFim.setOpcional(true);
        campos.add(dataFim);
        return campos;
    }
    
    @Override
    public boolean interpreta(String linha, IStringsLookAhead endStringsScanner) throws ExcecaoInterpretacao {
		// The superclass parses the line first, so the fields read below hold this line's values.
		boolean interpretou = super.interpreta(linha, endStringsScanner);
		CampoData dtPortaria = (CampoData) getCampoByName("DT_PORTARIA");
		CampoData dtPubDou = (CampoData) getCampoByName("DT_PUB_DOU");
		// A publication date one day before the portaria date compares negative and raises
		// ErroConteudo, while equal dates pass. No empty check is done because both fields are set
		// as not optional.
		if (dtPubDou.asDate().compareTo(dtPortaria.asDate()) < 0) {
			throw new ErroConteudo(dtPubDou, "é anterior a Data da Portaria", this, true);
		}
		CampoData dataInicioEfeito = (CampoData) getCampoByName("INICIO_EFEITO");
		CampoData dataFim = (CampoData) getCampoByName("FIM_EFEITO");
		// An empty FIM_EFEITO skips the check; when filled, it may equal INICIO_EFEITO but not
		// precede it.
		if (!dataFim.isZerado()) {
			if(dataFim.asDate().compareTo(dataInicioEfeito.asDate()) < 0)
			throw new ErroConteudo(dataFim, "incompatível com início da efeito", this, true);
		}
		return interpretou;
    }
}
