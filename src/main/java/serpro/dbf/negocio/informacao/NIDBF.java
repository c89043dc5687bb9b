package serpro.dbf.negocio.informacao;

import serpro.ppgd.negocio.NI;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * NI (CPF or CNPJ) as the DBF files write it: a CPF may come in a 14-position field padded with
 * zeros on the left ("00012345678909"); it is kept as the 11-digit CPF.
 */
public class NIDBF extends NI implements Comparable<NIDBF> {

	public NIDBF() {
	}

	public NIDBF(ObjetoNegocio pai, String nomeCampo) {
		super(pai, nomeCampo);
	}

	@Override
	public void setConteudo(String texto) {
		String ni = UtilitariosString.retiraMascara(texto).trim();
		// A value that is a valid CNPJ is kept whole even with three leading zeros. It is
		// shortened only when it fails as CNPJ and its last 11 digits pass as CPF.
		if (ni.length() == 14 && ni.startsWith("000") && !isCNPJValido(ni) && isCPFValido(ni.substring(3))) {
			ni = ni.substring(3);
		}
		super.setConteudo(ni);
	}

	/** Orders by the digits. */
	@Override
	public int compareTo(NIDBF outro) {
		// The comparison is by string, so 11-digit CPFs and 14-digit CNPJs are ordered character
		// by character, not by length.
		return asString().compareTo(outro.asString());
	}
}
