package serpro.ppgd.gui;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.negocio.Informacao;

/**
 * Campo de edição de valores numéricos (ValorEx): alinhado à direita, aceita dígitos, vírgula,
 * ponto e sinal, e mostra o valor formatado pela informação depois de gravado.
 */
public class JEditValorEx extends JEditAlfa {

	private static final long serialVersionUID = 1L;

	public JEditValorEx() {
		this(null);
	}

	public JEditValorEx(Informacao informacao) {
		super(new JTextField(), informacao);
		campo.setHorizontalAlignment(JTextField.RIGHT);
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
					t = t.replaceAll("[^0-9.,-]", "");
				}
				fb.replace(offset, length, t, attrs);
			}
		});
	}
}
