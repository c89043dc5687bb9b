// Stands in for the platform class serpro.processadortexto.CampoLinhaTextoContiguo, written from its
// callers in this project: a field at fixed columns (1-based, inclusive) of the line.
package serpro.processadortexto;

public abstract class CampoLinhaTextoContiguo extends CampoLinha {

	protected int colIni;
	protected int colFim;

	public CampoLinhaTextoContiguo(String nome, String descricao, int colIni, int colFim) {
		super(nome, descricao);
		if (colIni < 1 || colFim < colIni)
			throw new IllegalArgumentException("Colunas inválidas para o campo " + nome + ": " + colIni + " a " + colFim);
		this.colIni = colIni;
		this.colFim = colFim;
	}

	public int getColIni() {
		return colIni;
	}

	public int getColFim() {
		return colFim;
	}

	/** Cuts the field's columns from the line and interprets them; returns the text cut. */
	@Override
	protected String extraiCampo(String linha) throws ExcecaoInterpretacao {
		if (linha.length() < colFim) {
			setConteudoOriginal(linha.length() >= colIni ? linha.substring(colIni - 1) : "");
			throw new ErroInterpretacao("Linha termina na coluna " + linha.length() + ", antes do fim do campo (coluna "
					+ colFim + ")", ExcecaoInterpretacao.TipoExcecao.ESTRUTURAL, "Linha com tamanho insuficiente", this);
		}
		String conteudo = linha.substring(colIni - 1, colFim);
		setConteudoOriginal(conteudo);
		if (isConteudoNulo(conteudo)) {
			valorNulo = true;
			return conteudo;
		}
		doInterpretaCampo(getNomeAmigavel(), conteudo);
		valorNulo = false;
		return conteudo;
	}
}
