package serpro.dbf.negocio.informacao;

import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * Ano-calendário: the four digits of a year.
 */
public class AC extends Informacao {

	public AC(ObjetoNegocio pai, String nomeCampo) {
		super(pai, nomeCampo);
	}

	/** Drops mask characters and surrounding blanks. */
	@Override
	public void setConteudo(String conteudo) {
		// The mask is removed before trimming, so any blanks it leaves at the edges are cut as
		// well.
		super.setConteudo(UtilitariosString.retiraMascara(conteudo).trim());
	}
}
