// Stands in for the platform interface serpro.util.threads.IEstimativaTempoTarefa, written from its
// callers in this project: a task that can estimate its remaining and total time (ms, -1 unknown).
package serpro.util.threads;

public interface IEstimativaTempoTarefa {
	long getTempoRestanteEstimado();

	long getTempoTotalEstimado();
}
