/*
 * Binds a text document to the IMapREC layout with empty conversion hooks. It adds a check of a
 * chained CRC over the loaded lines, in which each line's hash depends on every line before it.
 */
package serpro.dbf.door.output;

import java.io.IOException;

import serpro.dbf.app.DBFs;
import serpro.dbf.door.IMapREC;
import serpro.dbf.door.Mapeamentos;
import serpro.hash.Crc32;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.util.PLong;

public final class DocumentoREC extends AbstractDocumentoTxt {

    public DocumentoREC(final String caminho) throws IOException {
        super(IMapREC.class, caminho);
    }

    @Override
    protected void antes_convert_reg2linhas(final RegistroTxt valor) throws GeracaoTxtException {
        // nada
    }

    @Override
    protected void apos_convert_linha2reg(final RegistroTxtEx valor) throws GeracaoTxtException {
        // nada
    }

    /**
     * Valida o CRC de um arquivo REC
     * 
     * @throws GeracaoTxtException Caso o arquivo esteja inválido.
     */
    public void validarCRCAcumulado() throws GeracaoTxtException {
        PLong plCrc32 = new PLong();
        Crc32 crc32 = new Crc32();
        long valCrc32 = 0;
        String hashInformado;
        String strAux;

        // If there are no lines, the loop does not run and validation passes without an exception.
        for (int i = 0; i <= (arquivo().size() - 1); i++) {
            String linha = (String) arquivo().get(i);
            // Each line ends in its own 10-character hash. For example, a 45-character line gives
            // a hash from index 35 and a 35-character CRC input.
            if (linha.length() >= 10) {
                hashInformado = linha.substring(linha.length() - 10);
            } else {// Arquivo inválido se tiver menos de 10 casas
                throw new GeracaoTxtException(DBFs.getmsgEx("validacao.declaracao.hash"));
            }

            StringBuffer buff = new StringBuffer("");
            buff.append(linha.substring(0, linha.length() - 10));

            // Before the first line valCrc32 is zero, so the first CRC uses plCrc32's initial
            // value as its seed. After that, each line is seeded with the previous result, so
            // editing or reordering lines breaks every later hash.
            if (valCrc32 != 0)
                plCrc32.setValue(valCrc32);

            valCrc32 = crc32.CalcCrc32(buff.toString(), buff.toString().length(), plCrc32);
            strAux = crc32.getStrCrc32();

            // Both sides are trimmed before they are compared. Even when every hash matches, the
            // last line must start with the TRAILLER identifier, or the same validation error is
            // thrown.
            if (!hashInformado.trim().equals(strAux.trim())) {
                throw new GeracaoTxtException(DBFs.getmsgEx("validacao.declaracao.hash"));
            } else if ((i == (arquivo().size() - 1)) && (!linha.startsWith(Mapeamentos.identificador(IMapREC.TRAILLER.class)))) {
                throw new GeracaoTxtException(DBFs.getmsgEx("validacao.declaracao.hash"));
            }
        }
    }
}
