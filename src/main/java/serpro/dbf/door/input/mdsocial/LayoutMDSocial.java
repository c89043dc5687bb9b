/*
 * Assembles the layout from the totalizer, certification and atypical record parsers, all built on
 * the same declaration. The one-argument constructor passes a null callback.
 */
package serpro.dbf.door.input.mdsocial;

import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.input.PersisteCallBack;
import serpro.dbf.door.input.cebas.AbstractLayoutCebas;
import serpro.dbf.negocio.ONDeclaracao;

@Mapeamento(map = IMapMDSocial.class)
public final class LayoutMDSocial extends AbstractLayoutCebas
{
	public LayoutMDSocial(ONDeclaracao dec)
	{
		this(dec, null);
	}

	public LayoutMDSocial(ONDeclaracao dec, PersisteCallBack callback)
	{
		super(dec, callback, new Registro9MDSocial(dec), new Registro1MDSocial(dec), new Registro2MDSocial(dec));
	}
}
