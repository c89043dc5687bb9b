// Stand-in for the delivery program's class serpro.receitanet.carregador.ExcecaoInformacaoIncorreta (the
// delivery program is not part of this build): its installation data could not be read.
package serpro.receitanet.carregador;

public class ExcecaoInformacaoIncorreta extends Exception {

	private static final long serialVersionUID = 1L;
}
