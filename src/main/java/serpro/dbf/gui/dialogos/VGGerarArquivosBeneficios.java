/*
 * Runs an AbstractGerarArquivo on a background thread while this small dialog shows a progress bar
 * and a cancel button. Both constructors register completion, progress and message callbacks with
 * the task and start it at once. When the task reports completion, aposConcluirTarefa runs on the
 * event thread and turns the task's error, cancel and finished state into a modal result. Only on
 * success does it record the generated file in the declaration. Closing or cancelling sets the
 * task's cancel flag and waits for the task to end before hiding the dialog.
 */
package serpro.dbf.gui.dialogos;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.logging.Level;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import serpro.dbf.app.DBFLog;
import serpro.dbf.door.output.AbstractGerarArquivo;
import serpro.dbf.gui.GUIs;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.util.gui.ModalResults;
import serpro.util.threads.IRepositorioMensagem;
import serpro.util.threads.TarefaCancelavel;

public class VGGerarArquivosBeneficios extends AbstractDialogDBF
{
	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;
	private JPanel panelBotoes = null;

	private JProgressBar jProgressoBar = null;
	private JLabel jLabelDescricao = null;

	private ONDeclaracao dec;

	private AbstractGerarArquivo gerarArquivo;

	public VGGerarArquivosBeneficios(final ONDeclaracao dec, final AbstractGerarArquivo gerarArquivo)
	{
		super();
		this.dec = dec;
		this.gerarArquivo = gerarArquivo;
		initialize();
		// The thread starts in the constructor, before showModal; the task may finish first, so
		// aposConcluirTarefa is queued on the event thread, where the import creates and shows
		// this dialog, and runs once the modal dialog shows.
		preparaThreadGerarArquivo();
	}

	/**
	 * Takes the same setup steps as the two-argument constructor, including starting the task at
	 * once.
	 */
	public VGGerarArquivosBeneficios(final ONDeclaracao dec, final AbstractGerarArquivo gerarArquivo, final File arquivoSalvar)
	{
		super();
		this.dec = dec;
		this.gerarArquivo = gerarArquivo;
		initialize();
		preparaThreadGerarArquivo();
	}

	private void preparaThreadGerarArquivo()
	{
		// The completion callback hops to the event thread with invokeLater. Any exception from
		// aposConcluirTarefa is logged at SEVERE there instead of escaping into event dispatch.
		gerarArquivo.inicializa(new TarefaCancelavel.IEventoGenerico()
		{
			@Override
			public void onEvent(final Object[] cargas)
			{
				SwingUtilities.invokeLater(new Runnable()
				{
					public void run()
					{
						try
						{
							aposConcluirTarefa();
						}
						catch (final Exception e)
						{
							DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
						}
					}
				});
			}
		}, new TarefaCancelavel.IEventoProgresso()
		{
			@Override
			public synchronized void onProgress(final Object source, final int de, final int ate, final int valor, final int min, final int max, final int segundos,
					final String tempoFormatado)
			{
				getjProgressoBar().setMinimum(de);
				getjProgressoBar().setMaximum(ate);
				getjProgressoBar().setValue(valor);
				getjLabelDescricao().setText("");
			}
		}, 1, 1, new IRepositorioMensagem()
		{
			@Override
			public void imprimeMensagem(final String mensagem)
			{
				// Messages from the task go only to standard output.
				System.out.println(mensagem);
			}
		});

		// The thread name identifies this worker in thread dumps and logs.
		new Thread(gerarArquivo, "Gerar Arquivo Benefícios").start();
	}

	@Override
	public String getHelpId()
	{
		return "Apresentacao";
	}

	protected void doClose()
	{
		// Sets the cancel flag, then blocks until the task ends, so the dialog hides only after
		// the worker has stopped; the result is CANCEL whatever state the task reached.
		if (gerarArquivo != null)
		{
			gerarArquivo.setDeveCancelar(true);
			gerarArquivo.esperaFinalizacao();
		}
		this.setModalResult(ModalResults.CANCEL);
		this.setVisible(false);
	}

	public boolean canClose(final WindowEvent e)
	{
		if (gerarArquivo != null)
		{
			// Returns the user's yes/no answer to the confirmation question.
			return GUIs.sim_nao(this, "Deseja realmente cancelar o processamento e a gravação?", "Confirmação");
		}
		return true;
	}

	private void aposConcluirTarefa()
	{
		// The checks run in priority order: an error beats a cancellation, and a cancellation
		// beats completion. So a task that finished but had its cancel flag set yields CANCEL and
		// its file is not added. Only a finished task with neither error nor cancel yields OK; any
		// other state yields NO.
		if (gerarArquivo.error != null)
		{
			this.setModalResult(ModalResults.NO);
		}
		else if (gerarArquivo.getDeveCancelar())
		{
			this.setModalResult(ModalResults.CANCEL);
		}
		else if (gerarArquivo.isTerminou())
		{
			this.setModalResult(ModalResults.OK);
			dec.getArquivosDoacoes().add(gerarArquivo.getArquivo());
		}
		else
		{
			this.setModalResult(ModalResults.NO);
		}

		this.setVisible(false);
	}

	@Override
	protected void cancelar()
	{
		// Cancelling goes through doClose, so it too sets the cancel flag and waits for the task
		// to end.
		this.doClose();
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize()
	{
		this.setSize(new Dimension(400, 80));
		this.setTitle("Gerando Arquivos de benefícios...");
		this.setContentPane(getJContentPane());
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jContentPane = new JPanel();
			// Vertical stack: progress bar on top, glue taking the spare height, then the button
			// row.
			jContentPane.setLayout(new BoxLayout(jContentPane, BoxLayout.Y_AXIS));
			jContentPane.add(getjProgressoBar());
			jContentPane.add(Box.createVerticalGlue());
			jContentPane.add(getPanelBotoes());
		}
		return jContentPane;
	}

	/**
	 * This method initializes jProgressoBar
	 *
	 * @return javax.swing.JProgressBar
	 */
	private JProgressBar getjProgressoBar()
	{
		if (jProgressoBar == null)
		{
			jProgressoBar = new JProgressBar();
			jProgressoBar.setPreferredSize(new Dimension(148, 15));
			// Starts indeterminate, before any progress event sets a range and value.
			jProgressoBar.setIndeterminate(true);
		}
		return jProgressoBar;
	}

	/**
	 * This method initializes jLabelDescricao
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getjLabelDescricao()
	{
		if (jLabelDescricao == null)
		{
			jLabelDescricao = new JLabel();
			jLabelDescricao.setHorizontalAlignment(JLabel.RIGHT);
			// Placeholder text, replaced with an empty string by the first progress event.
			jLabelDescricao.setText("Gerando Arquivo de XXXXXXXXXXXXXXX  Benefícios...");
		}
		return jLabelDescricao;
	}

	/**
	 * This method initializes panelBotoes
	 *
	 * @return javax.swing.JPanel
	 */
	@Override
	protected JPanel getPanelBotoes()
	{
		if (panelBotoes == null)
		{
			panelBotoes = new JPanel();
			panelBotoes.setLayout(new FlowLayout());

			// The only button offered is the base dialog's cancel button.
			panelBotoes.add(getBtCancelar());
		}
		return panelBotoes;
	}
}
