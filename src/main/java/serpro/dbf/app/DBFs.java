package serpro.dbf.app;

import au.com.bytecode.opencsv.CSVReader;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.RandomAccessFile;
import java.lang.reflect.MalformedParameterizedTypeException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.zip.CRC32;

import javax.swing.text.MaskFormatter;

import serpro.dbf.app.DBFConstantes.Codificacao;
import serpro.dbf.door.LinhaCallBack;
import serpro.ppgd.negocio.util.LogPPGD;
import serpro.ppgd.negocio.util.TabelaMensagens;
import serpro.ppgd.negocio.util.TabelaMensagensEx;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.ppgd.negocio.util.Validador;

/**
 *
 * Esta classe contém alguns métodos que são referenciados frequentemente pelo
 * sistema. Em vez de criar essas funções em cada classe, são definidas como
 * métodos estáticos para serem reutilizados pelo sistema. Classe portada PPGD.
 * 
 */
public class DBFs {

	

	/**
	 * Método useAuxiliar
	 * 
	 * Extrai o nome do arquivo xml do mapeamento TXT do caminho absoluto.
	 * 
	 * @return Nome do arquivo do mapeamento.
	 */
	public static String getMapeamento() {
		
		// The file is read from the classpath on every call, and the default mapping is used when
		// the file or the key is missing.
		return loadProperties("/aplicacao.properties",DBFs.class).getProperty("aplicacao.formatosexternos.mapeamento","xml/mapeamentoTxt.xml");
		
		
	}

	
	/**
	 * Retorna o release extraído do arquivo "build.release".
	 * 
	 * @return o release.
	 */
	public static String getRelease() {
		// When build.release is missing, "0" is returned. DBFConstantes._BUILD calls this during
		// class init, so DBFLog must already exist or the log call fails.
		return loadProperties("/build.release", DBFs.class).getProperty("build.number","0");
	}

	
	
	
	
	
	/**
	 * Carrega arquivo .properties a partir da classe informada. <BR>
	 * Obs.: O carregamento do arquivo é feito com {@link Class#getResourceAsStream(String)}
	 * 
	 * @param arquivo - Caminho completo do arquivo, a partir do jar
	 * @param classe - classe que deve ser a base de partida para varrer o path, informado em  "arquivo"
	 * @return Propriedades ja carregadas de acordo com o arquivo
	 */
	public static Properties loadProperties(String arquivo, Class<?> classe){
		
		// A missing resource gives null, which produces an empty Properties plus a warning instead
		// of an exception.
		InputStream stream = classe.getResourceAsStream(arquivo);
		Properties p = new Properties();
		
		try {
			if (stream != null) {

				// Log de carregamento do arquivo de Properties
				p.load(stream);
				// Needs DBFLog.getInstancia() to be non-null, otherwise this throws
				// NullPointerException.
				DBFLog.getInstancia().getlogger().log(Level.INFO, "Propriedades carregadas do arquivo: " + arquivo);
				
			
        	} else {
        		
    			// Log de erro para não localização do arquivo de Properties
    			DBFLog.getInstancia().getlogger().log(Level.WARNING, "Nao foi possível localizar o arquivo: " + arquivo);
        	}
		} catch (IOException e) {
			// Log de erro IO, caso ocorra;
			DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
			LogPPGD.erro("Erro ao carregar arquivo."+arquivo);
		}
		
		// The stream is never closed here, and callers always get a non-null Properties even when
		// loading fails.
		return p;
	}
	


	/**
	 * Metodo UseAuxiliar
	 * 
	 * Cria os diretórios de dados, gravadas e transmitidas do sistema de arquivos
	 * local, caso não sejam criadas automaticamente através do instalador.
	 */
	public static void criaDiretoriosBasicos() {
		// mkdirs ignores existing directories and its boolean result is dropped, so failures are
		// silent.
		new File(UtilitariosArquivo.getPathGravadas()).mkdirs();
		new File(UtilitariosArquivo.getPathTransmitidas()).mkdirs();
		new File(UtilitariosArquivo.getPathDados()).mkdirs();
	}

	/**
	 * Método formataLista
	 * 
	 * Dada uma lista de strings, devolve uma string com seu conteúdo separado por
	 * um caractere qualquer, tipicamente vírgula, dois pontos, ponto e vírgula, barra
	 * ou dash.
	 * 
	 * @param lista
	 *            A lista a ser convertida para texto.
	 * @param caractere
	 *            O caractere separador.
	 * @return A string resultante.
	 */
	public static String formataLista(List<String> lista, char caractere) {
		// A separator is appended after every item, trailing one included: ["a","b"] with ','
		// gives "a,b,". An empty list gives "".
		StringBuilder sb = new StringBuilder();

		for (String s : lista) {
			sb.append(s).append(caractere);
		}

		return sb.toString();
	}
	
	/**
	 * Método getmsg
	 * 
	 * Retorna uma mensagem do arquivo de mensagens, dada sua chave. Essa chave deve
	 * existir no arquivo.
	 * 
	 * @param chave
	 *            A chave de consulta.
	 * @return A mensagem correspondente.
	 */
	public static String getmsg(String chave) {
		return TabelaMensagens.getTabelaMensagens().msg(chave);
	}

	
	/**
	 * Método getmsg
	 * 
	 * Retorna uma mensagem do arquivo de mensagens, dada sua chave. Essa chave deve
	 * existir no arquivo.
	 * 
	 * @param chave
	 *            A chave de consulta.
	 * @return A mensagem correspondente.
	 */
	public static String getmsg(String chave, String[] parms) {
		return TabelaMensagens.getTabelaMensagens().msg(chave, parms);
	}
	
	/**
	 * Método getmsgEx
	 * 
	 * Retorna uma mensagem do arquivo de mensagens de exceção, dada a sua chave. Essa chave
	 * deve existir no arquivo.
	 * 
	 * @param chave A chave de consulta.
	 * @return A mensagem correspondente.
	 */
	public static String getmsgEx(String chave) {
		return TabelaMensagensEx.getTabelaMensagens().msg(chave);	
	}
	
	

	public static String getmsgEx(String chave, String[] parms) {
		return TabelaMensagensEx. getTabelaMensagens().msg(chave, parms);	

	}

	
	/**
	 * Overwrites output. A single transferFrom call may copy fewer bytes than size for very large
	 * files.
	 */
	public static void copyFilebyChannel(File input, File output) throws IOException{		
		FileChannel inChannel = null;;
		FileChannel outChannel = null;;
		try {			
			inChannel = new FileInputStream(input).getChannel();
			outChannel = new FileOutputStream(output).getChannel();
			outChannel.transferFrom(inChannel, 0, inChannel.size());
		}
		finally {
			if (inChannel!=null) {
				inChannel.close();
			}
			if (outChannel!=null) {
				outChannel.close();
			}
			
		}
	}
	
	/**
	 * Método fileJoin
	 * 
	 * Copia o conteúdo de um arquivo de texto para outro, havendo a opção de
	 * concatenar ao final do arquivo de saída ou sobrescrevê-lo.
	 * 
	 * @param outFile
	 *            O arquivo de saída.
	 * @param inFile
	 *            O arquivo de entrada.
	 * @param append
	 *            Vai concatenar?
	 * @throws IOException
	 *             Erro na manipulação dos arquivos.
	 */
	public static void fileJoinISO88591(File outFile, File inFile, boolean append) throws IOException {
		char buffer[] = new char[1024];
		int qtdeLeitura;

		try (FileInputStream inFileStream = new FileInputStream(inFile); 
				InputStreamReader inFileReader = new InputStreamReader(inFileStream, Codificacao.ISO88591.getNome());
				BufferedReader reader = new BufferedReader(inFileReader);
				FileOutputStream outFileStream = new FileOutputStream(outFile, append);
				OutputStreamWriter outFileWriter = new OutputStreamWriter(outFileStream, Codificacao.ISO88591.getNome());
				BufferedWriter writer = new BufferedWriter(outFileWriter);) {

			// Both sides use ISO-8859-1, so every byte maps to one char and the copy is
			// byte-for-byte.
			while ((qtdeLeitura = reader.read(buffer)) != -1) {
				writer.write(buffer, 0, qtdeLeitura);
			}			
		}	
	}

	
	@Deprecated
	public static void copiaArquivoISO88591(String dstPath, File srcFile) throws IOException {
		File dstDir = new File(dstPath);
		if (!dstDir.exists())
			dstDir.mkdirs();
		
		// Compares path strings, so relative and absolute forms of the same directory are not
		// treated as equal.
		if (srcFile.getParent().equals(dstDir.getPath())) {
			// Não é possível copiar o arquivo para o mesmo diretório
			return;
		}
		
		String dstPathFile = dstDir.getPath()+File.separator+srcFile.getName();
		fileJoinISO88591(new File(dstPathFile), srcFile, false);
	}
	
	public static File copiaArquivoISO88591(File dstDirFile, File srcFile) throws IOException {
		if (!dstDirFile.exists())
			dstDirFile.mkdirs();
		
		// Returns null when source and destination directory match. getParent is null for a bare
		// file name, which would throw here.
		if (srcFile.getParent().equals(dstDirFile.getPath())) {
			// Não é possível copiar o arquivo para o mesmo diretório
			return null;
		}
		
		String dstPathFile = dstDirFile.getPath()+File.separator+srcFile.getName();
		File dstFile=  new File(dstPathFile);
		fileJoinISO88591(dstFile, srcFile, false);
		return dstFile;
	}
	
	
	
	/**
	 * Método carregaCSV
	 * 
	 * Carrega e parseia um arquivo CSV (Comma-Separated Values) que está em es
	 * espeficicado local. Dependendo da codificação, deve ser escolhida a codificação
	 * correta.
	 * 
	 * @param nomeCSV
	 *            O local em que se encontra o arquivo.
	 * @param codificacao
	 *            A codificação do arquivo.
	 * @param callback
	 *            A interface para tratar os dados obtidos.
	 * @throws IOException
	 */
	public static void carregaCSV(String nomeCSV, Codificacao codificacao, LinhaCallBack callback) throws IOException {
		
		ClassLoader cLoader = ClassLoader.getSystemClassLoader();
		
		// Uses the system class loader, so nomeCSV is a classpath name without a leading slash. A
		// missing resource makes input null and the reader constructor fails.
		InputStream input = cLoader.getResourceAsStream(nomeCSV);
		
		final InputStreamReader reader = new InputStreamReader(input, codificacao.getNome());
		
		BufferedReader _reader = new BufferedReader(reader);
		// The final 1 skips the first line, as a header. count therefore starts at 1 for the first
		// data row.
		CSVReader csvReader = new CSVReader(_reader, ',','"','\\',1,false);

		String arquivo[];
		int count = 1;
		
		while ((arquivo = csvReader.readNext()) != null) {
			callback.naLinha(arquivo, count);
			count++;
		}

		// Not in a finally block, so an exception from the callback leaves the reader open.
		csvReader.close();
	}

	
	/**
	 * Método getMD5
	 * 
	 * Calcula um hash MD5 de um arquivo qualquer.
	 * 
	 * @param arquivo
	 *            O arquivo do qual vai ser obtido o hash.
	 * @return O hash no formato MD5.
	 * 
	 * @throws NoSuchAlgorithmException
	 * @throws FileNotFoundException
	 * 
	 */
	public static byte[] getMD5(File arquivo) throws NoSuchAlgorithmException, FileNotFoundException {
		MessageDigest md = MessageDigest.getInstance("MD5");
		InputStream is = new FileInputStream(arquivo);
		int r = 0;
		byte[] buffer = new byte[8192];
		try {
			// Stops on a read of 0 as well as -1. A blocking FileInputStream only returns 0 for a
			// zero-length buffer.
			while ((r = is.read(buffer)) > 0) {
				
				md.update(buffer, 0, r);
			}
		} catch (IOException ioe) {
			throw new RuntimeException("Não foi possivel processar o arquivo.", ioe);
		} finally {
			try {
				is.close();
			} catch (IOException ioe) {
				throw new RuntimeException("Não foi possivel fechar o arquivo", ioe);
			}
		}

		byte[] md5 = md.digest();
		return md5;
	}

	
	/**
	 * Método md5ToString
	 * 
	 * Devolve uma string formatada representando um hash MD5.
	 * 
	 * @param md5
	 *            O hash obtido por getMD5()
	 * @return Uma string formatada contendo o o hash md5.
	 */
	public static String md5ToString(byte[] md5) {
		StringBuffer retorno = new StringBuffer();
		for (int i = 0; i < md5.length; i++) {
			// Adding 0x100 forces three hex digits and substring(1) keeps the last two, preserving
			// the leading zero: 0x0a -> "10a" -> "0a". The output is always 32 characters for MD5.
			String tmp = Integer.toString((md5[i] & 0xff) + 0x100, 16).substring(1);
			retorno.append(tmp);
		}
		return retorno.toString();
	}

	
	/**
	 * Método getCRC32
	 * 
	 * Calcula o código CRC(ciclic redundancy check) de 32-bits para verificação de
	 * integridade de um determinado arquivo.
	 * 
	 * @param arquivo
	 *            O arquivo a ser analisado.
	 * @return O CRC32, calculado.
	 * @throws FileNotFoundException
	 */
	public static long getCRC32(File arquivo) throws FileNotFoundException {
		CRC32 crc = new CRC32();
		InputStream is = new FileInputStream(arquivo);
		int numRead;
		try {
			byte[] buffer = new byte[8192];
			// A read of 0 passes through harmlessly, and -1 ends the loop.
			while ((numRead = is.read(buffer)) >= 0) {
				crc.update(buffer, 0, numRead);
			}
		} catch (IOException ioe) {
			throw new RuntimeException("Não foi possivel processar o arquivo.", ioe);
		} finally {
			try {
				is.close();
			} catch (IOException ioe) {
				throw new RuntimeException("Não foi possivel fechar o arquivo", ioe);
			}
		}

		return crc.getValue();
	}

	/**
	 * Método formataDRF
	 * 
	 * Formata o número da delegacia da receita federal para efeitos de exibição em
	 * janelas, etc.
	 * 
	 * @param drf
	 *            A delegacia.
	 * @return A delegacia, formatada com repeito ao padrão, adicionando os zeros,
	 *         se necessário.
	 * 
	 * @deprecated 
	 */
	@Deprecated 
	public static StringBuffer formataDRF(String drf) {
		StringBuffer drfBr = new StringBuffer(drf);
	
		while (drfBr.length() < 7) {
			drfBr.insert(0, "0");
		}

		drfBr.insert(2, ".");
		drfBr.insert(5, ".");
		drfBr.insert(7, ".");

		return drfBr;
	}
	
	
	/**
	 * Método formatad para Delegacial Regional do Brasil
	 * formatação pelo MaskFormatter
	 * 
	 * @param drf
	 *            A delegacia.
	 * @return A delegacia, formatada com repeito ao padrão, adicionando os zeros,
	 *         se necessário.
	 */
	public static String DRFMaskFormatter(String drf) {
		String drfBr = null;
		MaskFormatter mf;
		try {
			// The mask has 7 digit slots, so drf must be exactly 7 digits. A parse error is
			// printed and null is returned.
			mf = new MaskFormatter("##.##.#.##");
			mf.setValueContainsLiteralCharacters(false);
			drfBr = mf.valueToString(drf);
			
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return drfBr;
	}


	/**
	 * Formata o código numérico da delegacia no padrão 00.00.0.00.
	 * 
	 * @param idDRF
	 *            O código da delegacia.
	 * @return A delegacia formatada.
	 */
	public static String formataDRF(Long idDRF) {
		// The code is padded to seven digits and split into the 00.00.0.00 groups.
		return formataDRF(idDRF.toString()).toString();
	}

	/**
	 * Converte uma data no formato aaaammdd para ddmmaaaa.
	 * 
	 * @param data
	 *            A data no formato aaaammdd.
	 * @return A data no formato ddmmaaaa.
	 */
	public static String aaaammdd2ddmmaaaa(String data) {
		StringBuilder sb = new StringBuilder();
		// Expects at least 8 chars: "20131217" -> "17122013". Shorter input throws
		// StringIndexOutOfBoundsException.
		sb.append(data.substring(6,8));
		sb.append(data.substring(4,6));
		sb.append(data.substring(0,4));

		return sb.toString();
	}

	/**
	 * Método getName
	 * 
	 * Devolve o nome de um arquivo, sem barras (separadores de pastas) e sem
	 * extensão.
	 * 
	 * @param file
	 *            Referência ao arquivo.
	 * @return O nome do arquivo.
	 * @throws StringIndexOutOfBoundsException
	 */
	public static String getName(File file) throws StringIndexOutOfBoundsException {
		String fileName = file.getName();
		// Throws StringIndexOutOfBoundsException when the name has no dot. Only the last extension
		// is cut: "a.tar.gz" -> "a.tar".
		return fileName.substring(0, fileName.lastIndexOf("."));
	}

	/**
	 * Método validaProjetoME
	 * 
	 * Valida um projeto ME (Módulo especial).
	 * 
	 * @param projeto
	 *            O projeto, como string.
	 * @return Verdadeiro, se for um ME válido, falso se não for.
	 */
	public static boolean validaProjetoME(String projeto) {
		// Checks the first 9 chars and then the whole string, which matches the two digits built
		// by calculaDVProjetoME. Needs at least 9 chars.
		boolean b1 = Validador.validarModulo11(projeto.substring(0, 9), null, 2);
		boolean b2 = Validador.validarModulo11(projeto, null, 2);

		return b1 && b2;
	}

	/**
	 * Método calculaDVProjetoME
	 * 
	 * Calcula os dois dígitos verificadores do ME (módulo especial), dado o número do
	 * projeto.
	 * 
	 * @param projeto
	 *            O projeto, como string.
	 * @return Os dois dígitos verificadores.
	 */
	public static String calculaDVProjetoME(String projeto) {
		String dv1 = String.valueOf(Validador.calcularModulo11(projeto, null, 2));
		// The second digit is computed over the project plus the first digit, so the order
		// matters.
		String dv2 = String.valueOf(Validador.calcularModulo11(projeto + dv1, null, 2));

		return dv1 + dv2;
	}
	
	
	/**
	 * Retorna a linha não vazia do início do arquivo, ou null se o arquivo não contém essa linha, pode
	 * ser o arquivo é vazio ou contém apenas linhas vazias.
	 * 
	 * @param arquivo
	 * @return
	 * @throws IOException
	 */
	public static String primeiraLinha(File arquivo) throws IOException{
		String linha = new String();
		try (RandomAccessFile raFile = new RandomAccessFile(arquivo, "r")) {
			raFile.seek(0);
			// RandomAccessFile.readLine maps each byte to one char, so only single-byte encodings
			// read correctly. Returns null when no non-blank line exists.
			while ((linha = raFile.readLine()) != null) {
				if (!linha.trim().equals("")) {
					return linha;
				}
			}
		}
		return linha;
	}

	
	/**
	 * Retorna a linha não vazia do fim do arquivo, ou null se o arquivo não contém essa linha,
	 * pode ser o arquivo é vazio ou ele contém apenas linhas vazias.
	 * 
	 * @param arquivo
	 * @return
	 * @throws IOException
	 */
	@Deprecated
	public static String ultimaLinha(File arquivo) throws IOException {
		String linha = new String();
		try (RandomAccessFile raFile = new RandomAccessFile(arquivo, "r")){
			boolean foundLine = false;
			int b = -1;
			// posiciona o cursor no início da última linha
			long pos = raFile.length() - 1;
			raFile.seek(pos);
			do {
				switch (b = raFile.read()) {
					case -1:
					case '\n':
					case '\r':
						// saiu da última linha ou do arquivo todo
						break;
					default:
						// coloca o cursor no início da linha anterior
						foundLine = true;
						do {
							// Walks back to the previous '\n' but stops once pos reaches 1.
							raFile.seek(--pos);
						} while ((b = raFile.read()) != '\n' && pos > 1);
						break;
				}
				raFile.seek(foundLine ? (b == '\n' ? pos + 1 : 0) : --pos);
	
			} while (!foundLine);
			// agora simplesmente lê a última linha
			while ((linha = raFile.readLine()) != null) {
				if (!linha.trim().equals("")) {
					break;
				}
			}
		}

		// Prints the line to standard output as a side effect.
		System.out.println(linha);

		return linha;
	}

	
	@Deprecated 
	public static String[] grupoLinhas(final File arquivo,long pos,int qtdAnterior,int qtdPosterior) throws IOException {
		String[] result = new String[qtdAnterior+qtdPosterior+1];

		byte[] buffer = null;
		try (RandomAccessFile raFile = new RandomAccessFile(arquivo, "r")) {
			// all ou nada
			for (int i = 0; i < qtdAnterior; i++) {
				result[i] = null;
			}

			int bufferSize = 5000;
			// o comprimento da linha poderá ser menor que o buffer definido
			// setando o buffer para o tamanho da entrada.
			// passa do início do arquivo?
			if ((pos - bufferSize) < 0) {
				// Near the start of the file, the buffer shrinks to pos-1 bytes, and pos 0 gives
				// an empty buffer.
				bufferSize = (int) pos - 1;
			}

			buffer = new byte[Math.max(bufferSize, 0)];

			raFile.seek(Math.max(pos - bufferSize - 1, 0));
			// índice de início da leitura do buffer.
			// o ajuste é para não ler o caracter posicionado pelo pos (próxima
			// linha já percorrida)
			int j = raFile.read(buffer) - 1;

			// reconstruindo as linhas pelo último terminador de linha
			for (int i = qtdAnterior - 1; i >= 0; i--) {
				for (int iter = j; iter > 1; iter--) {
					// Only CRLF terminators are recognized. Files with LF-only lines yield a
					// single merged line.
					if (buffer[iter - 2] == '\r' && buffer[iter - 1] == '\n') {
						// ajustando o fim de linha para o início da próxima linha a ser lida
						String linha = new String(buffer, 0, iter, j - iter);
						j = iter - 2;
						result[i] = linha;
						break;
					} // if do find
				} // for de localizar a intersecção da linha
				// localizou a primeira linha do buffer, então não vai ter mais linha para encontrar
				// já posicionou para 0 o buffer evitando mais iterações
				if (j > 0 && result[i] == null) {
					result[i] = new String(buffer, 0, 0, j);
					j = 0;
				} // if do início do buffer
			} // for de linhas

			int iter = qtdAnterior;
			// posicionando o raFile nos valores iniciais do grupo de linhas desejado
			raFile.seek(pos);

			// lendo as linhas a partir da posição informada
			result[iter++] = raFile.readLine();
			// Slots past end of file get null.
			while (iter < qtdAnterior + qtdPosterior + 1) {
				result[iter++] = raFile.readLine();
			}
		}

		return result;
	}

	/**
	 * 
	 * Este metodo pega o tipo generico de uma classe em tempo de execucao
	 * 
	 * @param classe - A classe a ser analisada. Sempre deve ser EXATAMENTE A CLASSE
	 * que possui o generico e não uma filha, caso isso aconteca, uma excecao sera lancada 
	 * @param tipoBase - A classe base do tipo que deverá ser encontrado.
	 * E só eh requerida pq o generic nao estah disponivel em tempo de execucao.
	 * 
	 * @return O tipo da classe que foi herdado pela superclasse; lanca
	 *         MalformedParameterizedTypeException caso nao haja generico a ser encontrado
	 * 
	 * 
	 */
	public static <X> Class<X> getClassParameter(Class<?> classe, Class<? super X> tipoBase) {

		if (classe.isInterface()) {
			throw new IllegalArgumentException();
		}

		Type type = classe.getGenericSuperclass();

		// Only direct generic superclasses are examined. A raw superclass reaches the exception
		// below.
		if (type != null && ParameterizedType.class.isAssignableFrom(type.getClass())) {

			for (Type genericType : ((ParameterizedType) type).getActualTypeArguments()) {
				// Unresolved type variables and wildcards are skipped, because they give no
				// concrete class.
				if (genericType instanceof TypeVariable || genericType instanceof WildcardType) {
					continue;
				}

				if (genericType instanceof ParameterizedType) {
					Type rawType = ((ParameterizedType) genericType).getRawType();
					if (rawType instanceof TypeVariable || rawType instanceof WildcardType) {
						continue;
					}
					if (rawType instanceof Class && tipoBase.isAssignableFrom((Class<?>) rawType)) {
						@SuppressWarnings("unchecked")
						Class<X> rawTypeClass = (Class<X>) rawType;
						return rawTypeClass;
					}
				}

				if (genericType instanceof Class && tipoBase.isAssignableFrom((Class<?>) genericType)) {
					@SuppressWarnings("unchecked")
					Class<X> genericTypeClass = (Class<X>) genericType;
					return genericTypeClass;
				}
			}

			// If no type argument fits tipoBase, the search moves one level up the hierarchy.
			return getClassParameter(classe.getSuperclass(), tipoBase);
		}

		// Also reached when the chain ends at a non-generic superclass such as Object.
		throw new MalformedParameterizedTypeException();
	}
	
	
	public static void main(String[] args) throws NoSuchAlgorithmException, IOException {
		ultimaLinha(new File("/home/usuario/work/tmp/dados-20131217/DBF60-10Reg-MinC-00000000-2013_XXX.txt"));
	}

}
