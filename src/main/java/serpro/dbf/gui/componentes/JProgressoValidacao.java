/*
 * Shows the progress of a validation run in a bordered panel: a bold caption, a progress bar, the
 * elapsed, remaining and total times, and error and warning counters. The constructor calls
 * initialize, which builds the whole grid once through lazy getters, so every field is set before
 * any public method can run. ajustaProgresso queues its caption, bar and time updates on the Swing
 * event thread. The counter setters and finalizaProgresso instead write their text fields directly
 * on the caller's thread.
 */
package serpro.dbf.gui.componentes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class JProgressoValidacao extends JPanel {
	private static final long serialVersionUID = 1L;

	private JLabel lProgresso = null;

	private JProgressBar progressBar = null;

	private JLabel lQtdErros = null;

	private JLabel lQtdAvisos = null;

	private JTextField edQtdErros = null;

	private JTextField edQtdAvisos = null;

	private JPanel pTempos = null;

	private JLabel lTempoCorrente = null;

	private JTextField edTempoCorrente = null;

	private JLabel lTempoRestante = null;

	private JLabel lTempoEstimado = null;

	private JPanel pLadoEsq = null;

	private JTextField edTempoRestante = null;

	private JTextField edTempoTotal = null;

	/**
	 * Mirrors the number shown in edQtdErros so that incrementaQtdErros can add to it without
	 * parsing the text field.
	 */
	private int qtdErros;

	private int qtdAvisos;

	public JProgressoValidacao() {
		super();
		initialize();
	}

	/**
	 * The bar shows its percentage as (progresso - min) / (max - min); for example min 0, max 200
	 * and progresso 50 paint "25%". Every argument is captured as a final local so the queued
	 * Runnable can read it after this call returns.
	 */
	public void ajustaProgresso(final int min, final int max,
			final int progresso, final String descricaoProgresso,
			final String tempoCorrente, final String tempoRestante,
			final String tempoTotal) {
		// invokeLater returns at once, so the caller does not wait; updates queued from several
		// calls run in the order they were posted.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				progressBar.setMinimum(min);
				progressBar.setMaximum(max);
				progressBar.setValue(progresso);
				lProgresso.setText(descricaoProgresso);
				edTempoCorrente.setText(tempoCorrente);
				edTempoRestante.setText(tempoRestante);
				edTempoTotal.setText(tempoTotal);
			}

		});
	}

	public void setQtdAvisos(int qtdAvisos) {
		this.qtdAvisos = qtdAvisos;
		edQtdAvisos.setText(Integer.toString(qtdAvisos));
	}

	public void setQtdErros(int qtdErros) {
		this.qtdErros = qtdErros;
		edQtdErros.setText(Integer.toString(qtdErros));
	}

	public int getQtdAvisos() {
		return qtdAvisos;
	}

	public int getQtdErros() {
		return qtdErros;
	}

	/**
	 * The pre-increment updates the field first and passes the new value on, so a count of 3
	 * becomes 4 both in the field and on screen as "4".
	 */
	public void incrementaQtdErros() {
		setQtdErros(++qtdErros);
	}

	public void incrementaQtdAvisos() {
		setQtdAvisos(++qtdAvisos);
	}

	private void initialize() {
		// Row layout: 0 holds the caption, 1 the bar, 2 the time panel, 4 the counter labels and 5
		// the counter fields; row 3 stays empty. The caption, bar and time panel span four
		// columns.
		GridBagConstraints ninho14 = new GridBagConstraints();
		ninho14.anchor = GridBagConstraints.NORTHEAST;
		ninho14.insets = new Insets(0, 4, 6, 4);
		// The time panel stretches across the full width and keeps its contents pinned to the
		// right edge (NORTHEAST).
		ninho14.gridwidth = 4;
		ninho14.gridx = 0;
		ninho14.gridy = 2;
		ninho14.weightx = 1.0;
		ninho14.fill = GridBagConstraints.HORIZONTAL;
		GridBagConstraints ninho13 = new GridBagConstraints();
		ninho13.anchor = GridBagConstraints.NORTHWEST;
		ninho13.insets = new Insets(0, 16, 0, 0);
		ninho13.gridx = 1;
		ninho13.gridy = 5;
		// Column 1 takes all spare width, so with fill NONE and a NORTHWEST anchor both counter
		// fields stay at their 110-pixel width on the left instead of stretching.
		ninho13.weightx = 1.0D;
		ninho13.fill = GridBagConstraints.NONE;
		GridBagConstraints ninho12 = new GridBagConstraints();
		ninho12.anchor = GridBagConstraints.NORTHWEST;
		ninho12.insets = new Insets(0, 6, 0, 0);
		ninho12.gridx = 0;
		ninho12.gridy = 5;
		ninho12.weightx = 0.0D;
		ninho12.weighty = 0.0D;
		ninho12.fill = GridBagConstraints.NONE;
		GridBagConstraints ninho11 = new GridBagConstraints();
		ninho11.anchor = GridBagConstraints.SOUTHWEST;
		ninho11.gridx = 1;
		ninho11.gridy = 4;
		ninho11.weightx = 0.0D;
		ninho11.insets = new Insets(0, 16, 0, 0);
		GridBagConstraints ninho10 = new GridBagConstraints();
		ninho10.anchor = GridBagConstraints.SOUTHWEST;
		ninho10.gridx = 0;
		ninho10.gridy = 4;
		// Row 4 absorbs all spare height. Its SOUTHWEST anchor then keeps each label directly
		// above its field rather than in the middle of the gap.
		ninho10.weighty = 1.0D;
		ninho10.insets = new Insets(0, 6, 0, 0);
		GridBagConstraints ninho9 = new GridBagConstraints();
		ninho9.anchor = GridBagConstraints.NORTH;
		ninho9.insets = new Insets(0, 4, 0, 4);
		ninho9.gridheight = 1;
		ninho9.gridwidth = 4;
		ninho9.gridx = 0;
		ninho9.gridy = 1;
		ninho9.weightx = 1.0D;
		ninho9.weighty = 0.0D;
		ninho9.fill = GridBagConstraints.HORIZONTAL;
		GridBagConstraints ninho8 = new GridBagConstraints();
		ninho8.anchor = GridBagConstraints.SOUTHWEST;
		ninho8.insets = new Insets(0, 4, 10, 0);
		ninho8.gridwidth = 4;
		ninho8.gridx = 0;
		ninho8.gridy = 0;
		ninho8.fill = GridBagConstraints.HORIZONTAL;
		lQtdAvisos = new JLabel();
		lQtdAvisos.setText("Total Avisos Encontrados");
		lQtdErros = new JLabel();
		lQtdErros.setText("Total Erros Encontrados");
		lProgresso = new JLabel();
		lProgresso.setFont(new Font("Tahoma", Font.BOLD, 12));
		// Placeholder caption, shown until the first ajustaProgresso call replaces it.
		lProgresso.setText("lProgresso");
		this.setLayout(new GridBagLayout());
		this.setBorder(BorderFactory.createMatteBorder(1, 1, 1, 1, Color.black));
		this.setSize(new Dimension(374, 169));
		this.add(lProgresso, ninho8);
		this.add(getProgressBar(), ninho9);
		this.add(lQtdErros, ninho10);
		this.add(lQtdAvisos, ninho11);
		this.add(getEdQtdErros(), ninho12);
		this.add(getEdQtdAvisos(), ninho13);
		this.add(getPTempos(), ninho14);
	}

	private JProgressBar getProgressBar() {
		if (progressBar == null) {
			progressBar = new JProgressBar();
			progressBar.setPreferredSize(new Dimension(148, 35));
			// Starts the bar at half, which shows "50%" until ajustaProgresso sets real bounds and
			// a real value.
			progressBar.setValue(50);
			progressBar.setStringPainted(true);
		}
		return progressBar;
	}

	private JTextField getEdQtdErros() {
		if (edQtdErros == null) {
			edQtdErros = new JTextField();
			// The two counters get slightly different grey tints so errors and warnings can be
			// told apart. Both fields are read-only and show only what setQtdErros and
			// setQtdAvisos write.
			edQtdErros.setBackground(new Color(203, 193, 193));
			edQtdErros.setEditable(false);
			edQtdErros.setHorizontalAlignment(JTextField.CENTER);
			Dimension d = new Dimension(110, 20);
			edQtdErros.setMinimumSize(d);
			edQtdErros.setPreferredSize(d);
		}
		return edQtdErros;
	}

	private JTextField getEdQtdAvisos() {
		if (edQtdAvisos == null) {
			edQtdAvisos = new JTextField();
			edQtdAvisos.setBackground(new Color(200, 199, 188));
			edQtdAvisos.setEditable(false);
			edQtdAvisos.setHorizontalAlignment(JTextField.CENTER);
			Dimension d = new Dimension(110, 20);
			edQtdAvisos.setMinimumSize(d);
			edQtdAvisos.setPreferredSize(d);
		}
		return edQtdAvisos;
	}

	private JPanel getPTempos() {
		if (pTempos == null) {
			// Inner grid: row 0 has the "Decorrido", "Restante" and "Total" labels in columns 1, 3
			// and 4, and row 1 has the matching read-only fields below them. Column 2 is unused.
			GridBagConstraints ninho71 = new GridBagConstraints();
			ninho71.fill = GridBagConstraints.VERTICAL;
			ninho71.gridx = 4;
			ninho71.gridy = 1;
			ninho71.weightx = 0.0D;
			ninho71.insets = new Insets(0, 0, 0, 4);
			GridBagConstraints ninho6 = new GridBagConstraints();
			ninho6.fill = GridBagConstraints.VERTICAL;
			ninho6.gridx = 3;
			ninho6.gridy = 1;
			ninho6.weightx = 0.0D;
			ninho6.insets = new Insets(0, 0, 0, 6);
			GridBagConstraints ninho5 = new GridBagConstraints();
			ninho5.gridx = 0;
			// The empty pLadoEsq panel in column 0 is the only cell with horizontal weight. It
			// takes up all the slack and pushes the three time columns to the right.
			ninho5.weightx = 1.0D;
			ninho5.gridy = 1;
			GridBagConstraints ninho4 = new GridBagConstraints();
			ninho4.anchor = GridBagConstraints.SOUTH;
			ninho4.gridx = 4;
			ninho4.gridy = 0;
			ninho4.weightx = 0.0D;
			ninho4.insets = new Insets(3, 0, 0, 0);
			GridBagConstraints ninho3 = new GridBagConstraints();
			ninho3.anchor = GridBagConstraints.SOUTH;
			ninho3.gridx = 3;
			ninho3.gridy = 0;
			ninho3.weightx = 0.0D;
			ninho3.insets = new Insets(3, 0, 0, 0);
			GridBagConstraints ninho2 = new GridBagConstraints();
			ninho2.anchor = GridBagConstraints.EAST;
			ninho2.insets = new Insets(0, 0, 0, 6);
			ninho2.gridx = 1;
			ninho2.gridy = 1;
			ninho2.weightx = 0.0D;
			ninho2.fill = GridBagConstraints.VERTICAL;
			GridBagConstraints ninho1 = new GridBagConstraints();
			ninho1.anchor = GridBagConstraints.SOUTH;
			ninho1.gridx = 1;
			ninho1.gridy = 0;
			ninho1.weightx = 0.0D;
			ninho1.insets = new Insets(3, 0, 0, 0);
			lTempoEstimado = new JLabel();
			lTempoEstimado.setFont(new Font("Tahoma", Font.BOLD, 11));
			lTempoEstimado.setText("Total");
			lTempoRestante = new JLabel();
			lTempoRestante.setFont(new Font("Tahoma", Font.BOLD, 11));
			lTempoRestante.setText("Restante");
			lTempoCorrente = new JLabel();
			lTempoCorrente.setFont(new Font("Tahoma", Font.BOLD, 11));
			lTempoCorrente.setText("Decorrido");
			pTempos = new JPanel();
			pTempos.setLayout(new GridBagLayout());
			pTempos.add(lTempoCorrente, ninho1);
			pTempos.add(getEdTempoCorrente(), ninho2);
			pTempos.add(lTempoRestante, ninho3);
			pTempos.add(lTempoEstimado, ninho4);
			pTempos.add(getPLadoEsq(), ninho5);
			pTempos.add(getEdTempoRestante(), ninho6);
			pTempos.add(getEdTempoTotal(), ninho71);
		}
		return pTempos;
	}

	private JTextField getEdTempoCorrente() {
		if (edTempoCorrente == null) {
			edTempoCorrente = new JTextField();
			Dimension d = new Dimension(100, 20);
			edTempoCorrente.setPreferredSize(d);
			edTempoCorrente.setMinimumSize(d);
			edTempoCorrente.setEditable(false);
		}
		return edTempoCorrente;
	}

	/**
	 * Holds no components. Its only job is to fill the stretching column 0 of the time panel.
	 */
	private JPanel getPLadoEsq() {
		if (pLadoEsq == null) {
			pLadoEsq = new JPanel();
			pLadoEsq.setLayout(new GridBagLayout());
		}
		return pLadoEsq;
	}

	private JTextField getEdTempoRestante() {
		if (edTempoRestante == null) {
			edTempoRestante = new JTextField();
			Dimension d = new Dimension(100, 20);
			edTempoRestante.setPreferredSize(d);
			edTempoRestante.setMinimumSize(d);
			edTempoRestante.setEditable(false);
		}
		return edTempoRestante;
	}

	private JTextField getEdTempoTotal() {
		if (edTempoTotal == null) {
			edTempoTotal = new JTextField();
			Dimension d = new Dimension(100, 20);
			edTempoTotal.setPreferredSize(d);
			edTempoTotal.setMinimumSize(d);
			edTempoTotal.setEditable(false);
		}
		return edTempoTotal;
	}

	/**
	 * Sets the total time to whatever elapsed time is currently shown and sets the remaining time
	 * to "0s". An ajustaProgresso update that is still queued runs afterwards and overwrites both
	 * fields, so call this only once such updates have run.
	 */
	public void finalizaProgresso() {
		getEdTempoTotal().setText(this.edTempoCorrente.getText());
		getEdTempoRestante().setText("0s");
	}

}
