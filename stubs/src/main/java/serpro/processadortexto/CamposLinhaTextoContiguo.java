// Stands in for the platform class serpro.processadortexto.CamposLinhaTextoContiguo, written from
// its callers in this project: the fields of a record, side by side, each one starting in the
// column after the previous one ends.
package serpro.processadortexto;

import java.util.ArrayList;
import java.util.Collection;

public class CamposLinhaTextoContiguo extends ArrayList<CampoLinhaTextoContiguo> {

	private static final long serialVersionUID = 1L;

	private final int colunaInicial;
	private int tamanhoRegistroCompleto;

	public CamposLinhaTextoContiguo(int colunaInicial) {
		this.colunaInicial = colunaInicial;
	}

	/** Column where the next field must start. */
	public int getProximaColuna() {
		return isEmpty() ? colunaInicial : get(size() - 1).getColFim() + 1;
	}

	@Override
	public boolean add(CampoLinhaTextoContiguo campo) {
		if (campo.getColIni() != getProximaColuna())
			throw new IllegalArgumentException("Campo " + campo.getDescricao() + " começa na coluna " + campo.getColIni()
					+ ", mas deveria começar na coluna " + getProximaColuna());
		return super.add(campo);
	}

	@Override
	public boolean addAll(Collection<? extends CampoLinhaTextoContiguo> campos) {
		for (CampoLinhaTextoContiguo c : campos) add(c);
		return !campos.isEmpty();
	}

	/** Length of a complete line: the one set, or else the end of the last field. */
	public int getTamanhoRegistroCompleto() {
		return tamanhoRegistroCompleto > 0 ? tamanhoRegistroCompleto : getProximaColuna() - 1;
	}

	public void setTamanhoRegistroCompleto(int tamanhoRegistroCompleto) {
		this.tamanhoRegistroCompleto = tamanhoRegistroCompleto;
	}
}
