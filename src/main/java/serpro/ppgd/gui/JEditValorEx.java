package serpro.ppgd.gui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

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
		// This filters characters only, not their count or order, so "1-2,,3" still gets in.
		setFiltroDigitacao((atual, offset, length, texto) -> texto.replaceAll("[^0-9.,-]", ""));
		// Entering the field selects the value shown, so what is typed replaces it (not "02019").
		campo.addFocusListener(new FocusAdapter() {
			@Override
			public void focusGained(FocusEvent e) {
				// Deferred with invokeLater so the selection is made after the focus event
				// finishes; a temporary focus return, such as after a menu closes, keeps the
				// caret.
				if (!e.isTemporary())
					SwingUtilities.invokeLater(campo::selectAll);
			}
		});
	}
}
