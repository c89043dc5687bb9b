/*
 * Builds the totalizer's two count fields: NREG1 counts certification records and NREG2 counts
 * atypical records. Each field is validated against the description of the record type it counts.
 * Both checks are attached regardless of calendar year.
 */
package serpro.dbf.door.input.meducacao;

import java.util.ArrayList;
import java.util.List;

import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.Mapeamentos;
import serpro.dbf.door.input.AbstractRegistro9;
import serpro.dbf.door.input.CampoNumero;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CampoLinhaTextoContiguo;

@Mapeamento(registro = IMapMEducacao.TOTALIZADOR.class)
public final class Registro9MEducacao extends AbstractRegistro9
{
	public Registro9MEducacao(final ONDeclaracao ond)
	{
		super(ond);
	}

	@Override
	protected List<CampoLinhaTextoContiguo> getCampos(final ONDeclaracao ond)
	{
		List<CampoLinhaTextoContiguo> camposAtuais = new ArrayList<CampoLinhaTextoContiguo>();
		CampoLinhaTextoContiguo campoAtual;

		campoAtual = new CampoNumero(this, "NREG1");
		// NREG1 gets validacaoErroNenhumaInformacao, while NREG2 below gets
		// validacaoAvisoNenhumaInformacao. The two counts therefore go through different
		// empty-count checks.
		campoAtual.adicionaValidacaoExtra(validacaoErroNenhumaInformacao(Mapeamentos.descricao(IMapMEducacao.CERTIFICACOES.class)));
		camposAtuais.add(campoAtual);

		campoAtual = new CampoNumero(this, "NREG2");
		campoAtual.adicionaValidacaoExtra(validacaoAvisoNenhumaInformacao(Mapeamentos.descricao(IMapMEducacao.ATIPICOS.class)));
		camposAtuais.add(campoAtual);

		return camposAtuais;
	}

}
