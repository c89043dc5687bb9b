// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.gui.pendencia;

import serpro.ppgd.negocio.Pendencia;

/**
 * One row of a pending-item table: a heading (severity 0), a pending item (its severity), or an
 * empty filler row (severity -1).
 */
public class LinhaPendencia {

	private final int severidade;
	private final String campo;
	private final Pendencia pendencia;

	public LinhaPendencia(int severidade, String campo, Pendencia pendencia) {
		this.severidade = severidade;
		this.campo = campo;
		this.pendencia = pendencia;
	}

	public int getSeveridade() {
		return severidade;
	}

	public String getCampo() {
		return campo;
	}

	/** The pending item of this row, or null for headings and filler rows. */
	public Pendencia getPendencia() {
		return pendencia;
	}
}
