/*
 * Duplicate key for a contribution line: BeanR1's proponent, donor and project, plus base legal
 * and benefit type.
 */
package serpro.dbf.door.input.mcultura;

import serpro.dbf.door.input.BeanR1;

final class R1 extends BeanR1 {
	private final byte baseLegal;
	private final byte tipoBeneficio;

	R1(String proponente, String doador, int projeto, byte baseLegal, byte tipoBeneficio) {
		super(proponente, doador, projeto);
		this.baseLegal = baseLegal;
		this.tipoBeneficio = tipoBeneficio;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = super.hashCode();
		// Both bytes are folded into the parent's hash with multiplier 31 and are also compared in
		// equals, so records that differ only in benefit type are not equal.
		result = prime * result + baseLegal;
		result = prime * result + tipoBeneficio;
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
		if (baseLegal != other.baseLegal)
			return false;
		if (tipoBeneficio != other.tipoBeneficio)
			return false;
		return true;
	}
}
