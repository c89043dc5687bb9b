/*
 * Builds culture-incentive report data from the declaration's attached donation files, producing a
 * contribution list and a vale-cultura list. do_processa walks the file list twice, opening each
 * file once per pass to read one record type. It hands those records to _contribuicoes or
 * _valeCultura, which format identifiers, enum-coded fields and values into beans. parametros then
 * names the two subreports and sets a print flag for each non-empty list returned by dados().
 */
package serpro.dbf.door.output.reports.mcultura;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import serpro.dbf.door.input.mcultura.IMCultura;
import serpro.dbf.door.input.mcultura.IMapMCultura;
import serpro.dbf.door.output.AbstractDocumentoTxt;
import serpro.dbf.door.output.DocumentoMCultura;
import serpro.dbf.door.output.reports.AbstractBDeclaracao;
import serpro.dbf.door.output.reports.DadosDeclaraveis;
import serpro.dbf.negocio.ONArquivosBeneficios;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.dbf.negocio.informacao.NIDBF;
import serpro.dbf.negocio.informacao.ValorDBF;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.informacao.Enumeracao;
import serpro.ppgd.negocio.informacao.Longo;

public final class BDeclaracao_mcultura extends AbstractBDeclaracao implements IMCultura {

	/**
	 * Two compiled templates, passed under subContribuicoes and subValesCultura.
	 */
	private final String subMinCultura = "relatorios/contribuicoesMinCultura.jasper";
	private final String subValesCultura = "relatorios/valesCulturaMinCultura.jasper";

	public BDeclaracao_mcultura(ONDeclaracao declaracao) {
		super(declaracao);
	}	
	
	@Override
	protected DadosDeclaraveis do_processa() throws Exception {
		// Contribution records from all files are concatenated into one list in the order
		// recuperarListaEx returns the files.
		final List<BContribuicaoMCultura> contribuicoes = new ArrayList<BContribuicaoMCultura>();
		for (ONArquivosBeneficios oArq : dec.getArquivosDoacoes().recuperarListaEx()) {
			AbstractDocumentoTxt docTxt = new DocumentoMCultura(oArq.getNomeArquivo().asString());
			contribuicoes.addAll(_contribuicoes(docTxt.getRegistrosTxt(IMapMCultura.CONTRIBUICOES.class)));
		}

		final List<BValeCulturaMCultura> valeCultura = new ArrayList<BValeCulturaMCultura>();
		// Second pass over the same files. Each file is opened again through a new
		// DocumentoMCultura, this time to read only its VALECULTURA records.
		for (ONArquivosBeneficios oArq : dec.getArquivosDoacoes().recuperarListaEx()) {
			AbstractDocumentoTxt docTxt = new DocumentoMCultura(oArq.getNomeArquivo().asString());
			valeCultura.addAll(_valeCultura(docTxt.getRegistrosTxt(IMapMCultura.VALECULTURA.class)));
		}
		
		DadosDeclaraveis dados = new DadosDeclaraveis();
		dados.setContribuicoes(contribuicoes);
		dados.setValeCultura(valeCultura);
		return dados;
	}
	
	// #################################################################################################################
	// # S U B - R E L A T O R I O # CONTRIBUICAO MINISTERIO DA CULTURA
	// #################################################################################################################

	@SuppressWarnings("unchecked")
	private List<BContribuicaoMCultura> _contribuicoes(List<RegistroTxt> registros)
			throws GeracaoTxtException {
		// Builds one bean per record. Identifiers go through NIDBF for formatting, and base legal
		// and benefit type are checked against their allofMinC sets.
		List<BContribuicaoMCultura> beans = new ArrayList<BContribuicaoMCultura>();

		for (RegistroTxt registro : registros) {
			BContribuicaoMCultura bean = new BContribuicaoMCultura();			
			
			NIDBF niProponente = new NIDBF();
			niProponente.setConteudo(registro.fieldByName("NI_PROPONENTE").asString());
			bean.setNiProponente(niProponente.getConteudoFormatado());
			
			// setPattern(7) is applied before the content, so the project number is formatted by
			// Longo rather than copied as text.
			Longo nProjeto = new Longo();
			nProjeto.setPattern(7);
			nProjeto.setConteudo(registro.fieldByName("PROJETO").asString());
			bean.setnProjeto(nProjeto.getConteudoFormatado());
			
			NIDBF nidoador = new NIDBF();
			nidoador.setConteudo(registro.fieldByName("NI_DOADOR").asString());
			bean.setNiDoadorPatrocinador(nidoador.getConteudoFormatado());
			
			// Base legal is limited to BaseLegal.allofMinC, and the bean stores
			// getConteudoRelatorio()'s text, not the raw field.
			Enumeracao baseLegal = new Enumeracao(BaseLegal.class, BaseLegal.allofMinC);
			baseLegal.setConteudoRelatorio(registro.fieldByName("BASE_LEGAL"));
			bean.setBaseLegal(baseLegal.getConteudoRelatorio());
			
			Enumeracao tipoBeneficio = new Enumeracao(TipoBeneficio.class, TipoBeneficio.allofMinC);
			tipoBeneficio.setConteudoRelatorio(registro.fieldByName("TIPO_BENEFICIO"));
			bean.setTipoBeneficio(tipoBeneficio.getConteudoRelatorio());
			
			// The switch uses the enum that tipoBeneficio parsed from the field, so the captions
			// agree with the benefit type shown. For example, CONTRIBUICAO_FNC gives "CNPJ do FNC"
			// and "CPF/CNPJ do Doador/Patrocinador". Any unlisted type gets the default pair.
			switch ((TipoBeneficio) tipoBeneficio.asEnum()) {
				case DOACAO:
					bean.setLabelniDoadorPatrocinador("CPF/CNPJ do Doador");
					bean.setLabelniProponente("CPF/CNPJ do Proponente");
					break;
				case PATROCINIO:
					bean.setLabelniDoadorPatrocinador("CPF/CNPJ do Patrocinador");
					bean.setLabelniProponente("CPF/CNPJ do Proponente");
					break;
				case CONTRIBUICAO_FNC:
					bean.setLabelniDoadorPatrocinador("CPF/CNPJ do Doador/Patrocinador");
					bean.setLabelniProponente("CNPJ do FNC");
					break;
				default:
					bean.setLabelniDoadorPatrocinador("CPF/CNPJ do Doador/Patrocinador");
					bean.setLabelniProponente("CPF/CNPJ do Proponente");					
			}
			
			
			// Two decimal places and at most twelve integer digits, then currency text.
			ValorDBF vlContribuicao = new ValorDBF();
			vlContribuicao.setCasasDecimais(2);
			vlContribuicao.setMaximoDigitosParteInteira(12);
			vlContribuicao.setConteudo(registro.fieldByName("VALOR_BENEFICIO").asValor());
			bean.setValorBeneficio(vlContribuicao.getMoeda());
			
			beans.add(bean);
		}

		return beans;
	}
	
	/**
	 * Builds one vale-cultura bean per record with the operator NI, beneficiary NI, base legal and
	 * acquisition value.
	 */
	private List<BValeCulturaMCultura> _valeCultura(List<RegistroTxt> registros)
			throws GeracaoTxtException {
		List<BValeCulturaMCultura> beans = new ArrayList<BValeCulturaMCultura>();

		for (RegistroTxt registro : registros) {
			BValeCulturaMCultura bean = new BValeCulturaMCultura();			
			
			NIDBF operadora = new NIDBF();
			operadora.setConteudo(registro.fieldByName("NI_OPERADORA").asString());
			bean.setNiOperadora(operadora.getConteudoFormatado());

			NIDBF beneficiario = new NIDBF();
			beneficiario.setConteudo(registro.fieldByName("NI_BENEFICIARIA").asString());
			bean.setNiBeneficiaria(beneficiario.getConteudoFormatado());
			
			// Unlike contributions, only BaseLegal.BLD_10 is admitted here.
			Enumeracao baseLegal = new Enumeracao(BaseLegal.class, EnumSet.of(BaseLegal.BLD_10));
			baseLegal.setConteudoRelatorio(registro.fieldByName("BASE_LEGAL"));
			bean.setBaseLegal(baseLegal.getConteudoRelatorio());		
			
			ValorDBF vlValorAquisicao = new ValorDBF();
			vlValorAquisicao.setCasasDecimais(2);
			vlValorAquisicao.setMaximoDigitosParteInteira(12);
			vlValorAquisicao.setConteudo(registro.fieldByName("VALOR_AQUISICAO").asValor());
			bean.setValorAquisicao(vlValorAquisicao.getMoeda());

			
			beans.add(bean);
		}

		return beans;
	}

	/**
	 * Both subreport paths are always present. Each print flag is set only when its list is
	 * non-null and non-empty, and is otherwise left absent.
	 */
	@Override
	public Map<String, Object> parametros() throws Exception {
		final Map<String, Object> parametros = new HashMap<String, Object>();
		
		parametros.put("subContribuicoes", subMinCultura);
		parametros.put("subValesCultura", subValesCultura);
		
		if (dados() != null) {
			
			if (dados().getContribuicoes() != null && !dados().getContribuicoes().isEmpty()) {
				parametros.put("printContribuicoes", Boolean.TRUE);
			}
			// The vale-cultura list is read back through getValesCultura, the counterpart of the
			// list that do_processa stored with setValeCultura.
			if (dados().getValesCultura() != null && !dados().getValesCultura().isEmpty()) {
				parametros.put("printValesCultura", Boolean.TRUE);
			}
		}
		
		return parametros;
	}
}
