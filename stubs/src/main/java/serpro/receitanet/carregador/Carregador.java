// Stand-in for the Receitanet class serpro.receitanet.carregador.Carregador: the delivery program
// (Receitanet) is not part of this build, so "loading" it gives the stand-in of
// serpro.receitanet.Receitanet, which runs inside this program.
package serpro.receitanet.carregador;

import serpro.receitanet.Receitanet;

public class Carregador {

	public static Receitanet carregar() throws ExcecaoCarregador {
		return new Receitanet();
	}
}
