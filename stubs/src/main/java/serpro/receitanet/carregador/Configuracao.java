// Stand-in for the delivery program's class serpro.receitanet.carregador.Configuracao: the delivery program
// is not part of this build; this stand-in reports the version of the stand-in
// program (see serpro.receitanet.Receitanet).
package serpro.receitanet.carregador;

public class Configuracao {

	/** Version of the stand-in delivery program, in the aaaannn form the callers compare. */
	static final int VERSAO = 2016001;

	public int obterVersao() throws ExcecaoInformacaoIncorreta {
		return VERSAO;
	}
}
