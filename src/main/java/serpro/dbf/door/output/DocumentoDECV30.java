/*
 * Reads a file typed by the IMapDEC mapping and widens two record kinds while lines are converted
 * into records. CADASTRO lines get an extra character plus a suffix, and FUNDOS lines get one
 * trailing character; other lines pass unchanged.
 */
package serpro.dbf.door.output;

import java.io.IOException;

import serpro.dbf.door.IMapDEC;
import serpro.dbf.door.Mapeamentos;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

@Deprecated
public final class DocumentoDECV30 extends AbstractDocumentoTxt {

	public DocumentoDECV30(String path) throws IOException {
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
		// The three pieces put a "0" before the character at index 345 and then append "300", so a
		// 400-character line becomes 404 characters. A CADASTRO line shorter than 346 characters
		// makes substring throw.
		if (registro.getIdentificador().equals(Mapeamentos.identificador(IMapDEC.CADASTRO.class))) {
			String linha1 = linha.substring(0, 345);
			String linha2 = linha.substring(345, 346);
			String linha3 = linha.substring(346, linha.length());
			linha = linha1.concat("0".concat(linha2)).concat(linha3).concat("300");
		} else if (registro.getIdentificador().equals(Mapeamentos.identificador(IMapDEC.FUNDOS.class))) {
			linha = linha.concat("0");
		}
		return linha;
	}
}
