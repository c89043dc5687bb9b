/*
 * Builds the data for the funds donation report, splitting donations into a children's-fund list
 * and an elderly-fund list. do_processa picks the source from the declaration's capture mode.
 * Typed entries are converted one at a time by _Fundos_contribuicao. In validation mode, each
 * donation file is read and its two record types are converted in parallel by
 * _Fundos_contribuicoes. parametros then supplies the subreport path, the fund name labels and the
 * print flags, which depend on what dados() returns.
 */
package serpro.dbf.door.output.reports.fundos;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import serpro.dbf.door.input.fundos.IFundos;
import serpro.dbf.door.input.fundos.IMapFundos;
import serpro.dbf.door.output.AbstractDocumentoTxt;
import serpro.dbf.door.output.DocumentoFundos;
import serpro.dbf.door.output.reports.AbstractBDeclaracao;
import serpro.dbf.door.output.reports.AbstractBean;
import serpro.dbf.door.output.reports.DadosDeclaraveis;
import serpro.dbf.negocio.ONArquivosBeneficios;
import serpro.dbf.negocio.ONBeneficiosFundos;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.dbf.negocio.informacao.CodigoDBF;
import serpro.dbf.negocio.informacao.NIDBF;
import serpro.dbf.negocio.informacao.ValorDBF;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.CNPJ;

public final class BDeclaracao_fundos extends AbstractBDeclaracao implements IFundos {

	/**
	 * Compiled template handed to the main report under the subContribuicoes key.
	 */
	private final String subFundos = "relatorios/contribuicoesFundos.jasper";

	public BDeclaracao_fundos(ONDeclaracao dec) {
		super(dec);
	}

	/**
	 * Both lists are created before the switch. An unrecognised capture mode with assertions
	 * disabled still yields a DadosDeclaraveis holding two empty lists instead of failing.
	 */
	@Override
	protected DadosDeclaraveis do_processa() throws Exception {

		final List<BContribuicaoFundos> contribuicoesCrianca = new ArrayList<BContribuicaoFundos>();
		final List<BContribuicaoFundos> contribuicoesIdoso = new ArrayList<BContribuicaoFundos>();

		switch (dec.getCaptacao()) {
			case DIGITACAO:
				// Each typed entry lands in exactly one list by fund type. Any other type trips
				// the assertion when assertions are enabled and is otherwise dropped.
				for (ONBeneficiosFundos boF : dec.getDoacoesFundos().recuperarListaEx()) {
					switch (boF.getETipoFundo()) {
						case CRIANCA:
							contribuicoesCrianca.add(_Fundos_contribuicao(boF));
							break;
						case IDOSO:
							contribuicoesIdoso.add(_Fundos_contribuicao(boF));
							break;
						default:
							assert false : boF.getETipoFundo();
					}
				}
				break;
			case VALIDACAO:
				for (ONArquivosBeneficios arq : dec.getArquivosDoacoes().recuperarListaEx()) {
					String pathName = arq.getNomeArquivo().asString();
					// A new DocumentoFundos is opened per file, and records from every file
					// accumulate in the same two lists in file order.
					AbstractDocumentoTxt txtDAO = new DocumentoFundos(pathName);
					
					// Both record sets are loaded on this thread before any task starts, so the
					// tasks only convert records that are already in memory.
					final List<RegistroTxt> registrosCrianca = txtDAO.getRegistrosTxt(IMapFundos.CRIANCA.class);
					final List<RegistroTxt> registrosIdoso = txtDAO.getRegistrosTxt(IMapFundos.IDOSO.class);

					// A fresh pool is created for each file, and two tasks are submitted to it,
					// one per fund.
					ExecutorService es = Executors.newFixedThreadPool(3);

					FutureTask<List<? extends AbstractBean>> threadCrianca = new FutureTask<List<? extends AbstractBean>>(new Callable<List<? extends AbstractBean>>() {
						public List<? extends AbstractBean> call() throws GeracaoTxtException {
							return _Fundos_contribuicoes(registrosCrianca);
						}
					});
					es.execute(threadCrianca);

					FutureTask<List<? extends AbstractBean>> threadIdoso = new FutureTask<List<? extends AbstractBean>>(new Callable<List<? extends AbstractBean>>() {
						public List<? extends AbstractBean> call() throws GeracaoTxtException {
							return _Fundos_contribuicoes(registrosIdoso);
						}
					});

					es.execute(threadIdoso);

					// get() blocks until each task finishes, so only this thread appends to the
					// lists, children's first and then elderly. A GeracaoTxtException thrown
					// inside a task surfaces here wrapped in an ExecutionException. The cast
					// matches the List<BContribuicaoFundos> that _Fundos_contribuicoes returns.
					contribuicoesCrianca.addAll((Collection<BContribuicaoFundos>) threadCrianca.get());
					contribuicoesIdoso.addAll((Collection<BContribuicaoFundos>) threadIdoso.get());
					
					// The pool is shut down after both results have been taken, letting its
					// threads end before the next file gets its own pool.
					es.shutdown();
				}
				break;
			default:
				assert false : dec.getCaptacao();
		}

		// contribuicoes carries the children's fund and contribuicoes2 carries the elderly fund;
		// parametros checks these same two getters for its print flags.
		DadosDeclaraveis dados = new DadosDeclaraveis();
		dados.setContribuicoes(contribuicoesCrianca);
		dados.setContribuicoes2(contribuicoesIdoso);
		return dados;
	}

	// #################################################################################################################
	// # S U B - R E L A T O R I O # CONTRIBUICOES
	// #################################################################################################################

	private BContribuicaoFundos _Fundos_contribuicao(ONBeneficiosFundos bFundos) {
		// Copies one typed entry into a bean. Code and description both come from the same
		// ETipoDoacao, so they always match each other.
		BContribuicaoFundos eContribuicao = new BContribuicaoFundos();
		eContribuicao.setCnpjBeneficiario(bFundos.getCnpjBeneficiario().getConteudoFormatado());
		eContribuicao.setCodBem(bFundos.getETipoDoacao().getId().toString());
		eContribuicao.setDescricaoBem(bFundos.getETipoDoacao().getNome());
		eContribuicao.setNiDoador(bFundos.getNIDoador().getConteudoFormatado());
		eContribuicao.setValorDoacao(bFundos.getValorDoacao().getMoeda());
		return eContribuicao;
	}

	/**
	 * Runs on a pool thread and touches only the list it is given and objects it creates itself,
	 * so the two parallel calls share no mutable state.
	 */
	private List<BContribuicaoFundos> _Fundos_contribuicoes(List<RegistroTxt> registros) throws GeracaoTxtException {
		List<BContribuicaoFundos> beans = new ArrayList<BContribuicaoFundos>();
		
		for (RegistroTxt registro : registros) {
			BContribuicaoFundos bean = new BContribuicaoFundos();
			CNPJ cnpj = new CNPJ();
			cnpj.setConteudo(registro.fieldByName("CNPJ_BENEFICIARIO").asString());
			bean.setCnpjBeneficiario(cnpj.getConteudoFormatado());
			
			NIDBF ni = new NIDBF();
			ni.setConteudo(registro.fieldByName("NI_DOADOR").asString());
			bean.setNiDoador(ni.getConteudoFormatado());
	
			// The field is validated against the ETipoDoacao list. codBem is then rebuilt from the
			// matching enum's id rather than copied from the file text, so code and description
			// come from one enum value.
			CodigoDBF c = new CodigoDBF();
			c.setColecaoElementoTabela(IFundos.ETipoDoacao.getLista());
			c.setConteudo(registro.fieldByName("CODIGO").asString());
			IFundos.ETipoDoacao tipoDoacao = IFundos.ETipoDoacao.getById((long) c.asInteger());
			bean.setCodBem(tipoDoacao.getId().toString());
			bean.setDescricaoBem(tipoDoacao.getNome());
	
			// The value is read with two decimal places and at most twelve integer digits before
			// being turned into currency text.
			ValorDBF vl = new ValorDBF();
			vl.setCasasDecimais(2);
			vl.setMaximoDigitosParteInteira(12);
			vl.setConteudo(registro.fieldByName("VALOR_DOACAO").asValor());
			bean.setValorDoacao(vl.getMoeda());
			
			beans.add(bean);
		}
				
		return beans;
	}
	
	/**
	 * The subreport path and both fund names are always set. A print flag is added only for a
	 * non-empty list, so a null or empty list leaves that key absent rather than setting it to
	 * FALSE.
	 */
	@Override
	public Map<String, Object> parametros() throws Exception {
		final Map<String, Object> parametros = new HashMap<String, Object>();
		parametros.put("subContribuicoes", subFundos);

		// Each label is " aos " followed by the fund's name, keeping the leading space.
		parametros.put("nomeFundoCrianca", " aos " + IFundos.ETipoFundo.CRIANCA.getNome());
		parametros.put("nomeFundoIdoso", " aos " + IFundos.ETipoFundo.IDOSO.getNome());
		
		// When dados() is null, the map holds only the three fixed entries.
		if (dados() != null) {
			if (dados().getContribuicoes() != null && !dados().getContribuicoes().isEmpty()) {
				parametros.put("printContribuicoes", Boolean.TRUE);
			}
			if (dados().getContribuicoes2() != null && !dados().getContribuicoes2().isEmpty()) {
				parametros.put("printContribuicoes2", Boolean.TRUE);
			}
		}
		return parametros;
	}


}
