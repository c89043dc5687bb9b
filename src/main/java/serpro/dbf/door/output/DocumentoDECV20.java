package serpro.dbf.door.output;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFs;
import serpro.dbf.app.VersaoException;
import serpro.hash.Crc32;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.util.PLong;

@Deprecated
public final class DocumentoDECV20 extends AbstractDocumentoTxt {
	/**
	 * Every line ends in a 10-character hash that is excluded from its own CRC.
	 */
	private static final int HASHSIZE = 10;

	public DocumentoDECV20(final String tipoArquivo, final String path) {
		super(tipoArquivo, path);
	}

	@Override
	protected void antes_convert_reg2linhas(RegistroTxt registro) throws GeracaoTxtException {
	}

	@Override
	protected void apos_convert_linha2reg(RegistroTxtEx registro) throws GeracaoTxtException {
	}

	public void ler_header() throws IOException {
		FileInputStream is = new FileInputStream(getPath());
		InputStreamReader isr = new InputStreamReader(is, DBFConstantes.Codificacao.ISO88591.getNome());
		BufferedReader reader = new BufferedReader(isr);

		String linha;
		while ((linha = reader.readLine()) != null)
			arquivo().add(linha);
		reader.close();
	}

	/**
	 * Validar crc da declaracao
	 * 
	 * @throws GeracaoTxtException
	 * 
	 */
	private void validarCRCdeclaracao(String CRC) throws GeracaoTxtException {
		// The first line is the header; its HASH_DECLARACAO must match the chained CRC of the body
		// lines.
		RegistroTxt registroTxt = new RegistroTxt(getTipoArquivo(), "DBF");
		// pega o primeiro registro que eh o do header
		String ContAux = (String) arquivo().get(0);
		registroTxt.setLinha(ContAux);
		String hash = registroTxt.fieldByName("HASH_DECLARACAO").asString();
		validaHash(hash, CRC);
	}


	/**
	 * Validar crc do recibo
	 * 
	 * @throws GeracaoTxtException
	 */
	private void validaCRCRecibo(String CRC) throws GeracaoTxtException {
		// The last line is the R9 receipt; its HASH_RECIBO must match the chained CRC of the
		// receipt lines.
		RegistroTxt registroTxt = new RegistroTxt(getTipoArquivo(), "R9");
		String ContAux = (String) arquivo().get(arquivo().size() - 1);
		registroTxt.setLinha(ContAux);
		String hash = registroTxt.fieldByName("HASH_RECIBO").asString();
		validaHash(hash, CRC);
	}

	/**
	 * Nome do arquivo em maiusculas: os 8 primeiros caracteres seguidos da extensao
	 */
	private String getFilenameRFB() {
		String nome = UtilitariosArquivo.extraiNomeArquivo(getPath()).toUpperCase();
		// The name must have at least 8 characters and contain a dot; for example "abcdefghij.dec"
		// gives "ABCDEFGH.DEC".
		return nome.substring(0, 8).concat(nome.substring(nome.lastIndexOf(".", nome.length())));
	}

	/**
	 * Obter o crc do Header
	 * 
	 * @return O CRC do header
	 * @throws GeracaoTxtException
	 */
	private String getCRCHeader() throws GeracaoTxtException {
		String registro = getRegistro(0);
		StringBuffer registroLimparCRCHeader = new StringBuffer();
		registroLimparCRCHeader.append(getFilenameRFB());
		// The header CRC covers the file name followed by the header without its hash, so renaming
		// the file breaks validation.
		registroLimparCRCHeader.append(registro.substring(0, registro.length() - HASHSIZE));
		return getCRC(registroLimparCRCHeader.toString());
	}

	/**
	 * Efetua verificacao do CRC do leiaute, verificacao do CRC dos registros e campos de Hash e verificacao do CRC do conteudo da declaracao.
	 * 
	 * @throws GeracaoTxtException
	 *             Erro na verificacao do CRC ou Hash
	 */
	public void verificacoesCRCDEC() throws GeracaoTxtException, VersaoException {
		String regCorrente = null;
		String hashReg = "";

		long codCrc = 0;
		PLong PLcrc = new PLong();
		Crc32 objCrc32 = new Crc32();
		String crcdeclaracao = new String();
		String crcRecibo = new String();

		// limpando e calculando o hash
		String hashHeader = getCRCHeader();
		// validando o hash do header!
		hashReg = getHash(getRegistro(0));
		validaHash(hashReg, hashHeader);

		// Body lines run from index 1 up to the last three lines; each CRC is fed into the next
		// through PLcrc, so the order matters.
		for (int i = 1; i < arquivo().size() - 3; i++) {
			// Efetuar verificacoes de hash de registro para cada
			// registro limpo e validacao do hash.
			regCorrente = getRegistro(i);
			hashReg = getHash(regCorrente);
			String regLimpo = getRegistroLimpo(i);
			String crc = getCRC(regLimpo);
			validaHash(hashReg, crc);
			codCrc = objCrc32.CalcCrc32(regCorrente, regCorrente.length(), PLcrc);
			crcdeclaracao = objCrc32.getStrCrc32();
			PLcrc.setValue(codCrc);
		}
		validarCRCdeclaracao(crcdeclaracao);
		// The last three lines are checked on their own chain; the R9 line is verified but left
		// out of the receipt CRC.
		for (int i = arquivo().size() - 3; i < arquivo().size(); i++) {
			// Efetuar verificacoes de hash de registro para cada
			// registro limpo e validacao do hash.
			regCorrente = getRegistro(i);
			hashReg = getHash(regCorrente);
			String regLimpo = getRegistroLimpo(i);
			String crc = getCRC(regLimpo);
			validaHash(hashReg, crc);

			if (regCorrente.startsWith("R9")) {
				break;
			}

			codCrc = objCrc32.CalcCrc32(regCorrente, regCorrente.length(), PLcrc);
			crcRecibo = objCrc32.getStrCrc32();
			PLcrc.setValue(codCrc);
		}

		// Validar o CRC do recibo
		validaCRCRecibo(crcRecibo);
	}

	public static String getRegistroLimpo(String registro) {
		return registro.substring(0, registro.length() - HASHSIZE);
	}

	public static String getCRCLimpo(String registro) {
		String registroLimpo = registro.substring(0, registro.length() - HASHSIZE);
		return getCRC(registroLimpo);
	}

	protected String getRegistroLimpo(int idx) {
		// Assumes the line is at least HASHSIZE long, otherwise substring throws.
		return getRegistro(idx).substring(0, getRegistro(idx).length() - HASHSIZE);
	}

	protected void validaHash(String hashReg, String crc) throws GeracaoTxtException {
		if (hashReg.equals(crc))
			return;
		// A mismatch stops the whole check with the localized hash message.
		throw new GeracaoTxtException(DBFs.getmsg("validacao.declaracao.hash"));
	}

	protected String getHash(String registro) {
		return registro.substring(registro.length() - HASHSIZE, registro.length());
	}

	protected String getRegistro(int index) {
		return (String) arquivo().get(index);
	}

	public static String getCRC(String registroLimpo) {
		Crc32 CalcularCRC = new Crc32();
		// Starts from a fresh PLong, so the result is not chained to any earlier line.
		CalcularCRC.CalcCrc32(registroLimpo, registroLimpo.length(), new PLong());
		return CalcularCRC.getStrCrc32();
	}
}
