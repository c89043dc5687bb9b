// Stands in for the platform class serpro.processadortexto.ExcecaoInterpretacao, written from its
// callers in this project: a problem found while reading a text line, with the field that caused it
// (its columns) and, for an aggregate, the problems under it.
package serpro.processadortexto;

import java.util.ArrayList;
import java.util.List;

public abstract class ExcecaoInterpretacao extends Exception {

	private static final long serialVersionUID = 1L;

	/** When true, toString() starts with "ERRO: " or "AVISO: ". */
	public static boolean prefixarExcecoesComERROouAVISO = true;

	public enum TipoExcecao {
		ESTRUTURAL, CONTEUDO_CAMPO, INCONSISTENCIAS_ENTRE_CAMPOS, DUPLICIDADE, ERRO_POR_CONSEQUENCIA
	}

	private String mensagem;
	private final TipoExcecao tipoExcecao;
	private final String agrupamento;
	private CampoLinha campoCausador;
	private boolean prefixada;
	private final List<ExcecaoInterpretacao> subExcecoes = new ArrayList<ExcecaoInterpretacao>();

	protected ExcecaoInterpretacao(String mensagem, TipoExcecao tipoExcecao, String agrupamento, CampoLinha campoCausador) {
		super(mensagem);
		this.mensagem = mensagem;
		this.tipoExcecao = tipoExcecao;
		this.agrupamento = agrupamento;
		this.campoCausador = campoCausador;
	}

	@Override
	public String getMessage() {
		return mensagem;
	}

	void setMensagem(String mensagem) {
		this.mensagem = mensagem;
	}

	public TipoExcecao getTipoExcecao() {
		return tipoExcecao;
	}

	/** Short text that groups problems of the same kind. */
	public String getAgrupamento() {
		return agrupamento;
	}

	public CampoLinha getCampoCausador() {
		return campoCausador;
	}

	void setCampoCausador(CampoLinha campoCausador) {
		this.campoCausador = campoCausador;
	}

	boolean isPrefixada() {
		return prefixada;
	}

	void setPrefixada(boolean prefixada) {
		this.prefixada = prefixada;
	}

	public void adicionaSubExcecao(ExcecaoInterpretacao sub) {
		subExcecoes.add(sub);
	}

	public List<ExcecaoInterpretacao> getSubExcecoes() {
		return subExcecoes;
	}

	/** The problem itself, or for an aggregate the last one added under it. */
	public ExcecaoInterpretacao getExcecaoAtual() {
		if (subExcecoes.isEmpty()) return this;
		return subExcecoes.get(subExcecoes.size() - 1).getExcecaoAtual();
	}

	/** Every problem at the bottom of the tree, in the order added (this one if it has none). */
	public ArrayList<ExcecaoInterpretacao> getTodasExcecoesFolha() {
		ArrayList<ExcecaoInterpretacao> folhas = new ArrayList<ExcecaoInterpretacao>();
		if (subExcecoes.isEmpty()) {
			folhas.add(this);
		} else {
			for (ExcecaoInterpretacao sub : subExcecoes) folhas.addAll(sub.getTodasExcecoesFolha());
		}
		return folhas;
	}

	protected abstract String rotulo();

	@Override
	public String toString() {
		return (prefixarExcecoesComERROouAVISO ? rotulo() + ": " : "") + getMessage();
	}
}
