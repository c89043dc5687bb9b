/*
 * Defines the totalizer record's two count fields: NREG1 for contribution records and NREG2 for
 * vale-cultura records. Each count is tied, through validacaoAvisoNenhumaInformacao, to the
 * description of the record type it counts.
 */
package serpro.dbf.door.input.mcultura;

import java.util.ArrayList;
import java.util.List;

import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.Mapeamentos;
import serpro.dbf.door.input.AbstractRegistro9;
import serpro.dbf.door.input.CampoNumero;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CampoLinhaTextoContiguo;

@Mapeamento(registro = IMapMCultura.TOTALIZADOR.class)
public final class Registro9MCultura extends AbstractRegistro9 implements IMCultura {

	public Registro9MCultura(final ONDeclaracao ond) {
		super(ond);
	}

	@Override
	protected List<CampoLinhaTextoContiguo> getCampos(final ONDeclaracao ond) {
		final List<CampoLinhaTextoContiguo> camposAtuais = new ArrayList<CampoLinhaTextoContiguo>();

		CampoLinhaTextoContiguo campoAtual = new CampoNumero(this, "NREG1");
		campoAtual.adicionaValidacaoExtra(validacaoAvisoNenhumaInformacao(Mapeamentos.descricao(IMapMCultura.CONTRIBUICOES.class)));
		camposAtuais.add(campoAtual);

		campoAtual = new CampoNumero(this, "NREG2");
		// The NREG2 check mirrors the year rule on the vale-cultura record. For 2013 or later it
		// is attached; for 2012 NREG2 is still parsed but gets no extra validation.
		if (ond.getAnoCalendario().getConteudo() >= 2013) {
			campoAtual.adicionaValidacaoExtra(validacaoAvisoNenhumaInformacao(Mapeamentos.descricao(IMapMCultura.VALECULTURA.class)));
		}
		camposAtuais.add(campoAtual);

		return camposAtuais;
	}
}
