/*
 * Maps the ARQ_EBAS text layout onto three record types keyed by identifier: 1 for certifications,
 * 2 for atypical entries and 9 for the totalizer. Records 1 and 2 reuse the CEBAS record maps,
 * while 9 extends the shared TOTALIZADOR2 map.
 */
package serpro.dbf.door.input.mdsocial;

import serpro.dbf.door.DeclaracaoTXT;
import serpro.dbf.door.InterfaceMap;
import serpro.dbf.door.Registro;
import serpro.dbf.door.input.cebas.IMapCEBAS;

@DeclaracaoTXT(TipoArquivo = "ARQ_EBAS")
public interface IMapMDSocial extends IMapCEBAS, InterfaceMap
{

	// ------------------ REGISTROS --------------------

	@Registro(identificador = "9", isTotalizador = true)
	public static interface TOTALIZADOR extends InterfaceMap.IMapRegistro, InterfaceMap.TOTALIZADOR2, InterfaceMap
	{
	}

	@Registro(identificador = "2")
	public static interface ATIPICOS extends InterfaceMap.IMapRegistro, IMapCEBAS.ATIPICOS, InterfaceMap
	{
	}

	@Registro(identificador = "1")
	public static interface CERTIFICACOES extends InterfaceMap.IMapRegistro, IMapCEBAS.CERTIFICACOES, InterfaceMap
	{
	}

}
