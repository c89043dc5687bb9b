// Stands in for the platform class serpro.processadortexto.InterpretadorLinhaTexto, written from its
// callers in this project: reads one kind of line (a record) field by field and keeps the warnings
// of the last line.
package serpro.processadortexto;

import java.util.ArrayList;
import java.util.List;

public abstract class InterpretadorLinhaTexto<C extends CampoLinha, L extends List<C>> {

	private String nome;
	private L camposLinha;
	private ExcecaoInterpretacao aviso;

	protected InterpretadorLinhaTexto() {
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public L getCamposLinha() {
		return camposLinha;
	}

	public void setCamposLinha(L camposLinha) {
		this.camposLinha = camposLinha;
	}

	/** The field with this (technical or friendly) name, or null. */
	public C getCampoByName(String nomeCampo) {
		for (C c : camposLinha) {
			if (nomeCampo.equals(c.getDescricao())) return c;
		}
		for (C c : camposLinha) {
			if (nomeCampo.equals(c.getNome())) return c;
		}
		return null;
	}

	/** Whether the line is of this kind (usually by its record identifier). */
	public abstract boolean reconheceLinha(String linha, IStringsLookAhead lookAhead);

	/** Recognised and also interpreted without error. */
	public boolean reconheceLinhaAFundo(String linha, IStringsLookAhead lookAhead) {
		if (!reconheceLinha(linha, lookAhead)) return false;
		try {
			interpreta(linha, lookAhead);
			return true;
		} catch (ExcecaoInterpretacao e) {
			return false;
		}
	}

	/**
	 * Interprets the fields in order. After a field fails, the next ones are only interpreted when
	 * they ask for it; every failure is thrown (several under one aggregate error).
	 */
	public boolean interpreta(String linha, IStringsLookAhead lookAhead) throws ExcecaoInterpretacao {
		aviso = null;
		List<ExcecaoInterpretacao> falhas = new ArrayList<ExcecaoInterpretacao>();
		for (C campo : camposLinha) {
			if (!falhas.isEmpty() && !campo.isInterpretarMesmoNaFalhaOutroCampoDaLinha()) {
				campo.limpa();
				continue;
			}
			try {
				campo.interpreta(linha, lookAhead);
			} catch (ExcecaoInterpretacao e) {
				falhas.add(e);
			}
			for (AvisoInterpretacao a : campo.getAvisos()) {
				adicionaAviso(a);
			}
		}
		if (falhas.size() == 1) throw falhas.get(0);
		if (falhas.size() > 1) {
			ErroInterpretacao agregado = new ErroInterpretacao("Erros em " + falhas.size() + " campos",
					ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, "Erros da linha");
			for (ExcecaoInterpretacao e : falhas) agregado.adicionaSubExcecao(e);
			throw agregado;
		}
		return true;
	}

	public void adicionaAviso(ExcecaoInterpretacao novo) {
		if (aviso == null) {
			aviso = new AvisoInterpretacao("", ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO,
					AvisoInterpretacao.TipoSeveridade.SEV_LEVE, "Avisos da linha");
		}
		aviso.adicionaSubExcecao(novo);
	}

	/** Warnings of the last line (under one aggregate), or null. */
	public ExcecaoInterpretacao getAviso() {
		return aviso;
	}

	@Override
	public String toString() {
		return getNome();
	}
}
