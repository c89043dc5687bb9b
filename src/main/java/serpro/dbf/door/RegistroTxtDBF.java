/*
 * Links a TXT record from the external-format library to a mapping interface. The public
 * constructor gets the file type and record identifier through Mapeamentos and keeps the interface
 * for later lookups.
 */
package serpro.dbf.door;

import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

/**
 * Representa um Registro do arquivo TXT
 */
public class RegistroTxtDBF extends RegistroTxtEx {

	/**
	 * Null when built through a private constructor; the public constructor sets it.
	 */
	private final Class<? extends InterfaceMap.IMapRegistro>	imap;

	private RegistroTxtDBF() {
		super();
		this.imap = null;
	}

	private RegistroTxtDBF(final String tipoArquivo, final String identificador, final boolean norepetivel)
			throws GeracaoTxtException {
		super(tipoArquivo, identificador, norepetivel);
		this.imap = null;
	}

	private RegistroTxtDBF(final String tipoArquivo, final String identificador) throws GeracaoTxtException {
		super(tipoArquivo, identificador);
		this.imap = null;
	}

	public RegistroTxtDBF(final Class<? extends InterfaceMap.IMapRegistro> imap) throws GeracaoTxtException {
		// Mapeamentos returns null for an interface with missing annotations, and that null goes
		// straight to the superclass constructor.
		super(Mapeamentos.tipoArquivo(imap), Mapeamentos.identificador(imap));
		this.imap = imap;
	}

	public Class<? extends InterfaceMap.IMapRegistro> getImap() {
		return imap;
	}

}
