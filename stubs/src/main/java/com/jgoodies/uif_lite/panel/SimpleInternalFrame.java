// Stands in for com.jgoodies.uif_lite.panel.SimpleInternalFrame (no registry serves it), written
// from its callers in this project: a panel with a title bar that holds a title and an optional
// toolbar; callers add the content to the panel's BorderLayout (CENTER).
package com.jgoodies.uif_lite.panel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JToolBar;
import javax.swing.UIManager;

public class SimpleInternalFrame extends JPanel {

	private static final long serialVersionUID = 1L;

	private final JLabel titulo = new JLabel();
	private final JPanel cabecalho = new JPanel(new BorderLayout());
	private JToolBar toolBar;

	public SimpleInternalFrame(String title) {
		super(new BorderLayout());
		Color fundo = UIManager.getColor("InternalFrame.activeTitleBackground");
		cabecalho.setBackground(fundo != null ? fundo : new Color(184, 207, 229));
		cabecalho.setBorder(BorderFactory.createEmptyBorder(2, 4, 2, 2));
		titulo.setFont(titulo.getFont().deriveFont(Font.BOLD));
		cabecalho.add(titulo, BorderLayout.CENTER);
		add(cabecalho, BorderLayout.NORTH);
		setBorder(BorderFactory.createLineBorder(Color.GRAY));
		setTitle(title);
	}

	public void setTitle(String title) {
		titulo.setText(title);
	}

	/** Places the toolbar at the right end of the title bar. */
	public void setToolBar(JToolBar novo) {
		if (toolBar != null)
			cabecalho.remove(toolBar);
		toolBar = novo;
		if (novo != null) {
			novo.setFloatable(false);
			novo.setOpaque(false);
			cabecalho.add(novo, BorderLayout.EAST);
		}
		cabecalho.revalidate();
	}
}
