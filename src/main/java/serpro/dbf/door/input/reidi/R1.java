/*
 * Key for the project duplicate check in LayoutReidi. It holds the holder NI as parsed and the
 * project name trimmed, lowercased and with runs of two or more spaces collapsed into one.
 * Example: "  Usina  Norte " becomes "usina norte".
 */
package serpro.dbf.door.input.reidi;

import serpro.dbf.door.input.AbstractBeanRX;
import serpro.processadortexto.CampoLinha;

final class R1 extends AbstractBeanRX {

	private final String Projeto;
	private final String NITitular;

	R1(CampoLinha pNomeProjeto, CampoLinha pNITitular) {
		this.NITitular = pNITitular.asString();
		// Only spaces are collapsed; tabs or other whitespace inside the name stay as they are.
		this.Projeto = pNomeProjeto.asString().trim().toLowerCase().replaceAll(" {2,}", " ");
	}

	/**
	 * equals and hashCode use the same two fields and treat null as a value of its own, so equal
	 * keys always get equal hashes.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((Projeto == null) ? 0 : Projeto.hashCode());
		result = prime * result + ((NITitular == null) ? 0 : NITitular.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		if (getClass() != obj.getClass()) {
			return false;
		}
		final R1 other = (R1) obj;
		if (Projeto == null) {
			if (other.Projeto != null) {
				return false;
			}
		} else if (!Projeto.equals(other.Projeto)) {
			return false;
		}
		if (NITitular == null) {
			if (other.NITitular != null) {
				return false;
			}
		} else if (!NITitular.equals(other.NITitular)) {
			return false;
		}
		return true;
	}

}
