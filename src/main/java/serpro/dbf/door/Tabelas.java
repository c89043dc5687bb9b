/*
 * Loads the paises, TOM, NCM and NBS code tables from CSV resources read as ISO-8859-1, and caches
 * them in one shared instance. Each getter fills its own collection the first time it finds that
 * collection empty, by passing a per-row callback to DBFs.carregaCSV. Later calls return the same
 * cached object. A read failure is not thrown: it is logged at SEVERE and handed to the systemic
 * error handler.
 */
package serpro.dbf.door;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Vector;
import java.util.logging.Level;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFLog;
import serpro.dbf.app.DBFs;
import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.util.FabricaTratamentoErro;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

public class Tabelas {
	private static Tabelas instancia;
	
	private Tabelas() {
	}
	
	/**
	 * Creates the instance on the first call, without any locking, and returns that same instance
	 * afterwards, so every caller shares the caches below.
	 */
	public static Tabelas getInstancia() {
		if(instancia == null){
			instancia = new Tabelas();
		}
		return instancia;
	}

	private final String ARQUIVO_PAISES = "tabelas/paises.csv";
	private final String ARQUIVO_TOM = "tabelas/TOM.csv";
	private final String ARQUIVO_NCM = "tabelas/NCM.csv";
	private final String ARQUIVO_NBS = "tabelas/NBS.csv";
	
	@Deprecated
	private List<Short> paises = new Vector<Short>();
	@Deprecated
	public List<Short> getListPaises() {
		// The empty check doubles as the "loaded" flag: if the file yields no rows, the next call
		// reads the file again.
		if (paises.isEmpty()) {
			try {
				DBFs.carregaCSV(ARQUIVO_PAISES, DBFConstantes.Codificacao.ISO88591, new LinhaCallBack() {
					@Override
					public void naLinha(String[] colunas , int linha) {
						// Only column 0 is kept, as a Short; a non-numeric value or one outside
						// -32768..32767 makes new Short throw NumberFormatException.
						paises.add(new Short(colunas[0]));
					}
				});
			} catch (IOException e) {
				DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
				FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
			}
		}
		return paises;
	}
	
	@Deprecated
	public Set<Short> getSetPaises() {
		// Returns the map's key set, which is a view backed by the map, so it triggers the map
		// load and reflects later changes to the map.
		return getMapPaises().keySet();
	}
	
	private Map<Short, String> mapPaises = new HashMap<Short, String>();
	public Map<Short,String> getMapPaises() {
		if (mapPaises.isEmpty()) {
			try {
				DBFs.carregaCSV(ARQUIVO_PAISES, DBFConstantes.Codificacao.ISO88591, new LinhaCallBack() {
					@Override
					public void naLinha(String[] colunas , int linha) {
						// Column 0 is the Short key and column 1 the description; when a code
						// repeats, the last row's description wins.
						mapPaises.put(new Short(colunas[0]), colunas[1]);
					}
				});
			} catch (IOException e) {
				DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
				FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
			}
		}
		return mapPaises;
	}
	
	@Deprecated
	private List<ElementoTabela> tabelaPaises = new Vector<ElementoTabela>();
	@Deprecated
	public List<ElementoTabela> getTabelaPaises() {
		if (tabelaPaises.isEmpty()) {
			try {
				// This table reads the same file as ISO-8859-1, as the list and the map read it.
				DBFs.carregaCSV(ARQUIVO_PAISES, DBFConstantes.Codificacao.ISO88591, new LinhaCallBack() {
					@Override
					public void naLinha(String[] colunas , int linha) {
						ElementoTabela tabela = new ElementoTabela();
						// The code is trimmed here, unlike in the list and map loaders, so
						// surrounding spaces do not affect the sort by column 0 below.
						tabela.setConteudo(0, colunas[0].trim());
						tabela.setConteudo(1, colunas[1]);
						tabelaPaises.add(tabela);
					}
				});
			} catch (IOException e) {
				DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
				FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
			}
			// Sorting runs after every load attempt, even a failed one, so any rows handed out are
			// ordered by column 0.
			FabricaUtilitarios.ordenarElementosPorColuna(0, tabelaPaises);
		}
		return tabelaPaises;
	}
	
	private Map<Integer, String> mapTOM = new HashMap<Integer, String>();
	public Map<Integer, String> getMapTOM() {
		if (mapTOM.isEmpty()) {
			try {
				DBFs.carregaCSV(ARQUIVO_TOM, DBFConstantes.Codificacao.ISO88591, new LinhaCallBack() {
					@Override
					public void naLinha(String[] colunas , int linha) {
						// Hyphens are stripped from column 0 before parsing, e.g. "1234-5" becomes
						// key 12345; the value joins columns 1 and 3 with " - ", and column 2 is
						// ignored.
						mapTOM.put(new Integer(colunas[0].replaceAll("-","")), colunas[1]+" - "+colunas[3]);
					}
				});
			} catch (IOException e) {
				DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
				FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
			}
			// This entry is added after every load attempt, so once this method has run the map is
			// never empty and the CSV is never read again, even if loading failed.
			mapTOM.put(99999, "Localidade Indeterminada");
		}
		return mapTOM;
	}
	
	private Map<Short, String> mapNCM = new HashMap<Short, String>();
	public Map<Short,String> getMapNCM() {
		if (mapNCM.isEmpty()) {
			try {
				DBFs.carregaCSV(ARQUIVO_NCM, DBFConstantes.Codificacao.ISO88591, new LinhaCallBack() {
					@Override
					public void naLinha(String[] colunas , int linha) {
						// Keys must parse as a short, as in the paises map; the NBS loader below
						// follows the same rule.
						mapNCM.put(new Short(colunas[0]), colunas[1]);
					}
				});
			} catch (IOException e) {
				DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
				FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
			}
		}
		return mapNCM;
	}
	
	private Map<Short, String> mapNBS = new HashMap<Short, String>();
	public Map<Short,String> getMapNBS() {
		if (mapNBS.isEmpty()) {
			try {
				DBFs.carregaCSV(ARQUIVO_NBS, DBFConstantes.Codificacao.ISO88591, new LinhaCallBack() {
					@Override
					public void naLinha(String[] colunas , int linha) {
						mapNBS.put(new Short(colunas[0]), colunas[1]);
					}
				});
			} catch (IOException e) {
				DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
				FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
			}
		}
		return mapNBS;
	}
}
