// Stands in for the platform class serpro.util.ParamReferenciaObj, written from its callers in this
// project: a dialog hands its result into it; nothing in the program reads it back, so it is not kept.
package serpro.util;

public class ParamReferenciaObj<T> {

	public void setValor(T valor) {
	}
}
