package serpro.dbf.door.output.reports.mcultura;

import serpro.dbf.door.output.reports.AbstractBean;

/**
 * One row of the culture-voucher sub-report; every field is display text.
 */
public class BValeCulturaMCultura extends AbstractBean {
	
	/**
	 * Formatted NI of the operator, filled from NI_OPERADORA.
	 */
	private String niOperadora;
	private String niBeneficiaria;
	private String baseLegal;
	/**
	 * Money text from getMoeda, built from VALOR_AQUISICAO with two decimal places.
	 */
	private String valorAquisicao;
	
	/**
	 * @return the niOperadora
	 */
	public String getNiOperadora() {
		return niOperadora;
	}
	/**
	 * @param niOperadora the niOperadora to set
	 */
	public void setNiOperadora(String niOperadora) {
		this.niOperadora = niOperadora;
	}
	/**
	 * @return the niBeneficiaria
	 */
	public String getNiBeneficiaria() {
		return niBeneficiaria;
	}
	/**
	 * @param niBeneficiaria the niBeneficiaria to set
	 */
	public void setNiBeneficiaria(String niBeneficiaria) {
		this.niBeneficiaria = niBeneficiaria;
	}
	/**
	 * @return the baseLegal
	 */
	public String getBaseLegal() {
		return baseLegal;
	}
	/**
	 * @param baseLegal the baseLegal to set
	 */
	public void setBaseLegal(String baseLegal) {
		this.baseLegal = baseLegal;
	}
	/**
	 * @return the valorAquisicao
	 */
	public String getValorAquisicao() {
		return valorAquisicao;
	}
	/**
	 * @param valorAquisicao the valorAquisicao to set
	 */
	public void setValorAquisicao(String valorAquisicao) {
		this.valorAquisicao = valorAquisicao;
	}
		
}
