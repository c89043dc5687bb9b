/*
 * Builds the report data for an MEducacao declaration. Each benefit file listed on the declaration
 * is parsed as a DocumentoMEducacao, and its CERTIFICACOES and ATIPICOS records are passed to the
 * inherited _certificacoes and _atipicos converters. The two converters run on two threads, and
 * the beans from every file are merged into one DadosDeclaraveis.
 */
package serpro.dbf.door.output.reports.meducacao;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import serpro.dbf.door.input.meducacao.IMapMEducacao;
import serpro.dbf.door.output.AbstractDocumentoTxt;
import serpro.dbf.door.output.DocumentoMEducacao;
import serpro.dbf.door.output.reports.AbstractBean;
import serpro.dbf.door.output.reports.DadosDeclaraveis;
import serpro.dbf.door.output.reports.cebas.AbstractBDeclaracao_cebas;
import serpro.dbf.negocio.ONArquivosBeneficios;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

public final class BDeclaracao_meducacao extends AbstractBDeclaracao_cebas<BCertificacaoMEducacao, BAtipicosMEducacao> {

	public BDeclaracao_meducacao(ONDeclaracao dec) {
		super(dec);
	}

	@SuppressWarnings({ "unchecked", "rawtypes" })
	@Override
	protected DadosDeclaraveis do_processa() throws Exception {
		List<BCertificacaoMEducacao> certificacoes = new ArrayList<BCertificacaoMEducacao>();
		List<BAtipicosMEducacao> atipicos = new ArrayList<BAtipicosMEducacao>();
		
		// With no files listed, the loop is skipped and both lists in the result stay empty.
		List<ONArquivosBeneficios> arquivosAssistencia = dec.getArquivosDoacoes().recuperarListaEx();
		for(ONArquivosBeneficios arquivo: arquivosAssistencia){
			final AbstractDocumentoTxt doc = new DocumentoMEducacao(arquivo.getNomeArquivo().asString());
			final List<RegistroTxt> registrosCertificacoes = doc.getRegistrosTxt(IMapMEducacao.CERTIFICACOES.class);
			final List<RegistroTxt> registrosAtipicos = doc.getRegistrosTxt(IMapMEducacao.ATIPICOS.class);
			
			// A new two-thread pool per file lets the certification and atypical conversions
			// overlap; the shutdown after both get() calls releases its threads.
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
			// get() waits for each task, so a file's results are complete before the next file is
			// opened. A converter failure surfaces here as an ExecutionException and ends
			// do_processa. Certifications and atypicals keep the order of the files.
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
