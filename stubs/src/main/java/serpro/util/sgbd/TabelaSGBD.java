// Stands in for the platform class serpro.util.sgbd.TabelaSGBD, written from its callers in this
// project (only its nested column type is named, by fields that refuse SQL output).
package serpro.util.sgbd;

public class TabelaSGBD {

	/** A column of a table with the value to be written to it. */
	public static class CampoTabelaSGBD {
		private final String nome;
		private Object valor;

		public CampoTabelaSGBD(String nome) {
			this.nome = nome;
		}

		public String getNome() {
			return nome;
		}

		public Object getValor() {
			return valor;
		}

		public void setValor(Object valor) {
			this.valor = valor;
		}
	}
}
