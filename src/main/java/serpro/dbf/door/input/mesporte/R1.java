package serpro.dbf.door.input.mesporte;

import serpro.dbf.door.input.BeanR1;

/**
 * Duplicate key for a contribution line of the Ministério do Esporte: BeanR1's proponent, donor
 * and project plus the project's check digit.
 */
final class R1 extends BeanR1 {
	/**
	 * Check digit of the project; it takes part in both equality and hashing.
	 */
	private final byte dv;

	R1(String proponente, String doador, int projeto, byte dv) {
		super(proponente, doador, projeto);
		this.dv = dv;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Standard 31-multiplier step; for example, a super hash of 10 and dv 3 give 313.
		result = prime * result + dv;
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (!super.equals(obj))
			return false;
		if (getClass() != obj.getClass())
			return false;
		R1 other = (R1) obj;
		if (dv != other.dv)
			return false;
		return true;
	}
}
