// Stands in for the platform class serpro.pgds.tarefa.CTarefa, written from its callers in this
// project: a small window that shows a task's text and progress bars while it runs.
package serpro.pgds.tarefa;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

public class CTarefa {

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
	private final Barras barras = new Barras();
	private final boolean centralizar;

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
		janela.setContentPane(p);
	}

	/**
	 * The window needs nothing from the task: the caller closes it in its finalizacao, and the
	 * program's only caller asks for no cancel button (cancelavel false).
	 */
	public void setTarefa(Tarefa tarefa, boolean fecharAoTerminar, boolean cancelavel) {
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
