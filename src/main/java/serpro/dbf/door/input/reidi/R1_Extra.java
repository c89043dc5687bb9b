/*
 * Value key over twelve project fields, everything except name and description, which LayoutReidi
 * uses to warn when two projects repeat all of them. The constructor stores each field's
 * asString() as it is, with no trimming or case change. A single extra space or a letter case
 * difference therefore makes two keys unequal, unlike the name in R1. equals and hashCode read the
 * same twelve fields.
 */
package serpro.dbf.door.input.reidi;

import serpro.dbf.door.input.AbstractBeanRX;
import serpro.processadortexto.CampoLinha;

final class R1_Extra extends AbstractBeanRX {
	
	/**
	 * All fields are final and set once in the constructor, so the hash of a key stored in
	 * LayoutReidi's HashSet cannot change while it is in the set.
	 */
	private final String ni_titular;
	private final String inicio_periodo;
	private final String fim_periodo;
	private final String local;
	private final String num_municipios;
	private final String ni_resp_tec;
	private final String valor_bens_ci;
	private final String valor_servicos_ci;
	private final String valor_outros_ci;
	private final String valor_bens_si;
	private final String valor_servicos_si;
	private final String valor_outros_si;

	/**
	 * Every argument must be non-null, since asString() is called on each one. The null checks in
	 * equals and hashCode only cover asString() itself returning null.
	 */
	R1_Extra(
			CampoLinha pNiTitular, 
			CampoLinha pInicioPeriodo, 
			CampoLinha pFimPeriodo, 
			CampoLinha pLocal, 
			CampoLinha pNumMunicipios,
			CampoLinha pNiRespTec,
			CampoLinha pValorBensCi,
			CampoLinha pValorServicosCi,
			CampoLinha pValorOutrosCi,
			CampoLinha pValorBensSi,
			CampoLinha pValorServicosSi,
			CampoLinha pValorOutrosSi
	) {

		// ni_titular is part of the key, so the warning only fires for projects of the same
		// holder.
		this.ni_titular = pNiTitular.asString();
		this.inicio_periodo = pInicioPeriodo.asString();
		this.fim_periodo = pFimPeriodo.asString();
		this.local = pLocal.asString();
		this.num_municipios = pNumMunicipios.asString();
		this.ni_resp_tec = pNiRespTec.asString();
		this.valor_bens_ci = pValorBensCi.asString();
		this.valor_servicos_ci = pValorServicosCi.asString();
		this.valor_outros_ci = pValorOutrosCi.asString();
		this.valor_bens_si = pValorBensSi.asString();
		this.valor_servicos_si = pValorServicosSi.asString();
		this.valor_outros_si = pValorOutrosSi.asString();
	}

	/**
	 * Starts from 1 and folds each field hash in as result = 31 * result + h, using 0 for a null
	 * field. The field order differs from the constructor's, but it only has to stay fixed,
	 * because equals compares field by field.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((fim_periodo == null) ? 0 : fim_periodo.hashCode());
		result = prime * result + ((inicio_periodo == null) ? 0 : inicio_periodo.hashCode());
		result = prime * result + ((local == null) ? 0 : local.hashCode());
		result = prime * result + ((num_municipios == null) ? 0 : num_municipios.hashCode());
		result = prime * result + ((ni_resp_tec == null) ? 0 : ni_resp_tec.hashCode());
		result = prime * result + ((ni_titular == null) ? 0 : ni_titular.hashCode());
		result = prime * result + ((valor_bens_ci == null) ? 0 : valor_bens_ci.hashCode());
		result = prime * result + ((valor_bens_si == null) ? 0 : valor_bens_si.hashCode());
		result = prime * result + ((valor_outros_ci == null) ? 0 : valor_outros_ci.hashCode());
		result = prime * result + ((valor_outros_si == null) ? 0 : valor_outros_si.hashCode());
		result = prime * result + ((valor_servicos_ci == null) ? 0 : valor_servicos_ci.hashCode());
		result = prime * result + ((valor_servicos_si == null) ? 0 : valor_servicos_si.hashCode());
		return result;
	}

	/**
	 * Two keys are equal only when all twelve fields match, each being either null on both sides
	 * or an equal string.
	 */
	@Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Uses getClass rather than instanceof. Since the class is final, only another R1_Extra
		// can be equal.
		if (getClass() != obj.getClass()) {
			return false;
		}
		// From here each field follows the same pattern: both null passes, one null fails,
		// otherwise String.equals decides. The first mismatch returns false at once.
		final R1_Extra other = (R1_Extra) obj;
		if (fim_periodo == null) {
			if (other.fim_periodo != null) {
				return false;
			}
		} else if (!fim_periodo.equals(other.fim_periodo)) {
			return false;
		}
		if (inicio_periodo == null) {
			if (other.inicio_periodo != null) {
				return false;
			}
		} else if (!inicio_periodo.equals(other.inicio_periodo)) {
			return false;
		}
		if (local == null) {
			if (other.local != null) {
				return false;
			}
		} else if (!local.equals(other.local)) {
			return false;
		}
		if (num_municipios == null) {
			if (other.num_municipios != null) {
				return false;
			}
		} else if (!num_municipios.equals(other.num_municipios)) {
			return false;
		}
		if (ni_resp_tec == null) {
			if (other.ni_resp_tec != null) {
				return false;
			}
		} else if (!ni_resp_tec.equals(other.ni_resp_tec)) {
			return false;
		}
		if (ni_titular == null) {
			if (other.ni_titular != null) {
				return false;
			}
		} else if (!ni_titular.equals(other.ni_titular)) {
			return false;
		}
		if (valor_bens_ci == null) {
			if (other.valor_bens_ci != null) {
				return false;
			}
		} else if (!valor_bens_ci.equals(other.valor_bens_ci)) {
			return false;
		}
		if (valor_bens_si == null) {
			if (other.valor_bens_si != null) {
				return false;
			}
		} else if (!valor_bens_si.equals(other.valor_bens_si)) {
			return false;
		}
		if (valor_outros_ci == null) {
			if (other.valor_outros_ci != null) {
				return false;
			}
		} else if (!valor_outros_ci.equals(other.valor_outros_ci)) {
			return false;
		}
		if (valor_outros_si == null) {
			if (other.valor_outros_si != null) {
				return false;
			}
		} else if (!valor_outros_si.equals(other.valor_outros_si)) {
			return false;
		}
		if (valor_servicos_ci == null) {
			if (other.valor_servicos_ci != null) {
				return false;
			}
		} else if (!valor_servicos_ci.equals(other.valor_servicos_ci)) {
			return false;
		}
		if (valor_servicos_si == null) {
			if (other.valor_servicos_si != null) {
				return false;
			}
		} else if (!valor_servicos_si.equals(other.valor_servicos_si)) {
			return false;
		}
		return true;
	}

}
