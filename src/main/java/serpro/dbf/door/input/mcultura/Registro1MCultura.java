/*
 * Parses the contribution record, mapped to IMapMCultura.CONTRIBUICOES and the DEC
 * MCULTURA$CONTRIBUICOES layout. getCampos lists the fields with their per-field checks.
 * interpreta then lets the base class parse the line and applies rules that tie fields together:
 * when a project may be zero, which base legal fits which benefit type, and that donor and
 * proponent must differ.
 */
package serpro.dbf.door.input.mcultura;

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

@Mapeamento(registro=IMapMCultura.CONTRIBUICOES.class, registroDEC=IMapDEC.MCULTURA$CONTRIBUICOES.class)
public final class Registro1MCultura extends AbstractRegistroRepetivel<R1> implements IMCultura {
	public Registro1MCultura(ONDeclaracao declaracao) {
		super(declaracao);
	}

	@Override
	protected List<CampoLinhaTextoContiguo> getCampos(ONDeclaracao declaracao) {
		List<CampoLinhaTextoContiguo> lista = new ArrayList<CampoLinhaTextoContiguo>();
		lista.add(new CampoCNPJCPF(this, "NI_PROPONENTE"));
		CampoNumero projeto = new CampoNumero(this, "PROJETO");
		// Zero is allowed here because an FNC contribution may omit the project; interpreta
		// decides when zero is an error.
		projeto.setAceitaZero(true);
		lista.add(projeto);
		lista.add(new CampoCNPJCPF(this, "NI_DOADOR"));
		CampoLinhaTextoContiguo baseLegal;
		lista.add(baseLegal = new CampoEnum<IMCultura.BaseLegal>(this, "BASE_LEGAL", IMCultura.BaseLegal.class));
		baseLegal.adicionaValidacaoExtra(new IValidacaoExtraCampo() {
			@Override
			public void interpretaCampo(CampoLinha campo, String nomeId, String valor) throws ExcecaoInterpretacao {
				CampoEnum<BaseLegal> campoEnum = ((CampoEnum<BaseLegal>) campo);
				// allofMinC holds 3, 4 and 10, and 10 is excluded here, so only 3 and 4 pass for
				// this record.
				if (BaseLegal.allofMinC.contains(campoEnum.asEnum()) && campoEnum.asEnum() != BaseLegal.BLD_10)
					return;
				throw new ErroConteudo(campo);
			}
		});
		CampoLinhaTextoContiguo tipoBeneficio;
		lista.add(tipoBeneficio = new CampoEnum<IMCultura.TipoBeneficio>(this, "TIPO_BENEFICIO", IMCultura.TipoBeneficio.class));
		tipoBeneficio.adicionaValidacaoExtra(new IValidacaoExtraCampo() {
			@Override
			public void interpretaCampo(CampoLinha campo, String nomeId, String valor) throws ExcecaoInterpretacao {
				CampoEnum<TipoBeneficio> campoEnum = ((CampoEnum<TipoBeneficio>) campo);
				// allofMinC holds all four benefit types.
				if (!TipoBeneficio.allofMinC.contains(campoEnum.asEnum()))
					throw new ErroConteudo(campo);
			}
		});
		CampoValor valorBeneficio = new CampoValor(this, "VALOR_BENEFICIO");
		valorBeneficio.setAceitaZero(false);
		lista.add(valorBeneficio);
		return lista;
	}

	@Override
	public boolean interpreta(String conteudoLinha, IStringsLookAhead interfaceLookLinhasAhead) throws ExcecaoInterpretacao {
		// The cross-field rules below run only after the base class has parsed every field.
		boolean processou = super.interpreta(conteudoLinha, interfaceLookLinhasAhead);
		final CampoCNPJCPF doador = (CampoCNPJCPF) getCampoByName("NI_DOADOR");
		final CampoCNPJCPF proponente = (CampoCNPJCPF) getCampoByName("NI_PROPONENTE");
		final CampoNumero pronac = (CampoNumero) getCampoByName("PROJETO");
		final CampoEnum<BaseLegal> baseLegal = (CampoEnum<BaseLegal>) getCampoByName("BASE_LEGAL");
		final CampoEnum<TipoBeneficio> tipoBeneficio = (CampoEnum<TipoBeneficio>) getCampoByName("TIPO_BENEFICIO");
		final CampoValor valor = (CampoValor) getCampoByName("VALOR_BENEFICIO");
		final BaseLegal aBaseLegal = baseLegal.asEnum();
		final TipoBeneficio aTipoBeneficio = tipoBeneficio.asEnum();

		// Project 0 is accepted only for benefit type 4.
		if (pronac.isZerado() && aTipoBeneficio != TipoBeneficio.CONTRIBUICAO_FNC)
			throw new ErroConteudo(pronac, "ausente", this, true);

		// Base 3 with type 4 requires project 0; e.g. base 3, type 4 and project 123 fails.
		if (!pronac.isZerado() && aBaseLegal == BaseLegal.BLD_03 && aTipoBeneficio == TipoBeneficio.CONTRIBUICAO_FNC)
			throw new ErroConteudo(pronac, "foi informado, e a Base Legal é 3 e o Tipo do Benefício é 4", this, true);

		// For type 4 the proponent must be a CNPJ.
		if (aTipoBeneficio == TipoBeneficio.CONTRIBUICAO_FNC && !proponente.isCNPJ())
			throw new ErroConteudo(proponente, "CNPJ do FNC inválido", this, true);

		// Base 3 allows types 0 or 4, and base 4 allows types 1 or 2; e.g. base 4 with type 0
		// fails.
		if ((aBaseLegal == BaseLegal.BLD_03 && !EnumSet.of(TipoBeneficio.INDETERMINADO, TipoBeneficio.CONTRIBUICAO_FNC).contains(aTipoBeneficio))
				|| (aBaseLegal == BaseLegal.BLD_04 && !EnumSet.of(TipoBeneficio.DOACAO, TipoBeneficio.PATROCINIO).contains(aTipoBeneficio)))
			throw new ErroImcompatibilidade(tipoBeneficio, baseLegal, true);

		// Donor and proponent must differ.
		if (doador.isEqual(proponente))
			throw new ErroImcompatibilidade(doador, proponente, "igual ao " + proponente.getNomeAmigavel(), true);

		valor.addAvisoValor50M();

		return processou;
	}
}
