/*
 * Binds a text document at the given path to the IMapDEC record layout, leaving both conversion
 * hooks empty, so records pass through the base class unchanged when written to lines or read
 * back.
 */
package serpro.dbf.door.output;

import java.io.IOException;

import serpro.dbf.door.IMapDEC;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

public class DocumentoDECV60 extends AbstractDocumentoTxt {

    public DocumentoDECV60(final String caminho) throws IOException {
        super(IMapDEC.class, caminho);
    }

    @Override
    protected void antes_convert_reg2linhas(final RegistroTxt valor) throws GeracaoTxtException {
        // nada
    }

    @Override
    protected void apos_convert_linha2reg(final RegistroTxtEx valor) throws GeracaoTxtException {
        // nada
    }

}
