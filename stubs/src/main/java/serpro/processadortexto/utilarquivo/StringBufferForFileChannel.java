// Stands in for the platform class serpro.processadortexto.utilarquivo.StringBufferForFileChannel,
// written from its callers in this project: reads a text file (ISO-8859-1) through a FileChannel in
// blocks of a given size, from a given byte, line by line.
package serpro.processadortexto.utilarquivo;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;

public class StringBufferForFileChannel {

	private final RandomAccessFile arquivo;
	private final FileChannel canal;
	private final ByteBuffer bloco;
	private final StringBuilder pendente = new StringBuilder();
	private boolean fimArquivo;

	public StringBufferForFileChannel(File f, int tamBloco, long posicaoInicial) throws IOException {
		arquivo = new RandomAccessFile(f, "r");
		canal = arquivo.getChannel();
		canal.position(posicaoInicial);
		bloco = ByteBuffer.allocate(tamBloco);
	}

	/** Next line without its CR LF / LF, or null at the end of the file. */
	public String readLine() throws IOException {
		int i;
		while ((i = pendente.indexOf("\n")) < 0 && !fimArquivo) {
			bloco.clear();
			int n = canal.read(bloco);
			if (n < 0) {
				fimArquivo = true;
			} else {
				pendente.append(new String(bloco.array(), 0, n, "ISO-8859-1"));
			}
		}
		if (i < 0) {
			if (pendente.length() == 0) return null;
			String resto = pendente.toString();
			pendente.setLength(0);
			return resto;
		}
		String linha = pendente.substring(0, i > 0 && pendente.charAt(i - 1) == '\r' ? i - 1 : i);
		pendente.delete(0, i + 1);
		return linha;
	}

	public void close() throws IOException {
		canal.close();
		arquivo.close();
	}
}
