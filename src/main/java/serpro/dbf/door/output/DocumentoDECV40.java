/*
 * Reads a file typed by the IMapDEC mapping and, during line-to-record conversion, adjusts only
 * CADASTRO lines. Other record kinds pass through unchanged.
 */
package serpro.dbf.door.output;

import java.io.IOException;

import serpro.dbf.door.IMapDEC;
import serpro.dbf.door.Mapeamentos;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

@Deprecated
public final class DocumentoDECV40 extends AbstractDocumentoTxt {

	public DocumentoDECV40(String path) throws IOException {
		super(IMapDEC.class, path);
	}

	@Override
	protected void antes_convert_reg2linhas(RegistroTxt registro) throws GeracaoTxtException {
	}

	@Override
	protected void apos_convert_linha2reg(RegistroTxtEx registro) throws GeracaoTxtException {
	}

	@Override
	protected String antes_convert_linha2reg(String linha, RegistroTxtEx registro) throws GeracaoTxtException {
		// Inserts a "0" before the character at index 345 with no suffix, so a 400-character line
		// becomes 401 characters. Lines shorter than 346 characters make substring throw.
		if (registro.getIdentificador().equals(Mapeamentos.identificador(IMapDEC.CADASTRO.class))) {
			String linha1 = linha.substring(0, 345);
			String linha2 = linha.substring(345, 346);
			String linha3 = linha.substring(346, linha.length());
			linha = linha1.concat("0".concat(linha2)).concat(linha3);
		}
		return linha;
	}
}
