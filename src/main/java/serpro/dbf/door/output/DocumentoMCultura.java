/*
 * Binds a text document at the given path to the IMapMCultura record layout, with no extra work
 * before records become lines or after lines become records, so the base class conversion is used
 * as is.
 */
package serpro.dbf.door.output;

import java.io.IOException;

import serpro.dbf.door.input.mcultura.IMapMCultura;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

public final class DocumentoMCultura extends AbstractDocumentoTxt {

	public DocumentoMCultura(final String caminho) throws IOException {
		super(IMapMCultura.class, caminho);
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
