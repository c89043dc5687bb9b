// Stands in for the platform class serpro.ppgd.formatosexternos.hash.excecao.HashIncorretoException,
// written from its callers in this project: a file whose stored hash does not match its content.
package serpro.ppgd.formatosexternos.hash.excecao;

public class HashIncorretoException extends Exception {

	private static final long serialVersionUID = 1L;

	public HashIncorretoException(String mensagem) {
		super(mensagem);
	}
}
