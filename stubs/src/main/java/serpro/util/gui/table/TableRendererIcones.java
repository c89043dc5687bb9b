// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.util.gui.table;

import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Draws a cell holding a list of icons side by side (for example the state icons of a
 * declaration).
 */
public class TableRendererIcones extends JPanel implements TableCellRenderer {

	private static final long serialVersionUID = 1L;

	public TableRendererIcones() {
		super(new FlowLayout(FlowLayout.LEFT, 1, 0));
	}

	/** Class of the cell values this renderer draws. */
	public static Class<?> getClasseQueRenderiza() {
		return ArrayList.class;
	}

	@Override
	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		removeAll();
		setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
		if (value instanceof List) {
			for (Object o : (List<?>) value) {
				if (o instanceof Icon) {
					add(new JLabel((Icon) o));
				}
			}
		}
		return this;
	}
}
