/*
 * Describes the totalizer line, which holds one count each for the contributions, remittances and
 * boletos records (NREG1 to NREG3). Each count gets the superclass's no-information validator,
 * labelled with the description of the record it counts. interpreta then rejects a totalizer in
 * which all three counts are zero.
 */
package serpro.dbf.door.input.ancine;

import java.util.ArrayList;
import java.util.List;

import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.Mapeamentos;
import serpro.dbf.door.input.AbstractRegistro9;
import serpro.dbf.door.input.CampoNumero;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CampoLinhaTextoContiguo;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IStringsLookAhead;

@Mapeamento(registro = IMapAncine.TOTALIZADOR.class)
public final class Registro9ANCINE extends AbstractRegistro9 {

	public Registro9ANCINE(final ONDeclaracao dec) {
		super(dec);
	}

	@Override
	protected List<CampoLinhaTextoContiguo> getCampos(final ONDeclaracao dec) {
		final List<CampoLinhaTextoContiguo> campos = new ArrayList<CampoLinhaTextoContiguo>();
	
		final CampoLinhaTextoContiguo cNreg1 = new CampoNumero(this, "NREG1");
		// The description passed in comes from the mapped CONTRIBUICOES record, so the message
		// names that record.
		cNreg1.adicionaValidacaoExtra(validacaoAvisoNenhumaInformacao(Mapeamentos.descricao(IMapAncine.CONTRIBUICOES.class)));
		campos.add(cNreg1);
		
		final CampoLinhaTextoContiguo cNreg2 = new CampoNumero(this, "NREG2");
		cNreg2.adicionaValidacaoExtra(validacaoAvisoNenhumaInformacao(Mapeamentos.descricao(IMapAncine.REMESSAS.class)));
		campos.add(cNreg2);

		final CampoLinhaTextoContiguo cNreg3 = new CampoNumero(this, "NREG3");
		cNreg3.adicionaValidacaoExtra(validacaoAvisoNenhumaInformacao(Mapeamentos.descricao(IMapAncine.BOLETOS.class)));
		campos.add(cNreg3);
		
		return campos;
	}

	@Override
	public boolean interpreta(String linha, IStringsLookAhead iterator) throws ExcecaoInterpretacao {
		// Parse first so that the three counts hold this line's values.
		final boolean resp = super.interpreta(linha, iterator);
		
		final CampoNumero cNreg1 = (CampoNumero)this.getCampoByName("NREG1");
		final CampoNumero cNreg2 = (CampoNumero)this.getCampoByName("NREG2");
		final CampoNumero cNreg3 = (CampoNumero)this.getCampoByName("NREG3");
		
		// The error is raised only when all three counts are zero, and it is attached to NREG1.
		// For example, counts 0, 5, 0 pass.
		if(cNreg1.isZerado() && cNreg2.isZerado() && cNreg3.isZerado()) {
			throw erroNenhumaInformacao("Doações/Remessas/Boletos", cNreg1);
		}

		return resp;
	}
}
