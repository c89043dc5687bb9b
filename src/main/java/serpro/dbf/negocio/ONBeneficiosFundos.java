/*
 * Models one donation to a fund: beneficiary CNPJ, donor NI, donation type, donation value and
 * fund type. The constructor attaches validators for required fields, CNPJ/NI format, the elderly
 * fund's year rule, the value ceiling and a duplicate check. The duplicate check is hosted on the
 * donation-type field and scans every donation in the root declaration's collection. Changes to
 * the beneficiary or the donor re-run that check and the active panel's validation through
 * observers. Donations sort by the donor's formatted NI and compare equal on the text of four
 * fields.
 */
package serpro.dbf.negocio;

import serpro.dbf.app.Controle;
import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFs;
import serpro.dbf.door.input.fundos.IFundos;
import serpro.dbf.gui.paineis.AbstractVGJPanel;
import serpro.dbf.negocio.informacao.CodigoDBF;
import serpro.dbf.negocio.informacao.NIDBF;
import serpro.dbf.negocio.informacao.ValorDBF;
import serpro.dbf.negocio.validadores.ValidadorNaoNuloDBF;
import serpro.ppgd.negocio.CNPJ;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.ObjetoNegocioEx;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.Valor;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorCNPJ;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorNIEx;

public class ONBeneficiosFundos extends ObjetoNegocioEx implements IFundos, Comparable<ONBeneficiosFundos> {
	
	private CNPJ cnpjBeneficiario = new CNPJ(this, DoacaoFields.CNPJBENEFICIARIO.toString());
	private NIDBF NIDoador = new NIDBF(this, DoacaoFields.NIDOADOR.toString());
	/**
	 * Donation and fund types are codes taken from their enums' lists; getETipoDoacao and
	 * getETipoFundo map them back to constants.
	 */
	private CodigoDBF tipoDoacao = new CodigoDBF(this, DoacaoFields.TIPODOACAO.toString(), ETipoDoacao.getLista());
	private ValorDBF valorDoacao = new ValorDBF(this, DoacaoFields.VALORDOACAO.toString(),12,2);
	private CodigoDBF tipoFundo = new CodigoDBF(this, DoacaoFields.TIPOFUNDO.toString(), ETipoFundo.getLista());
	
	public ONBeneficiosFundos(){
		this(null);
	}
	
	/**
	 * Validators are added before observers, and the ficha is set last.
	 */
	public ONBeneficiosFundos(ObjetoNegocio objetoNegocioPai) {
		super(objetoNegocioPai);
		addValidadores();
		addObservadores();
		setFicha(DBFConstantes.Ficha.DADOS_DOACAO.name());
	}
	
	private void addValidadores() {
		this.getTipoFundo().addValidador(new ValidadorNaoNuloDBF((byte) 3));
		this.getTipoFundo().addValidador(new ValidadorDefault((byte) 3) {
			@Override
			public RetornoValidacao validarImplementado() {
				// Applies only to the IDOSO fund, and only when the root has a calendar year; e.g.
				// year 2010 with IDOSO fails, while 2011 passes.
				if (!ETipoFundo.IDOSO.equals(ONBeneficiosFundos.this.getETipoFundo()))
					return null;
				ONDeclaracao dbf = (ONDeclaracao)ONBeneficiosFundos.this.getObjetoNegocioRoot();
				if (dbf.getAnoCalendario() == null)
					return null;
				if (Integer.parseInt(dbf.getAnoCalendario().asString()) < 2011	&& 
						ETipoFundo.IDOSO.equals(ONBeneficiosFundos.this.getETipoFundo())) {
					return new RetornoValidacao(DBFs.getmsg("validacao.doacoes.ACIdoso"), (byte) 3);
				}
				return null;
			}
		});
		this.getCnpjBeneficiario().addValidador(new ValidadorNaoNuloDBF((byte) 3));
		this.getCnpjBeneficiario().addValidador(new ValidadorCNPJ((byte) 3));
		this.getNIDoador().addValidador(new ValidadorNaoNuloDBF((byte) 3));
		this.getNIDoador().addValidador(new ValidadorNIEx((byte) 3, new String[0]));
		this.getTipoDoacao().addValidador(new ValidadorNaoNuloDBF((byte) 3));
		this.getValorDoacao().addValidador(new ValidadorNaoNuloDBF((byte) 3));
		// Only values strictly above 50.000.000,00 fail, and with a lower type (2) than the other
		// checks; exactly 50000000,00 passes. The Valor literal uses a comma as the decimal
		// separator.
		this.getValorDoacao().addValidador(new ValidadorDefault((byte) 2){
			@Override
			public RetornoValidacao validarImplementado() {
				if(ONBeneficiosFundos.this.getValorDoacao().comparacao(">", new Valor("50000000,00"))) {
					return new RetornoValidacao(DBFs.getmsg("validacao.doacoes.maior50m"));
				}	
				return null;
			}
		});
		// Flags this donation when another entry in the root's collection is equal to it. The
		// differing hashCode is what the loop relies on to pass over this entry itself. Because
		// equals ignores the value, two donations differing only in value count as duplicates.
		this.getTipoDoacao().addValidador(new ValidadorDefault((byte) 3) {
            public RetornoValidacao validarImplementado() {
            	CONBeneficiosFundos col = ((ONDeclaracao) ONBeneficiosFundos.this.getObjetoNegocioRoot()).getDoacoesFundos();
    			for(int i= 0; i < col.recuperarListaEx().size(); i++){
    				ONBeneficiosFundos obj = (ONBeneficiosFundos) col.recuperarListaEx().get(i);
    				if(obj.equals(ONBeneficiosFundos.this) && obj.hashCode() != ONBeneficiosFundos.this.hashCode()){
            			return new RetornoValidacao(DBFs.getmsg("validacao.doacoes.doacaoDuplicada", new String[]{ONBeneficiosFundos.this.getNomeObjetoNegocio()}));
            		}
    			}
                return null;
            }
        });
	}

	private void addObservadores(){
		/* Revalida a duplicidade da doação e o painel ativo quando o beneficiário ou o doador mudam */
		this.getCnpjBeneficiario().addObservador(new Observador() {
			@Override
			public void notifica(Object objeto, String nomeEvento, Object objAntigo, Object objNovo) {
				ONBeneficiosFundos.this.getTipoDoacao().validar();
			    // The active panel is cast to AbstractVGJPanel and revalidated only when one
			    // exists.
			    AbstractVGJPanel painelAtivo = (AbstractVGJPanel) Controle.getControle().getPainelAtivo();
			    if (painelAtivo != null) {
			        painelAtivo.chamaValidacaoPainel(0);
			    }
			}
		});
		this.getNIDoador().addObservador(new Observador() {
			@Override
			public void notifica(Object objeto, String nomeEvento, Object objAntigo, Object objNovo) {
				ONBeneficiosFundos.this.getTipoDoacao().validar();
			    AbstractVGJPanel painelAtivo = (AbstractVGJPanel) Controle.getControle().getPainelAtivo();
			    if (painelAtivo != null) {
			        painelAtivo.chamaValidacaoPainel(0);
			    }
			}
		});
	}

	public NIDBF getNIDoador() {
		return NIDoador;
	}

	public void setNIDoador(NIDBF nIDoador) {
		NIDoador = nIDoador;
	}

	public CodigoDBF getTipoDoacao() {
		return tipoDoacao;
	}

	public void setTipoDoacao(CodigoDBF tipoDoacao) {
		this.tipoDoacao = tipoDoacao;
	}

	public ValorDBF getValorDoacao() {
		return valorDoacao;
	}

	public void setValorDoacao(ValorDBF valorDoacao) {
		this.valorDoacao = valorDoacao;
	}
	
	public void setCnpjBeneficiario(CNPJ cnpjBeneficiario) {
		this.cnpjBeneficiario = cnpjBeneficiario;
	}

	public CNPJ getCnpjBeneficiario() {
		return cnpjBeneficiario;
	}
	
	public CodigoDBF getTipoFundo() {
		return tipoFundo;
	}

	public void setTipoFundo(CodigoDBF tipoFundo) {
		this.tipoFundo = tipoFundo;
	}
	
	/**
	 * Maps the selected table element's text to an ETipoDoacao constant by name. A null field, no
	 * selection, or text that matches no constant (valueOf throws) gives INVALIDO.
	 */
	public ETipoDoacao getETipoDoacao() {
		if(this.getTipoDoacao() != null && this.getTipoDoacao().getElementoTabela() != null)
			try {
				return Enum.valueOf(ETipoDoacao.class, this.getTipoDoacao().getElementoTabela().toString());
			} catch (Exception e) {
				return ETipoDoacao.INVALIDO;
			}
		return ETipoDoacao.INVALIDO;
	}
	
	/**
	 * Same mapping for the fund type, with INVALIDO for a null field, no selection or an unknown
	 * name.
	 */
	public ETipoFundo getETipoFundo() {
		if(this.getTipoFundo() != null && this.getTipoFundo().getElementoTabela() != null)
			try {
				return Enum.valueOf(ETipoFundo.class, this.getTipoFundo().getElementoTabela().toString());
			} catch (Exception e) {
				return ETipoFundo.INVALIDO;
			}
		return ETipoFundo.INVALIDO;
	}
	
	@Override
	public String getNomeObjetoNegocio() {
		StringBuilder stb = new StringBuilder();
		stb.append("Doação ");
		// E.g. "Doação do tipo: " followed by the type's name; an unselected or unknown type shows
		// INVALIDO's name.
		stb.append("do tipo: ").append(getETipoDoacao().getNome());
		return stb.toString();
	}
	
	@Override
	public void setObjetoNegocioPai(ObjetoNegocio objetoNegocioPai) {
		super.setObjetoNegocioPai(objetoNegocioPai);
	}

	@Override
	public int compareTo(ONBeneficiosFundos outro) {
		// Ordering compares the NI text, so it is lexicographic, not numeric.
		return getNIDoador().getConteudoFormatado().compareTo(outro.getNIDoador().getConteudoFormatado());
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((NIDoador == null) ? 0 : NIDoador.hashCode());
		result = prime * result + ((cnpjBeneficiario == null) ? 0 : cnpjBeneficiario.hashCode());
		result = prime * result + ((tipoDoacao == null) ? 0 : tipoDoacao.hashCode());
		result = prime * result + ((tipoFundo == null) ? 0 : tipoFundo.hashCode());
		// The value takes part in the hash even though equals does not compare it.
		result = prime * result + ((valorDoacao == null) ? 0 : valorDoacao.hashCode());
		return result;
	}
	
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// Equality compares the asString text of donor, beneficiary, donation type and fund type;
		// valorDoacao is not compared.
		ONBeneficiosFundos other = (ONBeneficiosFundos) obj;
		if (NIDoador == null) {
			if (other.NIDoador != null)
				return false;
		} else if (!NIDoador.asString().equals(other.NIDoador.asString()))
			return false;
		if (cnpjBeneficiario == null) {
			if (other.cnpjBeneficiario != null)
				return false;
		} else if (!cnpjBeneficiario.asString().equals(other.cnpjBeneficiario.asString()))
			return false;
		if (tipoDoacao == null) {
			if (other.tipoDoacao != null)
				return false;
		} else if (!tipoDoacao.asString().equals(other.tipoDoacao.asString()))
			return false;
		if (tipoFundo == null) {
			if (other.tipoFundo != null)
				return false;
		} else if (!tipoFundo.asString().equals(other.tipoFundo.asString()))
			return false;
		return true;
	}
}
