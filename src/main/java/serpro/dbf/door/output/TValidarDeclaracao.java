/*
 * Validates a declaration as a cancellable task and streams every pendência it finds to a progress
 * listener, which must be a Validando. It first collects the declaration's own pendências. When
 * the capture mode is VALIDACAO, it runs a TValidarArquivos child on its own thread and merges
 * that child's pendências. Otherwise it runs a TGravarDigitadas child into the temp file, or, with
 * no temp file or with blocking pendências, it only animates the progress bar. Each child is
 * started and then joined, so fazProcessamento blocks until the child ends. Cancel and suspend
 * requests are forwarded to whichever child exists at the time. criatmp must run before processing
 * for any output to be written.
 */
package serpro.dbf.door.output;

import java.io.File;
import java.io.IOException;
import java.util.List;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.door.input.TValidarArquivos;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.negocio.Pendencia;
import serpro.util.threads.IRepositorioMensagem;
import serpro.util.threads.TarefaCancelavel;

public class TValidarDeclaracao extends TarefaCancelavel {

    private ONDeclaracao dec;
    private List<Pendencia> pendencias;
    private TValidarArquivos tValidarArquivos;
    private TGravarDigitadas tGravarDigitadas;
    /**
     * Stays null until criatmp is called; a null value skips the donation-writing branch and
     * leaves the file-validation child without an output file.
     */
    private File tmp = null;

    public TValidarDeclaracao(final ONDeclaracao dec) {
        this.dec = dec;
    }

    public ONDeclaracao getDec() {
        return dec;
    }

    public File getTmp() {
        return tmp;
    }

    public void criatmp() throws IOException {
        this.tmp = File.createTempFile(DBFConstantes.TMP_PREFIX, null);
        this.tmp.deleteOnExit();
    }

    public List<Pendencia> getPendencias() {
        return pendencias;
    }

    @Override
    protected boolean inicializacao() {
        return true;
    }

    /**
     * A pendência with severity 3 or more counts as blocking; a list that is still null counts as
     * none.
     */
    public boolean houvePendenciasImpeditivas() {
        if (getPendencias() == null) {
            return false;
        } else {
            for (final Pendencia pend : getPendencias()) {
                if (pend.getSeveridade() >= 3) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * The child fields are null until fazProcessamento creates them, so an earlier request sets
     * only this task's own flag.
     */
    @Override
    public synchronized void setDeveCancelar(final boolean b) {
        super.setDeveCancelar(b);
        if (tValidarArquivos != null) {
            tValidarArquivos.setDeveCancelar(b);
        }
        if (tGravarDigitadas != null) {
            tGravarDigitadas.setDeveCancelar(b);
        }
    }

    @Override
    public synchronized void setSuspender(final boolean suspender) {
        super.setSuspender(suspender);
        if (tValidarArquivos != null) {
            tValidarArquivos.setSuspender(suspender);
        }
        if (tGravarDigitadas != null) {
            tGravarDigitadas.setSuspender(suspender);
        }
    }

    @Override
    public void inicializa(final IEventoGenerico onEvent, final IEventoProgresso onProgress,
            final int min, final int max, final IRepositorioMensagem log) {
        // fireNovaPendencia casts onProgress to Validando, so any other non-null listener is
        // rejected here rather than failing later with a ClassCastException.
        if (onProgress == null || onProgress instanceof Validando) {
            super.inicializa(onEvent, onProgress, min, max, log);
        } else {
            throw new Error("Erro interno: ValidarDeclaracao exige IEventoProgressoValidaDeclaracao no parâmetro onProgress");
        }
    }

    @Override
    protected void finalizacao() {
        //finalização não faz nada.
    }

    @Override
    protected void fazProcessamento() throws Exception {
        // This assignment replaces the list read by houvePendenciasImpeditivas, so the later
        // checks see the declaration's own pendências plus anything merged afterwards.
        pendencias = getDec().verificarPendencias(true);
        for (final Pendencia pendencia : getPendencias()) {
            fireNovaPendencia(pendencia);
        }
        if (DBFConstantes.Captacao.VALIDACAO.equals(getDec().getCaptacao())) {
            // Child events are ignored. Its pendências and its five-argument progress calls are
            // relayed through this task, while the eight-argument progress form is dropped.
            tValidarArquivos = new TValidarArquivos(getDec(), new IEventoGenerico() {
                @Override
                public void onEvent(final Object... o) {
                }
            }, new Validando() {

                @Override
                public synchronized void onNovaPendencia(final Object o, final Pendencia pendencia) {
                    TValidarDeclaracao.this.fireNovaPendencia(pendencia);
                }

                @Override
                public void onProgress(Object caller, final int codigoInformacao, final int maximaAtual, final int atual, final String mensagem) {
                    TValidarDeclaracao.this.ajustaProgressoSimples(atual, maximaAtual, mensagem);
                }

                @Override
                public void onProgress(Object caller, final int codigoInformacao, final int min, final int max, final int atual,
                        final int linha, final int coluna, final String mensagem) {
                }
            }, 50, true);
            tValidarArquivos.setOutput(getTmp());
            final Thread thread = new Thread(tValidarArquivos);
            thread.start();
            {
                try {
                    // This thread waits for the child to finish, so the results below are read
                    // only after the child's thread has ended.
                    thread.join();
                    // When the child reports a cancellation and isCancelamento is false, the whole
                    // task is set to cancel, and the child's pendências are not merged.
                    if (tValidarArquivos.getHouveCancelamento() && !tValidarArquivos.isCancelamento()) {
                        setDeveCancelar(true);
                    } else {
                        getPendencias().addAll(tValidarArquivos.getPendencias());
                        if (tValidarArquivos.error != null) {
                            throw new Exception("Erro na validação de arquivos", tValidarArquivos.error);
                        } else if (!houvePendenciasImpeditivas() && getTmp() != null && getTmp().length() <= 0) {
                            throw new Exception("Erro ao ler do arquivo parcial gerado na validação de arquivos");
                        }
                    }
                } catch (InterruptedException ex) {
                    throw new Exception("Erro interno ao esperar término da validação de arquivos", ex);
                }
            }
        } else {
            // Donation lines are written only when a temp file exists and no pendência blocks the
            // declaration.
            if (getTmp() != null && !houvePendenciasImpeditivas()) {
                tGravarDigitadas = new TGravarDigitadas(getDec(), getTmp());
                // The child gets no event listener and no log, and its progress is reported in
                // this task's own progress scale.
                tGravarDigitadas.inicializa(null, new IEventoProgresso() {

                    @Override
                    public void onProgress(final Object caller, final int codigoInformacao, final int total, final int atual, final int linha,
                            final int coluna, final int digChamada, final String mensagem) {
                        TValidarDeclaracao.this.ajustaProgressoSimples(atual, total, mensagem);
                    }
                }, 1, 1, null);
                {
                    final Thread thread = new Thread(tGravarDigitadas);
                    thread.start();
                    {
                        try {
                            thread.join();
                            if (tGravarDigitadas.getHouveCancelamento()) {
                                setDeveCancelar(true);
                            } else {
                                if (tGravarDigitadas.error != null) {
                                    throw new Exception("Erro na gravação das Doações", tGravarDigitadas.error);
                                } else if (getTmp() != null && getTmp().length() <= 0) {
                                    throw new Exception("Erro ao ler do arquivo parcial de Doações gerado");
                                }
                            }
                        } catch (InterruptedException ex) {
                            throw new Exception("Erro interno ao esperar término gravação de arquivo Doações", ex);
                        } finally {
                            // The reference is cleared even on error, so the time getters fall
                            // back to their fixed value and later cancel requests no longer reach
                            // the finished child.
                            tGravarDigitadas = null;
                        }
                    }
                }
            } else {
                // Fills the bar in 101 steps of 2 ms each, about 0.2 s in all, and stops early
                // when cancellation is requested.
                for (int i = 0; i <= 100; i++) {
                    ajustaProgresso(i, 100, 0, 0);
                    Thread.sleep(2);
                    if (getDeveCancelar()) {
                        return;
                    }
                }
            }
        }
    }

    protected void fireNovaPendencia(final Pendencia pendencia) {
        if (getDeveCancelar()) {
            return; //não envia nada, se for pra cancelar.
        }
        // The cast holds because inicializa accepts only a null listener or a Validando.
        if (onProgress != null) {
            ((Validando) onProgress).onNovaPendencia(this, pendencia);
        }
    }

    /**
     * Returns false and records houveCancelamento once a cancel is pending. Otherwise it forwards
     * atual out of max in the eight-argument form, with the line, column and call fields set to
     * zero.
     */
    protected boolean ajustaProgressoSimples(final int atual, final int max, final String mensagem) {
        if (getDeveCancelar()) {
            houveCancelamento = true;
            return false;
        } else if (onProgress != null) {
            onProgress.onProgress(this, 0, max, atual, 0, 0, 0, mensagem);
        }
        return true;
    }

    public String getTempoCorrente() {
        return tempoAsStringSemMs(getTempoDecorridoProc());
    }

    /**
     * The validation child takes priority over the donation writer; with neither present, a fixed
     * 1000 is formatted.
     */
    public String getTempoRestante() {
        if (tValidarArquivos != null) {
            return tempoAsStringSemMs(tValidarArquivos.getTempoRestanteEstimado());
        } else if (tGravarDigitadas != null) {
            return tempoAsStringSemMs(tGravarDigitadas.getTempoRestanteEstimado());
        } else {
            return tempoAsStringSemMs(1000);
        }
    }

    public String getTempoTotal() {
        if (tValidarArquivos != null) {
            return tempoAsStringSemMs(tValidarArquivos.getTempoTotalEstimado());
        } else if (tGravarDigitadas != null) {
            return tempoAsStringSemMs(tGravarDigitadas.getTempoTotalEstimado());
        } else {
            return tempoAsStringSemMs(1000);
        }
    }

}
