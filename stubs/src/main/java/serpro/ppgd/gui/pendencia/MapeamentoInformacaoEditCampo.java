// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.gui.pendencia;

import java.util.IdentityHashMap;
import java.util.Map;

import serpro.ppgd.negocio.Informacao;

/**
 * Remembers which edit component shows each Informacao, so that a pending item can put the
 * cursor in the field it points at.
 */
public class MapeamentoInformacaoEditCampo {

	private static final Map<Informacao, Object> associacoes = new IdentityHashMap<Informacao, Object>();

	private MapeamentoInformacaoEditCampo() {
	}

	public static synchronized void associa(Informacao informacao, Object edit) {
		if (informacao != null) {
			associacoes.put(informacao, edit);
		}
	}

	public static synchronized void desassocia(Informacao informacao, Object edit) {
		if (informacao != null && associacoes.get(informacao) == edit) {
			associacoes.remove(informacao);
		}
	}

	public static synchronized Object getEditAssociado(Informacao informacao) {
		return associacoes.get(informacao);
	}

	public static synchronized void limpaAssociacoes() {
		associacoes.clear();
	}
}
