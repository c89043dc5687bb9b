/*
 * Builds the report data for an MDSocial declaration. Each benefit file listed on the declaration
 * is parsed as a DocumentoMDSocial, and its CERTIFICACOES and ATIPICOS records are handed to the
 * inherited _certificacoes and _atipicos converters. The two converters run on two threads, and
 * their beans are merged into one DadosDeclaraveis.
 */
package serpro.dbf.door.output.reports.mdsocial;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import serpro.dbf.door.input.mdsocial.IMapMDSocial;
import serpro.dbf.door.output.AbstractDocumentoTxt;
import serpro.dbf.door.output.DocumentoMDSocial;
import serpro.dbf.door.output.reports.AbstractBean;
import serpro.dbf.door.output.reports.DadosDeclaraveis;
import serpro.dbf.door.output.reports.cebas.AbstractBDeclaracao_cebas;
import serpro.dbf.negocio.ONArquivosBeneficios;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

public final class BDeclaracao_mdsocial extends AbstractBDeclaracao_cebas<BCertificacaoMDSocial, BAtipicosMDSocial> {

	public BDeclaracao_mdsocial(ONDeclaracao dec) {
		super(dec);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected DadosDeclaraveis do_processa() throws Exception {
		List<BCertificacaoMDSocial> certificacoes = new ArrayList<BCertificacaoMDSocial>();
		List<BAtipicosMDSocial> atipicos = new ArrayList<BAtipicosMDSocial>();
		
		// If the declaration lists no files, the loop is skipped and the result holds two empty
		// lists.
		List<ONArquivosBeneficios> arquivosAssistencia = dec.getArquivosDoacoes().recuperarListaEx();
		for(ONArquivosBeneficios arquivo: arquivosAssistencia){
			final AbstractDocumentoTxt doc = new DocumentoMDSocial(arquivo.getNomeArquivo().asString());
			final List<RegistroTxt> registrosCertificacoes = doc.getRegistrosTxt(IMapMDSocial.CERTIFICACOES.class);
			final List<RegistroTxt> registrosAtipicos = doc.getRegistrosTxt(IMapMDSocial.ATIPICOS.class);
			
			// A fresh two-thread pool is created for each file, so the two record lists are
			// converted at the same time; shutdown below lets its threads end once both tasks are
			// done.
			final ExecutorService executor = Executors.newFixedThreadPool(2);
			final FutureTask<List<? extends AbstractBean>> futureCertificacoes = new FutureTask<List<? extends AbstractBean>>(new Callable<List<? extends AbstractBean>>() {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				public List<? extends AbstractBean> call() throws GeracaoTxtException {					
					return (List) _certificacoes(registrosCertificacoes);
				}
			});
			executor.execute(futureCertificacoes);
			final FutureTask<List<? extends AbstractBean>> futureAtipicos = new FutureTask<List<? extends AbstractBean>>(new Callable<List<? extends AbstractBean>>() {
				@SuppressWarnings({ "unchecked", "rawtypes" })
				public List<? extends AbstractBean> call() throws GeracaoTxtException {					
					return (List) _atipicos(registrosAtipicos);
				}
			});
			executor.execute(futureAtipicos);
			// get() blocks until each task has finished, so both lists for this file are complete
			// before the next file is read. A converter's GeracaoTxtException reaches the caller
			// wrapped in an ExecutionException, through the throws clause of do_processa. Beans
			// are appended file by file, keeping the file order.
			certificacoes.addAll((Collection) futureCertificacoes.get());
			atipicos.addAll((Collection) futureAtipicos.get());
			executor.shutdown();
		}
		
		DadosDeclaraveis rs = new DadosDeclaraveis();
		rs.setCertificacoes( certificacoes );
		rs.setAtipicos( atipicos );
		return rs;
	}
}
