/*
 * Holds one REIDI project as display strings. BDeclaracao_reidi._projetos fills the fields, and
 * the report reads them through the getters. Identifiers, dates, counts and amounts are all stored
 * as already-formatted text, not as raw numbers or dates.
 */
package serpro.dbf.door.output.reports.reidi;

import serpro.dbf.door.output.reports.AbstractBean;

public class BProjetoReidi extends AbstractBean {

	private static final long serialVersionUID = 1L;
	/**
	 * Formatted NI from the NI_TITULAR field.
	 */
	private String niTitular;
	private String nomeProjeto;
	private String descProjeto;
	/**
	 * Start and end of the period as formatted Data text, from INICIO_PERIODO and FIM_PERIODO.
	 */
	private String inicioPeriodo;
	private String fimPeriodo;
	/**
	 * Value looked up in the TOM table for the record's LOCAL code, not the code itself.
	 */
	private String local;
	/**
	 * Count from NUM_MUNICIPIOS as Longo-formatted text.
	 */
	private String numMunicipios;
	/**
	 * Formatted NI from the NI_RESP_TEC field.
	 */
	private String niRespTecnico;
	/**
	 * The three CI amounts and the three SI amounts below come from the matching VALOR_*_CI and
	 * VALOR_*_SI fields. Each is currency text with two decimals.
	 */
	private String valorBensCI;
	private String valorServicosCI;
	private String valorOutrosCI;
	private String valorBensSI;
	private String valorServicosSI;
	private String valorOutrosSI;
	
	public String getNiTitular() {
		return niTitular;
	}
	public void setNiTitular(String niTitular) {
		this.niTitular = niTitular;
	}
	public String getNomeProjeto() {
		return nomeProjeto;
	}
	public void setNomeProjeto(String nomeProjeto) {
		this.nomeProjeto = nomeProjeto;
	}
	public String getDescProjeto() {
		return descProjeto;
	}
	public void setDescProjeto(String descProjeto) {
		this.descProjeto = descProjeto;
	}
	public String getInicioPeriodo() {
		return inicioPeriodo;
	}
	public void setInicioPeriodo(String inicioPeriodo) {
		this.inicioPeriodo = inicioPeriodo;
	}
	public String getFimPeriodo() {
		return fimPeriodo;
	}
	public void setFimPeriodo(String fimPeriodo) {
		this.fimPeriodo = fimPeriodo;
	}
	public String getLocal() {
		return local;
	}
	public void setLocal(String local) {
		this.local = local;
	}
	public String getNumMunicipios() {
		return numMunicipios;
	}
	public void setNumMunicipios(String numMunicipios) {
		this.numMunicipios = numMunicipios;
	}
	public String getNiRespTecnico() {
		return niRespTecnico;
	}
	public void setNiRespTecnico(String niRespTecnico) {
		this.niRespTecnico = niRespTecnico;
	}
	public String getValorBensCI() {
		return valorBensCI;
	}
	public void setValorBensCI(String valorBensCI) {
		this.valorBensCI = valorBensCI;
	}
	public String getValorServicosCI() {
		return valorServicosCI;
	}
	public void setValorServicosCI(String valorServicosCI) {
		this.valorServicosCI = valorServicosCI;
	}
	public String getValorOutrosCI() {
		return valorOutrosCI;
	}
	public void setValorOutrosCI(String valorOutrosCI) {
		this.valorOutrosCI = valorOutrosCI;
	}
	public String getValorBensSI() {
		return valorBensSI;
	}
	public void setValorBensSI(String valorBensSI) {
		this.valorBensSI = valorBensSI;
	}
	public String getValorServicosSI() {
		return valorServicosSI;
	}
	public void setValorServicosSI(String valorServicosSI) {
		this.valorServicosSI = valorServicosSI;
	}
	public String getValorOutrosSI() {
		return valorOutrosSI;
	}
	public void setValorOutrosSI(String valorOutrosSI) {
		this.valorOutrosSI = valorOutrosSI;
	}

}
