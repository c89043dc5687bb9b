/*
 * Holds a typed value read from a fixed column range of a text line. The constructor passes name,
 * description and columns to the parent, then calls the setup hook. setPodeFalhar stores a
 * fallback value alongside the can-fail flag and severity. asSQLString and setValorCampoSGBD
 * throw, and text-file output reuses asString.
 */
package serpro.processadortexto;

import java.sql.SQLException;
import java.util.Set;

import serpro.util.sgbd.TabelaSGBD;

/** Classe abstrata para poder centralizar o mecanismo para motivos de falha
 */
public abstract class AbstractCLTC<T> extends CampoLinhaTextoContiguo {



	/** valor atual
	 */
	protected T valor;
	/**
	 * Fallback value, set only through setPodeFalhar together with the can-fail status.
	 */
	protected T valorAoFalhar;
	
	
	public AbstractCLTC(String nome, String descricao, int colIni, int colFim) {
		super(nome, descricao, colIni, colFim);
	    // Runs before a subclass's own field initializers, so an override must not rely on
	    // subclass fields being set yet.
	    setup();
	}
	
	protected void setup() {
		// para implementacao na classe derivada
	}

	@Override
	protected Set<IValidacaoExtraCampo> validacoes() {
		return this.validacoesExtras;
	}

  	@Override
  	public final String asSQLString() {
		throw new RuntimeException("nao implementado para o dbf");
  	}

	@Override
  	public final void setValorCampoSGBD(TabelaSGBD.CampoTabelaSGBD sgbd) throws SQLException {
		throw new RuntimeException("nao implementado para o dbf");
	}

	@Override
	public final String asStringParaArqTXT() {
		return asString();
	}
  	
	public abstract String asStringDEC() throws Exception;
	
	public void setPodeFalhar(boolean status,T valorAoFalhar, AvisoInterpretacao.TipoSeveridade tipoSeveridade) {
		super.setPodeFalhar(status,tipoSeveridade);
		this.valorAoFalhar = valorAoFalhar;
	}
	
	protected void setValor(T valor) {
		this.valor = valor;
	}

	protected T getValor() {
		return valor;
	}
	
	/**
	 * Compara valor com o valor de outro campo
	 * @return true se os valores forem iguais
	 */
	public boolean valorIgual(CampoLinha linha) {
		AbstractCLTC campo = (AbstractCLTC) linha;
		if (getClass() != campo.getClass()) return false;
		
		if (isValorNulo() != campo.isValorNulo()) return false;
		
		if (!getValor().equals(campo.getValor())) return false;
		
		return true;
	}

	protected final int size() {
		// Columns are inclusive: colIni 3 and colFim 7 give 5.
		return getColFim()-getColIni()+1;
	}



}
