package serpro.ppgd.gui;

import javax.swing.JTextField;

import serpro.ppgd.gui.xbeans.JEditAlfa;

/**
 * Campo de edição de valores numéricos (ValorEx): alinhado à direita, aceita dígitos, vírgula,
 * ponto e sinal, e mostra o valor formatado pela informação depois de gravado.
 */
public class JEditValorEx extends JEditAlfa {

	private static final long serialVersionUID = 1L;

	public JEditValorEx() {
		super();
		campo.setHorizontalAlignment(JTextField.RIGHT);
		setFiltroDigitacao((atual, offset, length, texto) -> texto.replaceAll("[^0-9.,-]", ""));
	}
}
