// Stands in for the platform class serpro.hash.Crc32, written from its callers in this project:
// the standard CRC-32 (polynomial 0xEDB88320) of the ISO-8859-1 bytes of a text, continued from the
// value held by a PLong, so that lines can be chained (CRC of a+b = CalcCrc32(b, CRC of a)).
package serpro.hash;

import java.nio.charset.StandardCharsets;

import serpro.util.PLong;

public class Crc32 {

	private static final long[] TABELA = new long[256];

	static {
		for (int n = 0; n < 256; n++) {
			long c = n;
			for (int k = 0; k < 8; k++)
				c = (c & 1) != 0 ? 0xEDB88320L ^ (c >>> 1) : c >>> 1;
			TABELA[n] = c;
		}
	}

	private long crc;

	/** CRC-32 of the first tamanho characters of texto, continued from inicial (0 = start). */
	public long CalcCrc32(String texto, int tamanho, PLong inicial) {
		byte[] bytes = texto.substring(0, tamanho).getBytes(StandardCharsets.ISO_8859_1);
		long c = ~(inicial == null ? 0 : inicial.getValue()) & 0xFFFFFFFFL;
		for (byte b : bytes)
			c = TABELA[(int) ((c ^ b) & 0xFF)] ^ (c >>> 8);
		crc = ~c & 0xFFFFFFFFL;
		return crc;
	}

	/** The last value computed, as 10 decimal digits. */
	public String getStrCrc32() {
		return String.format("%010d", crc);
	}
}
