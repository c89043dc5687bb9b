/*
 * A three-step wizard dialog. The user picks a folder and a saved declaration, the dialog
 * transmits it on a background thread, and the user then chooses whether to print the receipt. The
 * steps are panels in a card layout, and setPassoAtual switches between them, enables the
 * navigation buttons and, on entering the transmitting step, creates and starts a TTransmitir
 * task. The task reports progress and completion through callbacks that move their work onto the
 * Swing event thread. Completion either shows an error and returns to the start step or fills in
 * the result text and shows the finished step. The processoTransmissao field is shared by the step
 * logic, the callbacks, voltar and encerraWizzard. The dialog closes through encerraWizzard, whose
 * modal result and result object tell the caller whether and how to print the receipt file.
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
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import serpro.dbf.app.DBFApp;
import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFLog;
import serpro.dbf.app.DBFs;
import serpro.dbf.door.output.IdentifyDEC;
import serpro.dbf.door.output.reports.RelatorioCallBack;
import serpro.dbf.door.output.transmissao.ReceitaNetException;
import serpro.dbf.door.output.transmissao.TTransmitir;
import serpro.dbf.door.output.transmissao.TransmitirCallBack;
import serpro.dbf.gui.Clickando;
import serpro.dbf.gui.GUIs;
import serpro.dbf.gui.componentes.Filtros;
import serpro.dbf.gui.componentes.selecao.JSelecaoDECDir;
import serpro.dbf.gui.componentes.selecao.JSelecaoPasta;
import serpro.dbf.gui.paineis.PainelIdentificacao;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.ppgd.negocio.util.UtilitariosStringEx;
import serpro.util.gui.ModalResults;
import serpro.util.threads.IRepositorioMensagem;
import serpro.util.threads.TarefaCancelavel;

/**
 * Implements Clickando so that a double click in the declaration table behaves like pressing
 * Avançar.
 */
public class VGTransmitirDeclaracao extends AbstractDialogPlusDBF implements Clickando {
	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;
	private JPanel pPassos = null;
	private CardLayout layCard = null;
	private JPanel pInicio = null;
	private JSelecaoPasta jSelecaoPasta = null;
	private JButton btImprimirRec = null;
	private JButton btNaoImprimirRec = null;

	private JButton btAjudaRecibo = null;

	/**
	 * Set each time the transmitting step is entered and reset to null by the completion
	 * callback's finally block; voltar and encerraWizzard check it for null before cancelling.
	 */
	private TTransmitir processoTransmissao = null;
	private JPanel pFinalizado = null;
	private JPanel pOperacaoAposGravacao = null;
	private JLabel lResultado = null;
	private JPanel pBotoesAposGravacao = null;
	/**
	 * Receipt produced by the last successful transmission. It is cleared whenever the start step
	 * is shown and handed to the caller when the dialog closes.
	 */
	private File recFile = null;
	private JSelecaoDECDir jSelecaoDECDir = null;
	private JPanel pTransmitindo = null;
	private JPanel pProgressoTransmissao = null;
	private JProgressBar progressoTransmissao = null;
	private JLabel lDescricaoProgresso;
	private JCheckBox cbComCertificadoDigital = null;
	private PainelIdentificacao panelInformativo = null;
	private JCheckBox cbVisualizarAntesImprimir = null;

	private SimpleInternalFrame bordaSelecaoPasta = null;
	private SimpleInternalFrame bordaSelecaoDec = null;
	private SimpleInternalFrame bordaInformativoDec = null;

	/**
	 * Minimum size applied to the folder frame only while a folder other than the default is
	 * selected; the width of 1 leaves horizontal sizing to the layout.
	 */
	private Dimension tamanhoMinimoFramePasta = new Dimension(1, 250);

	private Dimension tamanhoMinimoFrameDec = new Dimension(1, 200);;

	/**
	 * Constraints are kept as fields so atualizaEstadoGridBagConstraints can change their weights
	 * and apply them again to the start panel's layout.
	 */
	private GridBagConstraints gbc_bordaSelecaoPasta;

	private GridBagConstraints gbc_bordaSelecaoDec;

	private GridBagConstraints gbc_cbComCertificadoDigital;



	public VGTransmitirDeclaracao() {
		super();

		initialize();
		// Showing the start step here also clears recFile before anything else runs.
		setPassoAtual(getPInicio());


		// definindo a rotina do help do botao Imprimir
		DBFApp.getInstancia().getHelpDBF().enableHelpOnButton(getBtAjudaRecibo(), "Imprimir");

		// A failure while configuring the filter or identifier is only logged as a warning, and
		// the dialog still opens.
		try {
			getjSelecaoDECDir().setFiltro(Filtros.DEC);
			getjSelecaoDECDir().setIDentifiable(new IdentifyDEC());
		} catch (IOException e) {
			DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
		}

		// Only the SelectedFileChangedProperty event is handled. Its new value is cast to File and
		// loaded into the declaration list, and then the frame weights are recomputed because the
		// folder choice may have switched between default and other.
		getjSelecaoPasta().addPropertyChangeListener(new PropertyChangeListener() {
			public void propertyChange(PropertyChangeEvent e) {
				if ("SelectedFileChangedProperty".equals(e.getPropertyName())) {
					File novaPasta = (File) e.getNewValue();
					try {
						getjSelecaoDECDir().setPasta(novaPasta);
					} catch (IOException es) {
						DBFLog.getInstancia().getlogger().log(Level.WARNING, es.getMessage(), es);
					}
					atualizaEstadoGridBagConstraints();
				}
			}
		});

		// Called once up front so the initial weights match the selector's state before any event
		// fires.
		atualizaEstadoGridBagConstraints();
		
		// The listener is registered before these calls, so any folder change they fire reaches
		// the declaration list.
		getjSelecaoPasta().selecionaOpcaoPastaPadrao(true);
		getjSelecaoPasta().setPastaPadrao(new File(UtilitariosArquivo.getPathGravadas()), "Pasta padrão (Gravadas)");

	}



	@Override
	public String getHelpId() {
		return "Transmitir_Declaracao_via_Internet";
	}

	/**
	 * Cancels only when the Cancel button is both enabled and on screen; on the finished step
	 * setPassoAtual disables it, so nothing happens there.
	 */
	public void acionaCancelamento() {
		if (getBtCancelar().isEnabled() && getBtCancelar().isShowing()) {
			cancelar();
		}
	}

	/**
	 * Stops a running transmission before closing: it sets the cancel flag and blocks the calling
	 * thread until the task ends. Only then does it store the result object and modal result that
	 * the caller reads, and hide the dialog.
	 */
	private void encerraWizzard(ModalResults mresult, Object result) {
		if (getProcessoTransmissao() != null) {
			getProcessoTransmissao().setDeveCancelar(true);
			getProcessoTransmissao().esperaFinalizacao();
		}
		setResultObject(result);
		setModalResult(mresult);
		setVisible(false);
	}


	/**
	 * Drives the wizard from code. It returns without change when the callback or its file is
	 * null. Otherwise it resets to the start step, copies the certificate choice, and points both
	 * selectors at the file's folder and the file itself. It then clicks Avançar, so the usual
	 * checks in avancar run and, if they pass, transmission starts.
	 */
	public void setParametrosParaTransmissao(TransmitirCallBack ipcb) {
		if (ipcb == null || ipcb.getArquivoTransmissao() == null) {
			return;
		}
		setPassoAtual(getPInicio());
		// Setando se será ou não com certificado digital
		getCbComCertificadoDigital().setSelected(ipcb.getTransmitirComCertificadoDigital());
		// Setando a pasta de origem.
		getjSelecaoPasta().setPasta(ipcb.getArquivoTransmissao().getParentFile());
		// Setando o arquivo para transmitir.
		getjSelecaoDECDir().setArquivoSelecionado(ipcb.getArquivoTransmissao());
		// Chamando botão avançar para ir para a tela de transmissão.
		getBtAvancar().doClick();
	}

	/**
	 * The card is shown by the panel's name, so each panel's setName must match the key it was
	 * added with in getPPassos. Voltar is enabled only on the transmitting step, Avançar only on
	 * the start step, and Cancelar on every step except the finished one.
	 */
	protected void setPassoAtual(JPanel pAtual) {
		super.setPassoAtual(pAtual);
		getLayCard().show(getPPassos(), pAtual.getName());
		getBtVoltar().setEnabled(pAtual != getPInicio() && pAtual != getPFinalizado());
		getBtAvancar().setEnabled(pAtual == getPInicio());
		getBtCancelar().setEnabled(pAtual != getPFinalizado());

		// Entering the start step clears the receipt, entering the transmitting step creates and
		// starts a new task, and entering the finished step shows the identification of the
		// selected declaration.
		if (getPassoAtual() == getPInicio()) {
			setRecFile(null);
		} else if (getPassoAtual() == getPTransmitindo()) {
			// The task gets the selected file, the current certificate flag and this dialog, and a
			// fresh task is built each time the step is entered.
			setProcessoTransmissao(new TTransmitir(getjSelecaoDECDir().getArquivoSelecionado(), getCbComCertificadoDigital().isSelected(), this));

			// The first callback runs once the task ends, on the event thread. On error it shows
			// the message and returns to the start step; otherwise it moves to the finished step
			// through aposTransmissao. After a cancel, voltar or encerraWizzard has already
			// changed the step.
			getProcessoTransmissao().inicializa(new TarefaCancelavel.IEventoGenerico() {
				public void onEvent(Object... args) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							try {
								if (getProcessoTransmissao().getHouveCancelamento()) {
									return;
								}
								if (getProcessoTransmissao().error != null) {
									StringBuffer buf = new StringBuffer();
									// A ReceitaNetException's message is shown on its own; any
									// other error gets a generic heading placed before its
									// message.
									if(!(getProcessoTransmissao().error instanceof ReceitaNetException)) {
										buf.append("Erro ao transmitir a Declaração selecionada!\n\nCausa:\n");
									}
									buf.append(getProcessoTransmissao().error.getLocalizedMessage());
									// The text is passed through insereQuebraDeLinha before it
									// reaches the error dialog.
									GUIs.erro(VGTransmitirDeclaracao.this, UtilitariosStringEx.insereQuebraDeLinha(buf), getTitle());
									setPassoAtual(getPInicio());
									return;
								}
								aposTransmissao(getProcessoTransmissao());
							} finally {
								// Runs on every path, including the early returns, so the field
								// does not keep pointing at a finished task.
								setProcessoTransmissao(null);
							}
						}
					});
				}
			}, new TarefaCancelavel.IEventoProgresso() {
				// Sets the progress bar bounds and value from the reported numbers and clears the
				// description label, on the event thread.
				public synchronized void onProgress(Object objeto, final int minimo, final int maximo, final int atual, int padrao, int passo, int proporcao, String descricaoProgresso) {
					SwingUtilities.invokeLater(new Runnable() {
						public void run() {
							getProgressoTransmissao().setMinimum(minimo);
							getProgressoTransmissao().setMaximum(maximo);
							getProgressoTransmissao().setValue(atual);
							lDescricaoProgresso.setText("");
						}
					});
				}
			}, 10, 0, new IRepositorioMensagem() {
				// Messages from the task are written to standard output only.
				public void imprimeMensagem(String msg) {
					System.out.println(msg);
				}
			});
			// The transmission runs on its own thread so the dialog stays responsive.
			new Thread(getProcessoTransmissao()).start();
		} else if (getPassoAtual() == getPFinalizado()) {
			// Shows the id of the declaration still selected in the list, the one that was just
			// transmitted.
			getPanelInformativo().setIdDeclaracao(getjSelecaoDECDir().getIdSelecionada());
		}
	}

	/**
	 * Runs on the event thread after a successful transmission. It stores the task's receipt file
	 * and builds the success text from a resource key with two arguments: "com" or "sem", chosen
	 * by the certificate checkbox, and the task's own success message. It then shows the finished
	 * step, which leaves recFile in place because only the start step clears it.
	 */
	protected void aposTransmissao(TTransmitir processoTransmissao) {
		setRecFile(processoTransmissao.getArqRecibo());
		// For example, with the certificate box checked the first argument is "com", and with it
		// unchecked it is "sem".
		String strMsg = DBFs.getmsg("ficha.transmissaoDeclaracao.TransmissaoComSucesso", new String[] { (getCbComCertificadoDigital().isSelected()) ? "com" : "sem", processoTransmissao.getMensagemSucesso() });
		lResultado.setText(strMsg);
		setPassoAtual(getPFinalizado());

		setRecFile(processoTransmissao.getArqRecibo());
	}


	private File getRecFile() {
		return recFile;
	}



	public TTransmitir getProcessoTransmissao() {
		return processoTransmissao;
	}

	public void setProcessoTransmissao(TTransmitir processoTransmissao) {
		this.processoTransmissao = processoTransmissao;
	}

	private void setRecFile(File recFile) {
		this.recFile = recFile;
	}


	/**
	 * Acts only on the start step, so a double click or a programmatic click on any other step
	 * does nothing. It checks that the chosen folder exists and that a declaration is selected,
	 * and shows an error by message key if either check fails, before moving to the transmitting
	 * step.
	 */
	protected void avancar() {
		if (getPassoAtual() != getPInicio()) {
			return;
		}
		if (!getjSelecaoPasta().pastaSelecionadaExiste()) {
			GUIs.erro(this, "dialogo.geral.PastaSelecionadaInvalida", null, getTitle());
			return;
		}
		if (getjSelecaoDECDir().getIdSelecionada() == null) {
			GUIs.erro(this, "dialogo.geral.NecessitaDeclaracaoSelecionada", null, getTitle());
			return;
		}
		setPassoAtual(getPTransmitindo());
	}

	/**
	 * During transmission, it sets the cancel flag and waits for the task to end before returning
	 * to the start step. The completion callback then sees the cancellation and leaves the step
	 * alone. On the finished step nothing happens.
	 */
	protected void voltar() {
		if (getPassoAtual() == getPInicio()) {
			setPassoAtual(getPInicio());
		} else if (getPassoAtual() == getPTransmitindo()) {
			if (processoTransmissao != null) {
				processoTransmissao.setDeveCancelar(true);
				processoTransmissao.esperaFinalizacao();
			}
			setPassoAtual(getPInicio());
		}
	}

	/**
	 * Closes with CANCEL and no result object, stopping any running transmission first.
	 */
	protected void cancelar() {
		encerraWizzard(ModalResults.CANCEL, null);
	}

	/**
	 * Its help topic is attached in the constructor.
	 */
	protected JButton getBtAjudaRecibo() {
		if (btAjudaRecibo == null) {
			btAjudaRecibo = new JButton();
			btAjudaRecibo.setText("Ajuda");
		}
		return btAjudaRecibo;
	}

	/**
	 * Called by the declaration table on a double click.
	 */
	public void duploClick() {
		avancar();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setSize(new Dimension(590, 515));
		this.setTitle("Transmitir Declaração");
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
			jContentPane.add(getPanelBotoesPlus(), BorderLayout.SOUTH);
			jContentPane.add(getPPassos(), BorderLayout.CENTER);
		}
		return jContentPane;
	}

	/**
	 * Adds gaps of 8 pixels horizontally and 4 vertically around each card.
	 */
	private CardLayout getLayCard() {
		if (layCard == null) {
			layCard = new CardLayout();
			layCard.setHgap(8);
			layCard.setVgap(4);
		}
		return layCard;
	}

	/**
	 * This method initializes pPassos
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPPassos() {
		// Each card is added under its panel's name, the key that setPassoAtual uses to show it.
		// The finished panel is registered as "pGravacaoCompleta", not under its field name.
		if (pPassos == null) {
			pPassos = new JPanel();
			pPassos.setLayout(getLayCard());
			pPassos.add(getPInicio(), getPInicio().getName());
			pPassos.add(getPTransmitindo(), getPTransmitindo().getName());
			pPassos.add(getPFinalizado(), getPFinalizado().getName());
		}
		return pPassos;
	}

	/**
	 * Row 0, filling both ways; weighty starts at 0 and is changed later by
	 * atualizaEstadoGridBagConstraints.
	 */
	private GridBagConstraints gbcBordaSelecaoPasta() {
		if(gbc_bordaSelecaoPasta == null) {
			gbc_bordaSelecaoPasta = new GridBagConstraints();
			gbc_bordaSelecaoPasta.gridx = 0;
			gbc_bordaSelecaoPasta.gridy = 0;
			gbc_bordaSelecaoPasta.weightx = 1.0;
			gbc_bordaSelecaoPasta.weighty = 0.0;
			gbc_bordaSelecaoPasta.fill = GridBagConstraints.BOTH;
			gbc_bordaSelecaoPasta.insets = new Insets(0, 0, 2, 0);
		}
		return gbc_bordaSelecaoPasta;
	}

	/**
	 * Row 1, with weighty 1 so the declaration list takes the extra height by default.
	 */
	private GridBagConstraints gbcBordaSelecaoDec() {
		if(gbc_bordaSelecaoDec == null) {
			gbc_bordaSelecaoDec = new GridBagConstraints();
			gbc_bordaSelecaoDec.gridx = 0;
			gbc_bordaSelecaoDec.gridy = 1;
			gbc_bordaSelecaoPasta.weightx = 1.0;
			gbc_bordaSelecaoDec.weighty = 1.0;
			gbc_bordaSelecaoDec.fill = GridBagConstraints.BOTH;
		}
		return gbc_bordaSelecaoDec;
	}

	/**
	 * Row 2 with default constraints, so the checkbox keeps its preferred size and is centered.
	 */
	private GridBagConstraints gbcCbComCertificadoDigital() {
		if(gbc_cbComCertificadoDigital == null) {
			gbc_cbComCertificadoDigital = new GridBagConstraints();
			gbc_cbComCertificadoDigital.gridx = 0;
			gbc_cbComCertificadoDigital.gridy = 2;
		}
		return gbc_cbComCertificadoDigital;
	}


	/**
	 * This method initializes pInicio
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPInicio() {
		// Stacks the folder frame, the declaration frame and the certificate checkbox in rows 0 to
		// 2 of a single column.
		if (pInicio == null) {
			pInicio = new JPanel();
			pInicio.setLayout(new GridBagLayout());
			pInicio.setName("pInicio");
			pInicio.add(getBordaSelecaoPasta(), gbcBordaSelecaoPasta());
			pInicio.add(getBordaSelecaoDec(), gbcBordaSelecaoDec());
			pInicio.add(getCbComCertificadoDigital(), gbcCbComCertificadoDigital());
		}
		return pInicio;
	}

	/**
	 * When a folder other than the default is chosen, both frames get weighty 1.0 and so share the
	 * extra height, with minimum heights of 250 and 200. Otherwise the folder frame keeps its
	 * preferred height, only the declaration frame grows, and both minimum sizes are cleared.
	 */
	private void atualizaEstadoGridBagConstraints() {
		if (getjSelecaoPasta().isOutraPastaSelecionada()) {
			gbcBordaSelecaoPasta().weighty = 1.0;
			gbcBordaSelecaoDec().weighty = 1.0;

			getBordaSelecaoPasta().setMinimumSize(tamanhoMinimoFramePasta);
			getBordaSelecaoDec().setMinimumSize(tamanhoMinimoFrameDec);
		} else {
			gbcBordaSelecaoPasta().weighty = 0.0;
			gbcBordaSelecaoDec().weighty = 1.0;

			getBordaSelecaoPasta().setMinimumSize(null);
			getBordaSelecaoDec().setMinimumSize(null);
		}

		// GridBagLayout copies constraints when they are set, so the changed weights take effect
		// only after setConstraints is called again here.
		GridBagLayout lay = (GridBagLayout) getPInicio().getLayout();
		lay.setConstraints(getBordaSelecaoPasta(), gbcBordaSelecaoPasta());
		lay.setConstraints(getBordaSelecaoDec(), gbcBordaSelecaoDec());

		// Revalidating makes the layout recompute the sizes, and repaint redraws the result.
		getPInicio().revalidate();
		getPInicio().repaint();
	}


	/**
	 * This method initializes jSelecaoPasta
	 * 
	 * @return serpro.dbf.gui.componentes.selecao.JSelecaoPasta
	 */
	private JSelecaoPasta getjSelecaoPasta() {
		// The selector is created in ABRIR mode.
		if (jSelecaoPasta == null) {
			jSelecaoPasta = new JSelecaoPasta(JSelecaoPasta.TipoOperacao.ABRIR);
			jSelecaoPasta.setTipoLocalizacaoPasta(1);
		}
		return jSelecaoPasta;
	}

	/**
	 * This method initializes pFinalizado
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPFinalizado() {
		// Row 0 holds the identification frame. Row 2 holds the result area, which takes all extra
		// space, and row 1 stays empty.
		if (pFinalizado == null) {
			GridBagConstraints gbcSimpleinternalframe = new GridBagConstraints();
			gbcSimpleinternalframe.gridx = 0;
			gbcSimpleinternalframe.fill = GridBagConstraints.HORIZONTAL;
			gbcSimpleinternalframe.gridy = 0;
			GridBagConstraints gbcPOperacaoAposGravacao = new GridBagConstraints();
			gbcPOperacaoAposGravacao.anchor = GridBagConstraints.NORTHWEST;
			gbcPOperacaoAposGravacao.insets = new Insets(10, 15, 5, 10);
			gbcPOperacaoAposGravacao.gridx = 0;
			gbcPOperacaoAposGravacao.gridy = 2;
			gbcPOperacaoAposGravacao.weighty = 1.0;
			gbcPOperacaoAposGravacao.weightx = 1.0;
			gbcPOperacaoAposGravacao.fill = GridBagConstraints.BOTH;
			pFinalizado = new JPanel();
			pFinalizado.setLayout(new GridBagLayout());
			pFinalizado.setName("pGravacaoCompleta");
			pFinalizado.add(getPOperacaoAposGravacao(), gbcPOperacaoAposGravacao);
			pFinalizado.add(getBordaInformativoDec(), gbcSimpleinternalframe);
		}
		return pFinalizado;
	}

	/**
	 * This method initializes pOperacaoAposGravacao
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPOperacaoAposGravacao() {
		// The result label sits in row 1, the preview checkbox in row 2 indented by 10 pixels, and
		// the button row in row 3, which takes the extra height.
		if (pOperacaoAposGravacao == null) {
			GridBagConstraints gridBagConstraints21 = new GridBagConstraints();
			gridBagConstraints21.gridx = 0;
			gridBagConstraints21.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints21.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints21.gridy = 2;
			GridBagConstraints gbcPBotoesAposGravacao = new GridBagConstraints();
			gbcPBotoesAposGravacao.anchor = GridBagConstraints.NORTHWEST;
			gbcPBotoesAposGravacao.insets = new Insets(5, 5, 5, 5);
			gbcPBotoesAposGravacao.gridx = 0;
			gbcPBotoesAposGravacao.gridy = 3;
			gbcPBotoesAposGravacao.weighty = 1.0;
			gbcPBotoesAposGravacao.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints gbcLResultado = new GridBagConstraints();
			gbcLResultado.anchor = GridBagConstraints.NORTHWEST;
			gbcLResultado.gridx = 0;
			gbcLResultado.gridy = 1;
			gbcLResultado.weightx = 1.0;
			gbcLResultado.weighty = 0.0;
			gbcLResultado.gridheight = 1;
			gbcLResultado.fill = GridBagConstraints.BOTH;
			lResultado = new JLabel();
			lResultado.setFont(new Font("Tahoma", Font.BOLD, 11));
			// aposTransmissao replaces this text with the message built from the resource key
			// before the step is shown.
			lResultado.setText("<html>Declaração trasmitida com sucesso<br><br>Deseja imprimir o recibo agora?</html>");
			lResultado.setForeground(Color.blue);
			lResultado.setVerticalAlignment(SwingConstants.TOP);
			pOperacaoAposGravacao = new JPanel();
			pOperacaoAposGravacao.setLayout(new GridBagLayout());
			pOperacaoAposGravacao.setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
			pOperacaoAposGravacao.add(lResultado, gbcLResultado);
			pOperacaoAposGravacao.add(getPBotoesAposGravacao(), gbcPBotoesAposGravacao);
			pOperacaoAposGravacao.add(getCbVisualizarAntesImprimir(), gridBagConstraints21);
		}
		return pOperacaoAposGravacao;
	}

	/**
	 * This method initializes pBotoesAposGravacao
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPBotoesAposGravacao() {
		// The buttons are left-aligned, and the minimum size keeps room for them when the panel
		// shrinks.
		if (pBotoesAposGravacao == null) {
			FlowLayout layout = new FlowLayout();
			layout.setAlignment(java.awt.FlowLayout.LEFT);
			pBotoesAposGravacao = new JPanel();
			pBotoesAposGravacao.setLayout(layout);
			pBotoesAposGravacao.setMinimumSize(new Dimension(120, 60));
			pBotoesAposGravacao.add(getBtImprimirRec(), null);
			pBotoesAposGravacao.add(getBtNaoImprimirRec(), null);
			pBotoesAposGravacao.add(getBtAjudaRecibo(), null);
		}
		return pBotoesAposGravacao;
	}

	/**
	 * This method initializes jSelecaoDECDir
	 * 
	 * @return serpro.dbf.gui.componentes.selecao.JSelecaoDECDir
	 */
	private JSelecaoDECDir getjSelecaoDECDir() {
		// Registers the dialog with the table so that a double click calls duploClick.
		if (jSelecaoDECDir == null) {
			jSelecaoDECDir = new JSelecaoDECDir();
			jSelecaoDECDir.getTabela().adicionaDuploClick(this);
		}
		return jSelecaoDECDir;
	}

	/**
	 * This method initializes pTransmitindo
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPTransmitindo() {
		// The progress panel sits at the top, stretched across the width.
		if (pTransmitindo == null) {
			GridBagConstraints gbcPProgressoTransmissao = new GridBagConstraints();
			gbcPProgressoTransmissao.gridx = 0;
			gbcPProgressoTransmissao.weightx = 1.0;
			gbcPProgressoTransmissao.fill = GridBagConstraints.HORIZONTAL;
			gbcPProgressoTransmissao.insets = new Insets(0, 10, 10, 0);
			gbcPProgressoTransmissao.gridy = 0;
			pTransmitindo = new JPanel();
			pTransmitindo.setLayout(new GridBagLayout());
			pTransmitindo.setName("pTransmitindo");
			pTransmitindo.add(getPProgressoTransmissao(), gbcPProgressoTransmissao);
		}
		return pTransmitindo;
	}

	/**
	 * This method initializes pProgressoTransmissao
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPProgressoTransmissao() {
		// The description label is in row 0, right-aligned, above the bar in row 1. Each progress
		// update clears the label's text.
		if (pProgressoTransmissao == null) {
			GridBagConstraints gbcLDescricaoProgresso = new GridBagConstraints();
			gbcLDescricaoProgresso.anchor = GridBagConstraints.NORTHWEST;
			gbcLDescricaoProgresso.gridx = 0;
			gbcLDescricaoProgresso.gridy = 0;
			gbcLDescricaoProgresso.fill = GridBagConstraints.HORIZONTAL;
			lDescricaoProgresso = new JLabel();
			lDescricaoProgresso.setHorizontalAlignment(SwingConstants.RIGHT);
			lDescricaoProgresso.setText("Descrição Progresso");
			GridBagConstraints gbcProgressoTransmissao = new GridBagConstraints();
			gbcProgressoTransmissao.fill = GridBagConstraints.HORIZONTAL;
			gbcProgressoTransmissao.weightx = 1.0;
			gbcProgressoTransmissao.gridy = 1;
			pProgressoTransmissao = new JPanel();
			pProgressoTransmissao.setLayout(new GridBagLayout());
			pProgressoTransmissao.setBorder(GUIs.border("Transmissão em progresso. Aguarde..."));
			pProgressoTransmissao.add(getProgressoTransmissao(), gbcProgressoTransmissao);
			pProgressoTransmissao.add(lDescricaoProgresso, gbcLDescricaoProgresso);
		}
		return pProgressoTransmissao;
	}

	/**
	 * This method initializes progressoTransmissao
	 * 
	 * @return javax.swing.JProgressBar
	 */
	private JProgressBar getProgressoTransmissao() {
		// The preferred size gives the bar a height of 30 pixels; the layout stretches its width.
		if (progressoTransmissao == null) {
			progressoTransmissao = new JProgressBar();
			progressoTransmissao.setPreferredSize(new Dimension(148, 30));
		}
		return progressoTransmissao;
	}

	/**
	 * This method initializes cbComCertificadoDigital
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getCbComCertificadoDigital() {
		// Selected by default. It is read when the task is created and again when the success
		// message is built.
		if (cbComCertificadoDigital == null) {
			cbComCertificadoDigital = new JCheckBox();
			cbComCertificadoDigital.setText("Transmitir com certificado digital");
			cbComCertificadoDigital.setSelected(true);
		}
		return cbComCertificadoDigital;
	}

	/**
	 * This method initializes panelInformativo
	 * 
	 * @return serpro.dbf.gui.paineis.PainelIdentificacao
	 */
	private PainelIdentificacao getPanelInformativo() {
		// Preferred and minimum size are the same, so the panel keeps its size in the finished
		// step.
		if (panelInformativo == null) {
			panelInformativo = new serpro.dbf.gui.paineis.PainelIdentificacao();
			panelInformativo.setPreferredSize(new Dimension(479, 36));
			panelInformativo.setMinimumSize(new Dimension(479, 36));
		}
		return panelInformativo;
	}

	/**
	 * This method initializes cbVisualizarAntesImprimir
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getCbVisualizarAntesImprimir() {
		// Selected by default, and read by the print callback only when the caller asks for it.
		if (cbVisualizarAntesImprimir == null) {
			cbVisualizarAntesImprimir = new JCheckBox();
			cbVisualizarAntesImprimir.setText("visualizar antes de imprimir");
			cbVisualizarAntesImprimir.setSelected(true);
		}
		return cbVisualizarAntesImprimir;
	}

	/**
	 * This method initializes bordaSelecaoPasta
	 * 
	 * @return com.jgoodies.uif_lite.panel.SimpleInternalFrame
	 */
	private SimpleInternalFrame getBordaSelecaoPasta() {
		if (bordaSelecaoPasta == null) {
			// Wraps the folder selector, whose changes drive the weights set in
			// atualizaEstadoGridBagConstraints.
			bordaSelecaoPasta = new com.jgoodies.uif_lite.panel.SimpleInternalFrame("Selecione a pasta onde se encontra a Declaração (gravada) a ser transmitida");
			bordaSelecaoPasta.add(getjSelecaoPasta(), BorderLayout.CENTER);
		}
		return bordaSelecaoPasta;
	}

	/**
	 * This method initializes bordaSelecaoDec
	 * 
	 * @return com.jgoodies.uif_lite.panel.SimpleInternalFrame
	 */
	private SimpleInternalFrame getBordaSelecaoDec() {
		if (bordaSelecaoDec == null) {
			bordaSelecaoDec = new com.jgoodies.uif_lite.panel.SimpleInternalFrame("Selecione o Declaração a ser transmitida");
			// Wraps the declaration list, which takes the vertical space by default.
			bordaSelecaoDec.add(getjSelecaoDECDir(), BorderLayout.CENTER);
		}
		return bordaSelecaoDec;
	}

	/**
	 * This method initializes bordaInformativoDec
	 * 
	 * @return com.jgoodies.uif_lite.panel.SimpleInternalFrame
	 */
	private SimpleInternalFrame getBordaInformativoDec() {
		if (bordaInformativoDec == null) {
			// Shown in the finished step and filled when that step is entered.
			bordaInformativoDec = new com.jgoodies.uif_lite.panel.SimpleInternalFrame("Declaração transmitida:");
			bordaInformativoDec.add(getPanelInformativo(), BorderLayout.CENTER);
		}
		return bordaInformativoDec;
	}

	/**
	 * This method initializes btImprimirRec
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtImprimirRec() {
		if (btImprimirRec == null) {
			btImprimirRec = new JButton();
			// "Sim" closes the dialog and asks the caller to print the receipt.
			btImprimirRec.setText("Sim");
			btImprimirRec.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					imprimir(true);
				}
			});
		}
		return btImprimirRec;
	}

	/**
	 * This method initializes btNaoImprimirRec
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getBtNaoImprimirRec() {
		if (btNaoImprimirRec == null) {
			btNaoImprimirRec = new JButton();
			// "Não" closes the dialog without a print request.
			btNaoImprimirRec.setText("Não");
			btNaoImprimirRec.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					imprimir(false);
				}
			});
		}
		return btNaoImprimirRec;
	}

	/**
	 * Choosing Yes closes with YES and a RelatorioCallBack whose getters read the preview checkbox
	 * and the receipt file when the caller calls them, not when the dialog closes. Choosing No
	 * closes with NO and the receipt file itself as the result object. In both cases the file is
	 * the one stored by aposTransmissao.
	 */
	private void imprimir(boolean imprimir) {
		if (imprimir) {
			encerraWizzard(ModalResults.YES, new RelatorioCallBack() {

				public boolean getApenasVisualizar() {
					return getCbVisualizarAntesImprimir().isSelected();
				}

				public File getArquivoParaImprimir() {
					return getRecFile();
				}

				public DBFConstantes.Impressao getTipoArquivoImpressao() {
					// Marks the file as a receipt so the caller handles it with the receipt print
					// type.
					return DBFConstantes.Impressao.RECIBO;
				}
			});
		} else {
			encerraWizzard(ModalResults.NO, getRecFile());
		}
	}
}
