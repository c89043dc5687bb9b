/*
 * Read-only table model over the current declaration's donation list, which is loaded and sorted
 * once when the model is built. The Colunas enum fixes the five columns, their indices and their
 * header names. getColumnName, getColumnCount and getValueAt all map through it, and the sorter
 * and the table use its getCol values to attach comparators and the renderer.
 */
package serpro.dbf.gui.componentes.localiza;

import java.util.Collections;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import serpro.dbf.app.Controle;
import serpro.dbf.door.input.fundos.IFundos;
import serpro.dbf.negocio.ONBeneficiosFundos;

public class TableModelLocalizaDoacao extends AbstractTableModel implements IFundos {

	private static final long serialVersionUID = 1L;

	/**
	 * Holds the same five names, in column order, as Colunas; the model itself reads header names
	 * from Colunas, not from this array.
	 */
	@Deprecated
	public static final String[] COLUMNS = new String[] {DoacaoFields.TIPOFUNDO.toString(), 
    	                                                 DoacaoFields.CNPJBENEFICIARIO.toString(), 
    	                                                 DoacaoFields.NIDOADOR.toString(),
    	                                                 DoacaoFields.TIPODOACAO.toString(), 
    	                                                 DoacaoFields.VALORDOACAO.toString()};
    
    private final List<ONBeneficiosFundos> doacoes;
    
	public TableModelLocalizaDoacao() {
        super();
        this.doacoes = Controle.getControle().
            getDeclaracao().getDoacoesFundos().recuperarListaEx();
        // Sorts the list returned by the declaration in place, using the natural order of
        // ONBeneficiosFundos.
        Collections.sort(doacoes);
    }
	
	@Override
    public Class<?> getColumnClass(int columnIndex) {
        // The bounds check and the row-count check keep getValueAt from being called on an empty
        // list.
        if ((columnIndex >= 0) && (columnIndex < getColumnCount()) && (getRowCount() > 0)) {
            // The class is taken from the value in row 0 when there is one; otherwise the
            // default class is used.
            Object valor = getValueAt(0, columnIndex);
            if (valor != null) {
                return valor.getClass();
            }
        }
        return super.getColumnClass(columnIndex);
    }

	@Override
    public String getColumnName(int col) {
		return Colunas.getNome(col);
    }
    
    @Override
	public int getColumnCount() {
		return Colunas.values().length;
	}

	@Override
	public int getRowCount() {
		return this.getDoacoes().size();
	}
	
	@Override
	public Object getValueAt(int rowIndex, int columnIndex) {
		if( this.getDoacoes() == null ) {
			return "";
		} else {
		    ONBeneficiosFundos doacao = this.getDoacoes().get(rowIndex);
		    switch( Colunas.getByCol(columnIndex) ) {
		    // Both description calls return text. The sorter parses the first two characters of
		    // the TIPODOACAO text as a number, so that text must start with a numeric code.
		    case TIPOFUNDO:       return doacao.getTipoFundo().getDescricao(2);
		
		    case CNPJBENEFICIARIO: return doacao.getCnpjBeneficiario();
		
		    case NIDOADOR:        return doacao.getNIDoador();
		
		    case TIPODOACAO:      return doacao.getTipoDoacao().getDescricao(1, 2);
		
		    // Returns the raw value object, so getColumnClass reports its real type and the
		    // sorter's value comparator receives it.
		    case VALORDOACAO:     return doacao.getValorDoacao();
		
		    default:           // Fall through
		    }
		}

        return "";
    }

	public List<ONBeneficiosFundos> getDoacoes() {
		return doacoes;
	}

    public enum Colunas {
        TIPOFUNDO(0, DoacaoFields.TIPOFUNDO.toString()), CNPJBENEFICIARIO(1, DoacaoFields.CNPJBENEFICIARIO.toString()), 
    	NIDOADOR(2, DoacaoFields.NIDOADOR.toString()), TIPODOACAO(3, DoacaoFields.TIPODOACAO.toString()), 
    	VALORDOACAO(4, DoacaoFields.VALORDOACAO.toString());

    	private int	   col;
        private String nome;
        
    	Colunas(int col, String nome) {
    		this.col = col;
    		this.nome = nome;
    	}

		public int getCol() {
			return col;
		}

		public String getNome() {
			return nome;
		}
		
		/**
		 * Searches linearly by index and returns null for an index that has no column, such as 5.
		 */
		public static String getNome(int col) {
			for( Colunas coluna : Colunas.values() ) {
				if( coluna.getCol() == col ) {
					return coluna.getNome();
				}
			}

			return null;
		}

    	public static Colunas getByCol(int col) {
    		for( Colunas coluna : Colunas.values() ) {
    			if( coluna.getCol() == col ) {
    				return coluna;
    			}
    		}
    		
            return null;
        }


    }
}
