package serpro.dbf.negocio.informacao;

import java.util.ArrayList;
import java.util.List;

import serpro.ppgd.negocio.ElementoTabela;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * A code chosen from a table (Fontes, tipos de doação, tipos de fundo...). The content is the
 * code, matched against column 0 of the table rows; the other columns describe it.
 */
public class CodigoDBF extends Informacao {

	private transient List<ElementoTabela> colecaoElementoTabela = new ArrayList<ElementoTabela>();

	public CodigoDBF() {
	}

	public CodigoDBF(ObjetoNegocio pai, String nomeCampo, List<ElementoTabela> tabela) {
		super(pai, nomeCampo);
		setColecaoElementoTabela(tabela);
	}

	public List<ElementoTabela> getColecaoElementoTabela() {
		return colecaoElementoTabela;
	}

	public void setColecaoElementoTabela(List<ElementoTabela> tabela) {
		// A null table becomes an empty list, so getElementoTabela can still loop and simply
		// return null.
		this.colecaoElementoTabela = tabela == null ? new ArrayList<ElementoTabela>() : tabela;
	}

	/** Chooses the constant: the content becomes its name. */
	public void setConteudo(Enum<?> constante) {
		// A null constant clears the content to "".
		setConteudo(constante == null ? "" : constante.name());
	}

	public void setConteudo(int codigo) {
		setConteudo(Integer.toString(codigo));
	}

	/** The table row whose code is the content, or null. */
	public ElementoTabela getElementoTabela() {
		for (ElementoTabela e : colecaoElementoTabela) {
			// Exact, untrimmed match on column 0; with duplicate codes the first row wins.
			if (e.getConteudo(0).equals(asString())) {
				return e;
			}
		}
		return null;
	}

	/** The given columns of the chosen row joined by " - " ("" when none is chosen). */
	public String getDescricao(int... colunas) {
		ElementoTabela e = getElementoTabela();
		if (e == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder();
		for (int c : colunas) {
			// The separator goes only between columns. Example: columns 0 and 1 of a row {"5",
			// "Fundo"} give "5 - Fundo".
			if (sb.length() > 0) {
				sb.append(" - ");
			}
			sb.append(e.getConteudo(c));
		}
		return sb.toString();
	}

	public int asInteger() {
		// Blanks are trimmed first; an empty or non-numeric code throws NumberFormatException.
		return Integer.parseInt(asString().trim());
	}
}
