package serpro.dbf.app;

import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;

import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * On a machine where no installer made them, the program's start makes the folders that Gravar
 * declaração, Transmitir and the backups offer as "Pasta padrão"; without them those dialogs
 * answer that the selected folder does not exist. Needs a display (Xvfb).
 */
public class PastasPadraoTest {

	@Test
	public void inicioCriaAsPastasPadrao() throws Exception {
		// A fresh folder, so the folders below can only come from the program's start.
		Programa.pastaDados();
		DBFApp.main(new String[0]);

		// These paths sit under the data folder set by pastaDados.
		assertTrue(new File(UtilitariosArquivo.getPathGravadas()).isDirectory());
		assertTrue(new File(UtilitariosArquivo.getPathTransmitidas()).isDirectory());
		assertTrue(new File(UtilitariosArquivo.getPathDados()).isDirectory());
	}
}
