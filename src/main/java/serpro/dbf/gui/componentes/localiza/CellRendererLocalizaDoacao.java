/*
 * Table cell renderer that right-aligns its text; the search table uses it for the donation value
 * column.
 */
package serpro.dbf.gui.componentes.localiza;

import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CellRendererLocalizaDoacao extends DefaultTableCellRenderer {

	private static final long serialVersionUID = 1L;
	
    public CellRendererLocalizaDoacao() {
        super();
        this.setHorizontalAlignment(SwingConstants.RIGHT);
    }
}
