/*
 * Turns parsed text-file records into lists of display beans and supplies the parameter map for a
 * report with two subreports. _certificacoes and _atipicos each walk their records in order and
 * read named fields. Each raw string passes through a typed holder (NIDBF, NumeroProcesso, Data,
 * Longo) to get its formatted text, and code fields are mapped to descriptions through the IEbas
 * enums Processo, Situacao and Recurso. parametros consults dados() on each call to decide which
 * subreport flags to set, so its result follows whatever lists dados() holds at that moment. The
 * class keeps no state of its own beyond the two subreport paths.
 */
package serpro.dbf.door.output.reports.cebas;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import serpro.dbf.door.input.cebas.IEbas;
import serpro.dbf.door.output.reports.AbstractBDeclaracao;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.dbf.negocio.informacao.NIDBF;
import serpro.ppgd.formatosexternos.txt.CampoTXT;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.informacao.Data;
import serpro.ppgd.negocio.informacao.Longo;
import serpro.ppgd.negocio.informacao.NumeroProcesso;

/**
 * Both loaders below create the base bean classes directly, so the list elements are of exactly
 * those classes whatever C and A are bound to.
 */
public abstract class AbstractBDeclaracao_cebas<C extends AbstractBeanCertificacao, A extends AbstractBeanAtipico> extends AbstractBDeclaracao implements IEbas {

	/**
	 * These subreport paths are handed to the report by parametros under keys with the same names.
	 */
	public final String subCertificacoes = "relatorios/certificacoes.jasper";
	
	public final String subAtipicos = "relatorios/cebasAtipicos.jasper";
	
	public AbstractBDeclaracao_cebas(ONDeclaracao ndbDeclaracao) {
		super(ndbDeclaracao);
	}
	
	@Override
	public Map<String, Object> parametros() throws Exception {
		// A new map is built on every call, so callers may modify the result without affecting
		// later calls.
		Map<String, Object> params = new HashMap<String, Object>();
		
		params.put("subCertificacoes", subCertificacoes);
		params.put("subAtipicos", subAtipicos);
		
		// The print flags are only ever set to TRUE. When a list is null or empty the key is
		// simply absent, so the report sees null rather than FALSE for that flag. For example, two
		// certificacoes and an empty atipicos list give a three-key map: the two paths plus
		// printCertificacoes.
		if (dados() != null) {
			if (dados().getCertificacoes() != null && !dados().getCertificacoes().isEmpty()) {
				params.put("printCertificacoes", Boolean.TRUE);
			}
			
			if (dados().getAtipicos() != null && !dados().getAtipicos().isEmpty()) {
				params.put("printAtipicos", Boolean.TRUE);
			}
		}

		return params;
	}
	
	/**
	 * Builds one bean per record and keeps the input order. An empty list gives an empty result,
	 * and a null list throws NullPointerException at the loop. The fields from CNPJ_ENTIDADE
	 * through SITUACAO_CERTIFICACAO are read from every record. The remaining nine are copied only
	 * when the field is filled, and otherwise the bean property stays null.
	 */
	protected List<C> _certificacoes(List<RegistroTxt> regsCertificacoes) throws GeracaoTxtException {
		List<C> certificacoes = new ArrayList<C>();
		
		for (RegistroTxt regCertificacoes : regsCertificacoes) {
			// Generic casts are erased at compile time, so this cast performs no runtime check.
			C eb = (C) new AbstractBeanCertificacao();

			// Each typed holder takes the raw record text and returns its display form from
			// getConteudoFormatado. The same set-then-format pattern repeats for every field
			// below.
			NIDBF cnpjEntidade = new NIDBF();
			cnpjEntidade.setConteudo(regCertificacoes.fieldByName("CNPJ_ENTIDADE").asString());
			eb.setCnpjEntidade(cnpjEntidade.getConteudoFormatado());

			NumeroProcesso nProcesso = new NumeroProcesso();
			nProcesso.setConteudo(regCertificacoes.fieldByName("NUM_PROCESSO").asString());
			eb.setnProcesso(nProcesso.getConteudoFormatado());

			Data dtProtocoloProcesso = new Data();
			dtProtocoloProcesso.setConteudo(regCertificacoes.fieldByName("DT_PROCESSO").asString());
			eb.setDtProtocoloProcesso(dtProtocoloProcesso.getConteudoFormatado());

			Longo objetoProcesso = new Longo();
			objetoProcesso.setConteudo(regCertificacoes.fieldByName("OBJETO_PROCESSO").asString());
			// The code text is read as a long and mapped to an IEbas.Processo. Only its
			// description is stored in the bean, not the code.
			IEbas.Processo processo = IEbas.Processo.byId(objetoProcesso.asLong());
			eb.setObjetoProcesso(processo.descricao());

			Longo situacaoCertificacao = new Longo();
			situacaoCertificacao.setConteudo(regCertificacoes.fieldByName("SITUACAO_CERTIFICACAO").asString());
			IEbas.Situacao situacao = IEbas.Situacao.byId(situacaoCertificacao.asLong());
			eb.setSituacaoCertificacao(situacao.descricao());

			// RECURSO is optional for certifications. A blank field skips the lookup, so the
			// bean's recurso stays null instead of holding a description.
			CampoTXT campoRecurso = regCertificacoes.fieldByName("RECURSO");
			if (campoRecurso.estaPreenchido()) {
				Longo recurso = new Longo();
				recurso.setConteudo(campoRecurso.asString());
				IEbas.Recurso rec = IEbas.Recurso.byId(recurso.asLong());
				eb.setRecurso(rec.descricao());
			}
					
			CampoTXT campoNPortaria = regCertificacoes.fieldByName("NUM_PORTARIA");
			if (campoNPortaria.estaPreenchido()) {
				Longo nPortaria = new Longo();
				nPortaria.setConteudo(campoNPortaria.asString());
				eb.setnPortaria(nPortaria.getConteudoFormatado());
			}
			
			CampoTXT campoDtPortaria = regCertificacoes.fieldByName("DT_PORTARIA");
			if (campoDtPortaria.estaPreenchido()) {
				Data dtPortaria = new Data();
				dtPortaria.setConteudo(campoDtPortaria.asString());
				eb.setDtPortaria(dtPortaria.getConteudoFormatado());
			}
			
			CampoTXT campoDtPublicacaoDou = regCertificacoes.fieldByName("DT_PUB_DOU");
			if (campoDtPublicacaoDou.estaPreenchido()) {
				Data dtPublicacaoDou = new Data();
				dtPublicacaoDou.setConteudo(campoDtPublicacaoDou.asString());
				eb.setDtPublicacaoDOU(dtPublicacaoDou.getConteudoFormatado());
			}
			
			CampoTXT campoPaginaDou = regCertificacoes.fieldByName("PAG_DOU");
			if (campoPaginaDou.estaPreenchido()) {
				Longo paginaDou = new Longo();
				paginaDou.setConteudo(campoPaginaDou.asString());
				eb.setPaginaDOU(paginaDou.getConteudoFormatado());
			}
			
			// For example, a record with INICIO_VALIDADE filled and FIM_VALIDADE blank yields a
			// bean with the formatted date in inicioValidade and null in fimValidade.
			CampoTXT campoInicioValidade = regCertificacoes.fieldByName("INICIO_VALIDADE");
			if (campoInicioValidade.estaPreenchido()) {
				Data inicioValidade = new Data();
				inicioValidade.setConteudo(campoInicioValidade.asString());
				eb.setInicioValidade(inicioValidade.getConteudoFormatado());
			}
			
			CampoTXT campoFimValidade = regCertificacoes.fieldByName("FIM_VALIDADE");
			if (campoFimValidade.estaPreenchido()) {
				Data fimValidade = new Data();
				fimValidade.setConteudo(campoFimValidade.asString());
				eb.setFimValidade(fimValidade.getConteudoFormatado());
			}
			
			CampoTXT campoInicioValidadeAnterior = regCertificacoes.fieldByName("INICIO_VALIDADE_ANT");
			if (campoInicioValidadeAnterior.estaPreenchido()) {
				Data inicioValidadeAnterior = new Data();
				inicioValidadeAnterior.setConteudo(campoInicioValidadeAnterior.asString());
				eb.setInicioValidadeAnterior(inicioValidadeAnterior.getConteudoFormatado());
			}
			
			CampoTXT campoFimValidadeAnterior = regCertificacoes.fieldByName("FIM_VALIDADE_ANT");
			if (campoFimValidadeAnterior.estaPreenchido()) {
				Data fimValidadeAnterior = new Data();
				fimValidadeAnterior.setConteudo(campoFimValidadeAnterior.asString());
				eb.setFimValidadeAnterior(fimValidadeAnterior.getConteudoFormatado());
			}

			certificacoes.add(eb);
		}

		return certificacoes;
	}
	
	/**
	 * Follows the same walk as _certificacoes, keeping input order, and an empty list gives an
	 * empty result. Here RECURSO, the portaria number and date, the DOU date and page, and
	 * INICIO_EFEITO are read from every record without a filled check. Only FIM_EFEITO is
	 * optional.
	 */
	protected List<A> _atipicos(List<RegistroTxt> regsAtipicos) throws GeracaoTxtException {
		List<A> atipicos = new ArrayList<A>();
		
		for (RegistroTxt regAtipicos : regsAtipicos) {
			A eb = (A) new AbstractBeanAtipico();

			NIDBF cnpjEntidade = new NIDBF();
			cnpjEntidade.setConteudo(regAtipicos.fieldByName("CNPJ_ENTIDADE").asString());
			eb.setCnpjEntidade(cnpjEntidade.getConteudoFormatado());

			NumeroProcesso nProcesso = new NumeroProcesso();
			nProcesso.setConteudo(regAtipicos.fieldByName("NUM_PROCESSO").asString());
			eb.setnProcesso(nProcesso.getConteudoFormatado());

			Data dtProtocoloProcesso = new Data();
			dtProtocoloProcesso.setConteudo(regAtipicos.fieldByName("DT_PROCESSO").asString());
			eb.setDtProtocoloProcesso(dtProtocoloProcesso.getConteudoFormatado());

			Longo objetoProcesso = new Longo();
			objetoProcesso.setConteudo(regAtipicos.fieldByName("OBJETO_PROCESSO").asString());
			IEbas.Processo processo = IEbas.Processo.byId(objetoProcesso.asLong());
			eb.setObjetoProcesso(processo.descricao());

			Longo situacaoCertificacao = new Longo();
			situacaoCertificacao.setConteudo(regAtipicos.fieldByName("SITUACAO_CERTIFICACAO").asString());
			IEbas.Situacao situacao = IEbas.Situacao.byId(situacaoCertificacao.asLong());
			eb.setSituacaoCertificacao(situacao.descricao());

			// Unlike the certification loader, RECURSO is read without a filled check, so every
			// record here goes through the Recurso lookup.
			Longo recurso = new Longo();
			recurso.setConteudo(regAtipicos.fieldByName("RECURSO").asString());
			IEbas.Recurso rec = IEbas.Recurso.byId(recurso.asLong());
			eb.setRecurso(rec.descricao());

			Longo nPortaria = new Longo();
			nPortaria.setConteudo(regAtipicos.fieldByName("NUM_PORTARIA").asString());
			eb.setnPortaria(nPortaria.getConteudoFormatado());

			Data dtPortaria = new Data();
			dtPortaria.setConteudo(regAtipicos.fieldByName("DT_PORTARIA").asString());
			eb.setDtPortaria(dtPortaria.getConteudoFormatado());

			Data dtPublicacaoDOU = new Data();
			dtPublicacaoDOU.setConteudo(regAtipicos.fieldByName("DT_PUB_DOU").asString());
			eb.setDtPublicacaoDOU(dtPublicacaoDOU.getConteudoFormatado());

			Longo paginaDOU = new Longo();
			paginaDOU.setConteudo(regAtipicos.fieldByName("PAG_DOU").asString());
			eb.setPaginaDOU(paginaDOU.getConteudoFormatado());
			
			Data inicioEfeito = new Data();
			inicioEfeito.setConteudo(regAtipicos.fieldByName("INICIO_EFEITO").asString());
			eb.setInicioEfeito(inicioEfeito.getConteudoFormatado());
			
			// When this field is blank, fimEfeito stays null in the bean.
			CampoTXT campoFimEfeito = regAtipicos.fieldByName("FIM_EFEITO");
			if (campoFimEfeito.estaPreenchido()) {
				Data fimEfeito = new Data();
				fimEfeito.setConteudo(campoFimEfeito.asString());
				eb.setFimEfeito(fimEfeito.getConteudoFormatado());
			}
		
			atipicos.add(eb);
		}

		return atipicos;
	}	
	
}
