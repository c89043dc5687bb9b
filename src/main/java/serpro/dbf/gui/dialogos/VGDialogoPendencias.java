/*
 * Shows a list of Pendencia items in a tree, with error and warning totals, buttons that jump to
 * the next error or warning, a print action and a busy indicator. The constructor builds all the
 * widgets through lazily created getters. It then installs the action the tree runs when an item
 * is chosen; that action stores the item as the dialog's result object and may close the dialog.
 * showModal hands the list to a worker thread that counts, sorts and loads it, routing every
 * widget update through naThreadDeEventos. The single tree instance is shared by the selection
 * action, the navigation buttons, the loading step and printing.
 */
package serpro.dbf.gui.dialogos;

import com.jgoodies.uif_lite.panel.SimpleInternalFrame;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JToolBar;
import javax.swing.SwingUtilities;

import serpro.dbf.app.Controle;
import serpro.dbf.app.DBFConstantes;
import serpro.dbf.door.output.reports.RPendencias;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.gui.pendencia.EditTreePendencia;
import serpro.ppgd.negocio.Pendencia;
import serpro.util.gui.ModalResults;

public class VGDialogoPendencias extends serpro.dbf.gui.dialogos.AbstractDialogDBF {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;

	private JPanel panelBotoes = null;

	private SimpleInternalFrame pPendencias = null;

	private JPanel pResumoPendencias = null;

	private JLabel lTotErros = null;

	private JTextField edTotErros = null;

	private JLabel lTotAvisos = null;

	private JTextField edTotAvisos = null;

	private JScrollPane spPendencias = null;

	private EditTreePendencia editTreePendencia = null;

	private JProgressBar progressProcessamento = null;

	/**
	 * Declaration given to the constructor and used here only by imprimir for the report; the
	 * default selection action captures the constructor parameter directly instead.
	 */
	private ONDeclaracao dec;
	private JButton jbProximoErro = null;
	private JButton jbProximoAviso = null;
	private JToolBar tbResumo = null;

	/**
	 * initialize() must run before the switch: getTreePendencia() only returns the field, and that
	 * field is created by the chain of lazy getters started in initialize(), so it would be null
	 * earlier.
	 */
	public VGDialogoPendencias(ONDeclaracao dec, DBFConstantes.TipoComportamentoSelecaoPendencia pendencia) {
		super();
		initialize();
		this.dec = dec;

		switch(pendencia){
		// In this mode every selection closes the dialog with OK and leaves the chosen Pendencia
		// as the result object.
		case FecharDialogoRetornandoPendenciaSelecionada:{
			ActionListener listener = new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent arg0) {
					VGDialogoPendencias.this.setResultObject((Pendencia)arg0.getSource());
					VGDialogoPendencias.this.setModalResult(ModalResults.OK);
					VGDialogoPendencias.this.setVisible(false);
				}};

				getTreePendencia().setAcaoAoSelecionarPendencia(listener);
				break;
		}
		// Here the result object is set on every selection, but the dialog closes with OK only
		// when Controle reports true for showing the item's location; on false it stays open with
		// that result already stored.
		default:{
			ActionListener listener = new ActionListener(){
				@Override
				public void actionPerformed(ActionEvent arg0) {
					Pendencia source = (Pendencia)arg0.getSource();
					VGDialogoPendencias.this.setResultObject(source);
					if(Controle.getControle().mostraLocalizacaoPendencia(dec, source)){
						VGDialogoPendencias.this.setModalResult(ModalResults.OK);
						VGDialogoPendencias.this.setVisible(false);
					}
				}};
		getTreePendencia().setAcaoAoSelecionarPendencia(listener);
		}}
	}

	/**
	 * @see serpro.dbf.gui.dialogos.AbstractDialogDBF#getHelpId()
	 */
	@Override
	public String getHelpId() {
		return "Verificar_Pendencias";
	}

	/**
	 * Focus is moved back to the tree after the move, away from the small button that was clicked.
	 */
	protected void proximoErro() {
		getTreePendencia().selecionaProximaPendencia(3,
				5, true);
		getTreePendencia().requestFocus();
	}

	protected void proximoAviso() {
		getTreePendencia().selecionaProximaPendencia(1,
				2, true);
		getTreePendencia().requestFocus();
	}

	/**
	 * Returns whatever super.showModal() returns, while the items load asynchronously. invokeLater
	 * defers starting the worker to the event thread, and the worker then runs setPendencias, so
	 * counting and sorting stay off the event thread and it stays free to paint the dialog and
	 * progress bar.
	 */
	public ModalResults showModal(final List<Pendencia> listaPend)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				final Thread t = new Thread()
				{
					@Override
					public void run()
					{
						setPendencias(listaPend);
					}
				};
				t.start();
			}
		});
		return super.showModal();
	}

	/**
	 * Can be called from any thread. From a worker, each UI step is queued with invokeLater and
	 * runs in submission order: show the busy bar, write the totals, fill the tree, hide the bar.
	 * The list is sorted in place, so the caller's list is reordered and must allow modification.
	 */
	public void setPendencias(final List<Pendencia> list) {
		naThreadDeEventos(new Runnable()
		{
			@Override
			public void run()
			{
				getProgressProcessamento().setVisible(true);
				getProgressProcessamento().setIndeterminate(true);
			}
		});

		try
		{
			// conta pendencias
			int erros = 0, avisos = 0;

			// Each item lands in exactly one counter because the two tests cover complementary
			// severity ranges; for example, severities 0, 2, 3, 5 give avisos=2 and erros=2.
			for(Pendencia pendencia : list){
				if(pendencia.getSeveridade() >= 3)
					erros++;

				if(pendencia.getSeveridade() <= 2)
					avisos++;
			}
			// The totals become final strings so the anonymous Runnable can capture them and write
			// the fields on the event thread.
			final String totAvisos = Integer.toString(avisos);
			final String totErros = Integer.toString(erros);
			naThreadDeEventos(new Runnable()
			{
				@Override
				public void run()
				{
					edTotAvisos.setText(totAvisos);
					edTotErros.setText(totErros);
				}
			});

			// ordena lista
			Collections.sort(list,
					Collections.reverseOrder(new Comparator<Pendencia>() {
						// Reversing the ascending severity comparison puts the most severe first,
						// so severities 1, 4, 2 become 4, 2, 1. Collections.sort is stable, so
						// items of equal severity keep their original relative order.
						@Override
						public int compare(Pendencia p1, Pendencia p2) {
							return Byte.valueOf(p1.getSeveridade()).compareTo(
									p2.getSeveridade());
						}
					}));

			// mostra pendencias
			naThreadDeEventos(new Runnable()
			{
				@Override
				public void run()
				{
					// The tree receives the list only after it has been sorted; the worker does
					// not touch the list after queuing this step.
					getTreePendencia().setPendencias(list);
				}
			});
		}
		finally
		{
			// This runs in finally so the busy bar is stopped and hidden even when counting or
			// sorting throws; the exception itself still propagates on the worker thread.
			naThreadDeEventos(new Runnable()
			{
				@Override
				public void run()
				{
					getProgressProcessamento().setIndeterminate(false);
					getProgressProcessamento().setVisible(false);
				}
			});
		}
	}

	/**
	 * Runs r at once when already on the Swing event thread and otherwise queues it, so
	 * setPendencias works both from the worker started in showModal and from the event thread.
	 */
	private static void naThreadDeEventos(Runnable r) {
		if (SwingUtilities.isEventDispatchThread())
			r.run();
		else
			SwingUtilities.invokeLater(r);
	}

	@Override
	protected void imprimir() {
		// The report is built from the tree component, so it prints whatever the tree holds at
		// that moment.
		new RPendencias(getTreePendencia(), dec).imprimir();
	}

	/**
	 * This method initializes this
	 *
	 */
	private void initialize() {
		// Building the content pane triggers the whole chain of lazy getters, so the tree, total
		// fields, progress bar and buttons all exist after this call.
		this.setSize(new Dimension(596, 415));
		this.setContentPane(getJContentPane());
		this.setTitle("Pendências");
	}

	/**
	 * This method initializes jContentPane
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			// The grid has rows 1 and 2 in a single column. The frame with the tree takes all
			// extra space (weights 1.0, fill BOTH), while the button row keeps its preferred
			// height and only stretches horizontally.
			GridBagConstraints constraintsPendencias = new GridBagConstraints();

			constraintsPendencias.fill  = GridBagConstraints.BOTH;
			constraintsPendencias.insets= new Insets(4, 8, 2, 8);
			constraintsPendencias.gridy = 1;
			constraintsPendencias.gridx = 0;
			constraintsPendencias.weightx = 1.0D;
			constraintsPendencias.weighty = 1.0D;

			GridBagConstraints constraintsBotoes = new GridBagConstraints();

			constraintsBotoes.fill = GridBagConstraints.HORIZONTAL;
			constraintsBotoes.insets= new Insets(0, 0, 0, 0);
			constraintsBotoes.gridy = 2;
			constraintsBotoes.gridx = 0;
			constraintsBotoes.weighty = 0.0D;

			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getPanelBotoes(), constraintsBotoes);
			jContentPane.add(getPPendencias(), constraintsPendencias);
		}
		return jContentPane;
	}

	/**
	 * This method initializes panelBotoes
	 *
	 * @return javax.swing.JPanel
	 */
	@Override
	protected JPanel getPanelBotoes() {
		if (panelBotoes == null) {
			// The print and close buttons come from the base dialog's getters.
			panelBotoes = new JPanel();
			panelBotoes.setLayout(new FlowLayout());

			panelBotoes.add(getBtImprime());
			panelBotoes.add(getBtFecha());
		}
		return panelBotoes;
	}

	/**
	 * Unlike getEditTreePendencia, this returns the field without creating it, so it yields null
	 * until initialize() has run.
	 */
	public EditTreePendencia getTreePendencia() {
		return editTreePendencia;
	}

	/**
	 * This method initializes pPendencias
	 *
	 * @return com.jgoodies.uif_lite.panel.SimpleInternalFrame
	 */
	private SimpleInternalFrame getPPendencias() {
		if (pPendencias == null) {
			// The summary toolbar becomes the frame's header, and the scroll pane holding the tree
			// fills its body.
			pPendencias = new SimpleInternalFrame("Relação de Pendências:");
			pPendencias.setToolBar(getTbResumo());
			pPendencias.add(getSpPendencias(), getSpPendencias().getName());
		}
		return pPendencias;
	}

	/**
	 * This method initializes pResumoPendencias
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getPResumoPendencias() {
		if (pResumoPendencias == null) {
			// Everything sits in one row. Columns 0–1 hold the error label and total, 2 the
			// next-error button, 3–4 the warning label (15 px left gap) and total, 5 the
			// next-warning button and 7 the progress bar. Columns 5 and 7 both have weightx 1, so
			// extra width is split between them, keeping the warning button left-anchored and the
			// bar pushed to the right edge.
			GridBagConstraints cJbProximoAviso = new GridBagConstraints();
			cJbProximoAviso.anchor = GridBagConstraints.WEST;
			cJbProximoAviso.gridx = 5;
			cJbProximoAviso.gridy = 0;
			cJbProximoAviso.weightx = 1.0D;
			GridBagConstraints cJbProximoErro = new GridBagConstraints();
			cJbProximoErro.anchor = GridBagConstraints.WEST;
			cJbProximoErro.gridx = 2;
			cJbProximoErro.gridy = 0;
			GridBagConstraints cProgress = new GridBagConstraints();
			cProgress.anchor = GridBagConstraints.EAST;
			cProgress.fill = GridBagConstraints.NONE;
			cProgress.gridx = 7;
			cProgress.gridy = 0;
			cProgress.weightx = 1.0D;
			GridBagConstraints cEdTotAvisos = new GridBagConstraints();
			cEdTotAvisos.fill   = GridBagConstraints.NONE;
			cEdTotAvisos.gridy  = 0;
			cEdTotAvisos.gridx  = 4;
			cEdTotAvisos.weightx= 0.0D;
			GridBagConstraints cLTotAvisos = new GridBagConstraints();
			cLTotAvisos.gridx = 3;
			cLTotAvisos.insets= new Insets(0, 15, 0, 0);
			cLTotAvisos.gridy = 0;
			lTotAvisos = new JLabel();
			lTotAvisos.setText("Total de Avisos:");
			GridBagConstraints cEdTotErros = new GridBagConstraints();
			cEdTotErros.fill   = GridBagConstraints.NONE;
			cEdTotErros.gridy  = 0;
			cEdTotErros.gridx  = 1;
			cEdTotErros.weightx= 0.0D;
			GridBagConstraints cLTotErros = new GridBagConstraints();
			cLTotErros.gridx = 0;
			cLTotErros.gridy = 0;
			lTotErros = new JLabel();
			lTotErros.setText("Total de Erros:");
			pResumoPendencias = new JPanel();
			pResumoPendencias.setLayout(new GridBagLayout());
			pResumoPendencias.add(lTotErros, cLTotErros);
			pResumoPendencias.add(getEdTotErros(), cEdTotErros);
			pResumoPendencias.add(lTotAvisos, cLTotAvisos);
			pResumoPendencias.add(getEdTotAvisos(), cEdTotAvisos);
			pResumoPendencias.add(getProgressProcessamento(), cProgress);
			pResumoPendencias.add(getJbProximoErro(), cJbProximoErro);
			pResumoPendencias.add(getJbProximoAviso(), cJbProximoAviso);
		}
		return pResumoPendencias;
	}

	/**
	 * This method initializes edTotErros
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getEdTotErros() {
		if (edTotErros == null) {
			// Read-only, borderless, right-aligned 50×14 display. setPendencias writes the error
			// total through the field directly, which relies on initialize() having called this
			// getter.
			edTotErros = new JTextField();
			edTotErros.setBorder(null);
			Dimension dimension=new Dimension(50,14);
			edTotErros.setPreferredSize(dimension);
			edTotErros.setMinimumSize(dimension);
			edTotErros.setText("");
			edTotErros.setHorizontalAlignment(JTextField.RIGHT);
			edTotErros.setEditable(false);
		}
		return edTotErros;
	}

	/**
	 * This method initializes edTotAvisos
	 *
	 * @return javax.swing.JTextField
	 */
	private JTextField getEdTotAvisos() {
		if (edTotAvisos == null) {
			// Same fixed 50×14 read-only display as the error total; setPendencias fills it with
			// the warning count.
			edTotAvisos = new JTextField();
			edTotAvisos.setEditable(false);
			edTotAvisos.setText("");
			edTotAvisos.setBorder(null);
			edTotAvisos.setHorizontalAlignment(JTextField.RIGHT);
			Dimension dimension=new Dimension(50,14);
			edTotAvisos.setMinimumSize(dimension);
			edTotAvisos.setPreferredSize(dimension);
		}
		return edTotAvisos;
	}

	/**
	 * This method initializes spPendencias
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getSpPendencias() {
		if (spPendencias == null) {
			spPendencias = new JScrollPane();
			spPendencias.setViewportView(getEditTreePendencia());
		}
		return spPendencias;
	}

	/**
	 * This method initializes editTreePendencia
	 *
	 * @return serpro.ppgd.gui.pendencia.EditTreePendencia
	 */
	private EditTreePendencia getEditTreePendencia() {
		if (editTreePendencia == null) {
			// Created once; every later user of the tree reaches this same instance through the
			// field.
			editTreePendencia = new EditTreePendencia();
			editTreePendencia.setContabilizarAtencaoComoAviso(false);
		}
		return editTreePendencia;
	}

	/**
	 * This method initializes progressProcessamento
	 *
	 * @return javax.swing.JProgressBar
	 */
	private JProgressBar getProgressProcessamento() {
		if (progressProcessamento == null) {
			// Created visible and determinate; setPendencias switches it to indeterminate while
			// loading and hides it when done.
			progressProcessamento = new JProgressBar();
			progressProcessamento.setBorderPainted(false);
			progressProcessamento.setPreferredSize(new Dimension(100, 12));
			progressProcessamento.setBorder(null);
		}
		return progressProcessamento;
	}

	/**
	 * This method initializes jbProximoErro
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJbProximoErro() {
		if (jbProximoErro == null) {
			// A 12×12 icon-only button. The icon comes from the classpath, and new ImageIcon
			// throws NullPointerException if the resource is absent, because getResource then
			// returns null.
			jbProximoErro = new JButton();
			jbProximoErro.setToolTipText("posiciona próximo erro");
			jbProximoErro.setBackground(new Color(223, 96, 41));
			jbProximoErro.setForeground(Color.CYAN);
			jbProximoErro.setIcon(new ImageIcon(getClass().getResource("/imagens/botaoLaranja.gif")));
			jbProximoErro.setText("");
			Dimension dimension=new Dimension(12,12);
			jbProximoErro.setMinimumSize(dimension);
			jbProximoErro.setPreferredSize(dimension);
			jbProximoErro.setMaximumSize(dimension);
			jbProximoErro.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e){ proximoErro(); }
			});
		}
		return jbProximoErro;
	}

	/**
	 * This method initializes jbProximoAviso
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJbProximoAviso() {
		if (jbProximoAviso == null) {
			// Small icon button that runs proximoAviso, sized through its preferred and minimum
			// size.
			jbProximoAviso = new JButton();
			jbProximoAviso.setBackground(new Color(233, 215, 29));
			Dimension dimension=new Dimension(12,12);
			jbProximoAviso.setPreferredSize(dimension);
			jbProximoAviso.setMinimumSize(dimension);
			jbProximoAviso.setIcon(new ImageIcon(getClass().getResource("/imagens/botaoAmarelo.gif")));
			jbProximoAviso.setToolTipText("posiciona próximo aviso");
			jbProximoAviso.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e){ proximoAviso(); }
			});
		}
		return jbProximoAviso;
	}

	/**
	 * This method initializes tbResumo
	 *
	 * @return javax.swing.JToolBar
	 */
	private JToolBar getTbResumo() {
		if (tbResumo == null) {
			// Non-floatable, borderless toolbar whose only content is the summary panel, so the
			// totals, navigation buttons and progress bar appear in the frame header.
			tbResumo = new JToolBar();
			tbResumo.setSize(new Dimension(8, 20));
			tbResumo.setFloatable(false);
			tbResumo.setBorderPainted(false);
			tbResumo.setBackground(new Color(208, 187, 144));
			tbResumo.setOpaque(false);
			tbResumo.add(getPResumoPendencias());
		}
		return tbResumo;
	}

}
