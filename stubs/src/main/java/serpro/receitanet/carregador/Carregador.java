// Stand-in for the delivery program's class serpro.receitanet.carregador.Carregador: the delivery program
// is not part of this build, so "loading" it gives the stand-in of
// serpro.receitanet.Receitanet, which runs inside this program.
package serpro.receitanet.carregador;

import serpro.receitanet.Receitanet;

public class Carregador {

	public static Receitanet carregar() throws ExcecaoCarregador {
		return new Receitanet();
	}
}
