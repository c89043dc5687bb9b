/*
 * Binds a text document at the given path to the IMapMEducacao record layout, leaving both
 * conversion hooks empty, so records pass through the base class unchanged when written to lines
 * or read back into records.
 */
package serpro.dbf.door.output;

import java.io.IOException;

import serpro.dbf.door.input.meducacao.IMapMEducacao;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

public class DocumentoMEducacao extends AbstractDocumentoTxt {

    public DocumentoMEducacao(final String caminho) throws IOException {
        super(IMapMEducacao.class, caminho);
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
