// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.gui.xbeans;

import javax.swing.JComponent;
import javax.swing.JFormattedTextField;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

import serpro.ppgd.negocio.Informacao;

/**
 * Edit component with an input mask: '#' a digit, '*' any character (limited by
 * setCaracteresValidos), 'U' a letter (made upper case), 'A' a letter or digit; anything else
 * is a literal the component puts in by itself. The content written back is the typed
 * characters without the literals.
 */
public class JEditMascara extends JEditCampo {

	private static final long serialVersionUID = 1L;

	private final JFormattedTextField campo = new JFormattedTextField();
	private final String mascara;
	private String caracteresValidos = null;
	private boolean sobrescreve = false;

	public JEditMascara(Informacao informacao, String mascara) {
		super();
		this.mascara = mascara;
		campo.setFocusLostBehavior(JFormattedTextField.PERSIST);
		((AbstractDocument) campo.getDocument()).setDocumentFilter(new FiltroMascara());
		instalaEditor(campo);
		campo.addActionListener(new java.awt.event.ActionListener() {
			@Override
			public void actionPerformed(java.awt.event.ActionEvent e) {
				confirmaEdicao();
			}
		});
		setInformacao(informacao);
	}

	@Override
	public JComponent getComponenteEditor() {
		return campo;
	}

	public String getMascara() {
		return mascara;
	}

	public void setCaracteresValidos(String caracteresValidos) {
		this.caracteresValidos = caracteresValidos;
	}

	public void setSobrescreve(boolean sobrescreve) {
		this.sobrescreve = sobrescreve;
	}

	@Override
	protected void atualizaVisao() {
		campo.setText(getInformacao() == null ? "" : getInformacao().getConteudoFormatado());
		campo.setCaretPosition(0);
	}

	@Override
	public void setarCampo() {
		getInformacao().setConteudo(getConteudoSemMascara());
	}

	/** The characters typed, without the literals of the mask. */
	protected String getConteudoSemMascara() {
		return extrai(campo.getText()).trim();
	}

	private static boolean isMarcador(char m) {
		return m == '#' || m == '*' || m == 'U' || m == 'A';
	}

	private boolean aceita(char m, char c) {
		switch (m) {
		case '#':
			return Character.isDigit(c);
		case 'U':
			return Character.isLetter(c);
		case 'A':
			return Character.isLetterOrDigit(c);
		default:
			return caracteresValidos == null || caracteresValidos.indexOf(c) >= 0;
		}
	}

	/** The valid characters of texto, in order, as many as the mask has places for. */
	private String extrai(String texto) {
		StringBuilder sb = new StringBuilder();
		int pos = proximoMarcador(0);
		for (int i = 0; i < texto.length() && pos < mascara.length(); i++) {
			char c = texto.charAt(i);
			if (aceita(mascara.charAt(pos), c)) {
				sb.append(mascara.charAt(pos) == 'U' ? Character.toUpperCase(c) : c);
				pos = proximoMarcador(pos + 1);
			}
		}
		return sb.toString();
	}

	private int proximoMarcador(int desde) {
		int pos = desde;
		while (pos < mascara.length() && !isMarcador(mascara.charAt(pos))) {
			pos++;
		}
		return pos;
	}

	/** Puts the literals of the mask between the given characters. */
	private String formata(String bruto) {
		StringBuilder sb = new StringBuilder();
		int j = 0;
		for (int pos = 0; pos < mascara.length() && j < bruto.length(); pos++) {
			sb.append(isMarcador(mascara.charAt(pos)) ? bruto.charAt(j++) : mascara.charAt(pos));
		}
		return sb.toString();
	}

	/** Text offset just after the n-th character typed. */
	private int posicaoDoCaracter(String formatado, int n) {
		int vistos = 0;
		for (int pos = 0; pos < formatado.length(); pos++) {
			if (vistos == n) {
				return pos;
			}
			if (isMarcador(mascara.charAt(pos))) {
				vistos++;
			}
		}
		return formatado.length();
	}

	private class FiltroMascara extends DocumentFilter {

		@Override
		public void insertString(FilterBypass fb, int offset, String string, AttributeSet attr)
				throws BadLocationException {
			replace(fb, offset, 0, string, attr);
		}

		@Override
		public void remove(FilterBypass fb, int offset, int length) throws BadLocationException {
			replace(fb, offset, length, "", null);
		}

		@Override
		public void replace(FilterBypass fb, int offset, int length, String text, AttributeSet attrs)
				throws BadLocationException {
			String atual = fb.getDocument().getText(0, fb.getDocument().getLength());
			String inserido = text == null ? "" : text;
			String antes = extrai(atual.substring(0, offset));
			String depois = extrai(atual.substring(Math.min(atual.length(), offset + length)));
			String novos = extrai(antes + inserido).substring(antes.length());
			if (sobrescreve && !atualizandoVisao) {
				depois = depois.substring(Math.min(depois.length(), novos.length()));
			}
			String bruto = extrai(antes + novos + depois);
			String formatado = formata(bruto);
			fb.replace(0, fb.getDocument().getLength(), formatado, attrs);
			int caret = posicaoDoCaracter(formatado, Math.min(bruto.length(), antes.length() + novos.length()));
			if (caret <= campo.getDocument().getLength()) {
				campo.setCaretPosition(caret);
			}
		}
	}
}
