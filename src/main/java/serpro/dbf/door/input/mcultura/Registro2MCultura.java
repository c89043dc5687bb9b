/*
 * Parses and validates one repeatable vale-cultura record line. The record has four fields in a
 * fixed order: two CNPJ fields, a legal-basis enum and an acquisition value. The constructor
 * attaches a calendar-year check to the TIPO_REGISTRO field. getCampos supplies the ordered field
 * list, and each field carries its own extra validation.
 */
package serpro.dbf.door.input.mcultura;

import java.util.ArrayList;
import java.util.List;

import serpro.dbf.app.DBFs;
import serpro.dbf.door.IMapDEC;
import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.input.AbstractRegistroRepetivel;
import serpro.dbf.door.input.CampoCNPJ;
import serpro.dbf.door.input.CampoEnum;
import serpro.dbf.door.input.CampoValor;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.CampoLinhaTextoContiguo;
import serpro.processadortexto.ErroConteudo;
import serpro.processadortexto.ErroInterpretacao;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IStringsLookAhead;
import serpro.processadortexto.IValidacaoExtraCampo;

/**
 * Registro de vale-cultura: operadora, beneficiaria, base legal e valor de aquisicao.
 * Aceito somente para ano-calendario a partir de 2013.
 */
@Mapeamento(
	registro = IMapMCultura.VALECULTURA.class,
	registroDEC = IMapDEC.MCULTURA$VALECULTURA.class)
public final class Registro2MCultura extends AbstractRegistroRepetivel<R2> implements IMCultura {

	public Registro2MCultura(final ONDeclaracao dec) {
		super(dec);
		// TIPO_REGISTRO is fetched by name right after super(dec), so this relies on the parent
		// having created that field by then. The year check then runs whenever that field is
		// interpreted.
		getCampoByName("TIPO_REGISTRO").adicionaValidacaoExtra(new IValidacaoExtraCampo() {

			@Override
			public void interpretaCampo(final CampoLinha campo, final String original, final String campoSemMascara) throws ExcecaoInterpretacao {
				// The year is parsed from its string form. For example, 2012 gives 2012 < 2013 and
				// the line is rejected with a content error naming the field, while 2013 passes. A
				// non-numeric year makes parseInt throw NumberFormatException instead.
				if (Integer.parseInt(dec.getAnoCalendario().asString()) < 2013) { throw new ErroInterpretacao(DBFs.getmsg("validacao.doacoes.ACvalecultura"),
						ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, "Conte\u00fado de [" + campo.getNomeAmigavel() + "] inv\u00e1lido"); }
			}
		});
	}

	@Override
	protected List<CampoLinhaTextoContiguo> getCampos(final ONDeclaracao dec) {

		// The order of the adds below is the field order: operadora CNPJ, beneficiaria CNPJ, base
		// legal, acquisition value.
		final List<CampoLinhaTextoContiguo> campos = new ArrayList<CampoLinhaTextoContiguo>();
		campos.add(new CampoCNPJ(this, "NI_OPERADORA"));
		campos.add(new CampoCNPJ(this, "NI_BENEFICIARIA"));

		CampoLinhaTextoContiguo campoAtual = new CampoEnum<BaseLegal>(this, "BASE_LEGAL", BaseLegal.class);
		campoAtual.adicionaValidacaoExtra(new IValidacaoExtraCampo() {

			@Override
			public void interpretaCampo(final CampoLinha campo, final String original, final String unmaskedInput) throws ExcecaoInterpretacao {
				// The cast holds because this validator is attached only to the CampoEnum built
				// just above.
				final CampoEnum<IMCultura.BaseLegal> baseLegal = (CampoEnum<BaseLegal>) campo;
				// The value passes only when it is BLD_10 and BLD_10 is a member of allofMinC. Any
				// other constant, including other members of allofMinC, raises ErroConteudo for
				// the field.
				if (BaseLegal.allofMinC.contains(baseLegal.asEnum()) && baseLegal.asEnum() == BaseLegal.BLD_10) {
					return;
				} else {
					throw new ErroConteudo(campo);
				}
			}
		});

		campos.add(campoAtual);

		// Zero is switched off as an accepted acquisition value.
		campoAtual = new CampoValor(this, "VALOR_AQUISICAO");
		((CampoValor) campoAtual).setAceitaZero(false);
		campos.add(campoAtual);

		return campos;
	}

	@Override
	public boolean interpreta(String linha, IStringsLookAhead lookAhead) throws ExcecaoInterpretacao {
		return super.interpreta(linha, lookAhead);
	}
}
