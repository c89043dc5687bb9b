/*
 * Sizes chosen columns of a selection table to fit their widest content, measuring the header and
 * every cell through the renderers Swing would paint them with. The same call also left-aligns the
 * default header text and locks column order.
 */
package serpro.dbf.gui.componentes.selecao;

import java.awt.Component;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import serpro.dbf.gui.componentes.JTableDBF;

public class JTableSelecao  extends JTableDBF {
	private static final long serialVersionUID = 1L;

	/**
	 * For each index, the width starts at the header's preferred width, rises to the widest
	 * cell's, then gets one pixel of margin on each side: a 40-pixel header and a 55-pixel widest
	 * cell give 57. An index outside 0..getColumnCount()-1 throws, but columns listed before it
	 * keep their new widths. An empty argument list still applies the header settings below.
	 */
	public void setResizeColWidth(int... colunas) {
	    final int margin = 1;

	    for (int col : colunas) {
	    	if (col < 0 || col >= getColumnCount())
	    		throw new IllegalArgumentException("coluna invalida, indice fora:" + col);
	    	int compWidth = 0;
	    	TableColumn column = ((DefaultTableColumnModel)getColumnModel()).getColumn(col);
	    	
	        TableCellRenderer headerRenderer = column.getHeaderRenderer();
	        // A column without its own header renderer is measured with the table header's
	        // default, the one that draws it.
	        if (headerRenderer == null) {
	        	headerRenderer = getTableHeader().getDefaultRenderer();
	        }
	        Component headerComp = headerRenderer.getTableCellRendererComponent(this,
	                            column.getHeaderValue(), false, false, 0, 0);
	        int headerWidth = headerComp.getPreferredSize().width;
	        compWidth = headerWidth;

	        for (int row = 0; row < getRowCount(); row++) {
	        	Component comp = getCellRenderer(row, col).
	        						getTableCellRendererComponent(this, getValueAt(row, col), false, false, row, col);
	        	
	        	int tamColuna = comp.getPreferredSize().width;
	        	compWidth = Math.max(compWidth, tamColuna);
	        }
	    	column.setPreferredWidth(compWidth + 2 * margin);
	    }
	    ((DefaultTableCellRenderer)getTableHeader().getDefaultRenderer()).setHorizontalAlignment(SwingConstants.LEFT);
	    getTableHeader().setReorderingAllowed(false);
	}
}
