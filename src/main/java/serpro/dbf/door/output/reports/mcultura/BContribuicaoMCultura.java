/*
 * Carries one culture-incentive contribution row as formatted strings. Two extra caption fields
 * hold text chosen per row from the benefit type, so each row can label its proponent and donor
 * identifiers differently. BDeclaracao_mcultura fills all eight fields from a file record.
 */
package serpro.dbf.door.output.reports.mcultura;

import serpro.dbf.door.output.reports.AbstractBean;

public class BContribuicaoMCultura extends AbstractBean {

	private static final long serialVersionUID = 1L;

	/**
	 * Caption for niProponente, set per row; for example, a CONTRIBUICAO_FNC record gets "CNPJ do
	 * FNC".
	 */
	private String labelniProponente;
	private String niProponente;
	/**
	 * Project number after formatting through Longo with pattern 7, not the raw field text.
	 */
	private String nProjeto;
	/**
	 * Caption for niDoadorPatrocinador; it reads Doador, Patrocinador or both, depending on the
	 * benefit type.
	 */
	private String labelniDoadorPatrocinador;
	private String niDoadorPatrocinador;
	private String baseLegal;
	private String tipoBeneficio;
	/**
	 * Currency text from ValorDBF.getMoeda(), so it is already formatted rather than numeric.
	 */
	private String valorBeneficio;
	
	public String getNiProponente() {
		return niProponente;
	}
	public void setNiProponente(String niProponente) {
		this.niProponente = niProponente;
	}
	public String getnProjeto() {
		return nProjeto;
	}
	public void setnProjeto(String nProjeto) {
		this.nProjeto = nProjeto;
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
	/**
	 * @param labelniProponente the labelniProponente to set
	 */
	public void setLabelniProponente(String labelniProponente) {
		this.labelniProponente = labelniProponente;
	}
	/**
	 * @return the labelniProponente
	 */
	public String getLabelniProponente() {
		return labelniProponente;
	}
	/**
	 * @param labelniDoadorPatrocinador the labelniDoadorPatrocinador to set
	 */
	public void setLabelniDoadorPatrocinador(String labelniDoadorPatrocinador) {
		this.labelniDoadorPatrocinador = labelniDoadorPatrocinador;
	}
	/**
	 * @return the labelniDoadorPatrocinador
	 */
	public String getLabelniDoadorPatrocinador() {
		return labelniDoadorPatrocinador;
	}
	
	

}
