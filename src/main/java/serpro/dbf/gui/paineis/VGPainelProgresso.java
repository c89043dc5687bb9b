/*
 * Builds a bordered Swing panel that shows the progress of a long operation. It holds a
 * description label, a percentage progress bar, three read-only time fields (elapsed, remaining,
 * total) and two read-only counters for errors and warnings. The constructor runs initialize,
 * which creates the children (some through lazy getters) and places them on a GridBagLayout, so
 * the widget fields are set before any public method is used. Callers send updates through
 * ajustaProgresso, which queues its writes on the Swing event thread, and through the counter
 * setters and incrementers, which keep an int copy of each count next to its text field.
 * finalizaProgresso closes the display when the work ends.
 */
package serpro.dbf.gui.paineis;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public class VGPainelProgresso extends JPanel {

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
	 * Counts are kept as ints so the getters and incrementers never parse the text fields. The
	 * setters update this value and the displayed text together.
	 */
	private int qtdErros;
	private int qtdAvisos;
	/**
	 * { Construtor da classe. }
	 * 
	 */
	public VGPainelProgresso() {
		super();
		// initialize must run here because the public setters and finalizaProgresso use the widget
		// fields directly and would throw NullPointerException if those were still null.
		initialize();
	}
	/**
	 * { Ajusta a quantidade de avisos gerados e exibe no painel. }
	 * 
	 * @param qtdAvisos
	 *            { quantidade de avisos ocorridos durante a operacao. }
	 */
	public void setQtdAvisos(int qtdAvisos) {
		this.qtdAvisos = qtdAvisos;
		edQtdAvisos.setText(Integer.toString(qtdAvisos));
	}
	/**
	 * { Ajusta a quantidades de erros gerados e exibe no painel. }
	 * 
	 * @param qtdErros
	 *            { quantidade de erros ocorridos durante a operacao. }
	 */
	public void setQtdErros(int qtdErros) {
		// There is no range check, so any int, including a negative one, is stored and shown as
		// given.
		this.qtdErros = qtdErros;
		edQtdErros.setText(Integer.toString(qtdErros));
	}
	/**
	 * { Gets da quantidade de avisos ocorridos durante a operacao. }
	 * 
	 * @return quantidade de avisos.
	 */
	public int getQtdAvisos() {
		// Returns the stored count, not the text currently in the field.
		return qtdAvisos;
	}
	/**
	 * { Gets da quantidades de erros ocorridos durante a operacao. }
	 * 
	 * @return quantidade de erros.
	 */
	public int getQtdErros() {
		return qtdErros;
	}
	/**
	 * { Incrementa de a quantidade de erros, ja presente no painel. }
	 * 
	 */
	public void incrementaQtdErros() {
		// The pre-increment updates the field first, then setQtdErros stores the same value again
		// and refreshes the text; for example, a count of 2 becomes 3 and the field shows "3".
		this.setQtdErros(++qtdErros);

	}
	/**
	 * { incrementa a quantidade de avisos ja apresentada no painel. }
	 * 
	 */
	public void incrementaQtdAvisos() {
		// Works the same way as incrementaQtdErros, but on the warning count and its field.
		this.setQtdAvisos(++qtdAvisos);

	}
	/**
	 * { Ajusta a barra de progresso, a descricao e os tempos exibidos no
	 * painel.}
	 * 
	 * @param min
	 *            { valor inicial da barra de progresso }
	 * @param max
	 *            { valor final da barra de progresso }
	 * @param progresso
	 *            { progresso atual }
	 * @param descricaoProgresso
	 *            { descricao da operacao sendo realizada }
	 * @param tempoCorrente
	 *            { tempo decorrido ate a presente execucao }
	 * @param tempoRestante
	 *            { tempo estimado para a termino da operacao }
	 * @param tempoTotal
	 *            { tempo estimado para a finalizacao de todas as operacoes em
	 *            progresso.}
	 */
	public void ajustaProgresso(final int min, final int max,
			final int progresso, final String descricaoProgresso,
			final String tempoCorrente, final String tempoRestante,
			final String tempoTotal) {
		// All widget writes are wrapped in one Runnable queued with SwingUtilities.invokeLater, so
		// a worker thread can call this method; the changes are applied later on the event
		// dispatch thread, in the order of the calls. The parameters are final so the anonymous
		// class can read them.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				// The bar's model keeps minimum <= value <= maximum by adjusting values, so a
				// progresso outside min..max is shown at the nearest bound. With string painting
				// on, min 0, max 200 and progresso 50 display 25%.
				getProgressBar().setMinimum(min);
				getProgressBar().setMaximum(max);
				getProgressBar().setValue(progresso);
				lProgresso.setText(descricaoProgresso);

				// Time values are shown exactly as passed; the panel does no time formatting or
				// arithmetic, so the caller chooses the format.
				edTempoCorrente.setText(tempoCorrente);
				edTempoRestante.setText(tempoRestante);
				edTempoTotal.setText(tempoTotal);
				
				}
		});
	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// Row 0 of the outer grid: the description label spans four columns and fills
		// horizontally.
		GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
		gridBagConstraints6.anchor = GridBagConstraints.SOUTHWEST;
		gridBagConstraints6.insets = new Insets(0, 4, 10, 0);
		gridBagConstraints6.gridwidth = 4;
		gridBagConstraints6.gridx = 0;
		gridBagConstraints6.gridy = 0;
		gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints6.weightx = 0.0D;

		// Row 1: the progress bar, also four columns wide; weightx 1.0 lets it take any extra
		// width.
		GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
		gridBagConstraints5.anchor = GridBagConstraints.NORTH;
		gridBagConstraints5.insets = new Insets(0, 4, 0, 4);
		gridBagConstraints5.gridheight = 1;
		gridBagConstraints5.gridwidth = 4;
		gridBagConstraints5.gridx = 0;
		gridBagConstraints5.gridy = 1;
		gridBagConstraints5.weightx = 1.0D;
		gridBagConstraints5.weighty = 0.0D;
		gridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;

		// Row 4 holds the two counter captions. weighty 1.0 gives this row all spare height, and
		// the south-west anchor keeps the captions just above their fields in row 5; row 3 is
		// never used.
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.anchor = GridBagConstraints.SOUTHWEST;
		gridBagConstraints4.gridx = 0;
		gridBagConstraints4.gridy = 4;
		gridBagConstraints4.weighty = 1.0;
		gridBagConstraints4.insets = new Insets(0, 6, 0, 0);
		lQtdErros = new JLabel();
		lQtdErros.setText("Total Erros Encontrados");
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.anchor = java.awt.GridBagConstraints.SOUTHWEST;
		gridBagConstraints3.gridx = 1;
		gridBagConstraints3.gridy = 4;
		gridBagConstraints3.weightx = 0.0D;
		gridBagConstraints3.insets = new Insets(0, 16, 0, 0);
		lQtdAvisos = new JLabel();
		lQtdAvisos.setText("Total Avisos Encontrados");
		// Row 5: the counter fields sit under their captions and are not stretched (fill NONE), so
		// they keep their preferred size.
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints2.insets = new Insets(0, 6, 0, 0);
		gridBagConstraints2.gridx = 0;
		gridBagConstraints2.gridy = 5;
		gridBagConstraints2.weightx = 0.0D;
		gridBagConstraints2.weighty = 0.0D;
		gridBagConstraints2.fill = GridBagConstraints.NONE;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new Insets(0, 16, 0, 0);
		gridBagConstraints1.gridx = 1;
		gridBagConstraints1.gridy = 5;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.fill = GridBagConstraints.NONE;
		// Row 2: the time panel, four columns wide, sits between the bar and the counters.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHEAST;
		gridBagConstraints.insets = new Insets(0, 4, 6, 4);
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 2;
		gridBagConstraints.weightx = 1.0D;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		lProgresso = new JLabel();
		
			lProgresso.setFont(new Font("Tahoma", Font.BOLD, 12));
			lProgresso.setText("lProgresso");

		// The layout must be set before the add calls so each constraint object is handed to the
		// GridBagLayout; with the JPanel default layout, the constraints would be ignored.
		this.setLayout(new GridBagLayout());
			this.setBorder(javax.swing.BorderFactory.createMatteBorder(1, 1, 1, 1,
					java.awt.Color.black));
			this.setSize(new java.awt.Dimension(374, 169));
		this.add(lProgresso, gridBagConstraints6);
		this.add(getProgressBar(), gridBagConstraints5);
		this.add(lQtdErros, gridBagConstraints4);
		this.add(lQtdAvisos, gridBagConstraints3);
		this.add(getEdQtdErros(), gridBagConstraints2);
		this.add(getEdQtdAvisos(), gridBagConstraints1);
		this.add(getPTempos(), gridBagConstraints);
	}
	/**
	 * This method initializes progressBar
	 * 
	 * @return javax.swing.JProgressBar
	 */
	private JProgressBar getProgressBar() {
		// The bar is created on the first call only, and later calls return the same bar. Until
		// ajustaProgresso runs, it shows 50 in the default 0..100 range, painted as 50%.
		if (progressBar == null) {
			progressBar = new JProgressBar();
				progressBar.setPreferredSize(new java.awt.Dimension(148, 35));
			progressBar.setValue(50);
				progressBar.setStringPainted(true);
		}
		return progressBar;
	}
	/**
	 * This method initializes edQtdErros
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getEdQtdErros() {
		if (edQtdErros == null) {
			edQtdErros = new JTextField();
				// The field is read-only, so its text changes only through setQtdErros. The equal
				// minimum and preferred size keep it 110 pixels wide, since fill NONE leaves it at
				// its preferred size.
				edQtdErros.setBackground(new java.awt.Color(203, 193, 193));
				edQtdErros.setEditable(false);
				edQtdErros.setHorizontalAlignment(JTextField.CENTER);
				edQtdErros.setMinimumSize(new java.awt.Dimension(110, 20));
				edQtdErros.setPreferredSize(new java.awt.Dimension(110, 20));
		}
		return edQtdErros;
	}
	/**
	 * This method initializes edQtdAvisos
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getEdQtdAvisos() {
		if (edQtdAvisos == null) {
			edQtdAvisos = new JTextField();
				// Same setup as the error field but with its own background color; its text
				// changes only through setQtdAvisos.
				edQtdAvisos.setBackground(new java.awt.Color(200, 199, 188));
				edQtdAvisos.setEditable(false);
				edQtdAvisos.setHorizontalAlignment(JTextField.CENTER);
				edQtdAvisos.setMinimumSize(new java.awt.Dimension(110, 20));
				edQtdAvisos.setPreferredSize(new java.awt.Dimension(110, 20));
		}
		return edQtdAvisos;
	}
	/**
	 * This method initializes pTempos
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPTempos() {
		// Inner grid: row 0 holds the captions Decorrido, Restante and Total in columns 1, 3 and
		// 4, and row 1 holds their fields below them. Column 0 holds the empty pLadoEsq with
		// weightx 1.0, which takes up spare width and pushes the time fields to the right edge;
		// column 2 stays empty.
		if (pTempos == null) {
			GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
			gridBagConstraints8.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints8.gridx = 4;
			gridBagConstraints8.gridy = 1;
			gridBagConstraints8.weightx = 0.0;
			gridBagConstraints8.insets = new java.awt.Insets(0, 0, 0, 4);
			GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
			gridBagConstraints7.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints7.gridx = 3;
			gridBagConstraints7.gridy = 1;
			gridBagConstraints7.weightx = 0.0;
			gridBagConstraints7.insets = new java.awt.Insets(0, 0, 0, 6);
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints11.anchor = java.awt.GridBagConstraints.SOUTH;
			gridBagConstraints11.gridx = 4;
			gridBagConstraints11.gridy = 0;
			gridBagConstraints11.weightx = 0.0D;
			gridBagConstraints11.insets = new java.awt.Insets(3, 0, 0, 0);
			lTempoEstimado = new JLabel();
				lTempoEstimado.setFont(new java.awt.Font("Tahoma",
						java.awt.Font.BOLD, 11));
				lTempoEstimado.setText("Total");
			GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints10.anchor = java.awt.GridBagConstraints.SOUTH;
			gridBagConstraints10.gridx = 3;
			gridBagConstraints10.gridy = 0;
			gridBagConstraints10.weightx = 0.0D;
			gridBagConstraints10.insets = new java.awt.Insets(3, 0, 0, 0);
			lTempoRestante = new JLabel();
				lTempoRestante.setFont(new java.awt.Font("Tahoma",
						java.awt.Font.BOLD, 11));
				lTempoRestante.setText("Restante");
			GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			gridBagConstraints9.anchor = java.awt.GridBagConstraints.EAST;
			gridBagConstraints9.insets = new java.awt.Insets(0, 0, 0, 6);
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 1;
			gridBagConstraints9.weightx = 0.0D;
			gridBagConstraints9.fill = GridBagConstraints.VERTICAL;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.SOUTH;
			gridBagConstraints1.gridx = 1;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.weightx = 0.0D;
			gridBagConstraints1.insets = new java.awt.Insets(3, 0, 0, 0);
			lTempoCorrente = new JLabel();
				lTempoCorrente.setFont(new java.awt.Font("Tahoma",
						java.awt.Font.BOLD, 11));
				lTempoCorrente.setText("Decorrido");
			pTempos = new JPanel();
				pTempos.setLayout(new GridBagLayout());
			pTempos.add(lTempoCorrente, gridBagConstraints1);
			pTempos.add(getEdTempoCorrente(), gridBagConstraints9);
			pTempos.add(lTempoRestante, gridBagConstraints10);
			pTempos.add(lTempoEstimado, gridBagConstraints11);
			pTempos.add(getPLadoEsq(), gridBagConstraints3);
			pTempos.add(getEdTempoRestante(), gridBagConstraints7);
			pTempos.add(getEdTempoTotal(), gridBagConstraints8);
		}
		return pTempos;
	}
	/**
	 * This method initializes edTempoCorrente
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getEdTempoCorrente() {
		if (edTempoCorrente == null) {
			edTempoCorrente = new JTextField();
				// Preferred and minimum size are both 70 by 20, so GridBagLayout keeps this width
				// even when the panel is too narrow for the preferred sizes.
				edTempoCorrente.setPreferredSize(new java.awt.Dimension(70, 20));
				edTempoCorrente.setMinimumSize(new java.awt.Dimension(70, 20));
				edTempoCorrente.setEditable(false);
		}
		return edTempoCorrente;
	}
	/**
	 * This method initializes pLadoEsq
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getPLadoEsq() {
		if (pLadoEsq == null) {
			// This is an empty filler panel; it holds no components and only takes up width in the
			// time grid.
			pLadoEsq = new JPanel();
				pLadoEsq.setLayout(new GridBagLayout());
		}
		return pLadoEsq;
	}
	/**
	 * This method initializes edTempoRestante
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getEdTempoRestante() {
		if (edTempoRestante == null) {
			edTempoRestante = new JTextField();
				edTempoRestante.setPreferredSize(new java.awt.Dimension(70, 20));
				edTempoRestante.setMinimumSize(new java.awt.Dimension(70, 20));
				edTempoRestante.setEditable(false);
		}
		return edTempoRestante;
	}
	/**
	 * This method initializes edTempoTotal
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getEdTempoTotal() {
		if (edTempoTotal == null) {
			edTempoTotal = new JTextField();
				edTempoTotal.setPreferredSize(new java.awt.Dimension(70, 20));
				edTempoTotal.setMinimumSize(new java.awt.Dimension(70, 20));
				edTempoTotal.setEditable(false);
		}
		return edTempoTotal;
	}
	
	/**
	 * Copies the elapsed time shown into the total field and sets the remaining time to "0s".
	 * These writes happen at once on the calling thread, while ajustaProgresso queues its writes,
	 * so a queued update that runs afterward replaces these values.
	 */
	public void finalizaProgresso(){
		  edTempoTotal.setText(edTempoCorrente.getText());
		  edTempoRestante.setText("0s");
			
	}
	
} // @jve:decl-index=0:visual-constraint="10,-8"
