/*
 * CampoCNPJCPF fixed to CPF content, using the 11-digit zero placeholder.
 */
package serpro.dbf.door.input;


public final class CampoCPF extends CampoCNPJCPF 
{

	public CampoCPF(AbstractRegistro registro, String nome) {
		super(registro, nome, NI.CPF); 
	}
}
