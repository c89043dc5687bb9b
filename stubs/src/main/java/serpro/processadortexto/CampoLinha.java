// Stands in for the platform class serpro.processadortexto.CampoLinha, written from its callers in
// this project: one field of a text line, with its own checks, the extra checks a layout adds, an
// optional "null" content, and the warnings of its last interpretation.
package serpro.processadortexto;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import serpro.util.sgbd.TabelaSGBD;

public abstract class CampoLinha {

	public static final String CONTEUDO_CAMPO_VAZIO_PARA_MENSAGENS = "em branco";

	/** Text in a message that is replaced by the field's content as read. */
	static final String MARCA_VALOR = "##valor##";

	/** Friendly name, shown in messages. */
	private final String nome;
	/** Technical name, the one the layouts look the field up by. */
	private final String descricao;

	protected boolean valorNulo = true;
	protected boolean podeFalhar;
	private AvisoInterpretacao.TipoSeveridade severidadeFalha;
	protected final Set<IValidacaoExtraCampo> validacoesExtras = new LinkedHashSet<IValidacaoExtraCampo>();
	private boolean opcional;
	private String[] valoresNulos = new String[0];
	private boolean destinoEhAlfa;
	private boolean interpretarMesmoNaFalhaOutroCampoDaLinha;
	private String conteudoOriginal = "";
	private final List<AvisoInterpretacao> avisos = new ArrayList<AvisoInterpretacao>();

	protected CampoLinha(String nome, String descricao) {
		this.nome = nome;
		this.descricao = descricao;
	}

	public String getNome() {
		return nome;
	}

	public String getDescricao() {
		return descricao;
	}

	public String getNomeAmigavel() {
		return nome;
	}

	protected void setConteudoOriginal(String conteudoOriginal) {
		this.conteudoOriginal = conteudoOriginal;
	}

	public boolean isValorNulo() {
		return valorNulo;
	}

	public abstract String asString();

	public abstract String asSQLString();

	public abstract void setValorCampoSGBD(TabelaSGBD.CampoTabelaSGBD sgbd) throws SQLException;

	public abstract String asStringParaArqTXT();

	/** Takes the field's text from the line and interprets it (own checks only). */
	protected abstract String extraiCampo(String linha) throws ExcecaoInterpretacao;

	protected abstract void doInterpretaCampo(String nomeCampo, String conteudo) throws ExcecaoInterpretacao;

	protected Set<IValidacaoExtraCampo> validacoes() {
		return validacoesExtras;
	}

	public void adicionaValidacaoExtra(IValidacaoExtraCampo validacao) {
		validacoesExtras.add(validacao);
	}

	/**
	 * Interprets the field in the line: its own checks, then (unless the content is one of the
	 * optional "null" contents) the extra checks. A field that may fail turns its error into a
	 * warning of the given severity and returns false.
	 */
	public boolean interpreta(String linha, IStringsLookAhead lookAhead) throws ExcecaoInterpretacao {
		valorNulo = true;
		avisos.clear();
		conteudoOriginal = "";
		try {
			String conteudo = extraiCampo(linha);
			if (!valorNulo) {
				for (IValidacaoExtraCampo v : validacoes()) {
					v.interpretaCampo(this, linha, conteudo);
				}
			}
			return true;
		} catch (ExcecaoInterpretacao e) {
			if (!e.isPrefixada() && (e.getCampoCausador() == null || e.getCampoCausador() == this))
				prefixaErroInterpretacaoSemSufixo(e);
			if (podeFalhar && e instanceof ErroInterpretacao) {
				adicionaAviso(new AvisoInterpretacao(e.getMessage(), e.getTipoExcecao(), severidadeFalha, e.getAgrupamento(), this));
				return false;
			}
			throw e;
		}
	}

	public void limpa() {
		valorNulo = true;
		conteudoOriginal = "";
		avisos.clear();
	}

	/**
	 * @param valoresNulos contents that, when the field is optional, mean "not given" and are not
	 *            interpreted
	 */
	public void setOpcional(boolean opcional, String[] valoresNulos) {
		this.opcional = opcional;
		this.valoresNulos = valoresNulos == null ? new String[0] : valoresNulos;
	}

	protected boolean isConteudoNulo(String conteudo) {
		if (!opcional) return false;
		for (String v : valoresNulos) {
			if (v.equals(conteudo)) return true;
		}
		return false;
	}

	public void setPodeFalhar(boolean podeFalhar, AvisoInterpretacao.TipoSeveridade severidadeFalha) {
		this.podeFalhar = podeFalhar;
		this.severidadeFalha = severidadeFalha;
	}

	public boolean getPodeFalhar() {
		return podeFalhar;
	}

	public void setDestinoEhAlfa(boolean destinoEhAlfa) {
		this.destinoEhAlfa = destinoEhAlfa;
	}

	public boolean isDestinoEhAlfa() {
		return destinoEhAlfa;
	}

	public void setInterpretarMesmoNaFalhaOutroCampoDaLinha(boolean interpretar) {
		this.interpretarMesmoNaFalhaOutroCampoDaLinha = interpretar;
	}

	public boolean isInterpretarMesmoNaFalhaOutroCampoDaLinha() {
		return interpretarMesmoNaFalhaOutroCampoDaLinha;
	}

	public void adicionaAviso(AvisoInterpretacao aviso) {
		if (aviso.getCampoCausador() == null) aviso.setCampoCausador(this);
		avisos.add(aviso);
	}

	/** Warnings of the last interpretation. */
	public List<AvisoInterpretacao> getAvisos() {
		return avisos;
	}

	public <E extends ExcecaoInterpretacao> E prefixaErroInterpretacaoSemSufixo(E e) {
		return prefixaErroInterpretacaoSemSufixo(e, null);
	}

	/**
	 * Ties the problem to this field (its columns), puts the field's content in place of
	 * ##valor## and starts the message with the field's name (and the record's, when given).
	 */
	public <E extends ExcecaoInterpretacao> E prefixaErroInterpretacaoSemSufixo(E e, InterpretadorLinhaTexto<?, ?> interpretador) {
		e.setCampoCausador(this);
		String valor = conteudoOriginal.trim().length() == 0 ? CONTEUDO_CAMPO_VAZIO_PARA_MENSAGENS : conteudoOriginal;
		String msg = e.getMessage() == null ? "" : e.getMessage().replace(MARCA_VALOR, valor);
		String prefixo = (interpretador != null && interpretador.getNome() != null ? interpretador.getNome() + " - " : "")
				+ getNomeAmigavel();
		if (!msg.startsWith(getNomeAmigavel())) {
			msg = prefixo + ": " + msg;
		} else if (interpretador != null && interpretador.getNome() != null) {
			msg = interpretador.getNome() + " - " + msg;
		}
		e.setMensagem(msg);
		e.setPrefixada(true);
		return e;
	}

	@Override
	public String toString() {
		return getNomeAmigavel() + "=" + asString();
	}
}
