/*
 * Row sorter for the donation table that installs custom comparators on three columns: NI,
 * donation type and value. The NI and value comparators delegate to the values' own compareTo, and
 * the type comparator orders by the numeric code at the start of the type text. Each comparator
 * catches any exception, logs its class and first stack frame at INFO, and reports the pair as
 * equal so that sorting continues. All other columns use the sorter's default comparison.
 */
package serpro.dbf.gui.componentes.localiza;

import java.util.Comparator;
import java.util.logging.Level;

import javax.swing.table.TableRowSorter;

import serpro.dbf.app.DBFLog;
import serpro.dbf.negocio.informacao.NIDBF;
import serpro.dbf.negocio.informacao.ValorDBF;

public class TableRowSorterLocalizaDoacao extends TableRowSorter<TableModelLocalizaDoacao> {

	public TableRowSorterLocalizaDoacao(TableModelLocalizaDoacao model) {
	    super(model);
        // Columns are located through Colunas.getCol, so they follow the model's column layout.
        super.setComparator(TableModelLocalizaDoacao.Colunas.NIDOADOR.getCol(), this.getComparatorNI());
	    super.setComparator(TableModelLocalizaDoacao.Colunas.TIPODOACAO.getCol(), this.getComparatorTipoDoacao());
	    super.setComparator(TableModelLocalizaDoacao.Colunas.VALORDOACAO.getCol(), this.getComparatorValor());
    }
    
	private Comparator<ValorDBF> getComparatorValor() {
	    Comparator<ValorDBF> comparatorValor = new Comparator<ValorDBF>() {
            @Override
            public int compare(ValorDBF v1, ValorDBF v2) {
            	try {
	                return v1.compareTo(v2);
            	} catch(Exception ex) {
            		// Logging only the first stack frame keeps each failure to one short line.
            		DBFLog.getInstancia().getlogger().log(Level.INFO, 
            		               ex.getClass().getCanonicalName() + "\t" + ex.getStackTrace()[0].toString());
            		
            		return 0;
            	}
            }
	    };
	    
	    return comparatorValor;
    }

	private Comparator<NIDBF> getComparatorNI() {
	    Comparator<NIDBF> comparatorNI = new Comparator<NIDBF>() {
            @Override
            public int compare(NIDBF ni1, NIDBF ni2) {
            	try {
            		return ni1.compareTo(ni2);
            	} catch(Exception ex) {
            		DBFLog.getInstancia().getlogger().log(Level.INFO, 
            		               ex.getClass().getCanonicalName() + "\t" + ex.getStackTrace()[0].toString());
            		
            		return 0;
            	}
            }
	    };
	    
	    return comparatorNI;
    }

	private Comparator<String> getComparatorTipoDoacao() {
	    Comparator<String> comparatorTipoDoacao = new Comparator<String>() {
            @Override
            public int compare(String tipoDoacao1, String tipoDoacao2) {
            	try {
	            	if( (tipoDoacao1 == null) || (tipoDoacao2 == null) ) {
	            		// A null value sorts before a non-null one; after that, an empty string
	            		// sorts before a non-empty one.
	            		return (tipoDoacao1 == null) && (tipoDoacao2 != null) ? -1 : 1;
	            	} else if( tipoDoacao1.isEmpty() || tipoDoacao2.isEmpty() ) {
	            		return tipoDoacao1.isEmpty() && tipoDoacao2.isEmpty() == false ? -1 : 1;
	            	} else {
	            		// Example: "12 - X" against "3 - Y" compares 12 with 3, since "3 " is
	            		// trimmed to "3", so "3 - Y" comes first. A non-numeric prefix throws here
	            		// and the pair is treated as equal.
	            		return new Long(tipoDoacao1.substring(0, 2).trim()).
	            		            compareTo(new Long(tipoDoacao2.substring(0, 2).trim()));
	            	}
            	} catch(Exception ex) {
            		DBFLog.getInstancia().getlogger().log(Level.INFO, 
            		               ex.getClass().getCanonicalName() + "\t" + ex.getStackTrace()[0].toString());
            		
            		return 0;
            	}
            }
	    };
	    
	    return comparatorTipoDoacao;
    }
}
