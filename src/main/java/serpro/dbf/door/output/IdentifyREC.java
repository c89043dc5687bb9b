/*
 * Identifies a REC file: it checks the file against the REC filter and then delegates to
 * IdentifyDEC with the same-named DEC file, so every DEC rule and null result applies to it.
 */
package serpro.dbf.door.output;

import java.io.File;
import java.io.IOException;

import serpro.dbf.gui.componentes.Filtros;
import serpro.dbf.negocio.ONDeclaracaoId;

public class IdentifyREC extends IdentifyDEC {

    @Override
    public ONDeclaracaoId makeID(final File file) throws IOException {
        if (!Filtros.REC.accept(file)) {
            return null;
        }
        File arquivoDEC = RecFile.decFromREC(file);
        ONDeclaracaoId declaracaoId = super.makeID(arquivoDEC);
        return declaracaoId;
    }
}
