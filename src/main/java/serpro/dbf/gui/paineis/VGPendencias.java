/*
 * Shows the declaration's pendencies in a tree, with error and warning counts and buttons that
 * jump to the next one. When the panel is displayed, depoisExibir recomputes the normal pendencies
 * on a worker thread and posts the tree update to the event thread. In VALIDACAO capture mode it
 * then runs file validation through TValidarArquivos in a modal dialog, collecting the pendencies
 * found into a static list. setPendenciasNormais merges the normal pendencies, a synthetic status
 * item and those file pendencies into the tree. The declaration's processandoBatch flag keeps a
 * new run from starting while a worker is still in flight.
 */
package serpro.dbf.gui.paineis;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.DefaultButtonModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import serpro.dbf.app.Controle;
import serpro.dbf.app.DBFConstantes.Captacao;
import serpro.dbf.app.DBFConstantes.Ficha;
import serpro.dbf.app.DBFLog;
import serpro.dbf.door.input.TValidarArquivos;
import serpro.dbf.door.output.Validando;
import serpro.dbf.gui.GUIs;
import serpro.dbf.gui.dialogos.VGValidarArquivo;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.gui.pendencia.EditTreePendencia;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.informacao.InfoGenerica;
import serpro.ppgd.negocio.util.FabricaTratamentoErro;
import serpro.ppgd.repositorio.RepositorioException;
import serpro.util.threads.TarefaCancelavel.IEventoGenerico;

public class VGPendencias extends AbstractVGJPanel
{
	private static final long serialVersionUID = 1L;
	/**
	 * Field name given to the synthetic status item; pendenciaSelecionada compares against it to
	 * tell that item apart from real pendencies.
	 */
	private static final String NOME_PENDENCIA_PROCESSAMENTO_ARQUIVO = "completudeValidacaoArqs";

	/**
	 * Last list computed by verificarPendencias; validarArquivos reuses it to rebuild the tree
	 * without recomputing.
	 */
	private List<Pendencia> pendenciasNormais;
	/**
	 * Static, so every instance of the panel shares it and it survives panel recreation; a Vector,
	 * whose methods are synchronized, because the validation callback appends to it while other
	 * code clears and reads it. The 100 is only an initial capacity, not a limit.
	 */
	private static final List<Pendencia> pendenciasValidacaoArquivo = new Vector<Pendencia>(100);
	/**
	 * Non-null while a validation is running; validarArquivos refuses to start another, and the
	 * end-of-validation event resets it to null.
	 */
	private TValidarArquivos tarefaValidacao;

	private JPanel pValidacaoArquivos = null;
	private JPanel pCentro = null;
	private JScrollPane jScrollPane = null;
	private EditTreePendencia treePendencia = null;
	private JPanel pInformacoesPendencias = null;
	private JLabel lSemPendencias = null;
	private JButton jbtValidaArquivos = null;
	private JLabel lAvisos = null;
	private JLabel lErros = null;
	private JTextField jAvisos = null;
	private JTextField jErros = null;
	private JButton jbProximoErro = null;
	private JButton jbProximoAviso = null;

	/**
	 * Builds the layout first, which also creates the tree, then sets the title and ficha before
	 * running the superclass's post-creation steps.
	 */
	public VGPendencias() throws RepositorioException
	{
		super();
		initialize();
		setTituloNivel2(Ficha.PENDENCIAS.getNome());
		setFicha(Ficha.PENDENCIAS);
		procedimentosAposCriacao();
	}
	
	public String getHelpId()
	{
		return "Verificar_Pendencias";
	}

	/**
	 * For the synthetic status item, scrolls the tree to the node whose full name matches the
	 * donations file list, and does nothing if no node matches; any other pendency is handed to
	 * Controle to show the field it refers to.
	 */
	private void pendenciaSelecionada (Pendencia pendenciaSelecionada)
	{
		if (pendenciaSelecionada.getCampoInformacao().getNomeCampo().equals(NOME_PENDENCIA_PROCESSAMENTO_ARQUIVO) )
		{
			DefaultMutableTreeNode node =
					getEditTreePendencia().getNodoByNomeCompleto ( Controle.getControle().getDeclaracao().getArquivosDoacoes().getNomeCompletoObjeto());

			if (node != null)
			{
				TreePath treePath = new TreePath(node.getPath());
				getEditTreePendencia().scrollToTop(treePath);
			}
		}
		else
		{
			// Mostra o item ao qual a pendencia se refere
			Controle.getControle().mostraLocalizacaoPendencia(Controle.getControle().getDeclaracao(), pendenciaSelecionada);
		}
	}

	/**
	 * Moves the tree selection to the next pendency matching the arguments given, then gives focus
	 * back to the tree so the selection shows and keyboard navigation continues from it.
	 */
	protected void proximoErro()
	{
		getEditTreePendencia().selecionaProximaPendencia(3, 5, true);
		getEditTreePendencia().requestFocus();
	}

	/**
	 * Same as proximoErro but with the arguments used for warnings.
	 */
	protected void proximoAviso()
	{
		getEditTreePendencia().selecionaProximaPendencia(1, 2, true);
		getEditTreePendencia().requestFocus();
	}

	/**
	 * Runs verificarPendencias synchronously on the calling thread; used once file validation has
	 * ended, so the status item reflects the new processed flag.
	 */
	private void refreshPendenciasNormais()
	{
		setPendenciasNormais(Controle.getControle().getDeclaracao().verificarPendencias(true));
	}

	/**
	 * Touches Swing components, so it must run on the event thread. The "no pendencies" label is
	 * hidden first and shown again only if the merged list ends up empty.
	 */
	protected void setPendenciasNormais(List<Pendencia> pendenciasEncontradas)
	{
		getlSemPendencias().setVisible(false);
		pendenciasNormais = pendenciasEncontradas;

		ONDeclaracao declarcacao = (ONDeclaracao) Controle.getControle().getDeclaracao();

		// Lista auxiliar com as pendencias normais, a validacao de arquivos e as pendencias dos arquivos
		List<Pendencia> auxiliar = new ArrayList<Pendencia>( pendenciasNormais);

		// In VALIDACAO mode the status item is always added, so qtd is never 0 there and the "no
		// pendencies" label stays hidden.
		if (Captacao.VALIDACAO.equals(declarcacao.getCaptacao()) )
		{
			//Item que informarah se a validacao foi ou nao terminada
			InfoGenerica itemInfo = new InfoGenerica(null, NOME_PENDENCIA_PROCESSAMENTO_ARQUIVO, "-@-1-@-Avisos sobre validação de arquivos");

			// Processed validation yields a severity 1 item whose text says success or points to
			// the ARQUIVOS item. Otherwise a severity 2 item says validation is missing or
			// incomplete, and points to ARQUIVOS only when file pendencies exist.
			if ( declarcacao.getArquivosDoacoes().isPendenciasProcessadas() )
				auxiliar.add( new Pendencia( (byte) 1, itemInfo,
						"Validação de arquivo(s)",
						pendenciasValidacaoArquivo.isEmpty() ? "Validação efetuada com sucesso" : "Validação completada. Veja as pendências logo abaixo, no item: \"" + Ficha.ARQUIVOS.getNome() + "\"", 0) );
			else
				auxiliar.add( new Pendencia( (byte) 2, itemInfo,
						"Validação de arquivo(s)",
						"Validação NÃO foi feita ou está INCOMPLETA" + (pendenciasValidacaoArquivo.isEmpty() ? "" : ". Veja as pendências logo abaixo, no item: \"" + Ficha.ARQUIVOS.getNome() + "\""), 0) );
		}

		
		// Acrescentamos as pendencias inerentes ao processamento  de arquivos
		auxiliar.addAll(pendenciasValidacaoArquivo);

		getjErros().setText("");
		getjAvisos().setText("");
		
		// The tree replaces its whole content; the error and warning counts are read back from it
		// afterwards, so they follow the tree's own counting rules (see getEditTreePendencia).
		getEditTreePendencia().setPendencias(auxiliar);
		
		// Counts every merged entry, not the tree's error and warning totals, so the label appears
		// only when there is nothing at all to show.
		int qtd = auxiliar.size();

		getjErros().setText( Integer.toString(getEditTreePendencia().getQtdErros()));
		getjAvisos().setText( Integer.toString(getEditTreePendencia().getQtdAvisos()));

		if (qtd == 0) // Se, depois de tudo, nao houver pendencias ...
		{
			getlSemPendencias().setVisible(true);
		}
	}

	/**
	 * Lifecycle hooks from the superclass are left empty; this panel does its work in
	 * depoisExibir.
	 */
	@Override
	public void depoisInstanciar()
	{
	}

	@Override
	public void antesExibir()
	{
	}

	@Override
	public void antesPerderFoco()
	{
	}

	@Override
	public void vinculaInformacoes(ONDeclaracao declaracao)
	{
	}

	@Override
	public void depoisExibir()
	{
		super.depoisExibir();

		final ONDeclaracao dec = Controle.getControle().getDeclaracao();

		// The validation panel is shown only in VALIDACAO mode.
		if ( Captacao.VALIDACAO.equals(dec.getCaptacao()))
		{
			getPValidacaoArquivos().setVisible(true);

			// A false flag means the donation file list changed since the last display. Stale file
			// pendencies are dropped, and the flag is set so the next display keeps the current
			// ones.
			if ( !dec.getArquivosDoacoes().isAlteracoesProcessadasPendencia())
			{
				// Existem alteracoes na lista de doacoes: descarto as pendencias de validacao anteriores
				pendenciasValidacaoArquivo.clear();
				dec.getArquivosDoacoes().setAlteracoesProcessadasPendencia(true);
			}
		}
		else
		{
			// In other capture modes, file pendencies are discarded so only normal pendencies
			// reach the tree.
			getPValidacaoArquivos().setVisible(false);
			pendenciasValidacaoArquivo.clear();
		}
				
		// If a previous worker is still running, the whole refresh is skipped. The flag is set
		// here on the event thread and cleared in the worker's finally, even when it throws.
		if ( !dec.isProcessandoBatch())
		{
			dec.setProcessandoBatch( true);

			// Computes pendencies off the event thread, since verificarPendencias may take a while
			// on a large declaration.
			final Thread threadPendenciaNormail = new Thread()
			{
				public void run()
				{
					try
					{
						final List<Pendencia> pendencias = dec.verificarPendencias(true);
						// Stored at once, so validarArquivos, which may run before the queued tree
						// update, rebuilds with the fresh list.
						VGPendencias.this.pendenciasNormais = pendencias;
						SwingUtilities.invokeLater(new Runnable()
						{
							public void run()
							{
								VGPendencias.this.setPendenciasNormais(pendencias);
							}
						});

						sleep( 10);
					}
					catch (Exception ex)
					{
						// Any exception goes to the systemic error handler; the tree then keeps
						// its previous contents.
						FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico( ex);
					}
					finally
					{
						dec.setProcessandoBatch( false);
					}
				}
			};

			// The start is queued on the event thread, so it happens after the current event
			// finishes.
			SwingUtilities.invokeLater
			(
				new Runnable()
				{
					public void run()
					{
						// Dispara a thread para refresh das pendencias normais
						threadPendenciaNormail.start();
		
						if ( Captacao.VALIDACAO.equals(dec.getCaptacao()))
						{
							// Blocks the event thread until the worker is done. The worker's
							// finally clears processandoBatch before the thread terminates, so the
							// guard in validarArquivos passes afterwards.
							while (	threadPendenciaNormail.isAlive () && !threadPendenciaNormail.getState().equals(Thread.State.TERMINATED) ) {}
							
							// Soh depois das pendencias "normais" ja detectadas eh que validamos os arquivos
							validarArquivos();
						}
					}
				}
			);

		}

	}

	/**
	 * Two guards stop a start: a worker still computing normal pendencies, or a validation already
	 * in progress. Otherwise it builds the task with an end callback and a per-pendency callback,
	 * then hands it to a modal VGValidarArquivo dialog.
	 */
	private void validarArquivos()
	{
		if (Controle.getControle().getDeclaracao().isProcessandoBatch())
			return;
		
		if ( tarefaValidacao != null)
			return;
		
		tarefaValidacao = new TValidarArquivos ( Controle.getControle().getDeclaracao(),
				
				// Chamado ao final da validacao
				new IEventoGenerico()
				{
					public void onEvent( Object... params)
					{
						// Inicializo o TValidarArquivos a null ... sua tarefa (work pool) acabou
						tarefaValidacao = null;
	
						// Obtenho a instancia da task que fora criada para manipulacao da validacao de arquivos
						TValidarArquivos task = (TValidarArquivos) params[0];
	
						finalizacaoValidacaoArq( task);
	
						// Logged after finalizacaoValidacaoArq, which has already shown the user
						// the critical dialog.
						if (task.error != null)
							DBFLog.getInstancia().getlogger().log ( Level.SEVERE, task.error.getMessage(), task.error);
					}
				}
				,
				
				// Recebe cada pendencia encontrada durante a validacao
				new Validando()
				{
					// Each pendency found goes both into the shared list and into the live tree,
					// so results appear while validation runs.
					public synchronized void onNovaPendencia ( Object objeto, Pendencia pendencia)
					{
						pendenciasValidacaoArquivo.add( pendencia);
						getEditTreePendencia().addPendencia( pendencia);
					}

					public void onProgress( Object objeto, int etapas, int total, int indiceEtapa, String textoEtapa) { }

					public void onProgress( Object objeto, int etapas, int total, int indiceEtapa, int subEtapas, int totalSubEtapas, int indiceSubEtapa, String textoEtapa)
					{
					}
				},

				50,
				
				false
			);

		// Old file pendencies are discarded and the tree is rebuilt from the normal ones before
		// the dialog opens. New file pendencies are then added one by one through onNovaPendencia.
		pendenciasValidacaoArquivo.clear();
		setPendenciasNormais (pendenciasNormais);

		new VGValidarArquivo ( tarefaValidacao).showModal();
	}

	/**
	 * With no error and an excess of pendencies, the list collected incrementally is replaced by
	 * the task's full list sorted by descending severity. Severities 1, 3, 2 become 3, 2, 1, since
	 * reverseOrder flips the ascending byte comparison.
	 */
	protected void finalizacaoValidacaoArq( TValidarArquivos taskValidacaoArquivo)
	{
		if ( taskValidacaoArquivo.error == null)
		{
			if ( taskValidacaoArquivo.isHaExcessoPendencias())
			{
				pendenciasValidacaoArquivo.clear();
				List<Pendencia> pendenciasDetectadas = taskValidacaoArquivo.getPendencias();

				Collections.sort( pendenciasDetectadas, Collections.reverseOrder( new Comparator<Pendencia> ()
					{
						public int compare( Pendencia p1, Pendencia p2)
				    	{
			    			return Byte.valueOf (p1.getSeveridade()).compareTo ( p2.getSeveridade());
				    	}
				    }));

				pendenciasValidacaoArquivo.addAll( pendenciasDetectadas);
			}
			
			// Only a run without cancellation marks the files as processed, which turns the status
			// item into severity 1. A cancellation with isCancelamento set is logged as a warning
			// and shown as critical; any other cancellation leaves the flag untouched.
			if ( !taskValidacaoArquivo.getHouveCancelamento())
				Controle.getControle().getDeclaracao().getArquivosDoacoes().setPendenciasProcessadas(true);
			else
				if ( taskValidacaoArquivo.isCancelamento())
				{
					DBFLog.getInstancia().getlogger().log(Level.WARNING, "Houve erro INTERNO na validacao de arquivos!");
					GUIs.menssagem( "dialogo.validacaoArquivos.critico", new String[] {Ficha.ARQUIVOS.getNome()}, "Validação de Arquivos");
				}
  		}
		else
		{
			GUIs.menssagem( "dialogo.validacaoArquivos.critico", new String[] {Ficha.ARQUIVOS.getNome()}, "Validação de Arquivos");
			DBFLog.getInstancia().getlogger().log(Level.SEVERE, "Houve erro INTERNO na validacao de arquivos!");
		}

  		// Atualizo as pendencias normais
		refreshPendenciasNormais();
	}
	
	protected void finalize( ) throws Throwable
	{
		super.finalize();
	}

	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getjScrollPane()
	{
		if (jScrollPane == null)
		{
			jScrollPane = new JScrollPane();
			// The tree is the scroll pane's view, so getting the pane also creates the tree.
			jScrollPane.setViewportView(getEditTreePendencia());
		}
		return jScrollPane;
	}

	/**
	 * Direct access to the tree of errors<br>
	 * <b>For information <i>only</i>!</b>
	 */
	public EditTreePendencia getTreePendencia()
	{
		// Returns the field directly; the constructor creates the tree through initialize, so it
		// is non-null after construction.
		return treePendencia;
	}

	/**
	 * This method initializes treePendencia	
	 * 	
	 * @return serpro.ppgd.gui.pendencia.EditTreePendencia	
	 */
	private EditTreePendencia getEditTreePendencia()
	{
		if (treePendencia == null)
		{
			// With setContabilizarAtencaoComoAviso(false), the warning count shown in jAvisos
			// follows that setting. The selection listener receives the chosen Pendencia as the
			// event source, hence the cast.
			treePendencia = new EditTreePendencia();
			treePendencia.setContabilizarAtencaoComoAviso( false );
			treePendencia.setAcaoAoSelecionarPendencia(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					pendenciaSelecionada((Pendencia) e.getSource());
				}
			});
			treePendencia.expande( true);
		}
		return treePendencia;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() 
	{
		// Row 0 holds the "no pendencies" label across both columns, and row 1 the centre panel.
		// Row 2 holds the validation panel in column 0 and the counts in column 1. Extra height
		// splits 1.0 to 0.2, so the centre gets 1/1.2, about 83%.
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.anchor = GridBagConstraints.NORTH;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.gridwidth = 2;
		gridBagConstraints6.fill = GridBagConstraints.BOTH;
		gridBagConstraints6.insets = new Insets(0, 0, 0, 0);
		gridBagConstraints6.weighty = .2;
		gridBagConstraints6.gridx = 0;
		
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.anchor = GridBagConstraints.SOUTHEAST;
		gridBagConstraints3.insets = new Insets(0, 2, 0, 10);
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 2;
		gridBagConstraints3.weighty = 0.0;
		gridBagConstraints3.fill = GridBagConstraints.NONE;
		
		GridBagConstraints gridConstraint = new GridBagConstraints();
		gridConstraint.gridx = 0;
		gridConstraint.ipadx = 0;
		gridConstraint.ipady = 0;
		gridConstraint.gridwidth = 2;
		gridConstraint.fill = GridBagConstraints.BOTH;
		gridConstraint.weightx = 1D;
		gridConstraint.weighty = 1.0D;
		gridConstraint.gridy = 1;

		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.ipadx = 0;
		gridBagConstraints5.weightx = 1D;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints5.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints5.gridheight = 1;
		gridBagConstraints5.gridwidth = 1;
		gridBagConstraints5.gridy = 2;
		
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(546, 338));
		this.add(getPValidacaoArquivos(), gridBagConstraints5);
		this.add(getPCentro(), gridConstraint);
		this.add(getPInformacoesPendencias(), gridBagConstraints3);
		this.add(getlSemPendencias(), gridBagConstraints6);
	
	}

	/**
	 * This method initializes pCentro	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPCentro() {
		if (pCentro == null) {
			// A single cell filled both ways, so the scroll pane takes all of pCentro's space.
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.weighty = 0.5D;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.gridy = 1;
			pCentro = new JPanel();
			pCentro.setLayout(new GridBagLayout());
			pCentro.setPreferredSize(new Dimension(452, 200));
			pCentro.setMinimumSize(new Dimension(300, 150));
			pCentro.add(getjScrollPane(), gridBagConstraints2);
		}
		return pCentro;
	}

	/**
	 * This method initializes pValidacaoArquivos	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPValidacaoArquivos()
	{
		if (pValidacaoArquivos == null)
		{
			GridBagConstraints gridBagConstraints20 = new GridBagConstraints();
			gridBagConstraints20.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints20.gridy = 1;
			gridBagConstraints20.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints20.gridx = 0;
			
			// Starts empty with its own layout; depoisExibir toggles its visibility by capture
			// mode.
			pValidacaoArquivos = new JPanel();
			pValidacaoArquivos.setLayout( new GridBagLayout());
		}

		return pValidacaoArquivos;
	}

	/**
	 * This method initializes pInformacoesPendencias	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPInformacoesPendencias() {
		if (pInformacoesPendencias == null) {

			// Columns, left to right: 0 Erros label, 1 error field, 2 next-error button, 3 Avisos
			// label, 4 warning field, 5 next-warning button. The 30 px left inset on the Avisos
			// label separates the two groups.
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 5;
			gridBagConstraints7.anchor = GridBagConstraints.WEST;
			gridBagConstraints7.gridy = 0;
			
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.gridx = 2;
			gridBagConstraints4.fill = GridBagConstraints.NONE;
			gridBagConstraints4.anchor = GridBagConstraints.WEST;
			gridBagConstraints4.gridy = 0;
			
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints2.gridy = 0;
			// The count fields carry weightx 1, so they take any spare width in the row.
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints2.gridx = 1;
			GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
			gridBagConstraints12.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints12.gridy = 0;
			gridBagConstraints12.weightx = 1.0;
			gridBagConstraints12.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints12.gridx = 4;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.gridx = 3;
			gridBagConstraints11.insets = new Insets(0, 30, 0, 3);
			gridBagConstraints11.gridy = 0;
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.gridx = 0;
			gridBagConstraints10.insets = new Insets(0, 0, 0, 3);
			gridBagConstraints10.gridy = 0;
			lErros = new JLabel();
			lErros.setText("Erros");
			lAvisos = new JLabel();
			lAvisos.setText("Avisos");
			pInformacoesPendencias = new JPanel();
			pInformacoesPendencias.setLayout(new GridBagLayout());
			pInformacoesPendencias.add(lAvisos, gridBagConstraints11);
			pInformacoesPendencias.add(lErros, gridBagConstraints10);
			pInformacoesPendencias.add(getjAvisos(), gridBagConstraints12);
			pInformacoesPendencias.add(getjErros(), gridBagConstraints2);
			pInformacoesPendencias.add(getJbProximoErro(), gridBagConstraints4);
			pInformacoesPendencias.add(getJbProximoAviso(), gridBagConstraints7);
		
		}
		return pInformacoesPendencias;
	}

	/**
	 * This method initializes lSemPendencias	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getlSemPendencias()
	{
		if (lSemPendencias == null)
		{
			lSemPendencias = new JLabel();
			lSemPendencias.setText("Nenhuma Pendência");
			// JLabel is not opaque by default, so without this the white background would not be
			// painted.
			lSemPendencias.setOpaque(true);
			lSemPendencias.setHorizontalAlignment(SwingConstants.CENTER);
			lSemPendencias.setFont(new Font("Tahoma", Font.BOLD, 12));
			lSemPendencias.setForeground(new Color(0, 102, 0));
			lSemPendencias.setBackground(Color.white);
			// Hidden until setPendenciasNormais finds an empty merged list.
			lSemPendencias.setVisible(false);
		}
		return lSemPendencias;
	}

	/**
	 * This method initializes jbtValidaArquivos	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJbtValidaArquivos()
	{
		if (jbtValidaArquivos == null)
		{
			jbtValidaArquivos = new JButton();
			jbtValidaArquivos.setText("Validar Arquivos");
			jbtValidaArquivos.setBackground(new Color(190, 212, 199));
			jbtValidaArquivos.setPreferredSize(new Dimension(250, 26));
			// Pressing runs validarArquivos under the same two guards as the automatic run.
			jbtValidaArquivos.addActionListener(new ActionListener()
			{
				public void actionPerformed( ActionEvent e)
				{
					validarArquivos();
				}
			});			
		}
		return jbtValidaArquivos;
	}


	/**
	 * This method initializes jAvisos	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getjAvisos() {
		if (jAvisos == null) {
			jAvisos = new JTextField();
			
			// Matching preferred and minimum sizes keep GridBagLayout, which falls back to minimum
			// sizes when space is short, from shrinking the read-only field below 50×20.
			Dimension dim = new Dimension(50, 20);
			jAvisos.setPreferredSize(dim);
			jAvisos.setMinimumSize(dim);
			jAvisos.setEditable(false);
		}
		return jAvisos;
	}

	/**
	 * This method initializes jErros	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getjErros()
	{
		if (jErros == null)
		{
			jErros = new JTextField();
			
			Dimension dim = new Dimension(50, 20);
			jErros.setPreferredSize(dim);
			jErros.setMinimumSize(dim);
			
			jErros.setEditable(false);
		}
		return jErros;
	}
	
	/**
	 * This method initializes jbProximoErro	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJbProximoErro() {
		if (jbProximoErro == null) {
			DefaultButtonModel model = new DefaultButtonModel();
			model.setRollover(true);
			model.setArmed(true);
			jbProximoErro = new JButton();
			jbProximoErro.setToolTipText("posiciona próximo erro");
			jbProximoErro.setBackground(new Color(223, 96, 41));
			jbProximoErro.setModel(model);
			
			// Minimum, preferred and maximum are equal, so the button stays a fixed 12×12 colour
			// square.
			Dimension dim = new Dimension(12, 12);
			jbProximoErro.setMinimumSize(dim);
			jbProximoErro.setPreferredSize(dim);
			jbProximoErro.setMaximumSize(dim);
			jbProximoErro.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					proximoErro();
				}
			});
		}
		return jbProximoErro;
	}

	/**
	 * This method initializes jbProximoAviso	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJbProximoAviso()
	{
		if ( jbProximoAviso == null)
		{
			jbProximoAviso = new JButton();
			jbProximoAviso.setBackground( new Color(233, 215, 29));
			jbProximoAviso.setToolTipText("posiciona próximo aviso");
			
			// Only minimum and preferred are fixed here; the layout still honours both, since no
			// fill is set for this cell.
			Dimension dim = new Dimension(12, 12);
			jbProximoAviso.setMinimumSize(dim);
			jbProximoAviso.setPreferredSize(dim);
			
			jbProximoAviso.addActionListener( new ActionListener()	{
				public void actionPerformed(ActionEvent e) {
					proximoAviso();
				}
			});
		}
		
		return jbProximoAviso;
	}
}
