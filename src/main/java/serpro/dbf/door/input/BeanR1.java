/*
 * Immutable bean holding two identifier strings and a project number, compared by value. Two beans
 * with the same three values are equal and share a hash code.
 */
package serpro.dbf.door.input;

 public class BeanR1 extends AbstractBeanRX {
	
	
	private final String NIProponente,NIDoador;
	private final long projeto;

    protected BeanR1(String niProponente,String niDoador,long projeto) {
        NIProponente = niProponente;
        NIDoador = niDoador;
        this.projeto = projeto;
    }

	@Override
	public int hashCode() {
		final int PRIME = 31;
		int result = 1;
		result = PRIME * result + ((NIDoador == null) ? 0 : NIDoador.hashCode());
		result = PRIME * result + ((NIProponente == null) ? 0 : NIProponente.hashCode());
		// Folds the long into an int by XOR of its high and low halves. For example, projeto 5
		// gives 5, while 2^32 + 1 gives 1 ^ 1 = 0.
		result = PRIME * result + (int) (projeto ^ (projeto >>> 32)); 
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Requires an exact class match, so an instance of a subclass is never equal to a plain
		// BeanR1.
		if (getClass() != obj.getClass())
			return false;
		final BeanR1 other = (BeanR1) obj;
		// A null identifier is equal only to another null.
		if (NIDoador == null) {
			if (other.NIDoador != null)
				return false;
		} else if (!NIDoador.equals(other.NIDoador))
			return false;
		if (NIProponente == null) {
			if (other.NIProponente != null)
				return false;
		} else if (!NIProponente.equals(other.NIProponente))
			return false;
		if (projeto != other.projeto)
			return false;
		return true;
	}
	
	
    
   
}
