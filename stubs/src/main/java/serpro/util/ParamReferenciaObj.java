// Stands in for the platform class serpro.util.ParamReferenciaObj, written from its callers in this
// project: an object passed by reference (a dialog hands a value back through it).
package serpro.util;

public class ParamReferenciaObj<T> {

	private T valor;

	public ParamReferenciaObj() {
	}

	public ParamReferenciaObj(T valor) {
		this.valor = valor;
	}

	public T getValor() {
		return valor;
	}

	public void setValor(T valor) {
		this.valor = valor;
	}
}
