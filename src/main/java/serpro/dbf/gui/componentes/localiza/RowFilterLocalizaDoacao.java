/*
 * Row filter that keeps a donation row when a regular expression is found anywhere in the text of
 * at least one chosen column. When no columns are chosen, it tests every column.
 */
package serpro.dbf.gui.componentes.localiza;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.RowFilter;

public class RowFilterLocalizaDoacao extends RowFilter<TableModelLocalizaDoacao, Integer> {
    private int[] columns;
    private Matcher matcher;

    public RowFilterLocalizaDoacao(Pattern pattern, int[] columns) {
        checkIndices(columns);
        this.columns = columns;
        if (pattern == null) {
            throw new IllegalArgumentException("Pattern regex nao pode ser nula");
        }
        // A single matcher is built once here and reset for each cell, rather than a new one being
        // built for each row.
        matcher = pattern.matcher("");
    }

    private static void checkIndices(int[] indices) {
        for (int i = indices.length - 1; i >= 0; i--) {
            if (indices[i] < 0) {
                throw new IllegalArgumentException("Indice deve ser  >= 0");
            }
        }
    }

    @Override
    public boolean include(Entry<? extends TableModelLocalizaDoacao, ? extends Integer> 
        entry) {
        int valueCount = entry.getValueCount();
        // Listed indices at or beyond the row's value count are skipped. An empty list, as
        // doacaoFilter produces when given no column arguments, tests every column instead.
        if (columns.length > 0) {
            for (int i = columns.length - 1; i >= 0; i--) {
                int col = columns[i];
                if (col < valueCount && incluir(entry, col)) {
                    return true;
                }
            }
        } else {
            while (--valueCount >= 0) {
                if (incluir(entry, valueCount)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean incluir(Entry<? extends TableModelLocalizaDoacao,? 
        extends Integer> entry, int col) {
        matcher.reset(entry.getStringValue(col));
        // This uses find, not matches, so a partial match is enough: regex "12" with columns {2}
        // keeps a row whose NI text is "3123", because the substring occurs in it.
        return matcher.find();
    }
    
	public static <M, I> RowFilter<TableModelLocalizaDoacao, Integer> doacaoFilter(
        String regex, int matchFlags, int... colunas) {
        return new RowFilterLocalizaDoacao(Pattern.compile(regex, matchFlags), colunas);
    }
}
