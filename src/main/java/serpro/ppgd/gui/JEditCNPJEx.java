package serpro.ppgd.gui;

import serpro.ppgd.gui.xbeans.JEditCNPJ;
import serpro.ppgd.negocio.Informacao;

/**
 * Campo de edição do CNPJ do declarante: enquanto o CNPJ estiver vazio, o campo já vem com o
 * CNPJ básico da declaração, e o usuário completa a ordem do estabelecimento e os dígitos.
 */
public class JEditCNPJEx extends JEditCNPJ {

	private static final long serialVersionUID = 1L;

	private Informacao cnpjBasico;

	public JEditCNPJEx() {
		super();
	}

	public void setInformacao(Informacao cnpj, Informacao cnpjBasico) {
		// Stored before binding, so any view refresh during the binding can already prefill.
		this.cnpjBasico = cnpjBasico;
		setInformacao(cnpj);
	}

	@Override
	protected void atualizaVisao() {
		super.atualizaVisao();
		// Prefills only while the CNPJ is empty; once it is filled, the stored value shows.
		if (cnpjBasico != null && getInformacao() != null && getInformacao().isVazio()) {
			((javax.swing.JFormattedTextField) getComponenteEditor()).setText(cnpjBasico.asString());
		}
	}

	@Override
	public void setarCampo() {
		// Only the prefilled base CNPJ, nothing typed: the CNPJ stays empty.
		if (cnpjBasico != null && getConteudoSemMascara().equals(cnpjBasico.asString())) {
			// The match is against the unmasked text, so the base CNPJ information must hold
			// digits only for this branch to apply.
			getInformacao().setConteudo("");
		} else {
			super.setarCampo();
		}
	}
}
