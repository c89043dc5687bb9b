package serpro.ppgd.gui;

import serpro.ppgd.gui.xbeans.JEditAlfa;
import serpro.ppgd.negocio.informacao.Alfa;

/**
 * Campo de texto que respeita o número máximo de caracteres da informação Alfa a que está
 * ligado.
 */
public class JEditAlfaEx extends JEditAlfa {

	private static final long serialVersionUID = 1L;

	private int maximo = 0;

	public JEditAlfaEx() {
		super();
		setFiltroDigitacao((atual, offset, length, texto) -> {
			// Zero means no limit, and the text then passes through untouched.
			if (maximo <= 0) {
				return texto;
			}
			// Room left is the maximum minus the text outside the replaced span, e.g. maximum 10,
			// 8 present, 3 selected: 10 - 5 = 5.
			int livre = maximo - (atual.length() - length);
			// Clamped to zero, so typing into a full field inserts nothing instead of failing in
			// substring.
			return texto.substring(0, Math.max(0, Math.min(texto.length(), livre)));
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
