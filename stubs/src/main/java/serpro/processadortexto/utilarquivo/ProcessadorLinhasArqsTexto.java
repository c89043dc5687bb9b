// Stands in for the platform class serpro.processadortexto.utilarquivo.ProcessadorLinhasArqsTexto,
// written from its callers in this project: a cancellable task that reads a list of text files
// (ISO-8859-1, lines ended by CR LF or LF) one line at a time, keeping for each line its file, number
// and first byte, and reporting progress by bytes read.
package serpro.processadortexto.utilarquivo;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import serpro.processadortexto.IStringsLookAhead;
import serpro.util.threads.IEstimativaTempoTarefa;
import serpro.util.threads.IRepositorioMensagem;
import serpro.util.threads.TarefaCancelavel;

public abstract class ProcessadorLinhasArqsTexto extends TarefaCancelavel implements IEstimativaTempoTarefa {

	/** Progress in short: bar minimum, maximum, value and a text. */
	public interface IEventoProgressoSimples {
		void onProgress(Object caller, int min, int max, int atual, String mensagem);
	}

	private static final String CHARSET = "ISO-8859-1";
	private static final int ESCALA_PROGRESSO = 1000;

	private final File[] arquivos;
	private final int tamBloco;
	private IEventoProgressoSimples onProgressSimples;
	private long totalBytes;
	private long bytesLidos;
	private int idxArquivoCorrente = -1;
	private int linhaAtualRefArquivo;
	private long nroByteLinhaAtualRefArquivo;

	/** True while the line handed to processaLinha is the last one of its file. */
	protected boolean isEOF;

	/**
	 * @param tamBloco lines read between two progress notices
	 */
	public ProcessadorLinhasArqsTexto(TarefaCancelavel.IEventoGenerico aoTerminar, TarefaCancelavel.IEventoProgresso onProgress,
			int tamBloco, File[] arquivos, IRepositorioMensagem log) {
		this.arquivos = arquivos;
		this.tamBloco = Math.max(1, tamBloco);
		inicializa(aoTerminar, onProgress, 0, 0, log);
	}

	public abstract void processaLinha(String linha, IStringsLookAhead lookAhead);

	public void finalizacaoComSucesso() {
	}

	public void finalizacaoCancelamento() {
	}

	public void finalizacaoErro() {
	}

	@Override
	public void finalizacao() {
	}

	/** Checks every file can be read and sums their sizes. */
	@Override
	protected boolean inicializacao() throws FileNotFoundException {
		totalBytes = 0;
		for (File f : arquivos) {
			if (!f.isFile() || !f.canRead()) throw new FileNotFoundException(f.getPath());
			totalBytes += f.length();
		}
		return true;
	}

	@Override
	protected void fazProcessamento() throws Exception {
		try {
			bytesLidos = 0;
			boolean cancelado = false;
			for (idxArquivoCorrente = 0; idxArquivoCorrente < arquivos.length && !cancelado; idxArquivoCorrente++) {
				cancelado = !processaArquivo(arquivos[idxArquivoCorrente]);
			}
			idxArquivoCorrente = Math.min(idxArquivoCorrente, arquivos.length - 1);
			if (cancelado || getDeveCancelar()) {
				houveCancelamento = true;
				finalizacaoCancelamento();
			} else {
				avisaProgresso("Concluído");
				finalizacaoComSucesso();
			}
		} catch (Exception e) {
			finalizacaoErro();
			throw e;
		}
	}

	private boolean processaArquivo(File arquivo) throws IOException {
		final LeitorLinhas leitor = new LeitorLinhas(arquivo);
		try {
			linhaAtualRefArquivo = 0;
			long inicio = 0;
			String linha = leitor.proxima();
			while (linha != null) {
				long fim = leitor.getPosicao();
				String seguinte = leitor.proxima();
				linhaAtualRefArquivo++;
				nroByteLinhaAtualRefArquivo = inicio;
				isEOF = seguinte == null;
				final String proxima = seguinte;
				processaLinha(linha, new IStringsLookAhead() {
					@Override
					public String[] lookAhead(int qtd) throws IOException {
						if (proxima == null || qtd <= 0) return new String[0];
						String[] depois = leitor.olhaAFrente(qtd - 1);
						String[] r = new String[depois.length + 1];
						r[0] = proxima;
						System.arraycopy(depois, 0, r, 1, depois.length);
						return r;
					}
				});
				bytesLidos += fim - inicio;
				inicio = fim;
				linha = seguinte;
				if (linhaAtualRefArquivo % tamBloco == 0 || isEOF) {
					if (!ajustaProgresso(progresso(), ESCALA_PROGRESSO, linhaAtualRefArquivo, 0)) return false;
					avisaProgresso("Arquivo " + (idxArquivoCorrente + 1) + " de " + arquivos.length + ": " + arquivo.getName()
							+ " - linha " + linhaAtualRefArquivo);
				}
			}
			return true;
		} finally {
			leitor.fecha();
		}
	}

	private int progresso() {
		return totalBytes <= 0 ? ESCALA_PROGRESSO : (int) (bytesLidos * ESCALA_PROGRESSO / totalBytes);
	}

	private void avisaProgresso(String mensagem) {
		if (onProgressSimples != null) onProgressSimples.onProgress(this, 0, ESCALA_PROGRESSO, progresso(), mensagem);
	}

	/** Tells the listeners a long step is under way. */
	protected void alertaSobrePassoDemorado(String mensagem) {
		avisaProgresso(mensagem);
		log(mensagem);
	}

	public File[] getArquivos() {
		return arquivos;
	}

	public int getIdxArquivoCorrente() {
		return idxArquivoCorrente;
	}

	public boolean isUltimoArquivo() {
		return idxArquivoCorrente == arquivos.length - 1;
	}

	/** Number (from 1) of the current line in its file. */
	public int getLinhaAtualRefArquivo() {
		return linhaAtualRefArquivo;
	}

	/** Offset of the current line's first byte in its file. */
	public long getNroByteLinhaAtualRefArquivo() {
		return nroByteLinhaAtualRefArquivo;
	}

	public IEventoProgressoSimples getOnProgressSimples() {
		return onProgressSimples;
	}

	public void setOnProgressSimples(IEventoProgressoSimples onProgressSimples) {
		this.onProgressSimples = onProgressSimples;
	}

	/** From the bytes read so far; -1 before anything is read. */
	@Override
	public synchronized long getTempoTotalEstimado() {
		if (getInicioProc() == null || bytesLidos <= 0 || totalBytes <= 0) return -1;
		return getTempoDecorridoProc() * totalBytes / bytesLidos;
	}

	@Override
	public synchronized long getTempoRestanteEstimado() {
		long total = getTempoTotalEstimado();
		return total < 0 ? -1 : Math.max(0, total - getTempoDecorridoProc());
	}

	/** Reads lines and their byte positions, with a look at the lines ahead. */
	private static final class LeitorLinhas {
		private final InputStream in;
		private final List<String> aFrente = new ArrayList<String>();
		private final List<Long> posicoesAFrente = new ArrayList<Long>();
		private long posicaoLeitura;
		private long posicao;

		LeitorLinhas(File f) throws IOException {
			in = new BufferedInputStream(new FileInputStream(f));
		}

		/** Next line, or null at the end. */
		String proxima() throws IOException {
			if (!aFrente.isEmpty()) {
				posicao = posicoesAFrente.remove(0);
				return aFrente.remove(0);
			}
			String l = le();
			posicao = posicaoLeitura;
			return l;
		}

		/** Position after the line last returned by proxima (its line break included). */
		long getPosicao() {
			return posicao;
		}

		/** Up to qtd lines after the one proxima returned last. */
		String[] olhaAFrente(int qtd) throws IOException {
			while (aFrente.size() < qtd) {
				String l = le();
				if (l == null) break;
				aFrente.add(l);
				posicoesAFrente.add(posicaoLeitura);
			}
			return aFrente.subList(0, Math.min(qtd, aFrente.size())).toArray(new String[0]);
		}

		private String le() throws IOException {
			ByteArrayOutputStream b = new ByteArrayOutputStream(256);
			int c = in.read();
			if (c < 0) return null;
			while (c >= 0 && c != '\n') {
				posicaoLeitura++;
				b.write(c);
				c = in.read();
			}
			if (c == '\n') posicaoLeitura++;
			byte[] bytes = b.toByteArray();
			int n = bytes.length;
			if (n > 0 && bytes[n - 1] == '\r') n--;
			return new String(bytes, 0, n, CHARSET);
		}

		void fecha() throws IOException {
			in.close();
		}
	}
}
