/*
 * Sink for generated output records: gravaRegistro receives each RegistroTxtEx, and getFileBuffer
 * exposes the backing file.
 */
package serpro.dbf.door.input;

import java.io.File;
import java.io.IOException;

import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;


public interface PersisteCallBack
	{
		void gravaRegistro(RegistroTxtEx r) throws GeracaoTxtException;
		File getFileBuffer() throws IOException;
		void decarrega();
	}
