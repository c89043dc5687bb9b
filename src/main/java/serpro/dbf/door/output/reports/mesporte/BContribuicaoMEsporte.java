/*
 * Holds one contribution row of the MEsporte report, with every value already turned into display
 * text. BDeclaracao_mesporte fills all six fields from one CONTRIBUICOES record.
 */
package serpro.dbf.door.output.reports.mesporte;

import serpro.dbf.door.output.reports.AbstractBean;

public class BContribuicaoMEsporte extends AbstractBean{
	
	/**
	 * NI_PROPONENTE as formatted by NIDBF.getConteudoFormatado.
	 */
	private String cnpjProponente;
	/**
	 * PROJETO formatted through a Longo built with the pattern "0000000".
	 */
	private String nProjeto;
	/**
	 * DV formatted through a Longo built with the pattern "00".
	 */
	private String dvProjeto;
	/**
	 * VALOR_AUTORIZADO as currency text from ValorDBF.getMoeda, with 2 decimals and at most 12
	 * integer digits.
	 */
	private String valorCaptacao;
	private String niDoadorPatrocinador;
	/**
	 * VALOR_DOACAO as currency text, using the same 2-decimal, 12-digit ValorDBF settings.
	 */
	private String valorDoacaoPatrocinio;

	public String getCnpjProponente() {
		return cnpjProponente;
	}

	public void setCnpjProponente(String cnpjProponente) {
		this.cnpjProponente = cnpjProponente;
	}

	public String getnProjeto() {
		return nProjeto;
	}

	public void setnProjeto(String nProjeto) {
		this.nProjeto = nProjeto;
	}

	public String getDvProjeto() {
		return dvProjeto;
	}

	public void setDvProjeto(String dvProjeto) {
		this.dvProjeto = dvProjeto;
	}

	public String getValorCaptacao() {
		return valorCaptacao;
	}

	public void setValorCaptacao(String valorCaptacao) {
		this.valorCaptacao = valorCaptacao;
	}

	public String getNiDoadorPatrocinador() {
		return niDoadorPatrocinador;
	}

	public void setNiDoadorPatrocinador(String niDoadorPatrocinador) {
		this.niDoadorPatrocinador = niDoadorPatrocinador;
	}

	public String getValorDoacaoPatrocinio() {
		return valorDoacaoPatrocinio;
	}

	public void setValorDoacaoPatrocinio(String valorDoacaoPatrocinio) {
		this.valorDoacaoPatrocinio = valorDoacaoPatrocinio;
	}

}
