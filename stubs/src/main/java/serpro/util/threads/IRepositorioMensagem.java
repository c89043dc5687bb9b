// Stands in for the platform interface serpro.util.threads.IRepositorioMensagem, written from its
// callers in this project: where a task writes its log messages.
package serpro.util.threads;

public interface IRepositorioMensagem {
	void imprimeMensagem(String msg);
}
