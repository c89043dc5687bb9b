// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.gui.xbeans;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

public class JEditAlfa extends JEditCampo {

	private static final long serialVersionUID = 1L;

	protected final JTextField campo;

	public JEditAlfa() {
		super();
		campo = new JTextField();
		instalaEditor(campo);
		campo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				confirmaEdicao();
			}
		});
		setInformacao(null);
	}

	/** Decides what of the typed text goes into the field. */
	protected interface FiltroDigitacao {
		/** The part of texto that may replace length characters at offset of atual. */
		String filtra(String atual, int offset, int length, String texto);
	}

	/** Typing (not the content shown by the component itself) passes through the filter. */
	protected void setFiltroDigitacao(final FiltroDigitacao filtro) {
		((AbstractDocument) campo.getDocument()).setDocumentFilter(new DocumentFilter() {
			@Override
			public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr)
					throws BadLocationException {
				replace(fb, offset, 0, string, attr);
			}

			@Override
			public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
					throws BadLocationException {
				String t = text == null ? "" : text;
				if (!atualizandoVisao) {
					t = filtro.filtra(fb.getDocument().getText(0, fb.getDocument().getLength()), offset, length, t);
				}
				fb.replace(offset, length, t, attrs);
			}
		});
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
