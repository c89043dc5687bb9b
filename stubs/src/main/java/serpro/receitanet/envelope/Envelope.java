// Stands in for the delivery program's class serpro.receitanet.envelope.Envelope, written from its callers
// in this project. This build's own simple envelope: one last line appended to the declaration
// file, "#ENVELOPE;" followed by name=value pairs (URL-encoded, ISO-8859-1) separated by '&' and
// closed by "&CRC=" with the CRC-32 of the line before it (checked when the envelope is removed).
// The pairs hold the identification of the declaration and CTRL (CRC-32 of the content before the
// envelope), HASH (its MD5) and TAM (its size), so that a changed byte in the content or in the
// envelope is found.
package serpro.receitanet.envelope;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.CRC32;

public class Envelope {

	static final String MARCA = "#ENVELOPE;";
	private static final String ISO = "ISO-8859-1";

	protected String sistema = "";
	protected int codigoTipoArquivo;
	protected int versaoPGD;
	protected String exercicioPGD = "";
	protected String exercicioArquivo = "";
	protected int anoCompetencia;
	protected int mesCompetencia;
	protected String ni = "";
	protected int tipoNI;
	protected String nome = "";
	protected int retificador;
	protected String uf = "";
	protected boolean desenvolvimento;
	protected boolean certificavel;
	protected String pendenciaUpload = "";
	protected byte[] areaReservada = new byte[0];
	protected long controleRFB;
	protected byte[] hashArquivo = new byte[0];
	protected long tamanho;

	/**
	 * Reads the values of the envelope of the file. False when the file has none; ExcecaoEnvelope
	 * when they cannot be read. Whether the envelope line is intact is checked when it is removed.
	 */
	public boolean importar(File arquivo) throws ExcecaoEnvelope, IOException {
		String linha = linha(Files.readAllBytes(arquivo.toPath()));
		if (linha == null)
			return false;
		int fimDados = linha.lastIndexOf("&CRC=");
		Map<String, String> v = new LinkedHashMap<String, String>();
		for (String par : linha.substring(MARCA.length(), fimDados < 0 ? linha.length() : fimDados).split("&")) {
			int igual = par.indexOf('=');
			if (igual > 0)
				v.put(par.substring(0, igual), URLDecoder.decode(par.substring(igual + 1), ISO));
		}
		try {
			sistema = v.get("SIS");
			codigoTipoArquivo = Integer.parseInt(v.get("COD"));
			versaoPGD = Integer.parseInt(v.get("VER"));
			exercicioPGD = v.get("EXP");
			exercicioArquivo = v.get("EXA");
			anoCompetencia = Integer.parseInt(v.get("ANO"));
			mesCompetencia = Integer.parseInt(v.get("MES"));
			ni = v.get("NI");
			tipoNI = Integer.parseInt(v.get("TNI"));
			nome = v.get("NOME");
			retificador = Integer.parseInt(v.get("RET"));
			uf = v.get("UF");
			desenvolvimento = Boolean.parseBoolean(v.get("DES"));
			certificavel = Boolean.parseBoolean(v.get("CERT"));
			pendenciaUpload = v.get("PEND");
			areaReservada = v.get("AREA").getBytes(ISO);
			controleRFB = Long.parseLong(v.get("CTRL"));
			hashArquivo = hex(v.get("HASH"));
			tamanho = Long.parseLong(v.get("TAM"));
		} catch (RuntimeException e) {
			throw new ExcecaoEnvelope("O envelope do arquivo " + arquivo.getName() + " está incompleto");
		}
		return true;
	}

	/**
	 * Cuts the envelope off the file, leaving exactly the content it was appended to;
	 * ExcecaoEnvelope when the file has none or its envelope line was changed.
	 */
	public static void removerEnvelope(File arquivo) throws ExcecaoEnvelope, IOException {
		byte[] bytes = Files.readAllBytes(arquivo.toPath());
		String linha = linha(bytes);
		if (linha == null)
			throw new ExcecaoEnvelope("Arquivo de declaração sem envelope");
		int fimDados = linha.lastIndexOf("&CRC=");
		if (fimDados < 0 || !linha.substring(fimDados + 5).equals(String.valueOf(crc(linha.substring(0, fimDados)))))
			throw new ExcecaoEnvelope("O envelope do arquivo de declaração está corrompido");
		try (RandomAccessFile raf = new RandomAccessFile(arquivo, "rw")) {
			raf.setLength(inicio(bytes));
		}
	}

	/** The envelope line of the file, or null. */
	private static String linha(byte[] bytes) {
		int inicio = inicio(bytes);
		return inicio < 0 ? null : new String(bytes, inicio, bytes.length - inicio, StandardCharsets.ISO_8859_1).trim();
	}

	/** Offset of the last envelope line, or -1. */
	private static int inicio(byte[] bytes) {
		String texto = new String(bytes, StandardCharsets.ISO_8859_1);
		return texto.lastIndexOf(MARCA);
	}

	/** The envelope line for the current values, without line end. */
	String linha() throws UnsupportedEncodingException {
		Map<String, String> v = new LinkedHashMap<String, String>();
		v.put("SIS", sistema);
		v.put("COD", String.valueOf(codigoTipoArquivo));
		v.put("VER", String.valueOf(versaoPGD));
		v.put("EXP", exercicioPGD);
		v.put("EXA", exercicioArquivo);
		v.put("ANO", String.valueOf(anoCompetencia));
		v.put("MES", String.valueOf(mesCompetencia));
		v.put("NI", ni);
		v.put("TNI", String.valueOf(tipoNI));
		v.put("NOME", nome);
		v.put("RET", String.valueOf(retificador));
		v.put("UF", uf);
		v.put("DES", String.valueOf(desenvolvimento));
		v.put("CERT", String.valueOf(certificavel));
		v.put("PEND", pendenciaUpload);
		v.put("AREA", new String(areaReservada, ISO));
		v.put("CTRL", String.valueOf(controleRFB));
		v.put("HASH", hex(hashArquivo));
		v.put("TAM", String.valueOf(tamanho));
		StringBuilder sb = new StringBuilder(MARCA);
		for (Map.Entry<String, String> e : v.entrySet()) {
			if (sb.length() > MARCA.length())
				sb.append('&');
			sb.append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), ISO));
		}
		long crc = crc(sb.toString());
		return sb.append("&CRC=").append(crc).toString();
	}

	private static long crc(String texto) {
		CRC32 crc = new CRC32();
		crc.update(texto.getBytes(StandardCharsets.ISO_8859_1));
		return crc.getValue();
	}

	static String hex(byte[] bytes) {
		StringBuilder sb = new StringBuilder();
		for (byte b : bytes)
			sb.append(String.format("%02x", b & 0xFF));
		return sb.toString();
	}

	private static byte[] hex(String s) {
		byte[] b = new byte[s.length() / 2];
		for (int i = 0; i < b.length; i++)
			b[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
		return b;
	}

	public String getSistema() {
		return sistema;
	}

	/** Version of the program that wrote the file. */
	public Integer getVersaoPA() {
		return versaoPGD;
	}

	public int getAnoCompetencia() {
		return anoCompetencia;
	}

	public String getNI() {
		return ni;
	}

	public String getNome() {
		return nome;
	}

	public int getRetificador() {
		return retificador;
	}

	public byte[] getAreaReservada() {
		return areaReservada;
	}

	/** CRC-32 of the content before the envelope. */
	public long getControleRFB() {
		return controleRFB;
	}

	/** MD5 of the content before the envelope. */
	public byte[] getHashArquivo() {
		return hashArquivo;
	}

	/** Size in bytes of the content before the envelope. */
	public long getTamanho() {
		return tamanho;
	}
}
