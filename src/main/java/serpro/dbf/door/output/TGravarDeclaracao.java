/*
 * A cancelable task that writes a declaration's DEC file into the target folder in three progress
 * steps. It first writes one record line, then joins the prepared temporary file onto it, then
 * attaches an envelope. The output path is fixed at construction from the declaration's ID. Any
 * failure during the steps deletes the partial file and rethrows the exception.
 */
package serpro.dbf.door.output;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.security.NoSuchAlgorithmException;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFs;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.receitanet.envelope.ExcecaoEnvelope;
import serpro.util.threads.TarefaCancelavel;

/** Grava uma declaração na pasta de gravação.*/
public class TGravarDeclaracao extends TarefaCancelavel {

    private final ONDeclaracao oNDeclaracao;
    private final File pastaGravacao;
    private final File RFBFile;
    /**
     * Holds the prepared content that fileJoinISO88591 joins onto the DEC file after the first
     * line.
     */
    private final File filetmp;

    public TGravarDeclaracao(final ONDeclaracao onDeclaracao, final File pasta, final File fgeds) {
        oNDeclaracao = onDeclaracao;
        pastaGravacao = pasta;
        filetmp = fgeds;
        // The name is computed once, so later changes to the declaration's ID do not change where
        // the file is written.
        RFBFile = new File(pasta, onDeclaracao.getID().getNomeArquivoDEC());
    }

    public ONDeclaracao getDeclaracao() {
        return oNDeclaracao;
    }

    public File getRFBFile() {
        return RFBFile;
    }

    public File getPastaGravacao() {
        return pastaGravacao;
    }

    @Override
    protected boolean inicializacao() {
        return true;
    }

    @Override
    protected void fazProcessamento() throws Exception {
        int progresso = 0;
        // An existing file must be deleted first. If the delete fails, the task stops before
        // writing anything.
        if (getRFBFile().exists() && !getRFBFile().delete()) {
            throw new Exception("Falha ao sobrescrever arquivo já existente de Declaração: " + getRFBFile().getPath());
        }
        try
            {
            // Progress is reported as step 1, 2 and 3 of 3, each before its step runs.
            ajustaProgresso(++progresso, 3, 0, 0);
            gravaInicioDEC();
            Thread.sleep(100);

            ajustaProgresso(++progresso, 3, 0, 0);
            // Must run after gravaInicioDEC, which creates the file holding only the first line.
            DBFs.fileJoinISO88591(RFBFile, filetmp, true);
            Thread.sleep(100);

            ajustaProgresso(++progresso, 3, 0, 0);
            // Runs last, so the envelope is built from the file after both writes are done.
            envelopar();
            }
        catch (Exception e)
            {
            // Removes the partial output so a failed run leaves no incomplete DEC. The result of
            // the delete is ignored.
            getRFBFile().delete();
            throw e;
            }
    }

    @Override
    protected void finalizacao() {
    }

    private void gravaInicioDEC() throws IOException, GeracaoTxtException {
        // The stream opens without append, so this step truncates and starts the file, writing the
        // line in ISO-8859-1 and ending it with CRLF.
        try (final FileOutputStream fos = new FileOutputStream(getRFBFile())) {
            try (final OutputStreamWriter osw = new OutputStreamWriter(fos, DBFConstantes.Codificacao.ISO88591.getNome())) {
                try (final BufferedWriter bw = new BufferedWriter(osw)) {
                    try (PrintWriter pw = new PrintWriter(bw, false)) {
                        String linha = DecFile.Factory.registro1(getDeclaracao()).getLinha();
                        pw.write(linha + "\r\n");
                        pw.flush();
                    }
                }
            }
        }
    }

    private void envelopar() throws NoSuchAlgorithmException, FileNotFoundException, ExcecaoEnvelope, IOException {
        DecFile.Factory.envelope(getDeclaracao(), RFBFile).anexarEnvelope(RFBFile);
    }

}
