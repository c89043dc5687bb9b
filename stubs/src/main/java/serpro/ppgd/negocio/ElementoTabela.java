// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a code table: column 0 is the code, the others its descriptions.
 */
public class ElementoTabela {

	private final List<String> colunas = new ArrayList<String>();

	public void setConteudo(int coluna, String conteudo) {
		while (colunas.size() <= coluna) {
			colunas.add("");
		}
		colunas.set(coluna, conteudo == null ? "" : conteudo);
	}

	public String getConteudo(int coluna) {
		return coluna < colunas.size() ? colunas.get(coluna) : "";
	}

	@Override
	public String toString() {
		return getConteudo(0);
	}
}
