package serpro.dbf.gui.componentes;

import java.awt.Dimension;

import javax.swing.JFormattedTextField;

import serpro.dbf.negocio.informacao.AC;
import serpro.ppgd.gui.xbeans.JEditMascara;
import serpro.ppgd.negocio.Informacao;

/**
 * Campo de edição de ano-calendário com máscara de quatro posições.
 */
public class JEditAnoCalendario extends JEditMascara {
	private static final long serialVersionUID = 1L;

	private static String maskara = "****";
	private static String caracteresValidos = "0123456789 ";

	/**
	 * Construtor, cria o campo sobre uma nova informação de ano-calendário.
	 */
	public JEditAnoCalendario() {
		// Without an argument the field edits a fresh, unlinked year value.
		super(new AC(null, "Ano Calendário"), maskara);
		inicializa();
	}

	public JEditAnoCalendario(Informacao informacao) {
		super(informacao, maskara);
		inicializa();
	}

	protected void readOnlyPropertyChange(boolean readOnly) {
		super.readOnlyPropertyChange(readOnly);
		// A read-only field loses focus unless read-only focus is allowed.
		if (!(this.isReadOnlyFocusAble())) {
			if (this.getInformacao().isReadOnly()) {
				this.getComponenteFoco().setFocusable(false);
			} else {
				this.getComponenteFoco().setFocusable(true);
			}
		} else {
			this.getComponenteFoco().setFocusable(true);
		}
	}

	/**
	 * Configura a sobrescrita, os caracteres válidos e o tamanho do campo.
	 */
	private void inicializa() {
		setSobrescreve(true);
		setCaracteresValidos(caracteresValidos);
		Dimension dm = new Dimension(85, 20);
		setPreferredSize(dm);
		setMinimumSize(dm);
	}

	public void setarCampo() {
		String cont = ((JFormattedTextField) this.getComponenteEditor()).getText();
		int tamanho = getMascara().length();
		// Text longer than the mask is cut, e.g. "20234" becomes "2023".
		if (cont.length() > tamanho) {
			cont = cont.substring(0, tamanho);
		}
		this.getInformacao().setConteudo(cont);
	}

}
