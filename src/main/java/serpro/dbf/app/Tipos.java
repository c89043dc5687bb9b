/*
 * Enum of declaration types, original or rectifying, each with an id, a name and an abbreviation;
 * descricao and nome return the same field.
 */
package serpro.dbf.app;

public enum Tipos {
	
	ORIGINAL(0L,"Original","ORIGI"),
		
	RETIFICADORA(1L,"Retificadora","RETIF");
	
	private Long Id;
	
	private String nome;
	
	private String sigla;

	private Tipos(Long id, String nome, String sigla) {
		this.Id = id;
		this.nome = nome;
		this.sigla = sigla;
	}
	
	public Long id() {
		return Id;
	}
	
	public String descricao() {
		return nome;
	}
	
	public String sigla() {
		return sigla;
	}
	
	public String nome() {
		return nome;
	}
	
	/**
	 * Matches the constant name, e.g. "RETIFICADORA", not the label "Retificadora". Any failure,
	 * including a null or unknown name, returns null instead of throwing.
	 */
	public static Tipos byNome (String nome) {
		try {
			return Enum.valueOf(Tipos.class, nome);
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Returns null when no id matches, including for a null id.
	 */
	public static Tipos byId(Long id) {
		for (Tipos t : Tipos.values()) {
			if (t.id().equals(id)){
				return t;
			}
		}
		
		return null;
	}
}
