/*
 * Duplicate key for a type 3 boleto line, made of the base legal, the boleto number and the due
 * date. hashCode and equals both use exactly these three fields, and a null reference counts as 0
 * in the hash and equals only null.
 */
package serpro.dbf.door.input.ancine;

import java.util.Date;

import serpro.dbf.door.input.AbstractBeanRX;

public class R3 extends AbstractBeanRX {
	
	private final byte baseLegal;
	/**
	 * Holds the NU_BOLETO field passed by LayoutANCINE.
	 */
	private final Long nBoletoIsencao;
	private final Date data;

	R3(byte baseLegal, Long nBoletoIsencao, Date dataVencimento){
		this.baseLegal= baseLegal; 
		this.nBoletoIsencao= nBoletoIsencao; 
		this.data =  dataVencimento;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// With base legal 2, the running value here is 31 * 1 + 2 = 33.
		result = prime * result + baseLegal;
		result = prime * result + ((data == null) ? 0 : data.hashCode());
		result = prime * result
				+ ((nBoletoIsencao == null) ? 0 : nBoletoIsencao.hashCode());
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
		// Requires the exact same class, so a subclass instance never equals an R3.
		if (getClass() != obj.getClass()) {
			return false;
		}

		R3 other = (R3) obj;
		if (baseLegal != other.baseLegal) {
			return false;
		}
		if (data == null) {
			if (other.data != null) {
				return false;
			}
		} else if (!data.equals(other.data)) {
			return false;
		}
		if (nBoletoIsencao == null) {
			if (other.nBoletoIsencao != null) {
				return false;
			}
		} else if (!nBoletoIsencao.equals(other.nBoletoIsencao)) {
			return false;
		}
		return true;
	}
}
