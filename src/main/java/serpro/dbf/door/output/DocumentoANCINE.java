/*
 * Reads a file whose type comes from the IMapAncine mapping, loading all its lines on
 * construction. Both hooks are empty, so lines and records convert without any change.
 */
package serpro.dbf.door.output;

import java.io.IOException;

import serpro.dbf.door.input.ancine.IMapAncine;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

public final class DocumentoANCINE extends AbstractDocumentoTxt {

	public DocumentoANCINE(String path) throws IOException {
		super(IMapAncine.class, path);
	}

	@Override
	protected void antes_convert_reg2linhas(RegistroTxt registro) throws GeracaoTxtException {
	}

	@Override
	protected void apos_convert_linha2reg(RegistroTxtEx registro) throws GeracaoTxtException {
	}
}
