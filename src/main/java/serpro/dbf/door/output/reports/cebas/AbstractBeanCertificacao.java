/*
 * Carries one row of the certificacoes list as text: fourteen String properties with getters and
 * setters that store and return values unchanged. _certificacoes in AbstractBDeclaracao_cebas sets
 * cnpjEntidade, nProcesso, dtProtocoloProcesso, objetoProcesso and situacaoCertificacao from every
 * record. It sets the other nine only when their source fields are filled, so those can read as
 * null.
 */
package serpro.dbf.door.output.reports.cebas;

import serpro.dbf.door.output.reports.AbstractBean;

public class AbstractBeanCertificacao extends AbstractBean {

	/**
	 * This is a fixed serialization version id. If instances are serialized, changing it makes
	 * earlier streams unreadable.
	 */
	private static final long serialVersionUID = 1L;

	private String cnpjEntidade;

	private String nProcesso;

	private String dtProtocoloProcesso;

	/**
	 * Holds the Processo description rather than its code. situacaoCertificacao likewise holds the
	 * Situacao description.
	 */
	private String objetoProcesso;

	private String situacaoCertificacao;

	/**
	 * This stays null when RECURSO was blank. In the atipico bean, by contrast, the loader always
	 * sets recurso.
	 */
	private String recurso;

	private String nPortaria;

	private String dtPortaria;

	private String dtPublicacaoDOU;

	private String paginaDOU;
	
	/**
	 * The current and previous validity bounds are each set independently, so any one of the four
	 * may be null. Nothing here checks that a start precedes its end.
	 */
	private String inicioValidade;
	
	private String fimValidade;
	
	private String inicioValidadeAnterior;
	
	private String fimValidadeAnterior;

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

	public String getInicioValidade() {
		return inicioValidade;
	}

	public void setInicioValidade(String inicioValidade) {
		this.inicioValidade = inicioValidade;
	}

	public String getFimValidade() {
		return fimValidade;
	}

	public void setFimValidade(String fimValidade) {
		this.fimValidade = fimValidade;
	}

	public String getRecurso() {
		return recurso;
	}

	public void setRecurso(String recurso) {
		this.recurso = recurso;
	}

	public String getInicioValidadeAnterior() {
		return inicioValidadeAnterior;
	}

	public void setInicioValidadeAnterior(String inicioValidadeAnterior) {
		this.inicioValidadeAnterior = inicioValidadeAnterior;
	}

	public String getFimValidadeAnterior() {
		return fimValidadeAnterior;
	}

	public void setFimValidadeAnterior(String fimValidadeAnterior) {
		this.fimValidadeAnterior = fimValidadeAnterior;
	}
	
}
