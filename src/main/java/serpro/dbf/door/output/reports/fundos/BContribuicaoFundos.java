/*
 * Holds one fund donation row for the report as display-ready strings: beneficiary CNPJ, donor NI,
 * donated-good code and description, and donation value. BDeclaracao_fundos fills it either from
 * typed-in entries or from imported file records.
 */
package serpro.dbf.door.output.reports.fundos;

import serpro.dbf.door.output.reports.AbstractBean;

public class BContribuicaoFundos extends AbstractBean {

	private String cnpjBeneficiario;
	private String niDoador;
	private String codBem;
	private String descricaoBem;
	/**
	 * Holds the text from ValorDBF.getMoeda(), so it is already formatted for display rather than
	 * a numeric value that could be summed.
	 */
	private String valorDoacao;

	
	public String getCnpjBeneficiario() {
		return cnpjBeneficiario;
	}

	public void setCnpjBeneficiario(String cnpjBeneficiario) {
		this.cnpjBeneficiario = cnpjBeneficiario;
	}

	public String getNiDoador() {
		return niDoador;
	}

	public void setNiDoador(String niDoador) {
		this.niDoador = niDoador;
	}

	public String getCodBem() {
		return codBem;
	}

	public void setCodBem(String codBem) {
		this.codBem = codBem;
	}

	public String getDescricaoBem() {
		return descricaoBem;
	}

	public void setDescricaoBem(String descricaoBem) {
		this.descricaoBem = descricaoBem;
	}

	public String getValorDoacao() {
		return valorDoacao;
	}

	public void setValorDoacao(String valorDoacao) {
		this.valorDoacao = valorDoacao;
	}

}
