package serpro.dbf.negocio.informacao;

import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.informacao.ValorEx;

/**
 * A money value of the DBF (no negative values), ordered by amount.
 */
public class ValorDBF extends ValorEx implements Comparable<ValorDBF> {

	public ValorDBF() {
	}

	public ValorDBF(ObjetoNegocio pai, String nomeCampo, int inteiros, int decimais) {
		super(pai, nomeCampo, inteiros, decimais);
	}

	@Override
	public int compareTo(ValorDBF outro) {
		// Equal amounts with different scale, such as 1.0 and 1.00, compare as 0; a null outro
		// throws NullPointerException.
		return asBigDecimal().compareTo(outro.asBigDecimal());
	}
}
