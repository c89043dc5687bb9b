/*
 * Atypical-entry record, identifier 2, that takes all its fields and checks from
 * AbstractRegistro2CEBAS. The annotation links it to the CEBAS atypical map.
 */
package serpro.dbf.door.input.mdsocial;

import serpro.dbf.door.IMapDEC;
import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.input.cebas.AbstractRegistro2CEBAS;
import serpro.dbf.negocio.ONDeclaracao;

@Mapeamento(registro = IMapMDSocial.ATIPICOS.class, registroDEC = IMapDEC.CEBAS$ATIPICOS.class)
public class Registro2MDSocial extends AbstractRegistro2CEBAS
{
	public Registro2MDSocial(ONDeclaracao ond)
	{
		super(ond);
	}
}
