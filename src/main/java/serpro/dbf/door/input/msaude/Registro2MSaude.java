/*
 * Reads the MSaude certifications record with the layout and rules of AbstractRegistroCEBAS and
 * maps it to the DEC CEBAS certifications record, adding nothing of its own.
 */
package serpro.dbf.door.input.msaude;

import serpro.dbf.door.IMapDEC;
import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.input.cebas.AbstractRegistroCEBAS;
import serpro.dbf.negocio.ONDeclaracao;

@Mapeamento(
		registro = IMapMSaude.CERTIFICACOES.class,
		registroDEC = IMapDEC.CEBAS$CERTIFICACOES.class
)
public class Registro2MSaude extends AbstractRegistroCEBAS {

	public Registro2MSaude(ONDeclaracao pONDeclaracao) {
		super(pONDeclaracao);
	}

}
