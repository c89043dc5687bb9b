/*
 * Value-equality check between fields; CampoCNPJCPF implements it by comparing the string forms.
 */
package serpro.dbf.door.input;


public interface ComparatorCampo<C> {
	
	boolean isEqual(C c);
}
