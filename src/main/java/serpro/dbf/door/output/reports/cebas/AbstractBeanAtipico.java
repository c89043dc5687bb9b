/*
 * Carries one row of the atipicos list as text: twelve String properties with getters and setters
 * that store and return values unchanged. _atipicos in AbstractBDeclaracao_cebas sets every
 * property from each record with formatted values and enum descriptions. The one exception is
 * fimEfeito, which it sets only when FIM_EFEITO is filled.
 */
package serpro.dbf.door.output.reports.cebas;

import serpro.dbf.door.output.reports.AbstractBean;

public class AbstractBeanAtipico extends AbstractBean {
	
	/**
	 * This is a fixed serialization version id. If instances are serialized, changing it makes
	 * earlier streams unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String cnpjEntidade;
	
	private String nProcesso;
	
	private String dtProtocoloProcesso;
	
	/**
	 * Holds the Processo description produced by the loader, not the numeric code read from the
	 * record. The same applies to situacaoCertificacao and recurso.
	 */
	private String objetoProcesso;
	
	private String situacaoCertificacao;
	
	private String recurso;
	
	private String nPortaria;
	
	private String dtPortaria;
	
	private String dtPublicacaoDOU;
	
	private String paginaDOU;
	
	private String inicioEfeito;
	
	/**
	 * This stays null when the source record's FIM_EFEITO was blank, so consumers must handle a
	 * missing end.
	 */
	private String fimEfeito;

	public String getCnpjEntidade() {
		return cnpjEntidade;
	}

	public void setCnpjEntidade(String cnpjEntidade) {
		this.cnpjEntidade = cnpjEntidade;
	}

	/**
	 * JavaBeans introspection derives the property name nProcesso from getnProcesso, matching the
	 * field. getnPortaria works the same way.
	 */
	public String getnProcesso() {
		return nProcesso;
	}

	public void setnProcesso(String nProcesso) {
		this.nProcesso = nProcesso;
	}

	public String getDtProtocoloProcesso() {
		return dtProtocoloProcesso;
	}

	public void setDtProtocoloProcesso(String dtProtocoloProcesso) {
		this.dtProtocoloProcesso = dtProtocoloProcesso;
	}

	public String getObjetoProcesso() {
		return objetoProcesso;
	}

	public void setObjetoProcesso(String objetoProcesso) {
		this.objetoProcesso = objetoProcesso;
	}

	public String getSituacaoCertificacao() {
		return situacaoCertificacao;
	}

	public void setSituacaoCertificacao(String situacaoCertificacao) {
		this.situacaoCertificacao = situacaoCertificacao;
	}

	public String getnPortaria() {
		return nPortaria;
	}

	public void setnPortaria(String nPortaria) {
		this.nPortaria = nPortaria;
	}

	public String getDtPortaria() {
		return dtPortaria;
	}

	public void setDtPortaria(String dtPortaria) {
		this.dtPortaria = dtPortaria;
	}

	public String getDtPublicacaoDOU() {
		return dtPublicacaoDOU;
	}

	public void setDtPublicacaoDOU(String dtPublicacaoDOU) {
		this.dtPublicacaoDOU = dtPublicacaoDOU;
	}

	public String getPaginaDOU() {
		return paginaDOU;
	}

	public void setPaginaDOU(String paginaDOU) {
		this.paginaDOU = paginaDOU;
	}

	public String getRecurso() {
		return recurso;
	}

	public void setRecurso(String recurso) {
		this.recurso = recurso;
	}

	public String getInicioEfeito() {
		return inicioEfeito;
	}

	public void setInicioEfeito(String inicioEfeito) {
		this.inicioEfeito = inicioEfeito;
	}

	public String getFimEfeito() {
		return fimEfeito;
	}

	public void setFimEfeito(String fimEfeito) {
		this.fimEfeito = fimEfeito;
	}

}
