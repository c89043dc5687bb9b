/*
 * Contract for objects saved as XML and identified by an ObjetoNegocioID subtype.
 */
package serpro.ppgd.negocio;

import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;

public interface IPersistivelXML<ObjID extends ObjetoNegocioID> {
	public void persiste() throws RepositorioXMLException;
	
	public ObjID getID(); 
}
