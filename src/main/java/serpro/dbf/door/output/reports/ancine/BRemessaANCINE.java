/*
 * Holds one row of report data as a plain mutable bean with fourteen String properties, each with
 * a getter and a setter that store and return the value unchanged. No parsing, formatting or
 * checking happens here, so callers get back exactly the text they set, and any property never set
 * reads as null. The setters can be called in any order because no property depends on another.
 */
package serpro.dbf.door.output.reports.ancine;

import serpro.dbf.door.output.reports.AbstractBean;

public class BRemessaANCINE extends AbstractBean {

	/**
	 * Every property is kept as text, amounts and dates included, so any numeric or date
	 * formatting has to happen before the setter is called.
	 */
	private String baseLegalRemessas;

	private String cnpjRemetente;

	private String contribuinteEstrangeiro;

	private String cnpjInvestidor;
	
	private String valorRemessa;

	private String valorIRDevido;

	private String nBoletoIR;

	private String valorBoletoIR;
	
	private String nReferenciaDevido;
	
	private String nBoletoIsencao;
	
	private String valorBoletoIsencao;
	
	private String dataRemessa;
	
	private String codPais;
	
	private String nomePais;

	public String getBaseLegalRemessas() {
		return baseLegalRemessas;
	}

	public void setBaseLegalRemessas(String baseLegalRemessas) {
		this.baseLegalRemessas = baseLegalRemessas;
	}

	public String getCnpjRemetente() {
		return cnpjRemetente;
	}

	public void setCnpjRemetente(String cnpjRemetente) {
		this.cnpjRemetente = cnpjRemetente;
	}

	public String getContribuinteEstrangeiro() {
		return contribuinteEstrangeiro;
	}

	public void setContribuinteEstrangeiro(String contribuinteEstrangeiro) {
		this.contribuinteEstrangeiro = contribuinteEstrangeiro;
	}

	public String getCnpjInvestidor() {
		return cnpjInvestidor;
	}

	public void setCnpjInvestidor(String cnpjInvestidor) {
		this.cnpjInvestidor = cnpjInvestidor;
	}

	public String getValorRemessa() {
		return valorRemessa;
	}

	public void setValorRemessa(String valorRemessa) {
		this.valorRemessa = valorRemessa;
	}

	public String getValorIRDevido() {
		return valorIRDevido;
	}

	public void setValorIRDevido(String valorIRDevido) {
		this.valorIRDevido = valorIRDevido;
	}

	/**
	 * JavaBeans introspection turns getnBoletoIR into the property name nBoletoIR, which matches
	 * the field. A getter spelled getNBoletoIR would instead yield NBoletoIR, because
	 * decapitalization leaves unchanged any name whose first two letters are capitals.
	 */
	public String getnBoletoIR() {
		return nBoletoIR;
	}

	public void setnBoletoIR(String nBoletoIR) {
		this.nBoletoIR = nBoletoIR;
	}

	public String getValorBoletoIR() {
		return valorBoletoIR;
	}

	public void setValorBoletoIR(String valorBoletoIR) {
		this.valorBoletoIR = valorBoletoIR;
	}

	/**
	 * The same lowercase-n accessor spelling as getnBoletoIR applies here and to
	 * getnBoletoIsencao, so their property names match their fields.
	 */
	public String getnReferenciaDevido() {
		return nReferenciaDevido;
	}

	public void setnReferenciaDevido(String nReferenciaDevido) {
		this.nReferenciaDevido = nReferenciaDevido;
	}

	public String getnBoletoIsencao() {
		return nBoletoIsencao;
	}

	public void setnBoletoIsencao(String nBoletoIsencao) {
		this.nBoletoIsencao = nBoletoIsencao;
	}

	public String getValorBoletoIsencao() {
		return valorBoletoIsencao;
	}

	public void setValorBoletoIsencao(String valorBoletoIsencao) {
		this.valorBoletoIsencao = valorBoletoIsencao;
	}

	public String getDataRemessa() {
		return dataRemessa;
	}

	public void setDataRemessa(String dataRemessa) {
		this.dataRemessa = dataRemessa;
	}

	public String getCodPais() {
		return codPais;
	}

	public void setCodPais(String codPais) {
		this.codPais = codPais;
	}

	public String getNomePais() {
		return nomePais;
	}

	public void setNomePais(String nomePais) {
		this.nomePais = nomePais;
	}

}
