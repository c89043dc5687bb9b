/*
 * Reads the MSaude atypical record through AbstractRegistro2CEBAS unchanged and maps it to the DEC
 * CEBAS ATIPICOS record.
 */
package serpro.dbf.door.input.msaude;

import serpro.dbf.door.IMapDEC;
import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.input.cebas.AbstractRegistro2CEBAS;
import serpro.dbf.negocio.ONDeclaracao;

@Mapeamento(
		registro = IMapMSaude.ATIPICOS.class,
		registroDEC = IMapDEC.CEBAS$ATIPICOS.class
)
public class Registro3MSaude extends AbstractRegistro2CEBAS {

	public Registro3MSaude(ONDeclaracao pONDeclaracao) {
		super(pONDeclaracao);
	}

}
