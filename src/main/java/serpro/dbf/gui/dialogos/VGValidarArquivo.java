/*
 * Runs a TValidarArquivos task on a low-priority thread and shows its progress and its counts of
 * errors and warnings. setTarefaValidacao installs this dialog's two listeners into the task and
 * keeps the listeners the task already had, so every event still reaches them afterwards. It also
 * detaches and cancels any earlier task. showModal queues the thread start before handing over to
 * the base showModal. The end listener then closes the dialog through concluido, or through
 * cancelar after an error or a cancellation. tarefaValidacao is null once the task has ended or
 * been cancelled, and OK and closing check it.
 */
package serpro.dbf.gui.dialogos;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.WindowEvent;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import serpro.dbf.door.input.TValidarArquivos;
import serpro.dbf.door.output.Validando;
import serpro.dbf.gui.GUIs;
import serpro.dbf.gui.componentes.JProgressoValidacao;
import serpro.ppgd.negocio.Pendencia;
import serpro.util.gui.ModalResults;
import serpro.util.threads.TarefaCancelavel;

public class VGValidarArquivo extends AbstractDialogDBF {

	@Override
	public String getHelpId() {
		return "Verificar_Pendencias";
	}

	private static final long serialVersionUID = 1L;
	private JPanel jContentPane = null;
	private TValidarArquivos tarefaValidacao = null;
	/**
	 * This listener is final so that setTarefaValidacao can tell it apart, by identity, from a
	 * listener the task already had.
	 */
	private final Validando onProgresso;
	/**
	 * This holds the listener the task had before this dialog hooked in. It gets each event after
	 * the dialog's own handling.
	 */
	private Validando onProgressoAnt = null;
	private final TarefaCancelavel.IEventoGenerico onTerminar;
	private TarefaCancelavel.IEventoGenerico onTerminarAnt = null;
	private JProgressoValidacao jProgressoValidacao = null;

	/**
	 * This method initializes jProgressoValidacao
	 *
	 * @return serpro.dbf.gui.componentes.JProgressoValidacao
	 */
	private JProgressoValidacao getPainelProgresso() {
		if (jProgressoValidacao == null) {
			jProgressoValidacao = new JProgressoValidacao();
		}
		return jProgressoValidacao;
	}

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		this.setSize(new Dimension(470, 220));
		this.setTitle("Validando...");
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());
			jContentPane.add(getPainelProgresso(), java.awt.BorderLayout.CENTER);
			jContentPane.add(getPanelBotoes(), java.awt.BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * The constructor is private because listeners are only created here. The public constructor
	 * attaches them through setTarefaValidacao. initialize runs first so jProgressoValidacao
	 * exists before any callback uses it.
	 */
	private VGValidarArquivo() {
		initialize();
		onProgresso = new Validando() {

			@Override
			public synchronized void onNovaPendencia(Object origem, Pendencia nova) {
				// severidade 3 ou mais conta como erro; 2 ou menos, como aviso
				if(nova.getSeveridade() >= 3) {
					jProgressoValidacao.incrementaQtdErros();
				} else if(nova.getSeveridade() <= 2) {
					jProgressoValidacao.incrementaQtdAvisos();
				}
				// Forwarding stops once the task reports an excess of pendencies, but the dialog's
				// own counters keep counting. origem must be a TValidarArquivos or the cast fails.
				if(onProgressoAnt != null && !((TValidarArquivos) origem).isHaExcessoPendencias()) {
					onProgressoAnt.onNovaPendencia(origem, nova);
				}
			}

			@Override
			public synchronized void onProgress(Object origem, int overalIndex, int overalTopEstimate, int sectionIndex, String sectionInfo) {
				// The elapsed, remaining and total times come from the task and are formatted
				// without milliseconds before the panel is updated.
				jProgressoValidacao.ajustaProgresso(overalIndex, overalTopEstimate, sectionIndex, sectionInfo, 
						TarefaCancelavel.tempoAsStringSemMs(((TValidarArquivos) origem).getTempoDecorridoProc()), 
						TarefaCancelavel.tempoAsStringSemMs(((TValidarArquivos) origem).getTempoRestanteEstimado()),
						TarefaCancelavel.tempoAsStringSemMs(((TValidarArquivos) origem).getTempoTotalEstimado()));
				if(onProgressoAnt != null) {
					onProgressoAnt.onProgress(origem, overalIndex, overalTopEstimate, sectionIndex, sectionInfo);
				}
			}

			@Override
			public void onProgress(Object origem, int sectionIndex, int sectionTopEstimate, int overalIndex, int overalTopEstimate, int overalLowEstimate, int overalHighEstimate, String sectionInfo) {
				
			}

		};
		onTerminar = new TarefaCancelavel.IEventoGenerico() {

			@Override
			public synchronized void onEvent(Object[] notifications) {
				// The field is cleared first, so the cancelar calls below find no running task.
				// canClose then returns true without asking the user.
				tarefaValidacao = null;
				jProgressoValidacao.finalizaProgresso();
				// notifications[0] must be the finished TValidarArquivos. An error takes
				// precedence over a cancellation, which takes precedence over normal completion.
				if(((TValidarArquivos)notifications[0]).error != null) {
					((TValidarArquivos)notifications[0]).error.printStackTrace();
					GUIs.erro(VGValidarArquivo.this, "Erro interno: " + ((TValidarArquivos)notifications[0]).error, getTitle());
					cancelar();
				} else if(((TValidarArquivos)notifications[0]).getHouveCancelamento()) {
					cancelar();
				} else {
					concluido();
				}
				// The earlier end listener runs last, with the same notifications array.
				if(onTerminarAnt != null) {
					onTerminarAnt.onEvent(notifications);
				}
			}

		};
	}

	/**
	 * Cria o diálogo de validação para a tarefa informada.
	 *
	 * @param tarefa tarefa de validação dos arquivos.
	 */
	public VGValidarArquivo(TValidarArquivos tarefa) {
		this();
		setTarefaValidacao(tarefa);
	}

	/**
	 * Retorna a tarefa de validação de arquivos
	 *
	 * @return a tarefa de validação
	 */
	public TValidarArquivos getTarefaValidacao() {
		return tarefaValidacao;
	}

	/**
	 * Ajusta a tarefa de validação de arquivos
	 *
	 * @param tarefaValidacao the tarefaValidacao to set
	 */
	public void setTarefaValidacao(TValidarArquivos tarefaValidacao) {
		// A task set earlier is detached from both listeners and asked to cancel, so it stops
		// updating this dialog.
		if(this.tarefaValidacao != null) {
			this.tarefaValidacao.setOnProgress(null);
			this.tarefaValidacao.setAoTerminar(null);
			this.tarefaValidacao.setDeveCancelar(true);
		}
		this.tarefaValidacao = tarefaValidacao;
		// The warning and error counters restart at zero for every task set, including null.
		jProgressoValidacao.setQtdAvisos(0);
		jProgressoValidacao.setQtdErros(0);
		setTitle("Validando arquivo(s)...");
		if(this.tarefaValidacao != null) {
			onTerminarAnt = this.tarefaValidacao.getAoTerminar();
			// These identity checks keep the dialog from chaining to its own listener when the
			// same task is set again. Otherwise each event would be handled twice.
			if(onTerminarAnt == onTerminar) {
				onTerminarAnt = null;
			}
			onProgressoAnt = this.tarefaValidacao.getOnProgressSimples();
			if(onProgressoAnt == onProgresso) {
				onProgressoAnt = null;
			}
			this.tarefaValidacao.setAoTerminar(onTerminar);
			this.tarefaValidacao.setOnProgressSimples(onProgresso);
		} else {
			// With no task set, both Cancel and OK start out disabled.
			getBtCancelar().setEnabled(false);
			getBtOk().setEnabled(false);
		}
	}

	@Override
	public ModalResults showModal() {
		// This is queued on the event thread and runs after showModal hands over to the base. It
		// starts the task at the lowest thread priority and leaves only Cancel usable.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				Thread th = new Thread(VGValidarArquivo.this.tarefaValidacao);
				th.setPriority(Thread.MIN_PRIORITY);
				th.start();
				getBtCancelar().setEnabled(true);
				getBtOk().setEnabled(false);
			}

		});
		return super.showModal();
	}

	public boolean canClose(WindowEvent event) {
		// The field is copied to a local because the end listener may clear it while the
		// confirmation question is open.
		TValidarArquivos t = tarefaValidacao;
		if (t == null) {
			return true;
		}
		// The task's slack for new pendencies is set to 1 while the question is shown, and back to
		// 0 whatever the answer.
		t.setTempoFolgaParaNovaPendencia(1);
		if (GUIs.sim_nao(null, "Deseja realmente cancelar o processamento?", "Confirmação" )) {
			t.setDeveCancelar(true);
			// Clearing the field here means the end listener's later cancelar call closes without
			// asking again.
			tarefaValidacao = null;
			getBtCancelar().setEnabled(false);
			t.setTempoFolgaParaNovaPendencia(0);
			return true;
		} else {
			t.setTempoFolgaParaNovaPendencia(0);
			return false;
		}
	}

    /**
     * Ao término da validação, habilita o OK, aguarda meio segundo
     * e fecha a tela.
     * 
     *  @see serpro.dbf.gui.dialogos.AbstractDialogDBF#fechar()
     */
    protected void concluido() {
    	// This runs on the thread that invoked the end listener. It waits 500 ms with OK enabled
    	// and the final title shown, and the finally block calls fechar even if the sleep is
    	// interrupted.
    	getBtOk().setEnabled(true);
    	getBtCancelar().setEnabled(false);
    	setTitle("Validação de arquivo(s) concluída");
    	try {
			Thread.sleep (500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		} finally {
			fechar();
		}
    }
	
	@Override
	protected void cancelar() {
		// super.cancelar runs only when the task has ended or the user confirms the cancellation.
		if (canClose(null)) {
			super.cancelar();
		}
	}

	@Override
	protected void confirmar() {
		// While the task runs, OK does nothing. It only confirms after the task has ended or been
		// cancelled.
		if(tarefaValidacao == null) {
			super.confirmar();
		}
	}

	@Override
	protected JPanel getPanelBotoes() {
		// The help button is removed from the inherited panel, and only for this dialog.
		JPanel panelBotoes = super.getPanelBotoes();
		panelBotoes.remove(getBtAjuda());
		return panelBotoes;
	}

}
