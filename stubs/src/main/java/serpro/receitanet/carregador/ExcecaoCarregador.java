// Stand-in for the delivery program's class serpro.receitanet.carregador.ExcecaoCarregador (the delivery
// program is not part of this build): the delivery program could not be loaded.
package serpro.receitanet.carregador;

public class ExcecaoCarregador extends Exception {

	private static final long serialVersionUID = 1L;
}
