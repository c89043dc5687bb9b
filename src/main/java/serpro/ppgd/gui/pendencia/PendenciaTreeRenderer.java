/*
 * Shows each pendency node of a JTree as a fixed-height row sized to the tree width, with a
 * severity icon and, for long messages only, an HTML tooltip. getTreeCellRendererComponent lets
 * the default renderer fill the label first, then overrides tooltip, icon and size for Pendencia
 * user objects; any other node only has its tooltip cleared.
 */
package serpro.ppgd.gui.pendencia;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.util.UtilitariosString;

public class PendenciaTreeRenderer extends DefaultTreeCellRenderer {

	private static final long serialVersionUID = 2656129097431211564L;

	/**
	 * A message gets a tooltip only when it is longer than this; with 200, a 201-character message
	 * gets one and a 200-character message does not.
	 */
	protected int qtdMinCaracParaToolTip = 200;

	public int getQtdMinCaracParaToolTip() {
		return qtdMinCaracParaToolTip;
	}

	public void setQtdMinCaracParaToolTip(int qtdMinCaracParaToolTip) {
		this.qtdMinCaracParaToolTip = qtdMinCaracParaToolTip;
	}

	public PendenciaTreeRenderer() {
		super();
		setIconTextGap(14);

		// Selected and unselected cells share black text on white, so selection shows only through
		// the border.
		setTextSelectionColor(Color.BLACK);
		setTextNonSelectionColor(Color.BLACK);
		setBackgroundSelectionColor(Color.WHITE);
		setBackgroundNonSelectionColor(Color.WHITE);
		setBorderSelectionColor(Color.BLACK);
	}

	/**
	 * Define o tamanho do nodo.
	 * 
	 * @param tree
	 */
	protected void calculaDimensaoNodo(JTree tree) {

		// Expande o texto HTML do nodo
		setText(UtilitariosString.expandeStringHTML(getText(), "<font size=\"3\">", 0));

		final int MAX_HEIGHT = 43;
		final int MARGEM_DIREITA = 90;

		// Row width follows the tree minus a right margin: a 600-pixel tree gives a 510 by 43
		// preferred size.
		int largura = tree.getWidth() - MARGEM_DIREITA;

		setPreferredSize(new Dimension(largura, MAX_HEIGHT));
	}

	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf,
			int row, boolean hasFocus) {

		Component c = super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
		Object no = ((DefaultMutableTreeNode) value).getUserObject();

		setFont(this.getFont().deriveFont(8));

		if (no instanceof Pendencia) {

			String msg = ((Pendencia) no).getMsg();

			if (msg.length() > qtdMinCaracParaToolTip) {
				String cor = ((Pendencia) no).getSeveridade() >= 3 ? "#DC143C" : "black";
				// Line breaks and HTML wrappers become spaces so the text can be rewrapped every
				// 80 characters inside the new HTML.
				String msgLimpa = msg.replaceAll("<BR>", " ").replaceAll("\n", " ").replaceAll("<HTML>", " ")
						.replaceAll("</HTML>", " ");

				this.setToolTipText("<HTML><left>" + "<font face=\"arial, helvetica\" size=\"2\" color=\"" + cor + "\">"
						+ UtilitariosString.insereQuebraDeLinha(msgLimpa, 80, "<BR>") + "</font></left></HTML>");
				// This delay is set on the shared ToolTipManager, so it applies to every tooltip
				// in the application.
				ToolTipManager.sharedInstance().setDismissDelay(20000); // 20
																		// segundos
			} else {
				// One renderer instance paints every row, so the tooltip must be cleared here or a
				// short message would keep the previous row's tooltip.
				this.setToolTipText(null);
			}

			if (((Pendencia) no).getSeveridade() >= 3) {
				this.setIcon(new ImageIcon(Pendencias.ICO_ERRO));
			} else if (((Pendencia) no).getSeveridade() >= 2) {
				this.setIcon(new ImageIcon(Pendencias.ICO_AVISO));
			} else {
				this.setIcon(new ImageIcon(Pendencias.ICO_ATENCAO));
			}

			calculaDimensaoNodo(tree);

		} else {
			this.setToolTipText(null);
		}
		return c;

	}

	@Override
	public Dimension getPreferredSize() {
		Dimension d = super.getPreferredSize();
		if (d != null) {
			// Width is trimmed by 3 pixels, so the 510 set by calculaDimensaoNodo is reported as
			// 507.
			d = new Dimension(d.width - 3, d.height);
		}
		return d;
	}
}
