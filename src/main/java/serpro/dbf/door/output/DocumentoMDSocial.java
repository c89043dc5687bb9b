/*
 * Binds a text document at the given path to the IMapMDSocial record layout, leaving both
 * conversion hooks empty, so records pass through the base class unchanged when written to lines
 * or read back into records.
 */
package serpro.dbf.door.output;

import java.io.IOException;

import serpro.dbf.door.input.mdsocial.IMapMDSocial;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

public class DocumentoMDSocial extends AbstractDocumentoTxt {

    public DocumentoMDSocial(final String caminho) throws IOException {
        super(IMapMDSocial.class, caminho);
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
