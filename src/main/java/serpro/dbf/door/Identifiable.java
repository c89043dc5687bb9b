/*
 * Contract for constants that expose a numeric id and a description; Fontes implements it.
 */
package serpro.dbf.door;

public interface Identifiable {
	
	public Long id();
	
	public String descricao();

}
