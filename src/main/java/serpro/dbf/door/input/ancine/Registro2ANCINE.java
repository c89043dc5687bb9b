/*
 * Describes the remittance record line: its legal base, the sending and investing CNPJs, the
 * foreign contributor, amounts, boleto numbers, a DARF reference, the date and the country code.
 * getCampos attaches field-level checks: an allow-list for the DARF reference, a date check bound
 * to the declaration, and a lookup in the country table. Most numeric fields accept zero when
 * parsed. interpreta then decides, from the numeric legal base, which of those fields must be zero
 * and which must be filled. The superclass parse runs before these rules, so every field already
 * holds this line's value.
 */
package serpro.dbf.door.input.ancine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import serpro.dbf.door.IMapDEC;
import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.Tabelas;
import serpro.dbf.door.input.AbstractRegistroRepetivel;
import serpro.dbf.door.input.CampoAlfa;
import serpro.dbf.door.input.CampoCNPJ;
import serpro.dbf.door.input.CampoData;
import serpro.dbf.door.input.CampoEnum;
import serpro.dbf.door.input.CampoNumero;
import serpro.dbf.door.input.CampoValor;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.CampoLinhaTextoContiguo;
import serpro.processadortexto.ErroConteudo;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IStringsLookAhead;
import serpro.processadortexto.IValidacaoExtraCampo;

/** Remessas */
@Mapeamento(registro = IMapAncine.REMESSAS.class, registroDEC = IMapDEC.ANCINE$REMESSAS.class) 
public final class Registro2ANCINE extends AbstractRegistroRepetivel<R2> implements IAncine {
	
	/**
	 * Reference codes accepted in NU_REFERENCIA_DEVIDO when it is not zero. The array holds boxed
	 * Long values so that Arrays.asList gives a List<Long>, and contains(l) autoboxes l and
	 * compares with equals. A primitive long[] would give a one-element List<long[]>, and no
	 * number would ever match.
	 */
	private final Long[] nReferenciaDARF = { 250000016l, 250000024l, 990000010l, 990000028l, 150000030l, 150000049l, 250000032l, 250000040l, 990000036l, 990000044l, 990000052l };
	/**
	 * This code is also in the list above, so it passes the membership test and is then rejected
	 * by a separate branch with its own message.
	 */
	private final Long nReferenciaDARFInvalido = 990000052l;
	
	public Registro2ANCINE(final ONDeclaracao dec) {
		super(dec);
	}

	@Override
	protected List<CampoLinhaTextoContiguo> getCampos(final ONDeclaracao dec) {
		final List<CampoLinhaTextoContiguo> campos = new ArrayList<CampoLinhaTextoContiguo>();
	
		campos.add(new CampoEnum<BaseLegalRemessa>(this, "BASE_LEGAL", BaseLegalRemessa.class));
		
		final CampoLinhaTextoContiguo cCnpjRemetente = new CampoCNPJ(this, "CNPJ_REMETENTE");
		cCnpjRemetente.adicionaValidacaoExtra(new CampoCNPJ.DeclaranteNao(dec));
		campos.add(cCnpjRemetente);

		final CampoAlfa cContribEstrangeiro = new CampoAlfa(this, "CONTRIBUINTE_ESTRANGEIRO");
		// The foreign contributor's name may not be left empty.
		cContribEstrangeiro.setAceitaVazio(false);
		campos.add(cContribEstrangeiro);

		final CampoLinhaTextoContiguo cCnpjInvestidor = new CampoCNPJ(this, "CNPJ_INVESTIDOR");
		cCnpjInvestidor.adicionaValidacaoExtra(new CampoCNPJ.DeclaranteNao(dec));
		campos.add(cCnpjInvestidor);
		
		final CampoValor cValorRemessa = new CampoValor(this, "VALOR_REMESSA");
		cValorRemessa.setAceitaZero(false);
		campos.add(cValorRemessa);
		
		final CampoValor cValorIrDevido = new CampoValor(this, "VALOR_IR_DEVIDO");
		// Zero is accepted here; whether this amount must be zero or filled depends on the legal
		// base and is enforced in interpreta.
		cValorIrDevido.setAceitaZero(true);
		campos.add(cValorIrDevido);
		
		final CampoNumero cNuBoletoIr = new CampoNumero(this, "NU_BOLETO_IR");
		cNuBoletoIr.setAceitaZero(true);
		campos.add(cNuBoletoIr);
		
		final CampoValor cValorBoletoIR = new CampoValor(this, "VALOR_BOLETO_IR");
		cValorBoletoIR.setAceitaZero(true);
		campos.add(cValorBoletoIR);

		final CampoLinhaTextoContiguo cNuReferenciaDevido =  new CampoNumero(this, "NU_REFERENCIA_DEVIDO");
		((CampoNumero) cNuReferenciaDevido).setAceitaZero(true);
		// Zero skips this check, because interpreta decides when the reference is required. A
		// nonzero value must be in nReferenciaDARF and must not equal nReferenciaDARFInvalido. For
		// example, 250000016 passes, 123 fails the list test, and 990000052 passes the list test
		// but fails the second test.
		cNuReferenciaDevido.adicionaValidacaoExtra(new IValidacaoExtraCampo() {
			public void interpretaCampo(final CampoLinha campo, final String s, final String s1) throws ExcecaoInterpretacao {
				final CampoNumero n = (CampoNumero)campo;
				if(!n.isZerado()) {
					final long l = n.asLong();
					if(!Arrays.asList(nReferenciaDARF).contains(l)) {
						throw new ErroConteudo(campo, "não admitido ( ver ADE Codac nº 20/2009)");
					}
					else if(l == nReferenciaDARFInvalido) {
						String m = "igual a " + nReferenciaDARFInvalido;
						throw new ErroConteudo(campo, m);
					}
				}
			}
		});
		campos.add(cNuReferenciaDevido);
		
		final CampoNumero cNuBoletoIsencao = new CampoNumero(this, "NU_BOLETO_ISENCAO");
		cNuBoletoIsencao.setAceitaZero(true);
		campos.add(cNuBoletoIsencao);
		
		final CampoValor cValorBoletoIsencao = new CampoValor(this, "VALOR_BOLETO_ISENCAO");
		cValorBoletoIsencao.setAceitaZero(true);
		campos.add(cValorBoletoIsencao);
		
		final CampoLinhaTextoContiguo cData = new CampoData(this, "DT_REMESSA", "yyyyMMdd");
		cData.adicionaValidacaoExtra(new CampoData.ContidaAC(dec));
		campos.add(cData);
		
		// o código do país deve constar da tabela de países
		final CampoLinhaTextoContiguo cPais = new CampoNumero(this, "CODIGO_PAIS");
		((CampoNumero) cPais).setAceitaZero(true);
		// The code, read as a short, must be a key of the country table; a zero code is accepted
		// when parsed but still has to be in that table.
		cPais.adicionaValidacaoExtra(new IValidacaoExtraCampo() {
			public void interpretaCampo(final CampoLinha campo, final String s, final String s1) throws ExcecaoInterpretacao {
				final CampoNumero n = (CampoNumero)campo;
				if(!Tabelas.getInstancia().getMapPaises().keySet().contains(n.asShort())) {
					throw new ErroConteudo(campo);
				}
			}
		});
		campos.add(cPais);
		
		return campos;
		
	}
	
	@Override
	public boolean interpreta(String linha, IStringsLookAhead iterator) throws ExcecaoInterpretacao {
		// Parse first, then apply the cross-field rules below; only the first rule that fails
		// throws.
		final boolean resp = super.interpreta(linha, iterator);
		
		final CampoEnum<BaseLegalRemessa> cbase = (CampoEnum<BaseLegalRemessa>)getCampoByName("BASE_LEGAL");
		final CampoValor cIrDevido = (CampoValor)getCampoByName("VALOR_IR_DEVIDO");
		final CampoNumero cBoletoIR = (CampoNumero)getCampoByName("NU_BOLETO_IR");
		final CampoValor cValorBoletoIR = (CampoValor)getCampoByName("VALOR_BOLETO_IR");
		final CampoNumero cNuReferenciaDevido = (CampoNumero)getCampoByName("NU_REFERENCIA_DEVIDO");
		final CampoNumero cNuBoletoIsencao = (CampoNumero)getCampoByName("NU_BOLETO_ISENCAO");
		final CampoValor cValorBoletoIsencao = (CampoValor)getCampoByName("VALOR_BOLETO_ISENCAO");
		
		// With legal base 3, VALOR_IR_DEVIDO, NU_BOLETO_IR and VALOR_BOLETO_IR must all be zero;
		// with any other base each must be nonzero. For example, base 1 with VALOR_IR_DEVIDO zero
		// fails as "ausente".
		long base = cbase.asLong();
		if(cIrDevido.isZerado() && base != 3l) {
			throw new ErroConteudo(cIrDevido, "ausente", this ,true);
		}
		else if(!cIrDevido.isZerado() && base == 3l) {
			throw new ErroConteudo(cIrDevido, "foi informado, e a Base Legal é 3", this ,true);	
		}

		base = cbase.asLong();
		if(cBoletoIR.isZerado() && base != 3l) {
			throw new ErroConteudo(cBoletoIR, "ausente", this ,true);
		}
		else if(!cBoletoIR.isZerado() && base == 3l) {
			throw new ErroConteudo(cBoletoIR, "foi informado, e a Base Legal é 3", this ,true);
		}
		
		base = cbase.asLong();
		if(cValorBoletoIR.isZerado() && base != 3l) {
			throw new ErroConteudo(cValorBoletoIR, "ausente", this ,true);
		}
		else if(!cValorBoletoIR.isZerado() && base == 3l) {
			throw new ErroConteudo(cValorBoletoIR, "foi informado, e a Base Legal é 3", this ,true);
		}

		base = cbase.asLong();
		// The DARF reference is required for any base other than 3, but unlike the IR fields it is
		// not forbidden under base 3.
		if(cNuReferenciaDevido.isZerado() && base != 3l) {
			throw new ErroConteudo(cNuReferenciaDevido, "ausente", this ,true);
		}
		
		base = cbase.asLong();
		// The exemption boleto number and value are required for bases 3 and 4 and forbidden for
		// bases 1 and 2; other base values are not checked. Base 4 therefore needs both the IR
		// fields and the exemption fields.
		if(cNuBoletoIsencao.isZerado() && (base == 3l || base == 4l)) {
			throw new ErroConteudo(cNuBoletoIsencao, "ausente, e a Base Legal é 3 ou 4" , this ,true);
		}
		else if(!cNuBoletoIsencao.isZerado() && (base == 1l || base == 2l)) {
			throw new ErroConteudo(cNuBoletoIsencao, "foi informado, e a Base Legal é 1 ou 2", this ,true);
		}
		
		base = cbase.asLong();
		if(cValorBoletoIsencao.isZerado() && (base == 3l || base == 4l)) {
			throw new ErroConteudo(cValorBoletoIsencao, "ausente, e a Base Legal é 3 ou 4", this ,true);
		}
		else if(!cValorBoletoIsencao.isZerado() && (base == 1l || base == 2l)) {
			throw new ErroConteudo(cValorBoletoIsencao, "foi informado, e a Base Legal é 1 ou 2", this ,true);
		}

		return resp;
	}

}
