/*
 * Atypical-entry record, identifier 2, that takes all its fields and checks from
 * AbstractRegistro2CEBAS. The annotation links it to the CEBAS atypical map.
 */
package serpro.dbf.door.input.meducacao;

import serpro.dbf.door.IMapDEC;
import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.input.cebas.AbstractRegistro2CEBAS;
import serpro.dbf.negocio.ONDeclaracao;

@Mapeamento(registro = IMapMEducacao.ATIPICOS.class, registroDEC = IMapDEC.CEBAS$ATIPICOS.class)
public class Registro2MEducacao extends AbstractRegistro2CEBAS
{
	public Registro2MEducacao(ONDeclaracao ond)
	{
		super(ond);
	}
}
