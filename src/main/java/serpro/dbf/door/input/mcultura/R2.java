/*
 * Duplicate key for a vale-cultura line, made of the operator and beneficiary numbers, with
 * null-aware equality and a hash built from the same two fields.
 */
package serpro.dbf.door.input.mcultura;

import serpro.dbf.door.input.AbstractBeanRX;

class R2 extends AbstractBeanRX {
	private final Long cnpjOperadora;
	private final Long cnpjBeneficiario;

	R2(Long cnpjOperadora, Long cnpjBeneficiario) {
		super();
		this.cnpjOperadora = cnpjOperadora;
		this.cnpjBeneficiario = cnpjBeneficiario;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Beneficiary goes in first, so swapped pairs differ: operator 1 with beneficiary 2 gives
		// 31*33+1 = 1024, while operator 2 with beneficiary 1 gives 31*32+2 = 994.
		result = prime * result + ((cnpjBeneficiario == null) ? 0 : cnpjBeneficiario.hashCode());
		result = prime * result + ((cnpjOperadora == null) ? 0 : cnpjOperadora.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		R2 other = (R2) obj;
		if (cnpjBeneficiario == null) {
			if (other.cnpjBeneficiario != null)
				return false;
		} else if (!cnpjBeneficiario.equals(other.cnpjBeneficiario))
			return false;
		if (cnpjOperadora == null) {
			if (other.cnpjOperadora != null)
				return false;
		} else if (!cnpjOperadora.equals(other.cnpjOperadora))
			return false;
		return true;
	}

}
