/*
 * Defines the fields of a repeatable line restricted to certification processes: OBJETO_PROCESSO
 * must be in Processo.certificacoes and SITUACAO_CERTIFICACAO must be in Situacao.certificacoes.
 * Most fields after the situation are parsed as optional or zero-accepting. interpreta then makes
 * them mandatory according to the situation or the process kind, and checks the date pairs. The
 * checks run in a fixed order and the first failure throws, so a line reports at most one of these
 * errors.
 */
package serpro.dbf.door.input.cebas;

import java.util.ArrayList;
import java.util.EnumSet;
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

public abstract class AbstractRegistroCEBAS extends AbstractRegistroRepetivel<RXEbas> implements IEbas {

    
    protected AbstractRegistroCEBAS(ONDeclaracao narvore) {
        super(narvore);
    }
    
    @Override
    protected List<CampoLinhaTextoContiguo> getCampos(ONDeclaracao narvore) {
        List<CampoLinhaTextoContiguo> campos = new ArrayList<>();
        campos.add(new CampoCNPJ(this, "CNPJ_ENTIDADE"));
        CampoNumero numProcesso = new CampoNumero(this,  "NUM_PROCESSO");
        // Zero is rejected, so every line needs a process number, whatever its situation.
        numProcesso.setAceitaZero(false);
        campos.add(numProcesso);
        CampoData dataProcesso = new CampoData(this, "DT_PROCESSO");
        // Also checked by CampoData.ACAnterior built with the declaration, as are DT_PORTARIA,
        // DT_PUB_DOU and INICIO_VALIDADE.
        dataProcesso.adicionaValidacaoExtra(new CampoData.ACAnterior(narvore));
        campos.add(dataProcesso);
        
        // OBJETO_PROCESSO restrito aos processos de certificação (concessão e renovações)
        CampoEnum<?> objeto_processo = new CampoEnum<IEbas.Processo>(this, "OBJETO_PROCESSO", IEbas.Processo.class);
        objeto_processo.adicionaValidacaoExtra(new IValidacaoExtraCampo() {
            @Override
            public void interpretaCampo(CampoLinha campoLinha, String nomeVariavel, String linha) throws ExcecaoInterpretacao {
               IEbas.Processo processo = (Processo) ((CampoEnum<?>)campoLinha).asEnum();
               // A value read as SUPERVISAO, REAPRESENTACAO, REVISAO or JUDICIAL raises
               // ErroConteudo.
               if (!Processo.certificacoes.contains(processo))
                   throw new ErroConteudo(campoLinha);
            }
        });
        campos.add(objeto_processo);
        
        CampoEnum<?> situacao = new CampoEnum<IEbas.Situacao>(this, "SITUACAO_CERTIFICACAO", IEbas.Situacao.class);
        situacao.adicionaValidacaoExtra(new IValidacaoExtraCampo() {
            @Override
            public void interpretaCampo(CampoLinha campoLinha, String nomeVariavel, String linha) throws ExcecaoInterpretacao {
               IEbas.Situacao situacao = (Situacao) ((CampoEnum<?>)campoLinha).asEnum();
               // Only DEFERIDA or INDEFERIDA pass; the other four situations raise ErroConteudo.
               if (!Situacao.certificacoes.contains(situacao))
                   throw new ErroConteudo(campoLinha);
            }
        });
        campos.add(situacao);
        
        // RECURSO 1 - Sim 2 - Não. Obrigatório apenas quando SITUAÇÃO = INDEFERIDA
        CampoEnum<Recurso> recurso = new CampoEnum<IEbas.Recurso>(this, "RECURSO", IEbas.Recurso.class);
        // Zero is accepted at parse time, so a line without a recurso is not rejected here;
        // interpreta later rejects a zero only for INDEFERIDA.
        recurso.setAceitaZero(true);
        campos.add(recurso);

        // NUM_PORTARIA obrigatório apenas quando SITUAÇÃO = DEFERIDA
        CampoNumero numPortaria = new CampoNumero(this,  "NUM_PORTARIA");
        numPortaria.setAceitaZero(true);
        campos.add(numPortaria);

        // DT_PORTARIA obrigatório apenas quando SITUAÇÃO = DEFERIDA
        CampoData dtPortaria = new CampoData(this, "DT_PORTARIA");
        // Left optional so that interpreta decides per situation, like NUM_PORTARIA above; the
        // later dates are optional too, and PAG_DOU accepts zero.
        dtPortaria.setOpcional(true);
        dtPortaria.adicionaValidacaoExtra(new CampoData.ACAnterior(narvore));
        campos.add(dtPortaria);

        // DT_PUB_DOU obrigatório apenas quando SITUAÇÃO = DEFERIDA
        CampoData dtPubDou = new CampoData(this, "DT_PUB_DOU");
        dtPubDou.setOpcional(true);
        dtPubDou.adicionaValidacaoExtra(new CampoData.ACAnterior(narvore));
        campos.add(dtPubDou);

        // PAG_DOU obrigatório apenas quando SITUAÇÃO = DEFERIDA
        CampoNumero pagDou = new CampoNumero(this,  "PAG_DOU");
        pagDou.setAceitaZero(true);
        campos.add(pagDou);

        // INICIO_VALIDADE obrigatório quando SITUAÇÃO = DEFERIDA
        CampoData inicioValidade = new CampoData(this, "INICIO_VALIDADE");
        inicioValidade.setOpcional(true);
        inicioValidade.adicionaValidacaoExtra(new CampoData.ACAnterior(narvore));
        campos.add(inicioValidade);
        
        // FIM_VALIDADE é opcional, mas não pode estar vazio se INICIO_VALIDADE for preenchido
        CampoData fimValidade = new CampoData(this, "FIM_VALIDADE");
        fimValidade.setOpcional(true);
        campos.add(fimValidade);
        
        // INICIO_VALIDADE_ANT obrigatório nos processos de renovação
        CampoData inicioValidadeAnt = new CampoData(this, "INICIO_VALIDADE_ANT");
        inicioValidadeAnt.setOpcional(true);
        campos.add(inicioValidadeAnt);
        
        // FIM_VALIDADE_ANT é opcional, mas não pode estar vazio se INICIO_VALIDADE_ANT for preenchido
        CampoData fimValidadeAnt = new CampoData(this, "FIM_VALIDADE_ANT");
        fimValidadeAnt.setOpcional(true);
        campos.add(fimValidadeAnt);

        return campos;
    }
    
    @Override
    public boolean interpreta(String linha, IStringsLookAhead endStringsScanner) throws ExcecaoInterpretacao {
		// The superclass parses the whole line before these cross-field checks, so the situation
		// and the process are read from fields that are already parsed.
		boolean interpretou = super.interpreta(linha, endStringsScanner);
		CampoEnum<?> campoObjeto = (CampoEnum<?>) getCampoByName("OBJETO_PROCESSO");
		IEbas.Situacao situacao = (Situacao) ((CampoEnum<?>)getCampoByName("SITUACAO_CERTIFICACAO")).asEnum();
		IEbas.Processo processo = (Processo) campoObjeto.asEnum();
		
		//------------------------------ RECURSO ------------------------------//
		CampoEnum<?> campoRecurso = ((CampoEnum<?>)getCampoByName("RECURSO"));
		// A zero RECURSO is reported as ausente only for INDEFERIDA; a DEFERIDA line with a zero
		// RECURSO passes.
		if (campoRecurso.isZerado() && IEbas.Situacao.INDEFERIDA.equals(situacao)) {
			throw new ErroConteudo(campoRecurso, "ausente", this, true);
		}
		
		//------------------------------ NUM_PORTARIA ------------------------------//
		CampoNumero campoNumPortaria = (CampoNumero)getCampoByName("NUM_PORTARIA");
		// NUM_PORTARIA, DT_PORTARIA, DT_PUB_DOU, PAG_DOU and INICIO_VALIDADE are each required
		// only for DEFERIDA; for INDEFERIDA they may be left empty.
		if (campoNumPortaria.isZerado() && IEbas.Situacao.DEFERIDA.equals(situacao)) {
			throw new ErroConteudo(campoNumPortaria, "ausente", this, true);
		}
		
		//------------------------------ DT_PORTARIA ------------------------------//
		CampoData campoDtPortaria = (CampoData)getCampoByName("DT_PORTARIA");
		if (campoDtPortaria.isZerado() && IEbas.Situacao.DEFERIDA.equals(situacao)) {
			throw new ErroConteudo(campoDtPortaria, "ausente", this, true);
		}
		
		//------------------------------ DT_PUB_DOU ------------------------------//
		CampoData campoDtPubDou = (CampoData)getCampoByName("DT_PUB_DOU");
		if (campoDtPubDou.isZerado() && IEbas.Situacao.DEFERIDA.equals(situacao)) {
			throw new ErroConteudo(campoDtPubDou, "ausente", this, true);
		}
		
		CampoData campoDtPortariaCompara = (CampoData)getCampoByName("DT_PORTARIA");
		CampoData campoDtPubDouCompara = (CampoData)getCampoByName("DT_PUB_DOU");
		// The order check runs only when both dates are present, which may not hold for INDEFERIDA
		// lines; equal dates pass, and a publication earlier than the portaria fails.
		if (!campoDtPortariaCompara.isZerado() && !campoDtPubDouCompara.isZerado()) {
			if (campoDtPubDouCompara.asDate().compareTo(campoDtPortariaCompara.asDate()) < 0) {
				throw new ErroConteudo(campoDtPubDouCompara, "incompatível com "+campoDtPortariaCompara.getNomeAmigavel(), this, true);
			}
		}
		
		//------------------------------ PAG_DOU ------------------------------//
		CampoNumero campoPagDou = (CampoNumero)getCampoByName("PAG_DOU");
			if (campoPagDou.isZerado() && IEbas.Situacao.DEFERIDA.equals(situacao)) {
				throw new ErroConteudo(campoPagDou, "ausente", this, true);
			}
		
		//------------------------------ INICIO_VALIDADE ------------------------------//
		CampoData campoInicioValidade = (CampoData)getCampoByName("INICIO_VALIDADE");
		CampoData campoFimValidade = (CampoData)getCampoByName("FIM_VALIDADE");
		// When a DEFERIDA line lacks INICIO_VALIDADE, the error is raised at once. Otherwise the
		// two dates must be both empty or both filled, with the end not before the start. E.g.
		// INDEFERIDA with both empty passes, DEFERIDA with a start and no end raises ausente on
		// FIM_VALIDADE, and an end without a start raises the foi informado error.
		if (campoInicioValidade.isZerado() && IEbas.Situacao.DEFERIDA.equals(situacao)) {
			throw new ErroConteudo(campoInicioValidade, "ausente", this, true);
		}else {
			if (campoFimValidade.isZerado() && !campoInicioValidade.isZerado()) {
				throw new ErroConteudo(campoFimValidade, "ausente", this, true);
			}else if (!campoFimValidade.isZerado() && campoInicioValidade.isZerado()) {
				throw new ErroConteudo(campoFimValidade, "foi informado e  "+campoInicioValidade.getNomeAmigavel()+" ausente", this, true);
			}else if (!campoFimValidade.isZerado()) {
				// Reached only with both dates filled, since the branches above handled the cases
				// where one of them is empty.
				if(campoFimValidade.asDate().compareTo(campoInicioValidade.asDate())<0)
				throw new ErroConteudo(campoFimValidade, "incompatível com "+campoInicioValidade.getNomeAmigavel(), this, true);
			}
		}
		
		//------------------------------ INICIO_VALIDADE_ANT ------------------------------//
		CampoData campoInicioValidadeAnt = (CampoData)getCampoByName("INICIO_VALIDADE_ANT");
		CampoData campoFimValidadeAnt = (CampoData)getCampoByName("FIM_VALIDADE_ANT");
		// Required only for RENOVACAO and RENOVACAO_INTEMPESTIVA, so RENOVACAO_ESPECIAL and
		// CONCESSAO may leave it empty; the pair rules that follow match those for INICIO_VALIDADE
		// and FIM_VALIDADE.
		if (campoInicioValidadeAnt.isZerado() && EnumSet.of(Processo.RENOVACAO, Processo.RENOVACAO_INTEMPESTIVA).contains(processo)) {
			throw new ErroConteudo(campoInicioValidadeAnt, "ausente", this, true);
		}else {
			// E.g. a RENOVACAO line with INICIO_VALIDADE_ANT filled and FIM_VALIDADE_ANT empty
			// raises ausente on FIM_VALIDADE_ANT, while a CONCESSAO line with both empty passes.
			if (campoFimValidadeAnt.isZerado() && !campoInicioValidadeAnt.isZerado()) {
				throw new ErroConteudo(campoFimValidadeAnt, "ausente", this, true);
			}else if (!campoFimValidadeAnt.isZerado() && campoInicioValidadeAnt.isZerado()) {
				throw new ErroConteudo(campoFimValidadeAnt, "foi informado e  "+campoInicioValidadeAnt.getNomeAmigavel()+" ausente", this, true);
			}else if (!campoFimValidadeAnt.isZerado()) {
				if(campoFimValidadeAnt.asDate().compareTo(campoInicioValidadeAnt.asDate())<0)
				throw new ErroConteudo(campoFimValidadeAnt, "incompatível com "+campoInicioValidadeAnt.getNomeAmigavel(), this, true);
			}
		}
		
		// The superclass result is returned unchanged once every check has passed.
		return interpretou;
	}
}
