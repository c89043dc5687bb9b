/*
 * Holds one ANCINE boleto row for the declaration report as ready-to-print strings.
 * _ANCINE_boletos in BDeclaracao_ancine fills one per boleto record.
 */
package serpro.dbf.door.output.reports.ancine;

import serpro.dbf.door.output.reports.AbstractBean;

public class BBoletoANCINE extends AbstractBean {
	private String baseLegalBoletos;	
	private String nBoleto;
	private String dataEfetivoVencimento;
	/**
	 * Holds currency text from ValorDBF.getMoeda rather than a number, so the report prints it as
	 * is.
	 */
	private String saldoBoleto;
	
	public String getBaseLegalBoletos() {
		return baseLegalBoletos;
	}
	
	public void setBaseLegalBoletos(String baseLegalBoletos) {
		this.baseLegalBoletos = baseLegalBoletos;
	}
	
	public String getnBoleto() {
		return nBoleto;
	}
	
	public void setnBoleto(String nBoleto) {
		this.nBoleto = nBoleto;
	}
	
	public String getDataEfetivoVencimento() {
		return dataEfetivoVencimento;
	}

	public void setDataEfetivoVencimento(String dataEfetivoVencimento) {
		this.dataEfetivoVencimento = dataEfetivoVencimento;
	}
	
	public String getSaldoBoleto() {
		return saldoBoleto;
	}
	
	public void setSaldoBoleto(String saldoBoleto) {
		this.saldoBoleto = saldoBoleto;
	}
	
}
