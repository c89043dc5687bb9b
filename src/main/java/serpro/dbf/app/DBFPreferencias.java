package serpro.dbf.app;

import java.util.prefs.Preferences;

/**
 * Thin wrapper over one user Preferences node chosen by this class's package, so keys are shared
 * by every class in serpro.dbf.app that uses that node.
 */
public class DBFPreferencias {

		
	/** 
	 * Preferência para armazenar o "local de arquivos externos" com last path usado para importar os arquivos externos.
	 */
	public static final String KEY_DIR_ARQUIVOS_EXT = "localArquivosExternos";
	
	/** 
	 * Preferência para saber se é para perguntar ou não o local de destino de um arquivo gerado
	 * "para fora".
	 */
	public static final String KEY_DIR_ARQUIVOS_EXT_GERADOS_ASK = "localArquivosExternosGeradosAsk";

	/** 
	 * Preferência para armazenar o "local de arquivos externos" com last path usado para salvar arquivos 
	 * externos gerados para fora da estrutura de diretórios do PPGD, ou seja, "destino de arquivo gerado".
	 */
	public static final String KEY_DIR_ARQUIVOS_EXT_GERADOS = "localArquivosExternosGerados";
	
	/** 
	 * Preferência para armazenar o "local de importação", ou seja, o diretório de onde está sendo importado
	 * os arquivos de reports físicos dos programas de apoio.
	 */
	public static final String KEY_DIR_IMPORTAR = "localArquivosImportacao";
	
	/** 
	 * Preferência para armazenar o "local de outros recibos transmitidos/gravados", ou seja, é armazenado o 
	 * diretório de onde está saindo os arquivos de reports gerados/exportados.
	 */
	public static final String KEY_DIR_OUTROS_RECIBOS = "localOutrosRecibos";
	
	
	/**
	 * Preferences keeps values per OS user, not per declaration or per install.
	 */
	private static Preferences preferencias = Preferences.userNodeForPackage(DBFPreferencias.class);
	
	
	public static void put(String key, String value){
		preferencias.put(key,value);
	}
	
	public static String get(String key){
		// Returns null when the key is absent.
		return get(key, null);
	}
	
	public static String get(String key, String defaultValue){
		return preferencias.get(key, defaultValue);
	}

	public static void putBoolean(String key, boolean value){
		preferencias.putBoolean(key,value);
	}
	
	public static boolean getBoolean(String key, boolean defaultValue){
		return preferencias.getBoolean(key, defaultValue);
	}

	public static void remove(String key){
		preferencias.remove(key);
	}

	/**
	 * @return Devolve o valor atual de preferencias.
	 */
	public static Preferences getPreferencias() {
		return preferencias;
	}
}
