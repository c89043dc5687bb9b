package serpro.ppgd.gui;

import javax.swing.JTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * Campo de edição de NI (CPF ou CNPJ): aceita até 14 dígitos, grava só os dígitos e mostra o
 * conteúdo formatado pela informação (CPF com 11 dígitos, CNPJ com 14).
 */
public class JEditNIEx extends JEditAlfa {

	private static final long serialVersionUID = 1L;

	public JEditNIEx() {
		this(null);
	}

	public JEditNIEx(Informacao informacao) {
		super(new JTextField(), informacao);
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
					t = t.replaceAll("[^0-9./-]", "");
					String resto = fb.getDocument().getText(0, fb.getDocument().getLength());
					resto = resto.substring(0, offset) + resto.substring(offset + length);
					int livre = 14 - UtilitariosString.retiraMascara(resto).length();
					StringBuilder sb = new StringBuilder();
					for (char c : t.toCharArray()) {
						if (Character.isDigit(c) && livre-- <= 0) {
							break;
						}
						sb.append(c);
					}
					t = sb.toString();
				}
				fb.replace(offset, length, t, attrs);
			}
		});
	}

	@Override
	public void setarCampo() {
		getInformacao().setConteudo(UtilitariosString.retiraMascara(campo.getText()));
	}
}
