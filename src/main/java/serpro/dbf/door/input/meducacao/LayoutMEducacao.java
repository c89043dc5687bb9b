/*
 * Assembles the layout from the totalizer, certification and atypical record parsers, all built on
 * the same declaration. The one-argument constructor passes a null callback.
 */
package serpro.dbf.door.input.meducacao;

import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.input.PersisteCallBack;
import serpro.dbf.door.input.cebas.AbstractLayoutCebas;
import serpro.dbf.negocio.ONDeclaracao;

@Mapeamento(map = IMapMEducacao.class)
public final class LayoutMEducacao extends AbstractLayoutCebas
{
	public LayoutMEducacao(ONDeclaracao dec)
	{
		this(dec, null);
	}

	public LayoutMEducacao(ONDeclaracao dec, PersisteCallBack callback)
	{
		super(dec, callback, new Registro9MEducacao(dec), new Registro1MEducacao(dec), new Registro2MEducacao(dec));
	}
}
