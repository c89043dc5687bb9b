/*
 * Single-selection table over the donation list. It builds the donation model, a sorter with
 * custom comparators, a right-aligned value column and header tooltips that invite the user to
 * click to sort. The model must be set before the column lookups, because the columns come from
 * it.
 */
package serpro.dbf.gui.componentes.localiza;

import javax.swing.ListSelectionModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;

import serpro.dbf.gui.componentes.JTableDBF;

public class JTableLocaliza extends JTableDBF {
	
	private static final long serialVersionUID = 1L;
	
    public JTableLocaliza() {
        TableModelLocalizaDoacao tableModel = new TableModelLocalizaDoacao();
        this.setModel(tableModel);
        this.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.setRowSorter(new TableRowSorterLocalizaDoacao(tableModel));
        this.getColumnModel().getColumn(TableModelLocalizaDoacao.Colunas.VALORDOACAO.getCol()).setCellRenderer(new CellRendererLocalizaDoacao());
        this.setTableHeader(this.getColumnHeader());
    }

    private JTableHeader getColumnHeader() {
        JTableHeader header = this.getTableHeader();
        ColumnHeaderToolTips tips = new ColumnHeaderToolTips();
        for (int c = 0; c < getColumnCount(); c++) {
            TableColumn col = getColumnModel().getColumn(c);
            // View index c is also used to fetch the model's column name; this works because view
            // order and model order match when the table is built.
            tips.setToolTip(col, "Click para ordenar por " + getModel().getColumnName(c));
        }
        header.addMouseMotionListener(tips);
        
        return header;
    }
    
}
