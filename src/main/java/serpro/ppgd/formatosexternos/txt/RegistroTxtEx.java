package serpro.ppgd.formatosexternos.txt;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

/**
 * Registro TXT da DBF. A indicação de registro não repetível (norepetivel) não é lida por ninguém.
 */
public class RegistroTxtEx extends RegistroTxt {

	public RegistroTxtEx() {
	}

	/**
	 * Both arguments go to RegistroTxt as given, and its failures surface as GeracaoTxtException.
	 */
	public RegistroTxtEx(final String tipoArquivo, final String identificador) throws GeracaoTxtException {
		super(tipoArquivo, identificador);
	}

	/**
	 * Builds the same record as the two-argument constructor.
	 */
	public RegistroTxtEx(final String tipoArquivo, final String identificador, final boolean norepetivel) throws GeracaoTxtException {
		super(tipoArquivo, identificador);
	}
}
