// Stands in for the platform class serpro.pgds.tarefa.Tarefa, written from its callers in this
// project: a named background task (inicializacao, fazProcessamento, finalizacao) run on a thread
// of its own.
package serpro.pgds.tarefa;

public abstract class Tarefa implements Runnable {

	private final String nome;
	private Thread thread;

	public Tarefa(String nome) {
		this.nome = nome;
	}

	protected abstract boolean inicializacao() throws Exception;

	protected abstract void fazProcessamento() throws Exception;

	protected abstract void finalizacao() throws Exception;

	/** Writes a message of the task (obrigatoria: even when no one asked for messages). */
	protected void log(String msg, boolean obrigatoria) {
		if (obrigatoria) System.err.println(nome + ": " + msg);
	}

	/** Prepares the thread that will run the task. */
	public Thread newThread() {
		thread = new Thread(this, nome);
		return thread;
	}

	public void start() {
		if (thread == null) newThread();
		thread.start();
	}

	@Override
	public void run() {
		try {
			if (inicializacao()) fazProcessamento();
		} catch (Exception e) {
			log("Erro: " + e, true);
		} finally {
			try {
				finalizacao();
			} catch (Exception e) {
				log("Erro ao finalizar: " + e, true);
			}
		}
	}
}
