/*
 * Writes the donation records of a declaration to a temporary file and then hands that file,
 * together with the target file, to DBFs.fileJoinISO88591, as a cancellable task. The constructor
 * opens the buffered writer, fazProcessamento writes the lines, and finalizacao closes the writer
 * before the join. Because the writer is opened in the constructor, the task must be built only
 * when the output will be written. The counter of written records feeds both the progress calls
 * and the time estimates, which other threads may read while the task runs.
 */
package serpro.dbf.door.output;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFs;
import serpro.dbf.door.input.fundos.IFundos;
import serpro.dbf.negocio.ONBeneficiosFundos;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.util.threads.IEstimativaTempoTarefa;
import serpro.util.threads.TarefaCancelavel;

public class TGravarDigitadas extends TarefaCancelavel implements IFundos, IEstimativaTempoTarefa {
    final private ONDeclaracao dec;
    final private File file;
    /**
     * Created with the platform temp-file mechanism under DBFConstantes.TMP_PREFIX, and marked for
     * deletion when the JVM exits.
     */
    final private File filetmp;
    final private BufferedWriter bufferedWriter;
    @SuppressWarnings("CanBeFinal")
    private int count = 0;
    @SuppressWarnings("CanBeFinal")
    private int maxCount = 0;

    public TGravarDigitadas(final ONDeclaracao dec, final File file) throws IOException {
        this.dec = dec;
        this.file = file;
        filetmp = File.createTempFile(DBFConstantes.TMP_PREFIX, null);
        filetmp.deleteOnExit();
        final FileOutputStream fileOutputStream = new FileOutputStream(filetmp);
        // The text is encoded with the charset named by DBFConstantes.Codificacao.ISO88591, so the
        // temp file and the join call share one encoding.
        final OutputStreamWriter outputStreamWriter = new OutputStreamWriter(fileOutputStream, DBFConstantes.Codificacao.ISO88591.getNome());
        bufferedWriter = new BufferedWriter(outputStreamWriter);
    }

    @Override
    protected void fazProcessamento() throws Exception {
        {
            // Each donation produces one registro2 line, and its donation type is collected in a
            // set so that duplicates count once.
            final List<ONBeneficiosFundos> lista = dec.getDoacoesFundos().recuperarListaEx();
            final Set<ETipoDoacao> set = new HashSet();
            for (final ONBeneficiosFundos abc : lista) {
                set.add(abc.getETipoDoacao());
                {
                    RegistroTxtEx registro = DecFile.Factory.registro2(abc);
                    bufferedWriter.write(registro.getLinha() + "\r\n");
                }
                // Reports the records written so far; with three donations the calls pass 1, 2
                // and 3 out of 3.
                ajustaProgresso(++count, lista.size(), 0, 0);
            }
            // After all donation lines, one registro3 line is written per distinct type; HashSet
            // iteration gives no fixed order among these lines.
            for (final ETipoDoacao tipoDoacao : set) {
                RegistroTxtEx registro = DecFile.Factory.registro3(tipoDoacao);
                bufferedWriter.write(registro.getLinha() + "\r\n");
            }
        }
    }

    @Override
    protected void finalizacao() throws Exception {
        // The flush and close must come before the join, or buffered lines would still be missing
        // from the temp file.
        bufferedWriter.flush();
        bufferedWriter.close();
        DBFs.fileJoinISO88591(file, filetmp, false);

    }

    @Override
    protected boolean inicializacao() throws Exception {
        return true;
    }

    public synchronized long getTempoRestanteEstimado() {
        final long r;
        // Returns -1, meaning no estimate, until processing has started and at least one record
        // has been counted.
        if (getInicioProc() == null || count == 0) {
            r = -1;
        } else {
            r = getTempoTotalEstimado() - getTempoDecorridoProc();
        }
        return r;
    }

    public long getTempoTotalEstimado() {
        // Math.max keeps the divisor at least 1, so a maxCount of 0 never divides by zero; elapsed
        // time divided by this fraction gives the total estimate.
        final float p = (float) count / Math.max(1, maxCount);
        return getInicioProc() == null || count == 0 ? -1 : (long) (getTempoDecorridoProc() / p);
    }

}
