package serpro.ppgd.formatosexternos.txt;

import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

/**
 * Registro TXT da DBF: o registro da plataforma, com a indicação de registro não repetível
 * (ocorre uma única vez no arquivo).
 */
public class RegistroTxtEx extends RegistroTxt {

	private final boolean norepetivel;

	public RegistroTxtEx() {
		super();
		this.norepetivel = false;
	}

	public RegistroTxtEx(final String tipoArquivo, final String identificador) throws GeracaoTxtException {
		this(tipoArquivo, identificador, false);
	}

	public RegistroTxtEx(final String tipoArquivo, final String identificador, final boolean norepetivel) throws GeracaoTxtException {
		super(tipoArquivo, identificador);
		this.norepetivel = norepetivel;
	}

	public boolean isNorepetivel() {
		return norepetivel;
	}
}
