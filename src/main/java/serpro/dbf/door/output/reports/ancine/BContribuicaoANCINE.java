/*
 * Holds one ANCINE contribution row for the declaration report. Every value is already formatted
 * text, filled by _ANCINE_contribuicoes from one TXT record.
 */
package serpro.dbf.door.output.reports.ancine;

import serpro.dbf.door.output.reports.AbstractBean;

public class BContribuicaoANCINE extends AbstractBean {
	
	private static final long serialVersionUID = 1L;	
	private String niProponente;
	private String nProjeto;
	/**
	 * Caption for the donor/sponsor NI column, chosen per row from the benefit type. The report
	 * can therefore label each row as donor, sponsor, investor or the combined default.
	 */
	private String labelniDoadorPatrocinador;
	private String niDoadorPatrocinador;
	private String baseLegal;	
	private String tipoBeneficio;
	/**
	 * Currency text produced by ValorDBF.getMoeda after the value is limited to 2 decimals and 12
	 * integer digits.
	 */
	private String valorBeneficio;	
	
	public String getNiProponente() {
		return niProponente;
	}	
	public void setNiProponente(String ni_proponente) {
		this.niProponente = ni_proponente;
	}	
	public String getnProjeto() {
		return nProjeto;
	}	
	public void setnProjeto(String projeto) {
		this.nProjeto = projeto;
	}	
	
	public String getNiDoadorPatrocinador() {
		return niDoadorPatrocinador;
	}
	
	public void setNiDoadorPatrocinador(String niDoadorPatrocinador) {
		this.niDoadorPatrocinador = niDoadorPatrocinador;
	}
	
	public String getBaseLegal() {
		return baseLegal;
	}
	
	public void setBaseLegal(String baseLegal) {
		this.baseLegal = baseLegal;
	}
		
	public String getTipoBeneficio() {
		return tipoBeneficio;
	}
	
	public void setTipoBeneficio(String tipoBeneficio) {
		this.tipoBeneficio = tipoBeneficio;
	}
	
	public String getValorBeneficio() {
		return valorBeneficio;
	}
	
	public void setValorBeneficio(String valorBeneficio) {
		this.valorBeneficio = valorBeneficio;
	}
		
	public String getLabelniDoadorPatrocinador() {
		return labelniDoadorPatrocinador;
	}
	
	public void setLabelniDoadorPatrocinador(String labelniDoadorPatrocinador) {
		this.labelniDoadorPatrocinador = labelniDoadorPatrocinador;
	}

}
