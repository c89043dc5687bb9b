// Stands in for the platform class serpro.util.FileUtils, written from its callers in this project.
// Text files are read as ISO-8859-1, one byte per character, so byte offsets and columns agree.
package serpro.util;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.List;

public class FileUtils {

	private static final String CHARSET = "ISO-8859-1";

	private FileUtils() {
	}

	/** Whole text of a class path resource. */
	public static String extraiStringDeResource(String resource, String encoding) throws IOException {
		InputStream in = FileUtils.class.getClassLoader().getResourceAsStream(resource);
		if (in == null) throw new IOException("Recurso não encontrado: " + resource);
		try {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[8192];
			int n;
			while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
			return new String(out.toByteArray(), encoding);
		} finally {
			in.close();
		}
	}

	/**
	 * The line that starts at byteInicial with linhasAntes lines before it and linhasDepois after it;
	 * positions before the first or after the last line are null.
	 */
	public static String[] extraiParteArquivoTexto(File f, long byteInicial, int linhasAntes, int linhasDepois)
			throws IOException {
		String[] res = new String[linhasAntes + 1 + linhasDepois];
		RandomAccessFile raf = new RandomAccessFile(f, "r");
		try {
			// walks back over the line breaks to find where each earlier line starts
			long inicio = byteInicial;
			int achadas = 0;
			while (achadas < linhasAntes && inicio > 0) {
				long p = inicio - 1; // on the break that ends the previous line
				raf.seek(p);
				if (raf.read() == '\n' && p > 0) {
					raf.seek(p - 1);
					if (raf.read() == '\r') p--;
				}
				while (p > 0) {
					raf.seek(p - 1);
					int c = raf.read();
					if (c == '\n' || c == '\r') break;
					p--;
				}
				inicio = p;
				achadas++;
			}
			raf.seek(inicio);
			int i = linhasAntes - achadas;
			while (i < res.length) {
				String linha = leLinha(raf);
				if (linha == null) break;
				res[i++] = linha;
			}
		} finally {
			raf.close();
		}
		return res;
	}

	/**
	 * First and last lines of a text file; with ignoraLinhasVazias, blank lines at the end are passed
	 * over. The end is read backwards in blocks of tamBloco bytes.
	 */
	public static String[] extraiLinhasExtremasDeArquivo(File f, int tamBloco, boolean ignoraLinhasVazias)
			throws IOException {
		RandomAccessFile raf = new RandomAccessFile(f, "r");
		try {
			String primeira = leLinha(raf);
			long fim = raf.length();
			String ultima = null;
			ByteArrayOutputStream acumulado = new ByteArrayOutputStream();
			byte[] bloco = new byte[Math.max(1, tamBloco)];
			byte[] resto = new byte[0];
			while (fim > 0) {
				int n = (int) Math.min(bloco.length, fim);
				fim -= n;
				raf.seek(fim);
				raf.readFully(bloco, 0, n);
				acumulado.reset();
				acumulado.write(bloco, 0, n);
				acumulado.write(resto);
				resto = acumulado.toByteArray();
				List<String> linhas = separaLinhas(new String(resto, CHARSET));
				// the first piece may be incomplete unless the start of the file was reached
				for (int i = linhas.size() - 1; i >= (fim == 0 ? 0 : 1); i--) {
					String l = linhas.get(i);
					if (i == linhas.size() - 1 && l.length() == 0) continue; // after the final break
					if (ignoraLinhasVazias && l.trim().length() == 0) continue;
					ultima = l;
					break;
				}
				if (ultima != null) break;
			}
			return new String[] { primeira, ultima };
		} finally {
			raf.close();
		}
	}

	private static List<String> separaLinhas(String s) {
		List<String> l = new ArrayList<String>();
		int ini = 0;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (c == '\n' || c == '\r') {
				l.add(s.substring(ini, i));
				if (c == '\r' && i + 1 < s.length() && s.charAt(i + 1) == '\n') i++;
				ini = i + 1;
			}
		}
		l.add(s.substring(ini));
		return l;
	}

	/** Reads one line (CR, LF or CRLF ended) at the current position; null at the end of file. */
	private static String leLinha(RandomAccessFile raf) throws IOException {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		int c = raf.read();
		if (c < 0) return null;
		while (c >= 0 && c != '\n' && c != '\r') {
			b.write(c);
			c = raf.read();
		}
		if (c == '\r') {
			long p = raf.getFilePointer();
			if (raf.read() != '\n') raf.seek(p);
		}
		return new String(b.toByteArray(), CHARSET);
	}
}
