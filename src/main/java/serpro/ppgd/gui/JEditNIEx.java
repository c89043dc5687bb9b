package serpro.ppgd.gui;

import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * Campo de edição de NI (CPF ou CNPJ): aceita até 14 dígitos, grava só os dígitos e mostra o
 * conteúdo formatado pela informação (CPF com 11 dígitos, CNPJ com 14).
 */
public class JEditNIEx extends JEditAlfa {

	private static final long serialVersionUID = 1L;

	public JEditNIEx() {
		super();
		setFiltroDigitacao((atual, offset, length, texto) -> {
			// This is the text left after removing the replaced span, and only its digits count
			// toward the 14.
			String resto = atual.substring(0, offset) + atual.substring(offset + length);
			// E.g. with 11 digits kept, 3 are left for the insertion; dots, slashes and dashes
			// never count.
			int livre = 14 - UtilitariosString.retiraMascara(resto).length();
			StringBuilder sb = new StringBuilder();
			for (char c : texto.replaceAll("[^0-9./-]", "").toCharArray()) {
				// The first digit beyond the room ends the copy, and everything after it is
				// dropped, punctuation included.
				if (Character.isDigit(c) && livre-- <= 0) {
					break;
				}
				sb.append(c);
			}
			return sb.toString();
		});
	}

	@Override
	public void setarCampo() {
		getInformacao().setConteudo(UtilitariosString.retiraMascara(campo.getText()));
	}
}
