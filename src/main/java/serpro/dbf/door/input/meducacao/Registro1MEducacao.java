/*
 * Certification record, identifier 1, that takes all its fields and checks from
 * AbstractRegistroCEBAS. The annotation links it to the CEBAS certification map.
 */
package serpro.dbf.door.input.meducacao;

import serpro.dbf.door.IMapDEC;
import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.input.cebas.AbstractRegistroCEBAS;
import serpro.dbf.negocio.ONDeclaracao;

@Mapeamento(registro = IMapMEducacao.CERTIFICACOES.class, registroDEC = IMapDEC.CEBAS$CERTIFICACOES.class)
public class Registro1MEducacao extends AbstractRegistroCEBAS
{
	public Registro1MEducacao(ONDeclaracao ond)
	{
		super(ond);
	}
}
