// Stands in for the PPGD platform class of the same name, written from its callers in this project.
package serpro.ppgd.gui.xbeans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JTextField;

import serpro.ppgd.negocio.Informacao;

/**
 * Free-text edit component.
 */
public class JEditAlfa extends JEditCampo {

	private static final long serialVersionUID = 1L;

	protected final JTextField campo;

	public JEditAlfa() {
		this(null);
	}

	public JEditAlfa(Informacao informacao) {
		this(new JTextField(), informacao);
	}

	protected JEditAlfa(JTextField campo, Informacao informacao) {
		super();
		this.campo = campo;
		instalaEditor(campo);
		campo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				confirmaEdicao();
			}
		});
		setInformacao(informacao);
	}

	@Override
	public JComponent getComponenteEditor() {
		return campo;
	}

	@Override
	protected void atualizaVisao() {
		campo.setText(getInformacao() == null ? "" : getInformacao().getConteudoFormatado());
		campo.setCaretPosition(0);
	}

	@Override
	public void setarCampo() {
		getInformacao().setConteudo(campo.getText());
	}
}
