/*
 * Validates the declaration's donation files line by line and turns interpretation errors and
 * warnings into pendencies. The constructor picks a layout from the informant source, and
 * inicializacao stops the run before any line if there is no layout, the layout fails to start, or
 * the files already hold error pendencies. processaLinha sends each non-blank line to the layout;
 * at end of input it closes the layout's open structures and calls aoFinalizar. When persiste is
 * set, the layout receives this object as its callback and writes records through gravaRegistro
 * into an ISO-8859-1 temporary file. That file is prepared by setOutput and copied over the output
 * file in aoFinalizar.
 */
package serpro.dbf.door.input;

import java.awt.Point;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFLog;
import serpro.dbf.app.DBFs;
import serpro.dbf.door.input.ancine.LayoutANCINE;
import serpro.dbf.door.input.fundos.LayoutFundos;
import serpro.dbf.door.input.mcultura.LayoutMCultura;
import serpro.dbf.door.input.mdsocial.LayoutMDSocial;
import serpro.dbf.door.input.meducacao.LayoutMEducacao;
import serpro.dbf.door.input.mesporte.LayoutMEsporte;
import serpro.dbf.door.input.msaude.LayoutMSaude;
import serpro.dbf.door.input.reidi.LayoutReidi;
import serpro.dbf.door.output.Validando;
import serpro.dbf.negocio.ONArquivosBeneficios;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.dbf.negocio.PendenciaArquivo;
import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.informacao.InfoGenerica;
import serpro.processadortexto.CampoLinhaTextoContiguo;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IStringsLookAhead;
import serpro.processadortexto.utilarquivo.ProcessadorLinhasArqsTexto;
import serpro.util.threads.TarefaCancelavel;

public class TValidarArquivos extends ProcessadorLinhasArqsTexto implements PersisteCallBack {

    private static final NumberFormat FORMATO = new DecimalFormat("000000");

    private final AbstractLayout layout;

    private final ONDeclaracao onDeclaracao;

    /**
     * Pause in milliseconds after each new pendency; zero means no pause and turns on the check
     * for too many pendencies.
     */
    private int tempoFolgaParaNovaPendencia = 0;

    /**
     * Starts at -1, so the first non-blank line of file 0 is seen as that file's first line.
     */
    private int idxUltArquivoComLinhaValida = -1;

    private boolean haExcessoPendencias;

    private boolean cancelamento;

    /**
     * Every pendency raised during the run, in the order raised; adicionaPendencia only ever adds
     * to it.
     */
    private final List<Pendencia> pendencias = new ArrayList<Pendencia>(100);

    /**
     * Holds the errors of the current line only; processaLinha clears it at the start of each
     * line.
     */
    private final List<ExcecaoInterpretacao> errosLinha = new ArrayList<ExcecaoInterpretacao>(2);

    /**
     * Also decides whether the layout receives this object as its callback for writing records.
     */
    private final boolean persiste;

    private File output;

    private File fileBuffer;

    private BufferedWriter writer;

    public TValidarArquivos(ONDeclaracao onDeclaracao, final TarefaCancelavel.IEventoGenerico eventosCallback,
            Validando onProgressSimples, int tamBloco, boolean persiste) {
        // The base processor reads the donation files in their sequence order, in blocks of
        // tamBloco.
        super(eventosCallback, null, tamBloco, onDeclaracao.getArquivosDoacoes().getArquivosEmOrdemSequencia(),
                null);
        this.persiste = persiste;
        this.onDeclaracao = onDeclaracao;
        this.setOnProgressSimples(onProgressSimples);
        // Marks the donation files' pendencies as not yet processed for this run.
        this.onDeclaracao.getArquivosDoacoes().setPendenciasProcessadas(false);

        // The six REIDI sources share one layout. Any other source leaves layout null, which makes
        // inicializacao cancel the run.
        switch (onDeclaracao.getFonteInformante()) {
        case FUNDOS:
            layout = new LayoutFundos(onDeclaracao, persiste ? this : null);
            break;
        case ANCINE:
            layout = new LayoutANCINE(onDeclaracao, persiste ? this : null);
            break;
        case MIN_CULTURA:
            layout = new LayoutMCultura(onDeclaracao, persiste ? this : null);
            break;
        case MIN_ESPORTE:
            layout = new LayoutMEsporte(onDeclaracao, persiste ? this : null);
            break;
        case MIN_SAUDE:
            layout = new LayoutMSaude(onDeclaracao, persiste ? this : null);
            break;
        case MIN_EDUCACAO:
            layout = new LayoutMEducacao(onDeclaracao, persiste ? this : null);
            break;
        case MIN_DESENVSOCIAL:
            layout = new LayoutMDSocial(onDeclaracao, persiste ? this : null);
            break;
        case MIN_TRANSPORTES:
        case MIN_MINASENERGIA:
        case MIN_INTEGRACAONACIONAL:
        case SEC_EPORTOS:
        case MIN_CIDADES:
        case SEC_ACIVIL:
            layout = new LayoutReidi(onDeclaracao, persiste ? this : null);
            break;
        default:
            layout = null;
            break;
        }

    }

    @Override
    public Validando getOnProgressSimples() {
        return (Validando) super.getOnProgressSimples();
    }

    @Override
    protected boolean inicializacao() throws FileNotFoundException {
        // Without a declaration the layout and pendency checks are skipped and only the base
        // start-up runs.
        if (getDeclaracao() != null) {
            if (getLayout() == null) {
                setCancelamento(true);
                return false;
            }
            try {
                getLayout().aoInicializar();
            } catch (IOException e) {
                DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
                return false;
            }
            // Files that already carry error pendencies cancel the run before any line is read.
            if (getDeclaracao().getArquivosDoacoes().haErrosNasPendencias()) {
                setCancelamento(true);
                return false;
            }
            // The batch flag set here is cleared again in finalizacao.
            getDeclaracao().setProcessandoBatch(true);
        }
        return super.inicializacao();
    }

    public void finalizacaoComSucesso() {

    }

    public void finalizacaoCancelamento() {

    }

    public void finalizacaoErro() {

    }

    /**
     * Clears the batch flag that inicializacao set.
     */
    public void finalizacao() {
        if (getDeclaracao() != null) {
            getDeclaracao().setProcessandoBatch(false);
        }
    }

    /**
     * The byte range starts at the current line's offset in the file: a line at byte 1000 with
     * length 80 spans 1000 to 1080. This class uses tipo 2 for warnings and 3 for errors.
     */
    private PendenciaArquivo makePendencia(byte tipo, String msg, int linhaRef, int qtdBytesLineRef,
            Point intervaloDestacar) {
        return new PendenciaArquivo(tipo, getInfoCorrenteParaPendencia(), "desc campo", msg, getIdxArquivoCorrente(),
                linhaRef, getNroByteLinhaAtualRefArquivo(), getNroByteLinhaAtualRefArquivo() + qtdBytesLineRef,
                intervaloDestacar);
    }

    public void processaLinha(String linha, IStringsLookAhead lookAhead) {
        int linhaAtualRefArquivo = getLinhaAtualRefArquivo();

        getErrosLinha().clear();
        try {
            try {
                // A blank or whitespace-only line becomes a warning and never reaches the layout.
                // The return still runs the finally block, so end-of-file handling happens even
                // when the last line is blank.
                if (linha.trim().equals("")) {
                    adicionaPendencia(makePendencia((byte) 2, "Linha nº "
                            + FORMATO.format(linhaAtualRefArquivo) + ": linha em branco será ignorada",
                            linhaAtualRefArquivo, linha.length(), new Point()));
                    return;
                }
                // True on the first non-blank line of each file. Traced: file 0, first line gives
                // -1 != 0, true; its next line gives 0 != 0, false; the first line of file 1 gives
                // 0 != 1, true.
                getLayout().setPrimeiraLinha(getIdxUltArquivoComLinhaValida() != getIdxArquivoCorrente());
                getLayout().setUltimoArquivo(isUltimoArquivo());
                getLayout().setLinhaAtual(linhaAtualRefArquivo);
                setIdxUltArquivoComLinhaValida(getIdxArquivoCorrente());
                List<ExcecaoInterpretacao> erros = getLayout().interpretaRetornandoErro(linha, lookAhead);
                if (erros != null)
                    getErrosLinha().addAll(erros);
            } finally {
                // Runs in finally so the layout is closed at end of input even when interpreting
                // the last line throws; errors from closing are reported under the last line.
                if (isEOF) {
                    try {
                    	List<ExcecaoInterpretacao> erros = getLayout().sinalizaFechamentoEncapsulamentoRetornandoErro();
                        if (erros != null)
                        	getErrosLinha().addAll(erros);
                    } finally {
                        // Runs aoFinalizar even if closing the layout throws, so the temporary
                        // file is still joined and removed.
                        if (persiste)
                            alertaSobrePassoDemorado("Gravando arquivo parcial com as Doações...");
                        aoFinalizar();
                    }
                }
            }
        } catch (IOException e) {
            adicionaPendencia(makePendencia((byte) 3, "Erro ao escrever/ler arquivos: "
                    + " (" + getArquivos()[getIdxArquivoCorrente()].getName() + "): " + e.getMessage(), 0,
                    linha.length(), new Point()));

        } finally {

            // Runs even after an IOException, so errors collected before the failure are still
            // reported, each highlighting the columns of the field that caused it.
            for (ExcecaoInterpretacao ex : getErrosLinha()) {
                String msg = "Linha nº " + FORMATO.format(linhaAtualRefArquivo) + ": " + ex.getExcecaoAtual().toString();
                adicionaPendencia(makePendencia((byte) 3, msg, linhaAtualRefArquivo, linha.length(),
                        getPoints(ex)));
            }

            // Warnings are reported only for lines without errors, and each leaf exception of the
            // warning becomes its own pendency.
            ExcecaoInterpretacao aviso = getLayout().getAviso();
            if (aviso != null && getErrosLinha().isEmpty())
                for (ExcecaoInterpretacao exAviso : (ArrayList<ExcecaoInterpretacao>) (ArrayList) aviso.getTodasExcecoesFolha()) {
                    String msg = "Linha nº " + FORMATO.format(linhaAtualRefArquivo) + ": "
                            + exAviso.getExcecaoAtual().getMessage();
                    adicionaPendencia(makePendencia((byte) 2, msg, linhaAtualRefArquivo, linha.length(),
                            getPoints(exAviso)));
                }

        }
    }

    /**
     * Notifies the progress listener of each pendency as it is added, before any pause.
     */
    private void adicionaPendencia(Pendencia pend) {
        getPendencias().add(pend);
        if (this.getOnProgressSimples() != null)
            this.getOnProgressSimples().onNovaPendencia(this, pend);

        // With a positive delay each pendency pauses the thread; with zero delay, more pendencies
        // than the list shows (QTD_MAX_PENDENCIAS) mark the excess flag.
        if (getTempoFolgaParaNovaPendencia() > 0)
            try {
                Thread.sleep(getTempoFolgaParaNovaPendencia());
            } catch (InterruptedException e1) {
                // An interrupted pause is logged at INFO and processing goes on.
                DBFLog.getInstancia().getlogger().log(Level.INFO, e1.getClass().getCanonicalName() + "\t" + e1.getStackTrace()[0].toString());
            }
        else if (getPendencias().size() > DBFConstantes.QTD_MAX_PENDENCIAS)
            setHaExcessoPendencias(true);
    }

    /**
     * Becomes true once the count passes QTD_MAX_PENDENCIAS while no pause is set, and nothing in
     * this class resets it.
     */
    public boolean isHaExcessoPendencias() {
        return haExcessoPendencias;
    }

    private void setHaExcessoPendencias(boolean haExcessoPendencias) {
        this.haExcessoPendencias = haExcessoPendencias;
    }

    public ONDeclaracao getDeclaracao() {
        return onDeclaracao;
    }

    /**
     * @return o tempoFolgaParaNovaPendencia
     */
    public int getTempoFolgaParaNovaPendencia() {
        return tempoFolgaParaNovaPendencia;
    }

    /**
     * @param tempoFolgaParaNovaPendencia
     *            o tempoFolgaParaNovaPendencia a ser setado
     */
    public void setTempoFolgaParaNovaPendencia(int tempoFolgaParaNovaPendencia) {
        this.tempoFolgaParaNovaPendencia = tempoFolgaParaNovaPendencia;

    }

    /**
     * @return o layout
     */
    public AbstractLayout getLayout() {
        return layout;
    }

    public List<Pendencia> getPendencias() {
        return pendencias;
    }

    public boolean isCancelamento() {
        return cancelamento;
    }

    protected void setCancelamento(boolean cancelamento) {
        this.cancelamento = cancelamento;
    }

    protected List<ExcecaoInterpretacao> getErrosLinha() {
        return errosLinha;
    }

    private int getIdxUltArquivoComLinhaValida() {
        return idxUltArquivoComLinhaValida;
    }

    private void setIdxUltArquivoComLinhaValida(int idxUltArquivoComLinhaValida) {
        this.idxUltArquivoComLinhaValida = idxUltArquivoComLinhaValida;
    }

    /*
     * A pendência é associada ao arquivo corrente, identificado pelo nome
     */
    public Informacao getInfoCorrenteParaPendencia() {
        // File order numbers start at 1 while the current file index starts at 0, hence the +1.
        ONArquivosBeneficios arq = getDeclaracao().getArquivosDoacoes().getArquivoPeloNroOrdem(
                getIdxArquivoCorrente() + 1);
        return new InfoGenerica(arq, arq.getNomeArquivo().getConteudoFormatado(), arq.getFicha(), arq.getNomeArquivo());
    }

    /**
     * Returns the start and end columns of the field that caused the exception, or an empty Point
     * (0,0) when no contiguous text field is known.
     */
    private Point getPoints(ExcecaoInterpretacao ex) {
        if (ex.getCampoCausador() != null && ex.getCampoCausador() instanceof CampoLinhaTextoContiguo) {
            int ini = ((CampoLinhaTextoContiguo) ex.getCampoCausador()).getColIni();
            int fim = ((CampoLinhaTextoContiguo) ex.getCampoCausador()).getColFim();
            return new Point(ini, fim);
        } else
            return new Point();
    }

    public void setOutput(File output) throws IOException {
        // Clearing the output or switching to a different file discards the current temporary; any
        // non-null output then gets a new temporary file and writer.
        if (output == null || this.output != null && !this.output.equals(output))
            removeTemporarios();

        this.output = output;
        if (output == null)
            return;
        preparaTemporario();
    }

    private void preparaTemporario() throws IOException {

        // With a null suffix Java names the file with .tmp; deleteOnExit removes it when the JVM
        // exits if nothing deletes it earlier.
        this.fileBuffer = File.createTempFile(DBFConstantes.TMP_PREFIX, null);
        this.fileBuffer.deleteOnExit();
        FileOutputStream fOut = new FileOutputStream(this.fileBuffer);
        // Uses ISO-8859-1, the same encoding used when the file is joined into the output.
        OutputStreamWriter streamOut = new OutputStreamWriter(fOut, DBFConstantes.Codificacao.ISO88591.getNome());

        this.writer = new BufferedWriter(streamOut);

    }

    /**
     * Failures while closing or deleting are only logged; the fields are reset either way, so a
     * later setOutput starts fresh.
     */
    private void removeTemporarios() {
        try {
            if (this.writer != null)
                this.writer.close();
            if (this.fileBuffer != null && this.fileBuffer.exists())
                this.fileBuffer.delete();
        } catch (Exception e) {
            DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
        }
        this.writer = null;
        this.fileBuffer = null;
    }

    /**
     * The layout is always finalized; joining happens only when persisting and an output was set.
     */
    public void aoFinalizar() throws IOException {

        getLayout().aoFinalizar();

        if (!persiste || this.output == null)
            return;

        writer.flush();
        writer.close();

        // Overwrites the output with the temporary file's content instead of appending, then
        // removes the temporary.
        DBFs.fileJoinISO88591(this.output, this.fileBuffer, false); // não append
        removeTemporarios();
    }

    @Override
    public File getFileBuffer() throws IOException {
        // The temporary exists only after setOutput was called with a non-null file and before
        // aoFinalizar removes it.
        if (fileBuffer == null)
            throw new IOException("temporario esta nulo?");

        return this.fileBuffer;
    }

    @Override
    public void decarrega() {
        /*
         * nao faz necessariamente nada
         */
    }

    @Override
    public void gravaRegistro(RegistroTxtEx reg) throws GeracaoTxtException {
        try {
            // Each record ends with CRLF; a write failure is logged and reported to the caller.
            writer.write(reg.getLinha() + "\r\n");
        } catch (IOException ioe) {
            DBFLog.getInstancia().getlogger().log(Level.SEVERE, ioe.getMessage(), ioe);
            throw new GeracaoTxtException(ioe.getMessage());
        }
    }
}
