/*
 * Builds an ONDeclaracaoId from a DEC file on disk, reading its identity fields from the file's
 * envelope. It returns null when the file is missing, is not a regular file, fails the DEC filter,
 * has a version outside the accepted set, has no envelope, or cannot be read. The receipt number
 * is filled only when the same-named REC file exists and its control value matches the DEC's.
 * IdentifyREC reuses this by first mapping its file to the DEC.
 */
package serpro.dbf.door.output;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import serpro.dbf.app.DBFLog;
import serpro.dbf.app.VersaoException;
import serpro.dbf.app.Versoes;
import serpro.dbf.door.DECFileException;
import serpro.dbf.door.RECFileException;
import serpro.dbf.gui.componentes.Filtros;
import serpro.dbf.negocio.ONDeclaracaoId;
import serpro.ppgd.negocio.Logico;
import serpro.receitanet.envelope.Envelope;
import serpro.receitanet.envelope.ExcecaoEnvelope;

public class IdentifyDEC implements IDentifiable {

    @Override
    public ONDeclaracaoId makeID(final File file) throws IOException {
        if (file.exists() && file.isFile() && Filtros.DEC.accept(file)) {
            try {
                DecFile decfile = new DecFile(file);
                if (!Versoes.Aceitas$.contains(decfile.getVersao())) {
                    return null;
                }
                Envelope envelopec = decfile.getEnvelope();
                if (envelopec == null) {
                   return null; 
                }
                ONDeclaracaoId id = new ONDeclaracaoId();
                // Only the first 8 characters of the envelope's NI become the basic CNPJ. A
                // shorter NI throws, and the generic handler below turns that into null.
                id.getCNPJBasico().setConteudo(envelopec.getNI().substring(0, 8));
                // Any nonzero retificador value is stored as "1".
                id.getRetificadora().setConteudo((envelopec.getRetificador() == 0) ? "0" : "1");
                id.getNomeDeclarante().setConteudo(envelopec.getNome());
                id.getAnoCalendario().setConteudo((new Integer(envelopec.getAnoCompetencia())).toString());
                id.getGravada().setConteudo(Logico.SIM);
                id.setArquivoAssociado(file);
                // A missing or invalid REC is logged at FINE and leaves the receipt number empty.
                // A DECFileException from this check is not caught here; it reaches the outer
                // handler, which discards the whole id.
                try {
                    if (RecFile.controleRFBBate(file, RecFile.recFromDEC(file))) {
                        id.getNumeroRecibo().setConteudo((new Long(envelopec.getControleRFB())).toString());
                    }
                } catch (RECFileException e) {
                    //Não existe o .REC associado ou o .REC é inválido, então continua sem número de recibo
                    DBFLog.getInstancia().getlogger().log(Level.FINE, e.getMessage(), e);
                }
                return id;
            } catch (IOException ex) {
                DBFLog.getInstancia().getlogger().log(Level.FINE, ex.getMessage(), ex);
                return null;
            } catch (VersaoException ex) {
                DBFLog.getInstancia().getlogger().log(Level.FINE, ex.getMessage(), ex);
                return null;
            } catch (ExcecaoEnvelope ex) {
                DBFLog.getInstancia().getlogger().log(Level.FINE, ex.getMessage(), ex);
                return null;
            } catch (DECFileException ex) {
                DBFLog.getInstancia().getlogger().log(Level.FINE, ex.getMessage(), ex);
                return null;
            } catch (Exception ex) {
                String mensagem = "Erro ao ler DEC$Atual (arq. " + file.getPath() + ")\n" + ex.getMessage();
                DBFLog.getInstancia().getlogger().log(Level.SEVERE, mensagem, ex);
                return null;
            }
        }
        return null;
    }
}
