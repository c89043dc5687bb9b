/*
 * Sends a declaration through the loaded ReceitaNet module on a worker thread while another thread
 * animates progress, then records the receipt. fazProcessamento checks the module version and
 * polls the sending task every 10 ms so cancellation can stop it. On success it copies the
 * declaration and receipt to the transmitted folder and saves the receipt number on the matching
 * stored declaration. finalizacao raises the animator's cancel flag to end its loop.
 */
package serpro.dbf.door.output.transmissao;

import java.io.File;
import java.util.logging.Level;

import javax.swing.JDialog;

import serpro.dbf.app.Controle;
import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFLog;
import serpro.dbf.app.DBFs;
import serpro.dbf.app.Versoes;
import serpro.dbf.door.output.DecFile;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.dbf.negocio.ONDeclaracaoId;
import serpro.dbf.negocio.RECFactory;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.ObjetoNegocioRaiz;
import serpro.ppgd.negocio.util.LogPPGD;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;
import serpro.processadortexto.utilarquivo.UtilitariosArquivoExt;
import serpro.receitanet.Receitanet;
import serpro.receitanet.carregador.Carregador;
import serpro.receitanet.carregador.Configuracao;
import serpro.receitanet.carregador.ExcecaoCarregador;
import serpro.receitanet.carregador.ExcecaoInformacaoIncorreta;
import serpro.util.threads.TarefaCancelavel;

public class TTransmitir extends TarefaCancelavel {
	/**
	 * arqRecibo stays null until a transmission completes without cancellation.
	 */
	private File arqDeclaracao, arqRecibo;

	private RECFactory complRecibo;

	private ONDeclaracaoId idDeclaracaoCorrespondente;

	/**
	 * Passed unchanged to enviarDeclaracao as the certificate option.
	 */
	private boolean comCertificado;

	private TarefaCancelavel threadProgresso;

	/**
	 * Stays empty unless the receipt was recorded; then holds the module's response text.
	 */
	private String mensagemSucesso;

	/**
	 * Construtor.
	 */
	public TTransmitir(File arquivo, boolean opTipoTransmissao, JDialog wDialogo) {
		super();
		arqRecibo = null;
		idDeclaracaoCorrespondente = null;
		threadProgresso = null;
		mensagemSucesso = "";
		arqDeclaracao = arquivo;
		comCertificado = opTipoTransmissao;
	}

	public String getMensagemSucesso() {
		return mensagemSucesso;
	}

	public File getArqDeclaracao() {
		return arqDeclaracao;
	}

	/**
	 * Recupera o arquivo recibo que foi gerado.
	 * @return arquivo recibo.
	 */
	public File getArqRecibo() {
		return arqRecibo;
	}

	public RECFactory getRecibo() {
		return complRecibo;
	}

	/**
	 * Retorna o ID da declaração que foi transmitida.
	 *
	 * @return ONDeclaracaoId
	 */
	public ONDeclaracaoId getIdDeclaracaoTransmitida() {
		return idDeclaracaoCorrespondente;
	}

	@SuppressWarnings("restriction")
	@Override
	protected boolean inicializacao() {
		return true;
	}

	@Override
	@SuppressWarnings("restriction")
	protected void fazProcessamento() throws Exception {
		threadProgresso = new TarefaCancelavel() {
			@Override
			protected boolean inicializacao() throws Exception {
				return true;
			}

			@Override
			protected void finalizacao() throws Exception {
				TTransmitir.this.ajustaProgresso(100, 100, 0, 0);
			}

			@Override
			protected void fazProcessamento() throws Exception {
				// Counts 1 to 100 and wraps to 1, one step per 10 ms, until the cancel flag is
				// raised by finalizacao.
				int pc = 0;
				while (true) {
					pc += 1;
					if (pc > 100) {
						pc = 1;
					}
					TTransmitir.this.ajustaProgresso(pc, 100, 0, 0);
					if (getDeveCancelar()) {
						break;
					}
					Thread.sleep(10);
				}
			}
		};
		(new Thread(threadProgresso)).start();

		try {
			// ExcecaoCarregador and ExcecaoInformacaoIncorreta from this block are rewrapped at
			// the end of the method; other exceptions propagate unchanged.
			Receitanet recnet = Carregador.carregar();
			// Filled by the module on the sending thread and read here after it ends; StringBuffer
			// methods are synchronized.
			final StringBuffer resposta = new StringBuffer();

			Configuracao configuracao = new Configuracao();
			int vc = configuracao.obterVersao();

			if (vc >= DBFConstantes.versaoMinimaRecNet) {

				TarefaCancelavel threadTransmitir = new TarefaCancelavel() {
					@Override
					protected boolean inicializacao() throws Exception {
						return true;
					}

					@Override
					protected void finalizacao() throws Exception {
					}

					@Override
					protected void fazProcessamento() throws Exception {
						// Only return code 1 counts as failure; every other code falls through as
						// success.
						switch (recnet.enviarDeclaracao(PlataformaPPGD.getPlataforma().getJanelaPrincipal(),
								TTransmitir.this.getArqDeclaracao(), comCertificado, resposta)) {
						// retorno 1: falha na entrega, detalhada na resposta
						case 1:
							throw new ReceitaNetException(resposta.toString());
						}
					}

				};

				Thread threadT = new Thread(threadTransmitir);
				threadT.start();
				// Polls every 10 ms; on cancellation the sending thread is stopped and the loop
				// left without waiting for it.
				while (!threadTransmitir.isTerminou()) {
					if (getHouveCancelamento()) {
						threadT.stop();
						break;
					}
					Thread.sleep(10);
				}
				// The error is checked even after a cancellation. Example: response "X" and error
				// message "Y" log "Detalhamento do erro: [X]Y"; an empty response adds no
				// brackets.
				if (threadTransmitir.error != null) {
					LogPPGD.erro("Erro na transmissão.\n\nDetalhamento do erro: "
							+ (resposta.toString().equals("") ? "" : "[" + resposta + "]") + threadTransmitir.error.getLocalizedMessage());
					throw new ReceitaNetException(threadTransmitir.error);
				}
				if (!getHouveCancelamento()) {
					// The receipt is the declaration path with its extension replaced by REC.
					arqRecibo = UtilitariosArquivoExt.trocaExtensao(getArqDeclaracao(), "REC");
					if (arqRecibo == null) {
						throw new Exception("Arquivo de Recibo não pôde ser gerado");
					}
					try {
						complRecibo = RECFactory.getInstancia(arqRecibo);

						DecFile dec = new DecFile(getArqDeclaracao(), Versoes.Atual);
						idDeclaracaoCorrespondente = dec.newDeclaracaoId();

						File dirTransmitida = new File(UtilitariosArquivo.getPathTransmitidas());
						DBFs.copiaArquivoISO88591(dirTransmitida, arqDeclaracao);
						DBFs.copiaArquivoISO88591(dirTransmitida, arqRecibo);

						ONDeclaracaoId iDeclaracaoId = getIdDeclaracaoTransmitida();
						ONDeclaracaoId idCorrespondente = Controle.getControle().getColecaoIdDeclaracao()
								.getIdCorrespondente(iDeclaracaoId);

						// Without a stored counterpart only the copies are made; the receipt
						// number is not saved.
						if (idCorrespondente != null) {
							try {
								ONDeclaracao decl = (ONDeclaracao) ObjetoNegocioRaiz.recuperaAPartirID(idCorrespondente);
								decl.getNumeroRecibo().setConteudo(complRecibo.getAssinaturaEletronica().getConteudoFormatado());
								Controle.getControle().persisteDeclaracao(decl);

							} catch (RepositorioXMLException rex) {
								// A repository failure is only logged at INFO with the first stack
								// frame; the transmission still counts as successful.
								DBFLog.getInstancia().getlogger().log(Level.INFO,
										rex.getClass().getCanonicalName() + "\t" + rex.getStackTrace()[0].toString());
							}
						}
						mensagemSucesso = resposta.toString();

					} catch (Exception ex) {
						// Any failure after delivery, including the copies and persistence, is
						// rewrapped so the user learns the declaration was delivered.
						throw new Exception(
								"A declaração foi entregue, porém, não foi possível gravar o recibo de entrega.", ex);
					}
				}
			} else {
				throw new Exception("Versão incorreta do ReceitaNet!");
			}

		} catch (ExcecaoInformacaoIncorreta e) {
			// Uses a localized message and the original exception's cause, not the exception
			// itself.
			throw new ReceitaNetException(DBFs.getmsgEx("ficha.transmissaoDeclaracao.ErroReceitaNetJava"), e.getCause());
		} catch (ExcecaoCarregador e) {
			throw new ReceitaNetException(e.getMessage(), e.getCause());
		}

	}

	@Override
	protected void finalizacao() {
		// Null if fazProcessamento never ran; otherwise this raises the flag the animator's loop
		// checks each pass.
		if (threadProgresso != null) {
			threadProgresso.setDeveCancelar(true);
		}
	}

}
