// Stands in for the platform class serpro.processadortexto.utilarquivo.StringBufferForFileChannel,
// written from its callers in this project, which only open it: the text file is opened for
// reading through a FileChannel placed at the given byte.
package serpro.processadortexto.utilarquivo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;

public class StringBufferForFileChannel {

	private final FileChannel canal;

	public StringBufferForFileChannel(File f, int tamBloco, long posicaoInicial) throws IOException {
		canal = new RandomAccessFile(f, "r").getChannel();
		canal.position(posicaoInicial);
	}
}
