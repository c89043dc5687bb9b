/*
 * Duplicate key for one donation line, made of beneficiary CNPJ, donor CPF/CNPJ and donation code.
 * The value is not part of it. Its hash code is what LayoutFundos stores to detect repeats.
 */
package serpro.dbf.door.input.fundos;

import serpro.dbf.door.input.AbstractBeanRX;

class RXFundos extends AbstractBeanRX {

	private final long cnpjBeneficiario;
	private final long niDoador;
	private final byte codigoBem;

	RXFundos(long cnpjBeneficiario, long niDoador, byte codigoBem) 
	{
		this.cnpjBeneficiario = cnpjBeneficiario;
		this.niDoador = niDoador;
		this.codigoBem = codigoBem;
	}

	@Override
	public int hashCode() 
	{
		final int prime = 31;
		int result = 1;
		// Each long is folded to 32 bits by XOR of its high and low halves before being mixed in
		// with the prime 31.
		result = prime * result + (int) (cnpjBeneficiario ^ (cnpjBeneficiario >>> 32));
		// The byte code is added directly, so codes 0 to 99 contribute their own value.
		result = prime * result + codigoBem ;
		result = prime * result + (int) (niDoador ^ (niDoador >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) 
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Exact class check, so only other RXFundos instances can be equal.
		if (getClass() != obj.getClass())
			return false;
		RXFundos other = (RXFundos) obj;
		if (cnpjBeneficiario != other.cnpjBeneficiario)
			return false;
		if (codigoBem != other.codigoBem)
			return false;
		if (niDoador != other.niDoador)
			return false;
		return true;
	}
}
