package serpro.ppgd.gui;

import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.informacao.Alfa;

/**
 * Campo de texto que respeita o número máximo de caracteres da informação Alfa a que está
 * ligado.
 */
public class JEditAlfaEx extends JEditAlfa {

	private static final long serialVersionUID = 1L;

	private int maximo = 0;

	public JEditAlfaEx() {
		this(null);
	}

	public JEditAlfaEx(Informacao informacao) {
		super(informacao);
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
				if (maximo > 0 && !atualizandoVisao) {
					int livre = maximo - (fb.getDocument().getLength() - length);
					t = t.substring(0, Math.max(0, Math.min(t.length(), livre)));
				}
				fb.replace(offset, length, t, attrs);
			}
		});
	}

	@Override
	protected void informacaoAlterada() {
		// Alfa keeps 1 when no maximum was given, so only larger values limit the field.
		maximo = 0;
		if (getInformacao() instanceof Alfa && ((Alfa) getInformacao()).getMaximoCaracteres() > 1) {
			maximo = ((Alfa) getInformacao()).getMaximoCaracteres();
		}
	}
}
