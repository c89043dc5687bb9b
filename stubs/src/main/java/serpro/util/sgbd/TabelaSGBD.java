// Stands in for the platform class serpro.util.sgbd.TabelaSGBD, written from its callers in this
// project (only its nested field type is named, by fields that refuse SQL output).
package serpro.util.sgbd;

import java.util.ArrayList;
import java.util.List;

public class TabelaSGBD {

	private final String nome;
	private final List<CampoTabelaSGBD> campos = new ArrayList<CampoTabelaSGBD>();

	public TabelaSGBD(String nome) {
		this.nome = nome;
	}

	public String getNome() {
		return nome;
	}

	public List<CampoTabelaSGBD> getCampos() {
		return campos;
	}

	/** A column of the table with the value to be written. */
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
