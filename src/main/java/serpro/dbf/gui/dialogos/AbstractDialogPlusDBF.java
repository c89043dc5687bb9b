/*
 * Adds to the base dialog wizard-style Voltar/Avançar navigation, ready-made button panels for
 * printing and finishing, and a filter bar. Clicks and typing reach the empty hooks avancar,
 * voltar, filtrar and limparFiltro, which subclasses override. passoAtual holds the step panel a
 * subclass treats as current. Buttons come from lazy getters shared with the base class, and a
 * Swing component has only one parent. Adding the same button to a second panel therefore removes
 * it from the first, so the order in which panel getters run decides where shared buttons appear.
 */
package serpro.dbf.gui.dialogos;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public abstract class AbstractDialogPlusDBF extends AbstractDialogDBF {

	private static final long serialVersionUID = 1L;

	private JButton btVoltar = null;
	private JButton btAvancar = null;
	private JPanel pBotoesNav = null;
	private JPanel pBotoesImpressao = null;
	private JPanel pBotoesFinalizacao = null;
	private JPanel pBotoes = null;
	private JPanel passoAtual = null;
	private JPanel panelFiltro = null;
	private JTextField textoFiltro = null;
	private JButton btFiltra = null;
	private JButton btLimpaFiltro = null;

	/**
	 * Only stores the reference; no component is added, removed or laid out here.
	 */
	protected void setPassoAtual(JPanel jPanel) {
		passoAtual = jPanel;
	}

	protected JPanel getPassoAtual() {
		return passoAtual;
	}

	/**
	 * Empty hooks for navigation and filtering; a subclass that shows these controls must override
	 * them for a click to have any effect.
	 */
	protected void avancar() {

	}

	protected void voltar() {

	}

	protected void filtrar() {

	}

	protected void limparFiltro() {

	}

	protected JButton getBtVoltar() {
		// Navigation buttons get no fixed size, so FlowLayout gives them their preferred size.
		if (btVoltar == null) {
			btVoltar = new JButton();
			btVoltar.setText("Voltar");
			btVoltar.setIcon(new ImageIcon(getClass().getResource("/imagens/nav_anterior.gif")));
			btVoltar.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					voltar();
				}
			});
		}
		return btVoltar;
	}

	protected JButton getBtAvancar() {
		if (btAvancar == null) {
			btAvancar = new JButton();
			btAvancar.setText("Avançar");
			btAvancar.setIcon(new ImageIcon(getClass().getResource("/imagens/nav_proximo.gif")));
			btAvancar.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					avancar();
				}
			});
		}
		return btAvancar;
	}

	protected JPanel getPBotoesNav() {
		if (pBotoesNav == null) {
			pBotoesNav = new JPanel();
			pBotoesNav.setLayout(new FlowLayout());
			pBotoesNav.add(getBtVoltar(), null);
			pBotoesNav.add(getBtAvancar(), null);
		}
		return pBotoesNav;
	}

	/**
	 * Reuses the single Imprimir, Cancelar and Ajuda instances. Building this panel moves Cancelar
	 * and Ajuda out of getPanelBotoes or getPBotoesFinalizacao if those were built earlier.
	 */
	protected JPanel getPBotoesImpressao() {
		if (pBotoesImpressao == null) {
			pBotoesImpressao = new JPanel();
			pBotoesImpressao.setLayout(new FlowLayout());
			pBotoesImpressao.add(getBtImprime(), null);
			pBotoesImpressao.add(getBtCancelar(), null);
			pBotoesImpressao.add(getBtAjuda(), null);
		}
		return pBotoesImpressao;
	}

	protected JPanel getPBotoesFinalizacao() {
		if (pBotoesFinalizacao == null) {
			// No layout is set, so the JPanel default FlowLayout applies. Ajuda is placed before
			// Cancelar here, the reverse of the other rows.
			pBotoesFinalizacao = new JPanel();

			pBotoesFinalizacao.add(getBtAjuda(), null);
			pBotoesFinalizacao.add(getBtCancelar(), null);
		}
		return pBotoesFinalizacao;
	}

	/**
	 * Navigation fills the centre and the finishing buttons sit at the east edge. A fixed
	 * preferred size of 271 by 34 sets the bar's height in the dialog.
	 */
	protected JPanel getPanelBotoesPlus() {
		if (pBotoes == null) {
			pBotoes = new JPanel();
			pBotoes.setLayout(new BorderLayout());
			pBotoes.setPreferredSize(new Dimension(271, 34));
			pBotoes.add(getPBotoesNav(), BorderLayout.CENTER);
			pBotoes.add(getPBotoesFinalizacao(), BorderLayout.EAST);
		}
		return pBotoes;
	}



	protected JPanel getpanelFiltro() {
		if (panelFiltro == null) {
			// Three cells in row 0: the label in column 0 with a 10-pixel left inset, the text
			// field in column 1, and the clear button in column 2. Only the text field has weightx
			// 1 and horizontal fill, so all extra width goes to it.
			GridBagConstraints gbc5 = new GridBagConstraints();
			gbc5.anchor = GridBagConstraints.NORTHWEST;
			gbc5.gridx = 2;
			gbc5.gridy = 0;
			gbc5.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints gbc3 = new GridBagConstraints();
			gbc3.anchor = GridBagConstraints.NORTHWEST;
			gbc3.gridx = 0;
			gbc3.gridy = 0;
			gbc3.insets = new Insets(0, 10, 0, 0);
			GridBagConstraints gbc4 = new GridBagConstraints();
			gbc4.anchor = GridBagConstraints.NORTHWEST;
			gbc4.fill = GridBagConstraints.HORIZONTAL;
			gbc4.weightx = 1;
			gbc4.gridx = 1;
			gbc4.gridy = 0;
			gbc4.insets = new Insets(0, 10, 0, 0);
			panelFiltro = new JPanel();
			panelFiltro.setLayout(new GridBagLayout());
			panelFiltro.add(new JLabel("Filtro:"), gbc3);
			panelFiltro.add(getTextoFiltro(), gbc4);
			panelFiltro.add(getBtLimpaFiltro(), gbc5);
		}
		return panelFiltro;
	}

	protected JTextField getTextoFiltro() {
		if (textoFiltro == null) {
			textoFiltro = new JTextField();
			textoFiltro.addKeyListener(new KeyListener(){
				public void keyTyped(KeyEvent arg0) {
						// filtrar is deferred with invokeLater because keyTyped fires before the
						// character is inserted into the field. A direct call would filter on the
						// text as it was before the key. Text changed without a key-typed event,
						// for example by setText, does not trigger filtering.
						SwingUtilities.invokeLater(new Runnable() {
							public void run() {		
								filtrar();
							}
						});
					}
				
				public void keyReleased(KeyEvent arg0) {

				}
				public void keyPressed(KeyEvent arg0) {
				}});
			textoFiltro.setToolTipText("digite uma expressão para filtrar");
		}
		return textoFiltro;
	}

	protected JButton getBtFiltrar() {
		if (btFiltra == null) {
			btFiltra = new JButton();
			btFiltra.setText("Filtrar");
			btFiltra.setIcon(new ImageIcon(getClass().getResource("/imagens/filter.png")));
			btFiltra.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					filtrar();
				}
			});
			Dimension d = new Dimension(90, 25);
			btFiltra.setMinimumSize(d);
			btFiltra.setMaximumSize(d);
			btFiltra.setPreferredSize(d);
			btFiltra.setToolTipText("filtrar");
		}
		return btFiltra;
	}

	protected JButton getBtLimpaFiltro() {
		if (btLimpaFiltro == null) {
			btLimpaFiltro = new JButton();
			// Icon-only 20 by 20 button, so it fits beside the text field.
			btLimpaFiltro.setText("");
			btLimpaFiltro.setIcon(new ImageIcon(getClass().getResource("/imagens/ico_limpar.gif")));
			btLimpaFiltro.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					limparFiltro();
				}
			});
			Dimension d = new Dimension(20, 20);
			btLimpaFiltro.setMinimumSize(d);
			btLimpaFiltro.setMaximumSize(d);
			btLimpaFiltro.setPreferredSize(d);
			btLimpaFiltro.setToolTipText("limpa o filtro atual");
		}
		return btLimpaFiltro;
	}
}
