/*
 * Root business object saved and loaded as XML through the shared RepositorioXMLDefaultEx
 * instance. Its ID is built lazily by reflection from classeID and bound to this object's fields,
 * and that ID's XML path is where persiste saves. Both loaders clear the carregando flag, relink
 * parent references across the tree and then call aposRecuperacaoAPartirID.
 */
package serpro.ppgd.negocio;

import serpro.ppgd.persistenciagenerica.RepositorioXMLDefaultEx;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;

public abstract class ObjetoNegocioRaiz 
<ObjID  extends ObjetoNegocioID> 
extends ObjetoNegocioEx
implements IPersistivelXML<ObjID>
{
	/**
	 * Transient, so reflection walks skip it; getID rebuilds it when null.
	 */
	private transient ObjID idDesteObjeto = null;
	private Class<ObjID> classeID = null;
	/**
	 * True from construction until a loader finishes.
	 */
	private boolean carregando = true;
	
	public ObjetoNegocioRaiz(Class<ObjID> classeID, ObjetoNegocio objetoPai) 
	{
		super(objetoPai);
		this.classeID = classeID;
		
	}

	
	public void persiste() throws RepositorioXMLException 
	{
		RepositorioXMLDefaultEx.getInstancia().salvar(this, getID().getXMLPath() );
	}
	
	
	public final ObjID getID()
	{
		if (this.idDesteObjeto==null)
		{
			setIdDesteObjeto(this.fazObjetoID());
		}
		return this.idDesteObjeto;
	}
	
	
	private void setIdDesteObjeto( ObjID idDesteObjeto )
	{
		this.idDesteObjeto=idDesteObjeto;
		if (idDesteObjeto!=null)
		{
			this.idDesteObjeto.vinculaCamposSegundoObjNeg(this);
		}
	}
	
	@SuppressWarnings("unchecked")
	protected ObjID fazObjetoID() 
	{
		try {
			// The ID class needs a public no-argument constructor; any failure is rethrown as an
			// Error.
			ObjID idRetorno = (ObjID)this.classeID.getConstructor().newInstance();
			idRetorno.vinculaCamposSegundoObjNeg(this);
			return idRetorno;
		} catch (Exception e) {
			throw new Error( e );
		}
	}	
	
	public static ObjetoNegocioRaiz recuperaAPartirID( ObjetoNegocioID id) throws RepositorioXMLException
	{
		ObjetoNegocioRaiz documento = (ObjetoNegocioRaiz)RepositorioXMLDefaultEx.getInstancia().getObjeto( id.getXMLPath() );
		if (documento == null) {
			throw new RepositorioXMLException( "Erro de leitura ou interpretação de arquivo" );
		}
		// Keeps the ID used for loading instead of building a new one from the loaded fields.
		documento.setIdDesteObjeto(id);
		documento.setCarregando( false );
		
		// Parent links are rebuilt before the hook so it sees a connected tree.
		documento.atualizaReferenciaAObjetoPai();
		documento.aposRecuperacaoAPartirID();
		
		return documento;
	}
	
	public static ObjetoNegocioRaiz recuperaAPartirXML( String xml ) throws RepositorioXMLException
	{
		ObjetoNegocioRaiz documento = (ObjetoNegocioRaiz)RepositorioXMLDefaultEx.getInstancia().getObjeto( xml );
		if (documento == null) 
		{
			throw new RepositorioXMLException( "Erro de leitura ou interpretação de arquivo" );
		}
		// No ID is set here, so getID later builds one from the loaded fields.
		documento.setCarregando( false);
		
		documento.atualizaReferenciaAObjetoPai();
		documento.aposRecuperacaoAPartirID();
		
		return documento;
	}
	
	public void setCarregando(boolean carregando) 
	{
		this.carregando = carregando;
	}

	public boolean isCarregando() 
	{
		return carregando;
	}
	
	public abstract void aposRecuperacaoAPartirID();
	
	
}
