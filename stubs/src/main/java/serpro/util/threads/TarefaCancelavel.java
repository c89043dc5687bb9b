// Stands in for the platform class serpro.util.threads.TarefaCancelavel, written from its callers in
// this project: a task run on its own thread (inicializacao, fazProcessamento, finalizacao) that
// reports progress, can be suspended or cancelled, keeps the error that stopped it and calls a
// listener when it ends.
package serpro.util.threads;

import java.util.Date;

public abstract class TarefaCancelavel implements Runnable {

	/** Called when the task ends; the first argument is the task. */
	public interface IEventoGenerico {
		void onEvent(Object... args);
	}

	/** Progress: bar minimum, maximum and value, then line, column and an extra number, and a text. */
	public interface IEventoProgresso {
		void onProgress(Object caller, int min, int max, int atual, int linha, int coluna, int extra, String mensagem);
	}

	/** Error that stopped the task, or null. */
	public Throwable error;

	protected IEventoProgresso onProgress;
	protected boolean houveCancelamento;

	private IEventoGenerico aoTerminar;
	private IRepositorioMensagem log;
	private int intervaloMinimoProgresso;
	private long ultimoProgresso;
	private boolean deveCancelar;
	private boolean suspender;
	private volatile boolean terminou;
	private Date inicioProc;
	private Date fimProc;

	protected TarefaCancelavel() {
	}

	/**
	 * @param intervaloMinimo least time (ms) between two progress notices (the last is always sent)
	 * @param intervaloMaximo not used
	 */
	public void inicializa(IEventoGenerico onEvent, IEventoProgresso onProgress, int intervaloMinimo, int intervaloMaximo,
			IRepositorioMensagem log) {
		this.aoTerminar = onEvent;
		this.onProgress = onProgress;
		this.intervaloMinimoProgresso = intervaloMinimo;
		this.log = log;
	}

	protected abstract boolean inicializacao() throws Exception;

	protected abstract void fazProcessamento() throws Exception;

	protected abstract void finalizacao() throws Exception;

	@Override
	public void run() {
		synchronized (this) {
			inicioProc = new Date();
			terminou = false;
		}
		try {
			if (!inicializacao()) {
				houveCancelamento = true;
			} else if (!getDeveCancelar()) {
				fazProcessamento();
			}
		} catch (Throwable t) {
			error = t;
			log("Erro: " + t);
		} finally {
			try {
				finalizacao();
			} catch (Throwable t) {
				if (error == null) error = t;
			}
			if (getDeveCancelar()) houveCancelamento = true;
			synchronized (this) {
				fimProc = new Date();
				terminou = true;
				notifyAll();
			}
			if (aoTerminar != null) aoTerminar.onEvent(this);
		}
	}

	/**
	 * Reports progress (throttled) and waits while suspended.
	 *
	 * @return false when the task must stop (cancel requested)
	 */
	public boolean ajustaProgresso(int atual, int max, int linha, int coluna) {
		return ajustaProgresso(atual, max, linha, coluna, "");
	}

	protected boolean ajustaProgresso(int atual, int max, int linha, int coluna, String mensagem) {
		esperaSeSuspensa();
		if (getDeveCancelar()) {
			houveCancelamento = true;
			return false;
		}
		long agora = System.currentTimeMillis();
		if (onProgress != null && (atual >= max || agora - ultimoProgresso >= intervaloMinimoProgresso)) {
			ultimoProgresso = agora;
			onProgress.onProgress(this, 0, max, atual, linha, coluna, 0, mensagem);
		}
		return true;
	}

	private synchronized void esperaSeSuspensa() {
		while (suspender && !deveCancelar) {
			try {
				wait(200);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	protected void log(String msg) {
		if (log != null) log.imprimeMensagem(msg);
	}

	public synchronized void setDeveCancelar(boolean b) {
		deveCancelar = b;
		notifyAll();
	}

	public synchronized boolean getDeveCancelar() {
		return deveCancelar;
	}

	public synchronized void setSuspender(boolean suspender) {
		this.suspender = suspender;
		notifyAll();
	}

	public boolean getHouveCancelamento() {
		return houveCancelamento;
	}

	public boolean isTerminou() {
		return terminou;
	}

	/** Blocks until the task has ended (returns at once if it never started). */
	public synchronized void esperaFinalizacao() {
		while (inicioProc != null && !terminou) {
			try {
				wait(100);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	public void setAoTerminar(IEventoGenerico aoTerminar) {
		this.aoTerminar = aoTerminar;
	}

	public IEventoGenerico getAoTerminar() {
		return aoTerminar;
	}

	public void setOnProgress(IEventoProgresso onProgress) {
		this.onProgress = onProgress;
	}

	public synchronized Date getInicioProc() {
		return inicioProc;
	}

	/** Time (ms) since the task started (until it ended), 0 before it starts. */
	public synchronized long getTempoDecorridoProc() {
		if (inicioProc == null) return 0;
		return (fimProc != null ? fimProc.getTime() : System.currentTimeMillis()) - inicioProc.getTime();
	}

	/** Time as hh:mm:ss; a negative time (unknown) gives "--:--:--". */
	public static String tempoAsStringSemMs(long ms) {
		if (ms < 0) return "--:--:--";
		long s = ms / 1000;
		return String.format("%02d:%02d:%02d", s / 3600, (s / 60) % 60, s % 60);
	}
}
