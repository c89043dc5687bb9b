/*
 * Totalizer record of the fund layout with two numeric counters, NREG1 and NREG2; after the base
 * class parses the line, the record fails with a no-information error when both counters are zero.
 */
package serpro.dbf.door.input.fundos;

import java.util.ArrayList;
import java.util.List;

import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.input.AbstractRegistro9;
import serpro.dbf.door.input.CampoNumero;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CampoLinhaTextoContiguo;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IStringsLookAhead;

@Mapeamento(registro=IMapFundos.TOTALIZADOR.class)
public final class Registro9Fundos extends AbstractRegistro9 {

	public Registro9Fundos(ONDeclaracao declaracao) {
		super(declaracao);
	}

	@Override
	protected List<CampoLinhaTextoContiguo> getCampos(ONDeclaracao declaracao)
	{
		List<CampoLinhaTextoContiguo> lista = new ArrayList<CampoLinhaTextoContiguo>();
		lista.add(new CampoNumero(this, "NREG1"));
		lista.add(new CampoNumero(this, "NREG2"));
		return lista;
	}
	
	@Override
	public boolean interpreta(String conteudoLinha, IStringsLookAhead interfaceLookLinhasAhead) throws ExcecaoInterpretacao
	{
		// Parsing comes first so that both counters hold this line's values when they are checked.
		boolean processou = super.interpreta(conteudoLinha, interfaceLookLinhasAhead);
		CampoNumero nreg1 = (CampoNumero)this.getCampoByName("NREG1");
		CampoNumero nreg2 = (CampoNumero)this.getCampoByName("NREG2");
		// E.g. NREG1 0 with NREG2 3 passes, while 0 with 0 throws against NREG1.
		if (nreg1.isZerado() && nreg2.isZerado())
			throw erroNenhumaInformacao("Doações", nreg1);
		return processou;
	}
}
