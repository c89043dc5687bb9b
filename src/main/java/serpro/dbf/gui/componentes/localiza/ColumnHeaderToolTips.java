package serpro.dbf.gui.componentes.localiza;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Mouse-motion listener for a table header that shows a per-column tooltip for the column under
 * the pointer.
 */
public class ColumnHeaderToolTips extends MouseMotionAdapter {
    // Current column whose tooltip is being displayed.
    // This variable is used to minimize the calls to setToolTipText().
    TableColumn colunaAtual;

    // Maps TableColumn objects to tooltips
    Map<TableColumn, String> tips = new HashMap<TableColumn, String>();

    // If tooltip is null, removes any tooltip text.
	public void setToolTip(TableColumn col, String tooltip) {
        if (tooltip == null) {
        	tips.remove(col);
        } else {
            tips.put(col, tooltip);
        }
    }

    // Examina o evento Mouse Motion e imediatamente exibe o tooltip associado com a coluna atual.
    // Nos casos em que nao deve haver tooltip associado a uma coluna ou quanto nao ha uma coluna 
    // corrente, o texto do tooltip e ajustado para null.
    @Override
    public void mouseMoved(MouseEvent evt) {
        TableColumn novaColuna = null;
        JTableHeader header = (JTableHeader) evt.getSource();
        JTable table = header.getTable();
        if (table != null) {
            TableColumnModel colModel = table.getColumnModel();
            // The returned index is in view order, so moved columns still resolve to the column
            // actually under the pointer; -1 means no column there.
            int vColIndex = colModel.getColumnIndexAtX(evt.getX());

            // Trata uma coluna deslocada.
            if (vColIndex >= 0) {
                novaColuna = colModel.getColumn(vColIndex);
            }
        }

        // Comparing by identity skips setToolTipText while the pointer stays over one column; a
        // null column clears the tooltip because the map holds no entry for null.
        if (novaColuna != colunaAtual) {
            header.setToolTipText(tips.get(novaColuna));
            colunaAtual = novaColuna;
        }
    }
}
