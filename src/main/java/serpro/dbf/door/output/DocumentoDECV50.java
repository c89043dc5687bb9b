/*
 * Reads a file typed by the IMapDEC mapping, loading its lines on construction. With empty hooks
 * and no line rewriting, lines and records convert unchanged. The class is not final, so it can be
 * extended.
 */
package serpro.dbf.door.output;

import java.io.IOException;

import serpro.dbf.door.IMapDEC;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

@Deprecated
public class DocumentoDECV50 extends AbstractDocumentoTxt {

	public DocumentoDECV50(String path) throws IOException {
		super(IMapDEC.class, path);
	}

	@Override
	protected void antes_convert_reg2linhas(RegistroTxt registro) throws GeracaoTxtException {
	}

	@Override
	protected void apos_convert_linha2reg(RegistroTxtEx registro) throws GeracaoTxtException {
	}
}
