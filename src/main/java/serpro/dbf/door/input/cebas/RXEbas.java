/*
 * Key object that identifies an entry by entity CNPJ text and process number, with value equality
 * over exactly those two fields, so it can serve in hash-based sets or maps.
 */
package serpro.dbf.door.input.cebas;

import serpro.dbf.door.input.AbstractBeanRX;
import serpro.dbf.door.input.CampoNumero;
import serpro.processadortexto.CampoLinha;

class RXEbas extends AbstractBeanRX {
	
	private final String cnpjEntidade;
	private final long numeroProcesso;

	RXEbas(CampoLinha rsCnpj, CampoLinha rsNumProc) 
	{
		cnpjEntidade  = rsCnpj.asString();
		// The process field must actually be a CampoNumero, or this cast throws
		// ClassCastException.
		numeroProcesso = ((CampoNumero)rsNumProc).asLong();
	}

	@Override
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		// A null CNPJ contributes 0 instead of failing, matching the null-aware comparison in
		// equals.
		result = prime * result + ((cnpjEntidade == null) ? 0 : cnpjEntidade.hashCode());
		// Folds the 64-bit process number into 32 bits by XOR of its high and low halves.
		result = prime * result + (int) (numeroProcesso ^ (numeroProcesso >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class match, so a subclass instance never equals an RXEbas.
		if (getClass() != obj.getClass())
			return false;
		final RXEbas other = (RXEbas) obj;
		if (cnpjEntidade == null) {
			if (other.cnpjEntidade != null)
				return false;
		} else if (!cnpjEntidade.equals(other.cnpjEntidade))
			return false;
		if (numeroProcesso != other.numeroProcesso)
			return false;
		return true;
	}

}
