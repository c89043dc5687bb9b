// Stands in for the platform class serpro.ppgd.gui.DialogoOcupado, written from its callers in this
// project: a small "busy" window with a message and a progress bar that advances one step per
// atualiza(), shown over the main window until finaliza().
package serpro.ppgd.gui;

import java.awt.BorderLayout;
import java.awt.GraphicsEnvironment;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

import serpro.ppgd.infraestrutura.PlataformaPPGD;

public class DialogoOcupado {

	private final JDialog dialogo;
	private final JLabel mensagem = new JLabel(" ");
	private final JProgressBar barra;

	private DialogoOcupado(int minimo, int maximo, String titulo) {
		barra = new JProgressBar(minimo, maximo);
		barra.setValue(minimo);
		if (GraphicsEnvironment.isHeadless()) {
			dialogo = null;
			return;
		}
		dialogo = new JDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), titulo, false);
		JPanel p = new JPanel(new BorderLayout(0, 6));
		p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		p.add(mensagem, BorderLayout.NORTH);
		p.add(barra, BorderLayout.CENTER);
		dialogo.setContentPane(p);
		dialogo.setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
		dialogo.setSize(300, 90);
		dialogo.setLocationRelativeTo(dialogo.getOwner());
	}

	public static DialogoOcupado exibeDialogo(int minimo, int maximo, String titulo) {
		DialogoOcupado d = new DialogoOcupado(minimo, maximo, titulo);
		if (d.dialogo != null)
			d.dialogo.setVisible(true);
		return d;
	}

	/** Advances the bar one step. */
	public void atualiza() {
		barra.setValue(barra.getValue() + 1);
		if (dialogo != null)
			barra.paintImmediately(barra.getVisibleRect());
	}

	/** Shows the message and advances the bar one step. */
	public void atualiza(String texto) {
		mensagem.setText(texto);
		if (dialogo != null)
			mensagem.paintImmediately(mensagem.getVisibleRect());
		atualiza();
	}

	public void finaliza() {
		if (dialogo != null)
			dialogo.dispose();
	}
}
