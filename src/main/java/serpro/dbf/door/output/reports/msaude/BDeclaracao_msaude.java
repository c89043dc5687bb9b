/*
 * Builds the report data for an MSaude declaration. Each benefits file listed on the declaration
 * is read as a DocumentoMSaude, and its CONTRIBUICOES, CERTIFICACOES and ATIPICOS records are
 * turned into beans and gathered into one DadosDeclaraveis. do_processa drives
 * processaArquivosBeneficios, which converts the three record groups of each file on a
 * three-thread pool and waits for each result in turn. parametros later reads the processed data
 * through dados() to decide whether the contributions subreport prints.
 */
package serpro.dbf.door.output.reports.msaude;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import serpro.dbf.door.input.msaude.IMSaude;
import serpro.dbf.door.input.msaude.IMapMSaude;
import serpro.dbf.door.output.AbstractDocumentoTxt;
import serpro.dbf.door.output.DocumentoMSaude;
import serpro.dbf.door.output.reports.AbstractBean;
import serpro.dbf.door.output.reports.DadosDeclaraveis;
import serpro.dbf.door.output.reports.cebas.AbstractBDeclaracao_cebas;
import serpro.dbf.negocio.ONArquivosBeneficios;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.dbf.negocio.informacao.NIDBF;
import serpro.dbf.negocio.informacao.ValorDBF;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.informacao.Enumeracao;
import serpro.ppgd.negocio.informacao.Longo;

public final class BDeclaracao_msaude extends AbstractBDeclaracao_cebas<BCertificacaoMSaude, BAtipicosMSaude> implements IMSaude {

	/**
	 * Path of the compiled Jasper subreport, passed to the report under the key subContribuicoes.
	 */
	private final String subMinSaude = "relatorios/contribuicoesMinSaude.jasper";

	public BDeclaracao_msaude(ONDeclaracao dec) {
		super(dec);
	}

	@Override
	public Map<String, Object> parametros() throws Exception {
		Map<String, Object> parametros = new HashMap<String, Object>();
		parametros.put("subContribuicoes", subMinSaude);

		// printContribuicoes is put only when at least one contribution exists. Otherwise the key
		// is absent rather than FALSE, which also happens when dados() returns null.
		if (this.dados() != null && this.dados().getContribuicoes() != null && !this.dados().getContribuicoes().isEmpty()) {
			parametros.put("printContribuicoes", Boolean.TRUE);
		}

		// Base-class entries are added last, so any key the base also sets overrides the two set
		// above.
		parametros.putAll(super.parametros());
		return parametros;
	}

	@Override
	protected DadosDeclaraveis do_processa() throws Exception {
		// The file list comes from the declaration's arquivosDoacoes. An empty list gives a
		// DadosDeclaraveis whose three lists are all empty.
		return processaArquivosBeneficios(dec.getArquivosDoacoes().recuperarListaEx());
	}
	
	private DadosDeclaraveis processaArquivosBeneficios(List<ONArquivosBeneficios> lista) throws Exception {
        List<AbstractBean> contribuicoes = new ArrayList<AbstractBean>();
        List<AbstractBean> certificacoes = new ArrayList<AbstractBean>();
        List<AbstractBean> atipicos = new ArrayList<AbstractBean>();
        
        for (ONArquivosBeneficios beneficios : lista) {
        	String nomeArquivo = beneficios.getNomeArquivo().asString();
        	// The three record lists are read up front on the calling thread; only their
        	// conversion to beans runs in the pool.
        	AbstractDocumentoTxt doc = new DocumentoMSaude(nomeArquivo);
        	
        	final List<RegistroTxt> registrosContribuicoes = doc.getRegistrosTxt(IMapMSaude.CONTRIBUICOES.class);
        	final List<RegistroTxt> registrosCertificacoes = doc.getRegistrosTxt(IMapMSaude.CERTIFICACOES.class);
        	final List<RegistroTxt> registrosAtipicos = doc.getRegistrosTxt(IMapMSaude.ATIPICOS.class);

 
        	// A new pool is created for each file and shut down once that file's three results
        	// have been collected.
        	ExecutorService exec = Executors.newFixedThreadPool( 3 );
        	
        	final FutureTask<List<? extends AbstractBean>> t1 = new FutureTask<List<? extends AbstractBean>>( 
					new Callable<List<? extends AbstractBean>>() {
								public List<? extends AbstractBean> call() throws GeracaoTxtException {
									return _MS_contribuicoes( registrosContribuicoes );
								}
					});	
			
        	exec.execute(t1);   
			
			
			final FutureTask<List<? extends AbstractBean>> t2 = new FutureTask<List<? extends AbstractBean>>( 
					new Callable<List<? extends AbstractBean>>() {
								public List<? extends AbstractBean> call() throws GeracaoTxtException {
									return _certificacoes( registrosCertificacoes );
								}
					});	
			
        	exec.execute(t2);
          
			
			final FutureTask<List<? extends AbstractBean>> t3 = new FutureTask<List<? extends AbstractBean>>( 
					new Callable<List<? extends AbstractBean>>() {					
								public List<? extends AbstractBean> call() throws GeracaoTxtException {
									return _atipicos( registrosAtipicos );
								}
					});	
			
        	exec.execute(t3);   
        	
        	// Each get blocks until its task ends. A GeracaoTxtException thrown inside a task
        	// surfaces here wrapped in an ExecutionException and leaves the method, because it
        	// throws Exception. Results are appended file by file, so each list keeps the file
        	// order and, within a file, the record order.
        	contribuicoes.addAll( t1.get() );
        	certificacoes.addAll( t2.get() );
        	atipicos.addAll( t3.get() );
        	exec.shutdown();       	
        }
        
        DadosDeclaraveis dadosDeclaraveis = new DadosDeclaraveis();
        dadosDeclaraveis.setContribuicoes(contribuicoes);
        dadosDeclaraveis.setCertificacoes(certificacoes);
        dadosDeclaraveis.setAtipicos(atipicos);
        return dadosDeclaraveis;
    }
	
	
	/**
	 * Converts each CONTRIBUICOES record into one BContribuicaoMSaude, keeping the input order. An
	 * empty input gives an empty list.
	 */
	private List<BContribuicaoMSaude> _MS_contribuicoes(List<RegistroTxt> registrosContribuicoes) throws GeracaoTxtException {
        List<BContribuicaoMSaude> lista = new ArrayList<BContribuicaoMSaude>();
        for (RegistroTxt r : registrosContribuicoes) {
            BContribuicaoMSaude bContribuicaoMSaude = new BContribuicaoMSaude();
            
            NIDBF nidf = new NIDBF();
            nidf.setConteudo(r.fieldByName("NI_BENEFICIARIO").asString());
            bContribuicaoMSaude.setCnpjBeneficiario(nidf.getConteudoFormatado()); 
            
            Longo longo = new Longo("0000000");
            longo.setConteudo(r.fieldByName("PROJETO").asString());
            bContribuicaoMSaude.setnProjeto(longo.getConteudoFormatado());
            
            NIDBF nidfd = new NIDBF();
            nidfd.setConteudo(r.fieldByName("NI_DOADOR").asString());
            bContribuicaoMSaude.setNiContribuinte(nidfd.getConteudoFormatado());
            
            Longo longoBaseLegal = new Longo();
            longoBaseLegal.setConteudo(r.fieldByName("BASE_LEGAL").asString());
            // Linear search of BaseLegal.allofMSaude by numeric id. There is no break, so if ids
            // repeat, the last match wins; with no match, baseLegal stays null.
            for (BaseLegal bl:BaseLegal.allofMSaude) {
            	if (bl.id().equals(longoBaseLegal.asLong())) {
            		bContribuicaoMSaude.setBaseLegal(bl.descricao());
            	}
			}
            
            // A fresh Enumeracao is made per record and limited to TipoBeneficio.allofMSaude. Its
            // report text becomes the contribution type, and its enum value picks the caption
            // below.
            Enumeracao tipoBeneficio = new Enumeracao(TipoBeneficio.class, TipoBeneficio.allofMSaude);
            RegistroTxt registro = r;
            tipoBeneficio.setConteudoRelatorio(registro.fieldByName("TIPO_BENEFICIO"));
            bContribuicaoMSaude.setTipoContribuicao(tipoBeneficio.getConteudoRelatorio());
            
            switch ( (TipoBeneficio) tipoBeneficio.asEnum()) {
			case DOACAO:
				bContribuicaoMSaude.setLabelniContribuinte("CPF/CNPJ do Doador");
				break;
			case PATROCINIO:
				bContribuicaoMSaude.setLabelniContribuinte("CPF/CNPJ do Patrocinador");
				break;
			default:
				break;
			}
            
            // Decimals and the integer-digit limit (2 and 12) are set before the value, and
            // getMoeda then yields the currency text stored in the bean.
            ValorDBF valorDoacao = new ValorDBF();
            valorDoacao.setCasasDecimais(2);
            valorDoacao.setMaximoDigitosParteInteira(12);
            valorDoacao.setConteudo(r.fieldByName("VALOR_DOACAO").asValor());
            bContribuicaoMSaude.setValorDoacao(valorDoacao.getMoeda());
            
            lista.add(bContribuicaoMSaude);
        }
        return lista;
    }
	
	
}
