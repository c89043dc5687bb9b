/*
 * Holds one contribution record as display-ready strings. BDeclaracao_msaude._MS_contribuicoes
 * fills each field from a CONTRIBUICOES file record, and the report reads the fields back through
 * the getters. It extends AbstractBeanAtipico rather than a contribution-specific base, so it also
 * carries whatever that base holds.
 */
package serpro.dbf.door.output.reports.msaude;

import serpro.dbf.door.output.reports.cebas.AbstractBeanAtipico;

public class BContribuicaoMSaude extends AbstractBeanAtipico {
	
	private static final long serialVersionUID = 1L;
	/**
	 * Caption shown beside niContribuinte. _MS_contribuicoes sets it from the benefit type, so it
	 * stays null for types other than DOACAO and PATROCINIO.
	 */
	private String labelniContribuinte;
	/**
	 * Formatted NI taken from the NI_BENEFICIARIO field, which may be a CPF or a CNPJ despite the
	 * name.
	 */
	private String cnpjBeneficiario;
	private String nProjeto;
	private String niContribuinte;
	private String baseLegal;
	private String tipoContribuicao;
	/**
	 * Currency text with two decimals produced by ValorDBF.getMoeda, not a number, so it cannot be
	 * summed without parsing.
	 */
	private String valorDoacao;
	
	
	
	
	public String getLabelniContribuinte() {
		return labelniContribuinte;
	}
	public void setLabelniContribuinte(String labelniContribuinte) {
		this.labelniContribuinte = labelniContribuinte;
	}
	public String getCnpjBeneficiario() {
		return cnpjBeneficiario;
	}
	public void setCnpjBeneficiario(String cnpjBeneficiario) {
		this.cnpjBeneficiario = cnpjBeneficiario;
	}
	
	public String getnProjeto() {
		return nProjeto;
	}
	public void setnProjeto(String nProjeto) {
		this.nProjeto = nProjeto;
	}
	
	public String getNiContribuinte() {
		return niContribuinte;
	}
	public void setNiContribuinte(String niContribuinte) {
		this.niContribuinte = niContribuinte;
	}
	public String getBaseLegal() {
		return baseLegal;
	}
	public void setBaseLegal(String baseLegal) {
		this.baseLegal = baseLegal;
	}
	public String getTipoContribuicao() {
		return tipoContribuicao;
	}
	public void setTipoContribuicao(String tipoContribuicao) {
		this.tipoContribuicao = tipoContribuicao;
	}
	public String getValorDoacao() {
		return valorDoacao;
	}
	public void setValorDoacao(String valorDoacao) {
		this.valorDoacao = valorDoacao;
	}
	
	
	
	
}
