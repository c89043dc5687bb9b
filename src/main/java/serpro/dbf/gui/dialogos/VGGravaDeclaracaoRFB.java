/*
 * Runs a six-step wizard that picks a saved declaration, picks a destination folder, validates the
 * declaration, reports the result, writes the delivery file and then offers to transmit it. Each
 * step is a card in pPassos, registered under its component name, and setPassoAtual is the single
 * hub: it shows the card, sets the navigation buttons and either resets state or starts the
 * background task for that step. Validation and writing each run on their own Thread, and their
 * completion callbacks move the wizard to the next step or back to the start. While a task runs,
 * its field (tValidarDeclaracao or tGravarDeclaracao) is non-null; canClose, voltar and
 * encerraWizzard rely on this. The dialog ends with YES and a transmission callback, NO and the
 * written file, or CANCEL and null.
 */
package serpro.dbf.gui.dialogos;

import com.jgoodies.uif_lite.panel.SimpleInternalFrame;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.UIManager;

import serpro.dbf.app.Controle;
import serpro.dbf.app.DBFApp;
import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFLog;
import serpro.dbf.app.DBFs;
import serpro.dbf.app.Tipos;
import serpro.dbf.door.output.TGravarDeclaracao;
import serpro.dbf.door.output.TValidarDeclaracao;
import serpro.dbf.door.output.Validando;
import serpro.dbf.door.output.transmissao.TransmitirCallBack;
import serpro.dbf.gui.Clickando;
import serpro.dbf.gui.GUIs;
import serpro.dbf.gui.componentes.selecao.JSelecaoDECBase;
import serpro.dbf.gui.componentes.selecao.JSelecaoPasta;
import serpro.dbf.gui.paineis.PainelIdentificacao;
import serpro.dbf.gui.paineis.VGPainelProgresso;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.dbf.negocio.ONDeclaracaoId;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.ObjetoNegocioRaiz;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.informacao.Alfa;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;
import serpro.processadortexto.utilarquivo.UtilitariosArquivoExt;
import serpro.util.gui.ModalResults;
import serpro.util.threads.IRepositorioMensagem;
import serpro.util.threads.TarefaCancelavel;

/**
 * Implementing Clickando lets the declaration table call duploClick, so a double-click on a row
 * behaves like pressing Avançar.
 */
public class VGGravaDeclaracaoRFB extends AbstractDialogPlusDBF implements Clickando {

	private static final long serialVersionUID = 1L;

	/**
	 * Root panel built lazily by getJContentPane: the base class button bar sits at the bottom and
	 * the step cards fill the centre.
	 */
	private JPanel jContentPane = null;

	/**
	 * Holds one card per step, each added under its component name; setPassoAtual shows cards by
	 * that name, so every step panel must have a unique name set before it is added.
	 */
	private JPanel pPassos = null;

	/**
	 * Shared by getPPassos, which installs it, and setPassoAtual, which flips cards through it.
	 */
	private CardLayout layCard = null;

	private SimpleInternalFrame pInicio = null;

	private JSelecaoDECBase jSelecaoDECBase = null;

	private SimpleInternalFrame framejSelecaoPasta = null;

	private JSelecaoPasta jSelecaoPasta = null;

	private JPanel pValidarDeclaracao = null;

	// =============================
	// Variáveis referentes à Validação
	private TValidarDeclaracao tValidarDeclaracao = null;

	// fim de Variáveis referentes à Validação
	// ========================================

	// =============================
	// Variáveis referentes à Gravação
	private TGravarDeclaracao tGravarDeclaracao = null;

	// Fim de Variáveis referentes à Gravação
	// ========================================

	// =============================
	// Variáveis referentes ao painel de resultados após validação

	private JPanel pAposValidacao = null;

	/**
	 * Identification panel on the results step; setDec fills it together with pDadosDeclaracao2,
	 * so both always show the same declaration.
	 */
	private PainelIdentificacao pDadosDeclaracao = null;

	private JPanel pOperacaoAposValidacao = null;

	private JLabel lResultadoValidacao = null;

	/**
	 * Indica se a validação não encontrou pendências impeditivas, permitindo
	 * a geração do arquivo.
	 */
	private boolean podeProsseguirGravacao = false;

	/**
	 * Pendencies from the last finished validation, set to null whenever a new validation is
	 * prepared; exibirPendencias passes this list to the pendency dialog.
	 */
	private List<Pendencia> pendenciasProcessadas;

	private JPanel pBotoesAposValidacao = null;

	private JButton btExibirPendencias = null;

	// fim de Variáveis referentes ao painel de resultados após
	// ========================================

	private JPanel pGravacaoCompleta = null;

	/**
	 * Identification panel on the completion step, kept in step with pDadosDeclaracao by setDec.
	 */
	private PainelIdentificacao pDadosDeclaracao2 = null;

	private JPanel pOperacaoAposGravacao = null;

	private JLabel lResultadoGravacao = null;

	private JPanel pBotoesAposGravacao = null;

	private JButton btTransmitir = null;

	private JButton btNaoTransmitir = null;

	private JButton btAjudaTransmissao = null;

	/**
	 * Starts selected; its state is read only when the transmission callback's
	 * getTransmitirComCertificadoDigital is called, not when Sim is clicked.
	 */
	private JCheckBox cbComCertificadoDigital = null;

	private JPanel pGravarDeclaracao = null;

	private JPanel pProgressoGravacao = null;

	private JProgressBar progressoGravacao = null;

	private JLabel lDescricaoProgressoGrav = null;

	/**
	 * Progress panel of the validation step; its warning and error counters are zeroed for each
	 * new validation and raised by onNovaPendencia.
	 */
	private VGPainelProgresso painelProgressoValidacao = null;

	/**
	 * Nome do arquivo recém-gravado (com o caminho completo).
	 */
	protected File arquivoGravado;

	/**
	 * Declaração selecionada para validação.
	 */
	private ONDeclaracao dec;

	/**
	 * Temporary file produced by a successful validation and handed to the write task; the write
	 * task's completion callback deletes it, and deleteOnExit is registered as a second way to
	 * remove it.
	 */
	private File arquivoParcial;

	private SimpleInternalFrame bordaDadosDec;

	private SimpleInternalFrame bordaDecGravado;

	/**
	 * Order matters: initialize builds every step panel first, so setPassoAtual can show the first
	 * card and apply its button states and reset.
	 */
	public VGGravaDeclaracaoRFB() {
		super();

		this.initialize();

		this.setPassoAtual(getFrameInicio());

		// Ties the help button on the completion step to its help topic; the button itself has no
		// listener of its own.
		DBFApp.getInstancia().getHelpDBF().enableHelpOnButton(this.getBtAjudaTransmissao(), "Transmitir_Declaracao_via_Internet");

		// Preselects the default-folder option, and the next call makes that default the
		// application's folder of saved declarations.
		this.getjSelecaoPasta().selecionaOpcaoPastaPadrao(true);

		this.getjSelecaoPasta().setPastaPadrao(new File(UtilitariosArquivo.getPathGravadas()),
				"Pasta padrão (Gravadas)");

	}

	@Override
	public String getHelpId() {
		return "Gravar_Declaracao_para_Entrega_a_RFB";
	}


	/**
	 * Cancels only when the Cancel button is enabled and visible, so on the completion step, where
	 * setPassoAtual disables it, this does nothing.
	 */
	public void acionaCancelamento() {
		if (this.getBtCancelar().isEnabled() && this.getBtCancelar().isShowing()) {
			cancelar();
		}
	}

	/**
	 * Asks for confirmation only while a validation or write task reference exists; with no task
	 * the window closes without asking.
	 */
	public boolean canClose(WindowEvent evt) {
		if (tValidarDeclaracao != null || tGravarDeclaracao != null) {
			return GUIs.sim_nao(this, "Deseja realmente cancelar o processamento e a gravação?",
					"Confirmação");
		}

		return true;
	}

	/**
	 * Closing the window goes through encerraWizzard, so any running task is cancelled and awaited
	 * before the dialog hides.
	 */
	protected void doClose() {
		this.encerraWizzard(ModalResults.CANCEL, null);
	}

	/**
	 * Cancela as tarefas em andamento e encerra o diálogo com o resultado
	 * informado.
	 */
	private void encerraWizzard(ModalResults mr, Object result) {
		// Each task is told to cancel and then awaited, so the dialog never hides while a worker
		// thread is still running.
		if (tValidarDeclaracao != null) {
			tValidarDeclaracao.setDeveCancelar(true);
			tValidarDeclaracao.esperaFinalizacao();
		}

		if (tGravarDeclaracao != null) {
			tGravarDeclaracao.setDeveCancelar(true);
			tGravarDeclaracao.esperaFinalizacao();
		}

		// The result object and the modal result are both set before the dialog is hidden.
		this.setResultObject(result);
		this.setModalResult(mr);
		this.setVisible(false);
	}

	public void duploClick() {
		this.avancar();
	}

	/**
	 * A null declaration clears both identification panels; setPassoAtual passes null whenever the
	 * first or second step is shown.
	 */
	private void setDec(ONDeclaracao dec) {
		this.dec = dec;
		ONDeclaracaoId id = (dec == null ? null : dec.getID());

		this.getpDadosDeclaracao().setIdDeclaracao(id);
		this.getpDadosDeclaracao2().setIdDeclaracao(id);
	}

	private ONDeclaracao getDec() {
		return dec;
	}

	@Override
	protected void setPassoAtual(JPanel passoAtual) {
		super.setPassoAtual(passoAtual);

		// The card is chosen by the panel's name, the same key getPPassos used when adding it.
		this.getLayCard().show(this.getPPassos(), passoAtual.getName());

		// Back is disabled on the first step, while writing, and after writing; it stays enabled
		// on the folder, validation and results steps.
		this.getBtVoltar().setEnabled(! (passoAtual == this.getFrameInicio() || passoAtual == getpGravarDeclaracao() || passoAtual == this.getPGravacaoCompleta()));
		// Avançar is enabled on the first two steps, and on the results step only when validation
		// found no blocking pendency; for example, results with podeProsseguirGravacao false leave
		// only Back and Cancel active.
		this.getBtAvancar().setEnabled(passoAtual == this.getFrameInicio() || passoAtual == this.getFramejSelecaoPasta()
				|| (passoAtual == this.getPAposValidacao() && this.isPodeProsseguirGravacao()));
		// Cancel is disabled only on the completion step, where Sim and Não are the ways out.
		this.getBtCancelar().setEnabled(passoAtual != this.getPGravacaoCompleta());
		// On the results step Avançar reads "Concluir", because the next step writes the file.
		this.getBtAvancar().setText(getPassoAtual() == getPAposValidacao() ? "Concluir" : "Avançar");

		if (passoAtual == this.getFrameInicio()) {
			this.getBtAvancar().setToolTipText("Avance para selecionar a pasta de gravação");
		} else if (passoAtual == this.getFramejSelecaoPasta()) {
			this.getBtAvancar().setToolTipText("Avance para executar a validação da Declaração");
		} else if (passoAtual == this.getPAposValidacao()) {
			this.getBtAvancar().setToolTipText("Executa/Conclui a gravação...");
		} else {
			this.getBtAvancar().setToolTipText("");
		}

		// Returning to either of the first two steps discards the previous run: the written file,
		// the permission to proceed and the chosen declaration are all cleared.
		if (getPassoAtual() == this.getFrameInicio() || (this.getPassoAtual() == this.getFramejSelecaoPasta())) {
			this.arquivoGravado = null;
			this.setPodeProsseguirGravacao(false);
			this.setDec(null);
		} else if (getPassoAtual() == getpValidarDeclaracao()) {
			// Entering the validation step prepares the task and starts it on a new thread;
			// preparation can drop the task and send the wizard back to the start, which is why
			// the task is checked for null before the thread is created.
			try {
				preparaThreadValidacaoDeclaracao();
				if (gettValidacaoDeclaracao() != null) {
					Thread thread = new Thread(gettValidacaoDeclaracao());
					thread.start();
				}
			} catch (RepositorioXMLException ex) {
				DBFLog.getInstancia().getlogger().log(Level.SEVERE, ex.getMessage(), ex);
				GUIs.erro(this, "Erro ao recuperar a Declaração selecionada!", this.getTitle());

				setPassoAtual(this.getFrameInicio());
			}
		} else if (getPassoAtual() == getpGravarDeclaracao()) {
			// A false result means the write was refused or declined and the wizard has already
			// been sent back to the start, so no thread is started.
			if (preparaThreadGravaDeclaracao()) {
				Thread thread = new Thread(gettGravarDeclaracao());
				thread.start();
			}
		}
	} // fim de setPassoAtual(JPanel passoAtual)

	/**
	 * Prepara a tarefa de gravação, confirmando a sobrescrita de um arquivo
	 * existente.
	 * 
	 * @return false se a gravação foi abortada
	 */
	private boolean preparaThreadGravaDeclaracao() {
		// The task receives the validated declaration, the chosen folder and the temporary file
		// left by validation; it decides the output file name itself.
		tGravarDeclaracao = new TGravarDeclaracao(getDec(), this.getjSelecaoPasta().getPastaSelecionada(),
				getArquivoParcial());

		File arquivo = gettGravarDeclaracao().getRFBFile();

		// The receipt file is derived from the output file by changing its extension to REC, so
		// its presence next to the output marks an earlier transmission.
		File arquivoRecibo = UtilitariosArquivoExt.trocaExtensao(arquivo, "REC");

		// If the output file does not exist, writing goes ahead without any question. If both it
		// and its receipt exist and the declaration is ORIGINAL, writing is refused. In every
		// other existing-file case the user is asked before it is overwritten.
		if (arquivo.exists()) {
			if (arquivoRecibo.exists() && Tipos.ORIGINAL.equals(getDec().getTipoDeclaracao())) {
				// The task reference is cleared before the error is shown, so canClose and
				// encerraWizzard do not see a pending write.
				tGravarDeclaracao = null;

				GUIs.erro(this,
						"Esta declaração ORIGINAL já foi transmitida anteriormente e não poderá ser sobrescrita.\nPara retificá-la, marque o indicador de Declaração Retificadora.",
						"Arquivo existente");

				this.setPassoAtual(this.getFrameInicio());

				return false;
			} else if (!GUIs.sim_nao(this, "O arquivo " + arquivo.getName() + " já existe, e SERÁ sobrescrito. Continuar?",
					"Arquivo existente")) {
				// Declining to overwrite clears the task and restarts the wizard, just as the
				// refusal above does.
				tGravarDeclaracao = null;

				this.setPassoAtual(this.getFrameInicio());

				return false;
			}
		}

		// Registers the completion callback, the progress callback and a message sink before the
		// thread starts; setPassoAtual starts the thread only after this method returns true.
		gettGravarDeclaracao()
				.inicializa(
						new TarefaCancelavel.IEventoGenerico() {
							// The task passes itself as info[0]. On error the wizard returns to
							// the start, on normal completion it moves to the completion step, and
							// after a cancellation nothing else happens.
							public void onEvent(Object[] info) {
								try {
									final TGravarDeclaracao t = (TGravarDeclaracao) info[0];
									if (t.error != null) {
										t.error.printStackTrace();

										String msgErro = "";
										// For an IOException whose message contains
										// "insuficiente", that message is shown as the cause; any
										// other IOException gets the generic hint about space or
										// permission, and other errors show only the base message.
										if (t.error instanceof IOException) {
											if (t.error.getLocalizedMessage().contains("insuficiente")) {
												msgErro = "\nCausa: " + t.error.getLocalizedMessage();
											} else {
												msgErro = "\n\nHouve erro de leitura e/ou escrita em arquivo(s).\n"
													+ "Uma causa para isto pode ser falta de espaço (ou de permissão)\n"
													+ "no local selecionado para a gravação";
											}
										}

										GUIs.erro(VGGravaDeclaracaoRFB.this,
												"Erro ao gravar a declaração selecionada!" + msgErro, VGGravaDeclaracaoRFB.this.getTitle());
										setPassoAtual(getFrameInicio());
									} else if (!t.getHouveCancelamento()) {
										efetuaProcedimentosAposGravacao(t);
									}
								} finally {
									tGravarDeclaracao = null;

									if (getArquivoParcial() != null) {
										try {
											getArquivoParcial().delete();
										} catch (Exception e) {
											DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
										}
									}
								}
							}
						},
						new TarefaCancelavel.IEventoProgresso() {
							// Copies the task's range, current value and description straight to
							// the progress bar and its label; the label exists here because it is
							// created while the constructor builds the write step.
							public synchronized void onProgress(Object objeto, int minimo, int maximo, final int val,
									int horas, int minutos, int segundos, final String s) {
								getProgressoGravacao().setMinimum(minimo);
								getProgressoGravacao().setMaximum(maximo);
								getProgressoGravacao().setValue(val);

								lDescricaoProgressoGrav.setText(s);
							}
						}, 1, 1,
						new IRepositorioMensagem() {
							// Task messages only go to standard output.
							public void imprimeMensagem(String msg) {
								System.out.println(msg);
							}
						});

		return true;

	} // fim de preparaThreadGravaDeclaracao

	/**
	 * Recupera a declaração selecionada e prepara a tarefa de validação.
	 * 
	 * @throws RepositorioXMLException 
	 */
	private void preparaThreadValidacaoDeclaracao() throws RepositorioXMLException {

		// Loads the declaration for the ID selected on the first step; the cast assumes the stored
		// object is an ONDeclaracao.
		ONDeclaracao dec = (ONDeclaracao) ObjetoNegocioRaiz.recuperaAPartirID(getjSelecaoDECBase().getIdSelecionada());
		// Limpa o número do recibo para que a validação não considere a
		// declaração como já gravada.
		dec.setNumeroRecibo(new Alfa(""));

		// Counters and the pendency list are reset here so a rerun after going back does not add
		// to the previous run's figures.
		tValidarDeclaracao = new TValidarDeclaracao(dec);
		getPainelProgressoValidacao().setQtdAvisos(0);
		getPainelProgressoValidacao().setQtdErros(0);

		this.pendenciasProcessadas = null;

		// When validation ends, the progress panel is finalized before the result is handled; the
		// finally block clears the task reference even if handling the result throws.
		gettValidacaoDeclaracao().inicializa(new TarefaCancelavel.IEventoGenerico() {
			public void onEvent(Object[] info) {
				getPainelProgressoValidacao().finalizaProgresso();
				final TValidarDeclaracao t = (TValidarDeclaracao) info[0];
				try {
					aoFinalizarTarefaValidacao(t);
				} finally {
					tValidarDeclaracao = null;
				}
			}
		}, new Validando() {
			// Forwards the range, value and text together with the task's elapsed, remaining and
			// total times to the progress panel.
			public synchronized void onProgress(Object objeto, int minimo, int maximo, final int val, int horas,
					int minutos, int segundos, final String s) {
				TValidarDeclaracao t = (TValidarDeclaracao) objeto;

				getPainelProgressoValidacao().ajustaProgresso(minimo, maximo, val, s, t.getTempoCorrente(),
						t.getTempoRestante(), t.getTempoTotal());
			}

			// Counts pendencies as they arrive so the panel shows running totals; severities other
			// than the two listed are not counted.
			public void onNovaPendencia(Object sender, Pendencia pendencia) {
				// 2 = aviso, 3 = erro
				switch (pendencia.getSeveridade()) {
				case 2:
					getPainelProgressoValidacao().incrementaQtdAvisos();
					break;
				case 3:
					getPainelProgressoValidacao().incrementaQtdErros();
					break;
				default:
					break;
				}

			}

			public void onProgress(Object objeto, int minimo, int maximo, int val, String s) {
			}
		}, 5, 0, new IRepositorioMensagem() {
			public void imprimeMensagem(String msg) {
				System.out.println(msg);
			}
		});

		// The temporary file is created after inicializa and before any thread starts; on failure
		// the task is dropped and the wizard restarts, so setPassoAtual finds a null task and
		// starts nothing.
		try {
			gettValidacaoDeclaracao().criatmp();
		} catch (IOException e) {
			DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
			GUIs.informa(this, "Erro ao criar arquivo temporário de Doacoes. Causa:\n " + e.getLocalizedMessage(),
					this.getTitle());
			tValidarDeclaracao = null;
			setPassoAtual(this.getFrameInicio());
		}
	} // fim de preparaThreadValidacaoDeclaracao

	/**
	 * Efetua procedimentos necessários após a finalização da tarefa de
	 * validação: exibe o resultado da validação e habilita o botão de avanço
	 * se não houver pendências impeditivas.
	 * 
	 * @param t
	 */
	protected void aoFinalizarTarefaValidacao(TValidarDeclaracao t) {
		// Three outcomes: an error reports and restarts, a cancellation does nothing, and a normal
		// end moves to the results step.
		if (t.error != null) {
			t.error.printStackTrace();
			// The task field is still set at this point because the caller clears it only
			// afterwards, in its finally block.
			GUIs.erro(this, "Erro ao validar a Declaração selecionada!\n" + gettValidacaoDeclaracao().error, this
					.getTitle());
			setPassoAtual(this.getFrameInicio());
		} else if (!t.getHouveCancelamento()) {
			// The temporary file is kept for the write step, which passes it to TGravarDeclaracao.
			setArquivoParcial(t.getTmp());
			getArquivoParcial().deleteOnExit(); // Também garantia de deletar.
			// Also fills both identification panels with the validated declaration.
			setDec(t.getDec());

			// Fornece acesso ao finalizar o wizzard:
			this.setPodeProsseguirGravacao(!t.houvePendenciasImpeditivas());

			// The permission flag is set before the step change below, because setPassoAtual reads
			// it to enable Avançar; reversing the two lines would apply the previous run's value.
			this.pendenciasProcessadas = t.getPendencias();

			setPassoAtual(this.pAposValidacao);

			// Three displays: no blocking pendency but some warnings (blue, button enabled), no
			// pendencies at all (black, button disabled), or blocking pendencies (red, button
			// enabled).
			if (this.isPodeProsseguirGravacao()) {
				if (this.pendenciasProcessadas.size() > 0) {
					this.getlResultadoValidacao().setText(DBFs.getmsg("ficha.gravacao.PendenciasNaoImpeditivas"));
					this.getlResultadoValidacao().setForeground(Color.BLUE);
					this.getBtExibirPendencias().setEnabled(true);
				} else {
					this.getlResultadoValidacao().setText(DBFs.getmsg("ficha.gravacao.SemPendencias"));
					this.getlResultadoValidacao().setForeground(Color.BLACK);
					this.getBtExibirPendencias().setEnabled(false);
				}
			} else {
				this.getlResultadoValidacao().setText(DBFs.getmsg("ficha.gravacao.PendenciasImpeditivas"));
				this.getlResultadoValidacao().setForeground(Color.RED);
				this.getBtExibirPendencias().setEnabled(true);
			}
		}

	}

	/**
	 * Marca a declaração como gravada, persiste-a e exibe o painel de
	 * gravação completa.
	 * 
	 * @param t
	 */
	protected void efetuaProcedimentosAposGravacao(TGravarDeclaracao t) {
		// Kept for the transmission callback and for getArquivoGravado; it is cleared again when
		// the wizard returns to its first two steps.
		arquivoGravado = t.getRFBFile();

		// The declaration is flagged as written before it is persisted, so the stored copy carries
		// the flag.
		getDec().getGravada().setConteudo(Logico.SIM);

		// A persistence failure does not stop the wizard; the completion step is still shown.
		try {
			Controle.getControle().persisteDeclaracao(getDec());
		} catch (RepositorioXMLException e) {
			// already logged; the file for delivery is written all the same
		}

		// The path is inserted into the success message and wrapped in html so the label can break
		// lines.
		lResultadoGravacao.setText("<html>"
				+ (DBFs.getmsgEx("ficha.gravacao.Sucesso", new String[] { t.getRFBFile().getPath() }))  + "</html>");

		setPassoAtual(pGravacaoCompleta);

	}

	/**
	 * Avança para o próximo estágio, com todos os testes
	 */
	@Override
	protected void avancar() {
		// Avançar on the first step needs a selected declaration, and on the folder step an
		// existing folder; otherwise an error is shown and the step stays.
		if (getPassoAtual() == this.getFrameInicio()) {
			if (this.getjSelecaoDECBase().getIdSelecionada() == null) {
				GUIs.erro(this, DBFs.getmsg("dialogo.geral.NecessitaDeclaracaoSelecionada"), getTitle());
				return;
			}
			setPassoAtual(getFramejSelecaoPasta());
		} else if (getPassoAtual() == this.getFramejSelecaoPasta()) {
			// Atualmente, apenas pastas existentes são permitidas:
			if (!this.getjSelecaoPasta().pastaSelecionadaExiste()) {
				GUIs.erro(this, DBFs.getmsg("dialogo.geral.PastaSelecionadaInvalida"), getTitle());
				return;
			}

			setPassoAtual(getpValidarDeclaracao());
		} else if (getPassoAtual() == pAposValidacao) {
			setPassoAtual(getpGravarDeclaracao());
		}
	}

	/**
	 * Retrocede ao estágio anterior, sendo que em alguns estágios é solicitada
	 * confirmação ao usuário.
	 */
	@Override
	protected void voltar() {
		if (getPassoAtual() == this.getFrameInicio()) {
			// Showing the first step again re-runs its reset in setPassoAtual.
			setPassoAtual(this.getFrameInicio());
		} else if (getPassoAtual() == this.getFramejSelecaoPasta()) {
			setPassoAtual(this.getFrameInicio());
		} else if (getPassoAtual() == getpValidarDeclaracao()) {
			// Confirmation is asked only while the validation task is still set; if it has already
			// ended, Back goes on without asking.
			boolean cancelar = true;
			if (gettValidacaoDeclaracao() != null) {
				cancelar = GUIs.sim_nao(this, "Deseja realmente cancelar o processamento?", "Confirmação");
			}

			if (cancelar) {
				// Cancels and waits for the validation thread so the step change below happens
				// after the worker has stopped.
				TValidarDeclaracao de = this.gettValidacaoDeclaracao();
				if (this.gettValidacaoDeclaracao() != null) {
					de.setDeveCancelar(true);
					de.esperaFinalizacao();
				}
				// Após recuperar o controle, verifica se a saída foi causada
				// pelo cancelamento ou por finalização normal do
				// processamento.

				if (getPassoAtual() == getpValidarDeclaracao()) {
					this.setPassoAtual(getFramejSelecaoPasta());
				} else {
					GUIs.informa(this,
							"Cancelamento não efetuado devido ao término do processamento",
							UIManager.getString("OptionPane.messageDialogTitle"));
				}
			}
		} else if (getPassoAtual() == pAposValidacao) {
			// Going back from the results step shows the folder step, which discards the validated
			// declaration and the permission to write.
			setPassoAtual(getFramejSelecaoPasta());
		}

	}

	protected void exibirPendencias() {
		// The pendency dialog gets the declaration and the pendencies of the last validation.
		Object result = new VGDialogoPendencias(getDec(), DBFConstantes.TipoComportamentoSelecaoPendencia.AbrirPendencia).showModal(pendenciasProcessadas);
		// An OK from the pendency dialog closes the whole wizard with CANCEL and no result.
		if (result == ModalResults.OK) {
			encerraWizzard(ModalResults.CANCEL, null);
		}
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Fixed initial size; every step card shares this space.
		this.setSize(new Dimension(700, 419));
		this.setTitle("Gravar Declaração para Entrega à RFB");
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
			jContentPane.add(getPanelBotoesPlus(), java.awt.BorderLayout.SOUTH);
			jContentPane.add(getPPassos(), java.awt.BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * Set by each finished validation and cleared whenever the first or second step is shown.
	 */
	public boolean isPodeProsseguirGravacao() {
		return podeProsseguirGravacao;
	}

	public File getArquivoParcial() {
		return arquivoParcial;
	}

	/**
	 * Null until a write succeeds.
	 */
	public File getArquivoGravado() {
		return arquivoGravado;
	}

	public void setArquivoParcial(File file) {
		arquivoParcial = file;
	}

	public void setPodeProsseguirGravacao(boolean b) {
		podeProsseguirGravacao = b;
	}

	/**
	 * @return the tValidarDeclaracao
	 */
	public TValidarDeclaracao gettValidacaoDeclaracao() {
		return tValidarDeclaracao;
	}

	/**
	 * @param validarDeclaracao
	 *            the tValidarDeclaracao to set
	 */
	public void settValidacaoDeclaracao(TValidarDeclaracao validarDeclaracao) {
		tValidarDeclaracao = validarDeclaracao;
	}

	/**
	 * @return the tGravarDeclaracao
	 */
	public TGravarDeclaracao gettGravarDeclaracao() {
		return tGravarDeclaracao;
	}

	/**
	 * This method initializes layCard
	 * 
	 * @return java.awt.CardLayout
	 */
	private CardLayout getLayCard() {
		// Gaps add a margin around every step card.
		if (layCard == null) {
			layCard = new CardLayout();
			layCard.setHgap(8);
			layCard.setVgap(3);
		}
		return layCard;
	}

	/**
	 * This method initializes pPassos
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPPassos() {
		// The cards are added in wizard order, each keyed by the name given in its own getter.
		if (pPassos == null) {
			pPassos = new JPanel();
			pPassos.setLayout(getLayCard());
			pPassos.add(getFrameInicio(), getFrameInicio().getName());
			pPassos.add(getFramejSelecaoPasta(), getFramejSelecaoPasta().getName());
			pPassos.add(getpValidarDeclaracao(), getpValidarDeclaracao().getName());
			pPassos.add(getPAposValidacao(), getPAposValidacao().getName());
			pPassos.add(getpGravarDeclaracao(), getpGravarDeclaracao().getName());
			pPassos.add(getPGravacaoCompleta(), getPGravacaoCompleta().getName());
		}
		return pPassos;
	}

	/**
	 * This method initializes pInicio
	 * 
	 * @return javax.swing.JPanel
	 */
	private SimpleInternalFrame getFrameInicio() {
		// The first step wraps the declaration selector in a titled frame.
		if (pInicio == null) {
			pInicio = new SimpleInternalFrame("Selecione a Declaração que será gravada");
			pInicio.setName("pInicio");
			pInicio.add(getjSelecaoDECBase(), java.awt.BorderLayout.CENTER);
		}
		return pInicio;
	}

	/**
	 * This method initializes jSelecaoDECBase
	 */
	private JSelecaoDECBase getjSelecaoDECBase() {
		if (jSelecaoDECBase == null) {
			jSelecaoDECBase = new JSelecaoDECBase();
			// Registers this dialog for double-clicks on the declaration table, which route
			// through duploClick to avancar.
			jSelecaoDECBase.getTabela().adicionaDuploClick(this);
		}
		return jSelecaoDECBase;
	}

	/**
	 * This method initializes framejSelecaoPasta
	 * 
	 * @return javax.swing.JPanel
	 */
	private SimpleInternalFrame getFramejSelecaoPasta() {
		if (framejSelecaoPasta == null) {
			framejSelecaoPasta = new SimpleInternalFrame("Selecione a pasta onde será gravado a Declaração");
			framejSelecaoPasta.setName("framejSelecaoPasta");
			framejSelecaoPasta.add(getjSelecaoPasta(), java.awt.BorderLayout.CENTER);
		}
		return framejSelecaoPasta;
	}

	/**
	 * This method initializes jSelecaoPasta
	 * 
	 * @return serpro.dbf.gui.componentes.selecao.JSelecaoPasta
	 */
	private JSelecaoPasta getjSelecaoPasta() {
		if (jSelecaoPasta == null) {
			jSelecaoPasta = new JSelecaoPasta();
			jSelecaoPasta.setTipoLocalizacaoPasta(1);
		}
		return jSelecaoPasta;
	}

	/**
	 * This method initializes pValidarDeclaracao
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getpValidarDeclaracao() {
		// The validation progress panel is stretched horizontally with 40-pixel side margins.
		if (pValidarDeclaracao == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.insets = new Insets(0, 40, 0, 40);
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.gridy = 0;
			pValidarDeclaracao = new JPanel();
			pValidarDeclaracao.setLayout(new GridBagLayout());
			pValidarDeclaracao.setName("pValidarDeclaracao");
			pValidarDeclaracao.setBorder(GUIs.border("Validação da Declaração"));
			pValidarDeclaracao.add(getPainelProgressoValidacao(), gridBagConstraints2);
		}
		return pValidarDeclaracao;
	}

	/**
	 * This method initializes pAposValidacao
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPAposValidacao() {
		// The identification frame sits in row 0 and the result panel in row 2; only the result
		// panel takes extra vertical space.
		if (pAposValidacao == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(0, 10, 0, 10);
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.weighty = 1.0D;
			gridBagConstraints1.fill = GridBagConstraints.BOTH;
			gridBagConstraints1.insets = new Insets(10, 15, 5, 10);
			gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints1.gridy = 2;
			pAposValidacao = new JPanel();
			pAposValidacao.setLayout(new GridBagLayout());
			pAposValidacao.setName("pAposValidacao");
			pAposValidacao.setBorder(GUIs.border("Resultados da Validação"));
			pAposValidacao.add(getPOperacaoAposValidacao(), gridBagConstraints1);
			pAposValidacao.add(getBordaDadosDec(), gridBagConstraints3);
		}
		return pAposValidacao;
	}

	/**
	 * This method initializes pDadosDeclaracao
	 * 
	 * @return serpro.dbf.gui.paineis.PainelIdentificacao
	 */
	private PainelIdentificacao getpDadosDeclaracao() {
		// Same fixed size as pDadosDeclaracao2, so both steps show the declaration identically.
		if (pDadosDeclaracao == null) {
			pDadosDeclaracao = new PainelIdentificacao();
			pDadosDeclaracao.setBackground(Color.white);
			pDadosDeclaracao.setMinimumSize(new Dimension(479, 36));
			pDadosDeclaracao.setPreferredSize(new Dimension(479, 36));
		}
		return pDadosDeclaracao;
	}

	/**
	 * This method initializes pOperacaoAposValidacao
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPOperacaoAposValidacao() {
		if (pOperacaoAposValidacao == null) {
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.SOUTH;
			gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = java.awt.GridBagConstraints.CENTER;
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 0;
			pOperacaoAposValidacao = new JPanel();
			pOperacaoAposValidacao.setLayout(new GridBagLayout());
			pOperacaoAposValidacao.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
			pOperacaoAposValidacao.add(getlResultadoValidacao(), gridBagConstraints);
			pOperacaoAposValidacao.add(getPBotoesAposValidacao(), gridBagConstraints5);
		}
		return pOperacaoAposValidacao;
	}

	/**
	 * This method initializes lResultadoValidacao
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getlResultadoValidacao() {
		// Its initial text and colour are replaced by aoFinalizarTarefaValidacao on every
		// validation result.
		if (lResultadoValidacao == null) {
			lResultadoValidacao = new JLabel();
			lResultadoValidacao.setForeground(Color.blue);
			lResultadoValidacao.setVerticalAlignment(JLabel.CENTER);
			lResultadoValidacao.setFont(new Font("Tahoma", Font.BOLD, 12));
		}
		return lResultadoValidacao;
	}

	/**
	 * This method initializes pBotoesAposValidacao
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPBotoesAposValidacao() {
		// The single pendency button is anchored top-right inside a panel with a minimum size.
		if (pBotoesAposValidacao == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.insets = new Insets(0, 8, 0, 8);
			gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHEAST;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.weighty = 1.0D;
			pBotoesAposValidacao = new JPanel();
			pBotoesAposValidacao.setMinimumSize(new Dimension(150, 60));
			pBotoesAposValidacao.setLayout(new GridBagLayout());
			pBotoesAposValidacao.add(getBtExibirPendencias(), gridBagConstraints4);
		}
		return pBotoesAposValidacao;
	}

	/**
	 * This method initializes pGravarDeclaracao
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getpGravarDeclaracao() {
		// The write step holds only the progress panel, stretched with 40-pixel side margins.
		if (pGravarDeclaracao == null) {
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints4.gridx = 0;
			gridBagConstraints4.gridy = 0;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.insets = new Insets(0, 40, 0, 40);
			pGravarDeclaracao = new JPanel();
			pGravarDeclaracao.setLayout(new GridBagLayout());
			pGravarDeclaracao.setName("pGravarDeclaracao");
			pGravarDeclaracao.setBorder(GUIs.border("Gravar Declaração"));
			pGravarDeclaracao.add(getPProgressoGravacao(), gridBagConstraints4);
		}
		return pGravarDeclaracao;
	}

	/**
	 * This method initializes pProgressoGravacao
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPProgressoGravacao() {
		// The description label goes in row 0 above the bar in row 1; the label is created here
		// rather than in a getter of its own, and the write progress callback relies on that.
		if (pProgressoGravacao == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints6.gridx = 0;
			gridBagConstraints6.gridy = 0;
			gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
			lDescricaoProgressoGrav = new JLabel();
			lDescricaoProgressoGrav.setHorizontalAlignment(JLabel.RIGHT);
			lDescricaoProgressoGrav.setText("Descrição Progresso");
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints5.weightx = 1.0D;
			gridBagConstraints5.gridy = 1;
			pProgressoGravacao = new JPanel();
			pProgressoGravacao.setLayout(new GridBagLayout());
			pProgressoGravacao.setBorder(GUIs.border("Gravação em progresso. Aguarde..."));
			pProgressoGravacao.add(getProgressoGravacao(), gridBagConstraints5);
			pProgressoGravacao.add(lDescricaoProgressoGrav, gridBagConstraints6);
		}
		return pProgressoGravacao;
	}

	/**
	 * This method initializes progressoGravacao
	 * 
	 * @return javax.swing.JProgressBar
	 */
	private JProgressBar getProgressoGravacao() {
		// Its range and value are set only by the write progress callback.
		if (progressoGravacao == null) {
			progressoGravacao = new JProgressBar();
			progressoGravacao.setPreferredSize(new Dimension(148, 30));
		}
		return progressoGravacao;
	}

	/**
	 * This method initializes pGravacaoCompleta
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPGravacaoCompleta() {
		// Mirrors the results step layout: identification frame in row 0 and operation panel in
		// row 2, which takes the extra height.
		if (pGravacaoCompleta == null) {
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.insets = new Insets(0, 10, 0, 10);
			gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.gridy = 0;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints.insets = new Insets(10, 15, 5, 10);
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			pGravacaoCompleta = new JPanel();
			pGravacaoCompleta.setLayout(new GridBagLayout());
			pGravacaoCompleta.setName("pGravacaoCompleta");
			pGravacaoCompleta.setBorder(GUIs.border("Gravação efetuada"));
			pGravacaoCompleta.add(getPOperacaoAposGravacao(), gridBagConstraints);
			pGravacaoCompleta.add(getBordaDecGravado(), gridBagConstraints3);
		}
		return pGravacaoCompleta;
	}

	/**
	 * This method initializes pDadosDeclaracao2
	 * 
	 * @return serpro.dbf.gui.paineis.PainelIdentificacao
	 */
	private PainelIdentificacao getpDadosDeclaracao2() {
		if (pDadosDeclaracao2 == null) {
			pDadosDeclaracao2 = new PainelIdentificacao();
			pDadosDeclaracao2.setBackground(Color.white);
			pDadosDeclaracao2.setMinimumSize(new Dimension(479, 36));
			pDadosDeclaracao2.setPreferredSize(new Dimension(479, 36));
		}
		return pDadosDeclaracao2;
	}

	/**
	 * This method initializes pOperacaoAposGravacao
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPOperacaoAposGravacao() {
		// Inside, the result label is in row 0, the certificate check box in row 1 and the
		// Sim/Não/Ajuda buttons in row 2.
		if (pOperacaoAposGravacao == null) {
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.gridx = 0;
			gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
			gridBagConstraints7.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints7.gridy = 1;
			GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
			gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints5.insets = new Insets(5, 5, 5, 5);
			gridBagConstraints5.gridx = 0;
			gridBagConstraints5.gridy = 2;
			gridBagConstraints5.weighty = 1.0;
			gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHWEST;
			gridBagConstraints8.gridx = 0;
			gridBagConstraints8.gridy = 0;
			gridBagConstraints8.weightx = 1.0;
			gridBagConstraints8.weighty = 0;
			gridBagConstraints8.gridheight = 1;
			gridBagConstraints8.fill = GridBagConstraints.BOTH;
			lResultadoGravacao = new JLabel();
			lResultadoGravacao.setFont(new Font("Tahoma", Font.BOLD, 11));
			// This text is overwritten by efetuaProcedimentosAposGravacao before the completion
			// step is shown.
			lResultadoGravacao
					.setText("<html>Declaração gravada com sucesso na pasta xxxx<br><br>Deseja transmitir a Declaração agora?</html>");
			lResultadoGravacao.setVerticalAlignment(JLabel.TOP);
			lResultadoGravacao.setForeground(Color.blue);
			pOperacaoAposGravacao = new JPanel();
			pOperacaoAposGravacao.setLayout(new GridBagLayout());
			pOperacaoAposGravacao.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
			pOperacaoAposGravacao.add(lResultadoGravacao, gridBagConstraints8);
			pOperacaoAposGravacao.add(getPBotoesAposGravacao(), gridBagConstraints5);
			pOperacaoAposGravacao.add(getCbComCertificadoDigital(), gridBagConstraints7);
		}
		return pOperacaoAposGravacao;
	}

	/**
	 * This method initializes pBotoesAposGravacao
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPBotoesAposGravacao() {
		if (pBotoesAposGravacao == null) {
			// Left-aligned so the buttons line up under the result message.
			FlowLayout flowLayout = new FlowLayout();
			flowLayout.setAlignment(FlowLayout.LEFT);
			pBotoesAposGravacao = new JPanel();
			pBotoesAposGravacao.setLayout(flowLayout);
			pBotoesAposGravacao.setMinimumSize(new Dimension(120, 60));
			pBotoesAposGravacao.add(getBtTransmitir(), null);
			pBotoesAposGravacao.add(getBtNaoTransmitir(), null);
			pBotoesAposGravacao.add(getBtAjudaTransmissao(), null);
		}
		return pBotoesAposGravacao;
	}

	/**
	 * This method initializes cbComCertificadoDigital
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getCbComCertificadoDigital() {
		// Selected by default, so transmission uses the certificate unless the user unticks it.
		if (cbComCertificadoDigital == null) {
			cbComCertificadoDigital = new JCheckBox();
			cbComCertificadoDigital.setText("Transmitir usando Certificado Digital");
			cbComCertificadoDigital.setSelected(true);
		}
		return cbComCertificadoDigital;
	}

	/**
	 * This method initializes painelProgressoValidacao
	 * 
	 * @return serpro.dbf.gui.paineis.VGPainelProgresso
	 */
	private VGPainelProgresso getPainelProgressoValidacao() {
		// Its border and size frame the counters and times shown during validation.
		if (painelProgressoValidacao == null) {
			painelProgressoValidacao = new VGPainelProgresso();
			painelProgressoValidacao.setBorder(GUIs.border("Validação em progresso. Aguarde..."));
			painelProgressoValidacao.setPreferredSize(new Dimension(268, 183));
		}
		return painelProgressoValidacao;
	}

	/**
	 * This method initializes bordaDadosDec
	 * 
	 * @return javax.swing.JPanel
	 */
	private SimpleInternalFrame getBordaDadosDec() {
		// Titled frame around the identification shown on the results step.
		if (bordaDadosDec == null) {
			bordaDadosDec = new SimpleInternalFrame("Declaração validada:");
			bordaDadosDec.setPreferredSize(new Dimension(483, 63));
			bordaDadosDec.add(getpDadosDeclaracao(), java.awt.BorderLayout.CENTER);
		}
		return bordaDadosDec;
	}

	/**
	 * This method initializes bordaDecGravado
	 * 
	 * @return javax.swing.JPanel
	 */
	private SimpleInternalFrame getBordaDecGravado() {
		// Titled frame around the identification shown on the completion step.
		if (bordaDecGravado == null) {
			bordaDecGravado = new SimpleInternalFrame("Declaração que foi gravada:");
			bordaDecGravado.add(getpDadosDeclaracao2(), java.awt.BorderLayout.CENTER);
		}
		return bordaDecGravado;
	}

	/**
	 * This method initializes btExibirPendencias
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtExibirPendencias() {
		// Fixed at 140x25 for preferred, minimum and maximum size, so the layout cannot stretch
		// it.
		if (btExibirPendencias == null) {
			btExibirPendencias = new JButton();
			btExibirPendencias.setText("Exibir Pendências");
			Dimension d = new Dimension(140, 25);
			btExibirPendencias.setPreferredSize(d);
			btExibirPendencias.setMinimumSize(d);
			btExibirPendencias.setMaximumSize(d);
			btExibirPendencias.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					exibirPendencias();
				}
			});
		}
		return btExibirPendencias;
	}

	/**
	 * This method initializes btAjudaTransmissao
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtAjudaTransmissao() {
		// Has no listener here; the constructor attaches the help topic to it.
		if (btAjudaTransmissao == null) {
			btAjudaTransmissao = new JButton();
			btAjudaTransmissao.setText("Ajuda");
		}
		return btAjudaTransmissao;
	}

	/**
	 * This method initializes btNaoTransmitir
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtNaoTransmitir() {
		// Não ends the wizard without transmission but still returns the written file.
		if (btNaoTransmitir == null) {
			btNaoTransmitir = new JButton();
			btNaoTransmitir.setText("Não");
			btNaoTransmitir.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					transmitir(false);
				}
			});
		}
		return btNaoTransmitir;
	}

	/**
	 * This method initializes btTransmitir
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtTransmitir() {
		// Sim ends the wizard asking for transmission.
		if (btTransmitir == null) {
			btTransmitir = new JButton();
			btTransmitir.setText("Sim");
			btTransmitir.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					transmitir(true);
				}
			});
		}
		return btTransmitir;
	}

	/**
	 * Encerra o diálogo, devolvendo os dados para a transmissão se ela foi
	 * solicitada.
	 */
	private void transmitir(boolean transmitir) {
		// YES returns a callback that reads the written file and the check box state when it is
		// called; NO returns the written file itself. Both paths go through encerraWizzard, which
		// finds no task running because the write has already ended.
		if (transmitir) {
			this.encerraWizzard(ModalResults.YES, new TransmitirCallBack() {
				public File getArquivoTransmissao() {
					return arquivoGravado;
				}
				public boolean getTransmitirComCertificadoDigital() {
					return cbComCertificadoDigital.isSelected();
				}
			    });
		} else {
			this.encerraWizzard(ModalResults.NO, arquivoGravado);
		}
	}

}
