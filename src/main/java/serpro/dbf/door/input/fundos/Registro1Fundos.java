/*
 * Criança donation register, bound to the CRIANCA layout and to the FUNDOS output record. When
 * building the output record, it adds the fund type taken from ETipoFundo.CRIANCA.
 */
package serpro.dbf.door.input.fundos;

import serpro.dbf.door.IMapDEC;
import serpro.dbf.door.Mapeamento;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

@Mapeamento(registro = IMapFundos.CRIANCA.class, registroDEC = IMapDEC.FUNDOS.class)
public final class Registro1Fundos extends AbstractRegistroFundos
{
	
	public Registro1Fundos(ONDeclaracao declaracao)
	{
		super(declaracao);
	}

	@Override
	public final RegistroTxtEx getRegistroDEC() throws GeracaoTxtException{
		RegistroTxtEx registro = super.getRegistroDEC();
		// Writes the id as text, here "0", into TIPO_FUNDO after the parent has built the rest of
		// the record.
		registro.fieldByName("TIPO_FUNDO").set(IFundos.ETipoFundo.CRIANCA.getId().toString());
	
		return registro;
	}
	
}
