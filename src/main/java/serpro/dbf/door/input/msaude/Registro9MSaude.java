/*
 * Defines the MSaude totalizer line as three counters, NREG1 to NREG3, one for each record type:
 * contributions, certifications and atypical records. Each counter gets the check from
 * validacaoAvisoNenhumaInformacao, labelled with the description of the record type it counts.
 */
package serpro.dbf.door.input.msaude;

import java.util.ArrayList;
import java.util.List;

import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.Mapeamentos;
import serpro.dbf.door.input.AbstractRegistro9;
import serpro.dbf.door.input.CampoNumero;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CampoLinhaTextoContiguo;

/**
 * Layout do Registro Totalizador do arquivo MSaude
 */
@Mapeamento(
		registro = IMapMSaude.TOTALIZADOR.class
)
public final class Registro9MSaude extends AbstractRegistro9 {

	/**
	 * Package-private, so only code in this package can build it.
	 */
	Registro9MSaude(ONDeclaracao pONDeclaracao) {
		super(pONDeclaracao);
	}

	@Override
	protected List<CampoLinhaTextoContiguo> getCampos(ONDeclaracao dec) {
		List<CampoLinhaTextoContiguo> campos = new ArrayList<CampoLinhaTextoContiguo>();

		CampoLinhaTextoContiguo nreg1 = new CampoNumero(this, "NREG1");
		// The label comes from the CONTRIBUICOES mapping, so a warning on this counter names that
		// record type rather than a fixed text.
		nreg1.adicionaValidacaoExtra(validacaoAvisoNenhumaInformacao(Mapeamentos.descricao(IMapMSaude.CONTRIBUICOES.class)));
		campos.add(nreg1);

		CampoLinhaTextoContiguo nreg2 = new CampoNumero(this, "NREG2");
		nreg2.adicionaValidacaoExtra(validacaoAvisoNenhumaInformacao(Mapeamentos.descricao(IMapMSaude.CERTIFICACOES.class)));
		campos.add(nreg2);

		CampoLinhaTextoContiguo nreg3 = new CampoNumero(this, "NREG3");
		nreg3.adicionaValidacaoExtra(validacaoAvisoNenhumaInformacao(Mapeamentos.descricao(IMapMSaude.ATIPICOS.class)));
		campos.add(nreg3);

		return campos;
	}

}
