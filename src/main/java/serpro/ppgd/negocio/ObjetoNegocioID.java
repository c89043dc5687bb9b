/*
 * Abstract identifier for a root business object: subclasses fill their fields from that root
 * through vinculaCamposSegundoObjNeg and supply an XML path and base file name.
 */
package serpro.ppgd.negocio;

public abstract class ObjetoNegocioID 
	<ONRepresentante  extends ObjetoNegocioRaiz> 
	extends ObjetoNegocioEx
{

	public abstract void vinculaCamposSegundoObjNeg(ONRepresentante  objetoNegocio);
	
	
	public ObjetoNegocioID() 
	{	
		this(null);
	}
	
	private ObjetoNegocioID(ObjetoNegocio objetoPai)
	{
		super(objetoPai);
	}

	
	public abstract String getXMLPath();
	public abstract String getNomeArquivoBase();
	
}
