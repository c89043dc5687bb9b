/*
 * Stores a year-month as unmasked text in MMYYYY order. Text written in is normalized through
 * AnoMes. On read it becomes an AnoMes again, a formatted string, or YYYYMM text.
 */
package serpro.ppgd.negocio.informacao;

import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.util.UtilitariosString;
import serpro.ppgd.negocio.util.UtilitariosStringEx;
import serpro.util.date.AnoMes;
import serpro.util.date.AnoMesFormatException;

public class InfoAnoMes extends AbstractInformacao {

	public InfoAnoMes() {
		super(null, "");
	}

	public InfoAnoMes(ObjetoNegocio pai, String ficha) {
		super(pai, ficha);
	}

	public InfoAnoMes(String ficha) {
		super(ficha);
	}

	public void setConteudo(String conteudo) {
		// Blank or mask-only input skips parsing. Text containing a slash is parsed as MM/AAAA,
		// and anything else as MMAAAA.
		if (!UtilitariosString.retiraMascara(conteudo).trim().equals("")) {
			try {
				AnoMes am = AnoMes
						.parse((conteudo.indexOf('/') >= 0) ? "MM/AAAA"
								: "MMAAAA", conteudo);

				// If parsing fails, either exception leaves the input unchanged, so invalid text
				// is still stored after its mask is stripped.
				conteudo = am.asMMYYYY();
			} catch (AnoMesFormatException e) {
				// Mantem conteudo.
			} catch (IllegalArgumentException e) {
				// Mantem conteudo.
			}
		}
		super.setConteudo(UtilitariosString.retiraMascara(conteudo));
	}

	public void setConteudo(AnoMes anoMes) {
		String conteudo = "";

		if (anoMes != null) {
			// A null AnoMes stores empty content. Otherwise the slash-separated form has its
			// separator stripped into the same MMYYYY storage.
			conteudo = anoMes.asMMYYYY('/');
		}
		super.setConteudo(UtilitariosString.retiraMascara(conteudo));
	}

	@Override
	public String getConteudoFormatado() {
		return UtilitariosStringEx.formataAnoMes(this.asString());
	}

	public AnoMes getConteudo() {
		String conteudo = super.asString();
		// Returns null both for blank content and for content rejected by MMAAAA parsing, so
		// callers must handle null.
		if (UtilitariosString.retiraMascara(conteudo).trim().equals("")) {
			return null;
		}
		try {
			AnoMes am = AnoMes.parse("MMAAAA", conteudo);
			return am;
		} catch (IllegalArgumentException e) {
			return null;
		}
	}

	/**
	 * Retorna o conteúdo no formato AAAAMM
	 */
	public String asAAAAMM() {
		AnoMes am = this.getConteudo();
		// Empty or unparseable content gives an empty string rather than null.
		if(am == null) {
			return "";
		}
		return am.asYYYYMM();
	}
}
