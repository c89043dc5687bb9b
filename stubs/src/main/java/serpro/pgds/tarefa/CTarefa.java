// Stands in for the platform class serpro.pgds.tarefa.CTarefa, written from its callers in this
// project: a small window that shows a task's text and progress bars while it runs.
package serpro.pgds.tarefa;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class CTarefa {

	/** A progress bar of the window. */
	public class Barra extends JProgressBar {
		private static final long serialVersionUID = 1L;

		public Barra(int valorInicial) {
			super(0, 100);
			setValue(valorInicial);
		}
	}

	/** The bars shown; a bar added here appears in the window. */
	private class Barras extends ArrayList<Barra> {
		private static final long serialVersionUID = 1L;

		@Override
		public boolean add(final Barra b) {
			boolean r = super.add(b);
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					pBarras.add(b);
					pBarras.revalidate();
				}
			});
			return r;
		}
	}

	private final JDialog janela;
	private final JLabel rotulo = new JLabel(" ");
	private final JPanel pBarras = new JPanel(new GridLayout(0, 1, 0, 4));
	private final JButton btCancelar = new JButton("Cancelar");
	private final Barras barras = new Barras();
	private final boolean centralizar;
	private Tarefa tarefa;

	/**
	 * @param modal whether the window blocks its owner
	 * @param redimensionavel whether the user can resize it
	 * @param centralizar whether it is shown centred on its owner
	 */
	public CTarefa(Frame dono, String titulo, int largura, int altura, boolean modal, boolean redimensionavel, boolean centralizar) {
		janela = new JDialog(dono, titulo, modal);
		janela.setSize(largura, altura);
		janela.setResizable(redimensionavel);
		janela.setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		this.centralizar = centralizar;
		JPanel p = new JPanel(new BorderLayout(4, 4));
		p.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		p.add(rotulo, BorderLayout.NORTH);
		p.add(pBarras, BorderLayout.CENTER);
		p.add(btCancelar, BorderLayout.SOUTH);
		btCancelar.setVisible(false);
		btCancelar.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (tarefa != null) tarefa.cancela();
				btCancelar.setEnabled(false);
			}
		});
		janela.setContentPane(p);
	}

	/**
	 * @param fecharAoTerminar kept for the caller, which closes the window in its finalizacao
	 * @param cancelavel shows a button that asks the task to stop
	 */
	public void setTarefa(Tarefa tarefa, boolean fecharAoTerminar, boolean cancelavel) {
		this.tarefa = tarefa;
		btCancelar.setVisible(cancelavel);
	}

	public void setRotulo(final String texto) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				rotulo.setText(texto);
			}
		});
	}

	public java.util.List<Barra> getBarras() {
		return barras;
	}

	public void mostra() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (centralizar) janela.setLocationRelativeTo(janela.getOwner());
				janela.setVisible(true);
			}
		});
	}

	public void fechar() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				janela.setVisible(false);
				janela.dispose();
			}
		});
	}
}
