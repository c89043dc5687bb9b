/*
 * Describes the field layout of a repeatable contributions record line and, once a line is parsed,
 * checks rules that span several fields. getCampos builds the field list in order: proponent NI,
 * project number, donor NI, legal base, benefit type and donation value. interpreta lets the
 * superclass parse the line first, then looks fields up by the same names used in getCampos, so a
 * name changed in one method must change in the other. Field-level checks run as each field is
 * interpreted, while interpreta adds the rules that pair a legal base with a benefit type and
 * compare the two NIs.
 */
package serpro.dbf.door.input.ancine;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import serpro.dbf.door.IMapDEC;
import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.input.AbstractRegistroRepetivel;
import serpro.dbf.door.input.CampoCNPJCPF;
import serpro.dbf.door.input.CampoEnum;
import serpro.dbf.door.input.CampoNumero;
import serpro.dbf.door.input.CampoValor;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.CampoLinhaTextoContiguo;
import serpro.processadortexto.ErroConteudo;
import serpro.processadortexto.ErroImcompatibilidade;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IStringsLookAhead;
import serpro.processadortexto.IValidacaoExtraCampo;

/** Contribuições */
@Mapeamento(registro = IMapAncine.CONTRIBUICOES.class, registroDEC = IMapDEC.ANCINE$CONTRIBUICOES.class) 
public final class Registro1ANCINE extends AbstractRegistroRepetivel<R1> implements IAncine {

	public Registro1ANCINE(final ONDeclaracao dec) {
		super(dec);
	}

	@Override
	protected List<CampoLinhaTextoContiguo> getCampos(final ONDeclaracao dec) {
		final List<CampoLinhaTextoContiguo> campos = new ArrayList<CampoLinhaTextoContiguo>();
	
		campos.add(new CampoCNPJCPF(this, "NI_PROPONENTE"));
		
		final CampoNumero projeto = new CampoNumero(this, "PROJETO");
		// A project number of zero is rejected when the field is parsed.
		projeto.setAceitaZero(false);
		campos.add(projeto);
		
		campos.add(new CampoCNPJCPF(this, "NI_DOADOR"));

		// converte o id da base legal para o código usado no DEC
		final CampoLinhaTextoContiguo cBASE_LEGAL = new CampoEnum<BaseLegal>(this, "BASE_LEGAL", BaseLegal.class) {
			// Looks for the allofAncine entry whose id equals the parsed id and returns its DEC
			// code; if no entry matches, a bare Exception is thrown.
			@Override
			public String asStringDEC() throws Exception {
				for (BaseLegal base : BaseLegal.allofAncine) {
					if (base.id().equals(this.asId())) {
						return base.DECid();
					}
				}
				throw new Exception();
			}
		};
		// A value that is a valid BaseLegal constant but not in allofAncine fails here with
		// ErroConteudo.
		cBASE_LEGAL.adicionaValidacaoExtra(new IValidacaoExtraCampo() {
			public void interpretaCampo(final CampoLinha campo, final String s, final String s1) throws ExcecaoInterpretacao {
				final CampoEnum<BaseLegal> c = (CampoEnum<BaseLegal>)campo;
				if(!BaseLegal.allofAncine.contains(c.asEnum())) {
					throw new ErroConteudo(campo);
				}
			}
		}
		);
		campos.add(cBASE_LEGAL);

		final CampoLinhaTextoContiguo cTipoBeneficio = new CampoEnum<TipoBeneficio>(this, "TIPO_BENEFICIO", TipoBeneficio.class);
		// Same membership rule as the legal base: the benefit type must belong to
		// TipoBeneficio.allofAncine.
		cTipoBeneficio.adicionaValidacaoExtra(new IValidacaoExtraCampo() {
			public void interpretaCampo(final CampoLinha campo, final String s, final String s1) throws ExcecaoInterpretacao {
				final CampoEnum<TipoBeneficio> c = (CampoEnum<TipoBeneficio>)campo;
				if(!TipoBeneficio.allofAncine.contains(c.asEnum())) {
					throw new ErroConteudo(campo);
				}
			}
		}
		);
		campos.add(cTipoBeneficio);
		
		final CampoValor valor = new CampoValor(this, "VALOR_DOACAO");
		// A donation value of zero is rejected.
		valor.setAceitaZero(false);
		campos.add(valor);
		
		return campos;
	}
	
	@Override
	public boolean interpreta(String linha, IStringsLookAhead iterator) throws ExcecaoInterpretacao {
		// The superclass must parse first so the fields read below hold this line's values; its
		// result is returned unchanged.
		final boolean resp = super.interpreta(linha, iterator);
		
		final CampoCNPJCPF nidoador = (CampoCNPJCPF)getCampoByName("NI_DOADOR");
		final CampoCNPJCPF niproponente = (CampoCNPJCPF)getCampoByName("NI_PROPONENTE");
		final CampoEnum<BaseLegal> cbasela = (CampoEnum<BaseLegal>)getCampoByName("BASE_LEGAL");
		final CampoEnum<TipoBeneficio> ctipobene = (CampoEnum<TipoBeneficio>)getCampoByName("TIPO_BENEFICIO");
		final CampoValor cValor = (CampoValor)getCampoByName("VALOR_DOACAO");
		
		final BaseLegal base = cbasela.asEnum();
		final TipoBeneficio tipo = ctipobene.asEnum();
		// BLD_01 and BLD_05 need INVESTIMENTO, BLD_02 needs PATROCINIO, BLD_03 needs
		// INDETERMINADO, and BLD_04 takes DOACAO or PATROCINIO; any other base is not checked
		// here. For example, BLD_04 with INVESTIMENTO throws an error naming both fields.
		if(
				(BaseLegal.BLD_01 == base && TipoBeneficio.INVESTIMENTO != tipo) ||
				(BaseLegal.BLD_02 == base && TipoBeneficio.PATROCINIO != tipo) ||
				(BaseLegal.BLD_03 == base && TipoBeneficio.INDETERMINADO != tipo) ||
				(BaseLegal.BLD_04 == base && !EnumSet.of(TipoBeneficio.DOACAO,TipoBeneficio.PATROCINIO).contains(tipo)) ||
				(BaseLegal.BLD_05 == base && TipoBeneficio.INVESTIMENTO != tipo)
		) {
			throw new ErroImcompatibilidade(cbasela, ctipobene, true);
		}

		final BaseLegal area = cbasela.asEnum();
		// Under BLD_05 the proponent must be identified by a CNPJ.
		if(BaseLegal.BLD_05 == area) {
			if(!niproponente.isCNPJ()) {
				throw new ErroImcompatibilidade(niproponente, cbasela, true);
			}
		}
		
		// The donor and the proponent must not be the same NI.
		if(nidoador.isEqual(niproponente)) {
			throw new ErroImcompatibilidade(nidoador, niproponente, "igual ao " + niproponente.getNomeAmigavel(), true);
		}

		// Reached only when none of the checks above threw.
		cValor.addAvisoValor50M();
		
		return resp;
	}
}
