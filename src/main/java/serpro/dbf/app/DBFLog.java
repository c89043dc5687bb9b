package serpro.dbf.app;

import java.io.IOException;
import java.util.logging.FileHandler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * 
 * Esta classe implementa o log da aplicacao
 * 
 */
public class DBFLog {
	
	private final boolean useConsole;
	private final String output2 = UtilitariosArquivo.getPathAplicacao() + DBFConstantes.SIGLA + ".log";
	private final String output;
	private static DBFLog instancia ;
	private Logger logger = Logger.getLogger(DBFConstantes.SIGLA);
	private FileHandler fh = null;
	
	
	

	/**
	 * Construtor que não fecha o handler ao sair.
	 * 
	 * @param useConsole
	 * @throws SecurityException
	 * @throws IOException
	 */
	public DBFLog(boolean useConsole) throws SecurityException, IOException {
		
		// The path is read before os.name is checked because the Windows branch trims it.
		String pathAplicacao = UtilitariosArquivo.getPathAplicacao();
		// No Windows remove o primeiro caractere do caminho da aplicacao
		String pathWorkaround = System.getProperty("os.name").contains("indow")?pathAplicacao.substring(1):pathAplicacao;
		
		// Calcula o caminho do arquivo de log
		output = pathWorkaround+DBFConstantes.SIGLA+".log";
			

		// The handler keeps up to 10 rotating files of 256 KiB each in append mode, so at most
		// about 2.5 MiB of log.
		this.useConsole = useConsole;
		// Limita o arquivo a 256k e ativa modo append 
		fh = new FileHandler(output, 256*1024, 10, true);
	    logger.addHandler(fh);
	    logger.setLevel(Level.ALL);
	    SimpleFormatter formatter = new SimpleFormatter();
	    fh.setFormatter(formatter);
		// The static instance is replaced by every new DBFLog, and getInstancia returns null until
		// the first one is built.
		instancia = this;
		
		// When useConsole is false, records are not passed to the parent handlers, so nothing
		// reaches the console.
		logger.setUseParentHandlers(this.useConsole);
		logger.log(Level.INFO, "\ninicializando sistema de log");
	}

	
	public static DBFLog getInstancia(){
		return instancia;
	}


	/**
	 * @return Devolve o valor atual de fh.
	 */
	public FileHandler getFileHandler() {
		return fh;
	}


	/**
	 * @return Devolve o valor atual de logger.
	 */
	public Logger getlogger() {
		return logger;
	}
	
	
	/**
	 * Acts on the current static instance, not necessarily on this object.
	 */
	public void done(){
		DBFLog.getInstancia().getlogger().log(Level.INFO, "finalizando sistema de log");
		DBFLog.getInstancia().getFileHandler().flush();
		DBFLog.getInstancia().getFileHandler().close();	
	}	
}
