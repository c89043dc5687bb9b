// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.gui.xbeans;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.border.Border;

import serpro.dbf.negocio.informacao.CodigoDBF;
import serpro.ppgd.negocio.ElementoTabela;

/**
 * Drop-down list of the table of a code field (CodigoDBF: a list of ElementoTabela, column 0 the code,
 * the next columns its descriptions). Which columns are shown can be chosen separately for the
 * closed field and for the open list; by default column 1.
 */
public class JEditCodigo extends JEditCampo {

	private static final long serialVersionUID = 1L;

	private final JComboBox<Object> combo = new JComboBox<Object>();
	private final TreeSet<Integer> colunasNaoExpandida = new TreeSet<Integer>();
	private final TreeSet<Integer> colunasExpandida = new TreeSet<Integer>();
	private Border bordaColunas;
	private static final String VAZIO = " ";

	public JEditCodigo() {
		super();
		colunasNaoExpandida.add(1);
		colunasExpandida.add(1);
		combo.setRenderer(new DefaultListCellRenderer() {
			private static final long serialVersionUID = 1L;

			@Override
			public Component getListCellRendererComponent(JList<?> list, Object value, int index, boolean isSelected,
					boolean cellHasFocus) {
				JLabel l = (JLabel) super.getListCellRendererComponent(list, texto(value, index < 0), index, isSelected,
						cellHasFocus);
				if (bordaColunas != null) {
					l.setBorder(bordaColunas);
				}
				return l;
			}
		});
		combo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				confirmaEdicao();
			}
		});
		instalaEditor(combo);
		setInformacao(null);
	}

	private String texto(Object valor, boolean fechado) {
		if (!(valor instanceof ElementoTabela)) {
			return VAZIO;
		}
		StringBuilder sb = new StringBuilder();
		for (int col : fechado ? colunasNaoExpandida : colunasExpandida) {
			if (sb.length() > 0) {
				sb.append(" - ");
			}
			sb.append(((ElementoTabela) valor).getConteudo(col));
		}
		return sb.length() == 0 ? VAZIO : sb.toString();
	}

	@Override
	public JComponent getComponenteEditor() {
		return combo;
	}

	/** The table of the bound field (the code types of this program are CodigoDBF). */
	private List<ElementoTabela> getElementos() {
		if (getInformacao() instanceof CodigoDBF) {
			return ((CodigoDBF) getInformacao()).getColecaoElementoTabela();
		}
		return new ArrayList<ElementoTabela>();
	}

	@Override
	protected void informacaoAlterada() {
		DefaultComboBoxModel<Object> modelo = new DefaultComboBoxModel<Object>();
		modelo.addElement(VAZIO);
		for (ElementoTabela e : getElementos()) {
			modelo.addElement(e);
		}
		combo.setModel(modelo);
	}

	@Override
	protected void atualizaVisao() {
		String codigo = getInformacao() == null ? "" : getInformacao().asString();
		combo.setSelectedIndex(0);
		for (int i = 1; i < combo.getItemCount(); i++) {
			if (((ElementoTabela) combo.getItemAt(i)).getConteudo(0).equals(codigo)) {
				combo.setSelectedIndex(i);
			}
		}
	}

	@Override
	public void setarCampo() {
		Object sel = combo.getSelectedItem();
		getInformacao().setConteudo(sel instanceof ElementoTabela ? ((ElementoTabela) sel).getConteudo(0) : "");
	}

	public void exibeColunaNaoExpandida(int coluna) {
		colunasNaoExpandida.add(coluna);
	}

	public void escondeColunaNaoExpandida(int coluna) {
		colunasNaoExpandida.remove(coluna);
	}

	public void exibeColunaExpandida(int coluna) {
		colunasExpandida.add(coluna);
	}

	public void escondeColunaExpandida(int coluna) {
		colunasExpandida.remove(coluna);
	}

	/** Border of each shown entry. */
	public void setBordaColunas(Border borda) {
		this.bordaColunas = borda;
	}
}
