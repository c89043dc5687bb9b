/*
 * Defines the totalizer record for this declaration type, built in getCampos with the single
 * numeric field NREG1. The rest of its behaviour comes from AbstractRegistro9.
 */
package serpro.dbf.door.input.reidi;

import java.util.ArrayList;
import java.util.List;

import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.Mapeamentos;
import serpro.dbf.door.input.AbstractRegistro9;
import serpro.dbf.door.input.CampoNumero;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CampoLinhaTextoContiguo;

@Mapeamento(registro = IMapReidi.TOTALIZADOR.class)
@SuppressWarnings("serial")
public final class Registro9Reidi extends AbstractRegistro9 {

	public Registro9Reidi(ONDeclaracao parent) {
		super(parent);
	}

	@Override
	protected List<CampoLinhaTextoContiguo> getCampos(ONDeclaracao parent) {
		List<CampoLinhaTextoContiguo> campos = new ArrayList<CampoLinhaTextoContiguo>();
		{
			CampoLinhaTextoContiguo campo = new CampoNumero(this, "NREG1");
			// The extra check is built by the base class from the projects record's description,
			// taken from its mapping, so its message can name that record.
			campo.adicionaValidacaoExtra(validacaoErroNenhumaInformacao(Mapeamentos.descricao(IMapReidi.PROJETOS.class)));
			campos.add(campo);
		}
		return campos;
	}
}
