package serpro.dbf.door.output;

import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import serpro.dbf.app.DBFLog;
import serpro.dbf.door.RECFileException;
import serpro.dbf.negocio.ONDeclaracaoId;
import serpro.dbf.negocio.RECFactory;
import serpro.ppgd.negocio.Logico;

/**
 * Accepts only REC-derived ids that are originals, carry a receipt number and show a fine greater
 * than zero.
 */
public class IdentifyNotificacao extends IdentifyREC {

    @Override
    public ONDeclaracaoId makeID(final File file) throws IOException {
    	ONDeclaracaoId id = super.makeID(file);
        if (id == null) {
            return null;
        } else 
        //Caso seja Retificadora, esteja sem número de recibo ou seja um REC que não tem valor de multa maior
        //que zero, não é candidato à NOTIFICAÇÃO
        if (id.getRetificadora().asString().equals(Logico.SIM) || id.getNumeroRecibo().asString().equals("")) {
            return null;
        }
        
        try {
            
            // The absolute content of the fine is compared, so only a positive amount qualifies.
            long valorMulta = RECFactory.getInstancia(file).getValorMulta().getConteudoAbsoluto();
            
            if(valorMulta <= 0){
                return null;
            }
        } catch (RECFileException e) {
            DBFLog.getInstancia().getlogger().log(Level.INFO, e.getMessage(), e);
            return null;
		}

        return id;
    }
}
