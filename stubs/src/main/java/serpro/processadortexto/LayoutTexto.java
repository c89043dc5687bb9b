// Stands in for the platform class serpro.processadortexto.LayoutTexto, written from its callers in
// this project: reads a text file line by line. For each line it elects the interpreter of its
// record (doElegeInterpretador), interprets it, then lets the layout check the line against the
// others (doProcessaLinha); errors and warnings are handed back per line.
package serpro.processadortexto;

import java.util.ArrayList;
import java.util.List;

public abstract class LayoutTexto {

	public enum TipoAcaoLinhaEmBranco {
		IGNORAR, AVISO, ERRO
	}

	/** No interpreter could take the line. */
	public static class ErroEleicaoInterpretador extends ErroInterpretacao {
		private static final long serialVersionUID = 1L;

		public ErroEleicaoInterpretador(String mensagem) {
			super(mensagem, ExcecaoInterpretacao.TipoExcecao.ESTRUTURAL, "Tipo de registro inválido");
		}
	}

	/** The interpreters of a layout, in the order they are tried. */
	public static class InterpretadoresLinha extends ArrayList<InterpretadorLinhaTexto<?, ?>> {
		private static final long serialVersionUID = 1L;

		/** The first interpreter that recognises the line, or null. */
		public InterpretadorLinhaTexto<?, ?> elegeReconhecedorLinha(String linha, IStringsLookAhead lookAhead) {
			for (InterpretadorLinhaTexto<?, ?> i : this) {
				if (i.reconheceLinha(linha, lookAhead)) return i;
			}
			return null;
		}
	}

	protected final InterpretadoresLinha interpretadores = new InterpretadoresLinha();

	private InterpretadorLinhaTexto<?, ?> ultimoInterpretador;
	private LayoutTexto layoutInternoAtual;
	private boolean acrescentarAvisosMesmoHavendoErro;
	private TipoAcaoLinhaEmBranco tipoAcaoLinhaEmBranco = TipoAcaoLinhaEmBranco.IGNORAR;
	private ExcecaoInterpretacao aviso;
	private int qtdErros;

	public LayoutTexto(String nome) {
	}

	public InterpretadorLinhaTexto<?, ?> getUltimoInterpretador() {
		return ultimoInterpretador;
	}

	public void setLayoutInternoAtual(LayoutTexto layoutInternoAtual) {
		this.layoutInternoAtual = layoutInternoAtual;
	}

	public void setAcrescentarAvisosMesmoHavendoErro(boolean acrescentar) {
		this.acrescentarAvisosMesmoHavendoErro = acrescentar;
	}

	public void setTipoAcaoLinhaEmBranco(TipoAcaoLinhaEmBranco tipo) {
		this.tipoAcaoLinhaEmBranco = tipo;
	}

	/** Errors found since the layout was created. */
	public int getQtdErros() {
		return qtdErros;
	}

	/** Warnings of the last line (under one aggregate), or null. */
	public ExcecaoInterpretacao getAviso() {
		return aviso;
	}

	public void adicionaAviso(ExcecaoInterpretacao novo) {
		if (aviso == null) {
			aviso = new AvisoInterpretacao("", ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO,
					AvisoInterpretacao.TipoSeveridade.SEV_LEVE, "Avisos da linha");
		}
		aviso.adicionaSubExcecao(novo);
	}

	/**
	 * Interprets one line.
	 *
	 * @return the errors of the line (leaves), or null when it has none
	 */
	public List<ExcecaoInterpretacao> interpretaRetornandoErro(String linha, IStringsLookAhead lookAhead) {
		aviso = null;
		List<ExcecaoInterpretacao> erros = new ArrayList<ExcecaoInterpretacao>();
		if (linha.trim().length() == 0) {
			ExcecaoInterpretacao e;
			switch (tipoAcaoLinhaEmBranco) {
			case ERRO:
				e = new ErroInterpretacao("Linha em branco", ExcecaoInterpretacao.TipoExcecao.ESTRUTURAL, "Linha em branco");
				qtdErros++;
				erros.add(e);
				return erros;
			case AVISO:
				adicionaAviso(new AvisoInterpretacao("Linha em branco", ExcecaoInterpretacao.TipoExcecao.ESTRUTURAL,
						AvisoInterpretacao.TipoSeveridade.SEV_LEVE, "Linha em branco"));
				return null;
			default:
				return null;
			}
		}
		InterpretadorLinhaTexto<?, ?> interpretador;
		try {
			interpretador = doElegeInterpretador(linha, lookAhead);
			if (interpretador == null)
				throw new ErroEleicaoInterpretador("Linha não reconhecida por nenhum tipo de registro");
		} catch (ExcecaoInterpretacao e) {
			erros.addAll(e.getTodasExcecoesFolha());
			qtdErros += erros.size();
			return erros;
		}
		try {
			interpretador.interpreta(linha, lookAhead);
		} catch (ExcecaoInterpretacao e) {
			erros.addAll(e.getTodasExcecoesFolha());
		}
		if (interpretador.getAviso() != null) {
			for (ExcecaoInterpretacao a : interpretador.getAviso().getSubExcecoes()) adicionaAviso(a);
		}
		ultimoInterpretador = interpretador;
		try {
			if (erros.isEmpty()) {
				doProcessaLinha(interpretador, linha, lookAhead);
			} else {
				doProcessaLinhaMesmoJahTendoOcorridoErros(true, interpretador, linha, lookAhead);
			}
		} catch (ExcecaoInterpretacao e) {
			erros.addAll(e.getTodasExcecoesFolha());
		}
		if (erros.isEmpty()) return null;
		qtdErros += erros.size();
		if (!acrescentarAvisosMesmoHavendoErro) aviso = null;
		return erros;
	}

	/**
	 * Tells the layout the file (envelope) has ended.
	 *
	 * @return the errors found, or null
	 */
	public List<ExcecaoInterpretacao> sinalizaFechamentoEncapsulamentoRetornandoErro() {
		try {
			doSinalizaFechamentoEncapsulamento();
			return null;
		} catch (ExcecaoInterpretacao e) {
			List<ExcecaoInterpretacao> erros = new ArrayList<ExcecaoInterpretacao>(e.getTodasExcecoesFolha());
			qtdErros += erros.size();
			return erros;
		}
	}

	/** End-of-file checks; an inner layout still open is closed first. */
	public void doSinalizaFechamentoEncapsulamento() throws ExcecaoInterpretacao {
		if (layoutInternoAtual != null) {
			LayoutTexto interno = layoutInternoAtual;
			layoutInternoAtual = null;
			interno.doSinalizaFechamentoEncapsulamento();
		}
	}

	/** Chooses the interpreter of the line: by default the first that recognises it. */
	protected InterpretadorLinhaTexto<?, ?> doElegeInterpretador(String linha, IStringsLookAhead lookAhead)
			throws ExcecaoInterpretacao, ErroEleicaoInterpretador {
		return interpretadores.elegeReconhecedorLinha(linha, lookAhead);
	}

	/** Checks of a line interpreted without error against the layout (order, duplicates, totals). */
	protected void doProcessaLinha(InterpretadorLinhaTexto<?, ?> interpretador, String linha, IStringsLookAhead lookAhead)
			throws ExcecaoInterpretacao {
	}

	/** Called instead of doProcessaLinha when the line had errors. */
	public void doProcessaLinhaMesmoJahTendoOcorridoErros(boolean temErroQueBarraPreechimentoObjetos,
			InterpretadorLinhaTexto<?, ?> interpretador, String linha, IStringsLookAhead lookAhead) throws ExcecaoInterpretacao {
	}

	/** Message for a record that may not follow the previous one. */
	protected String montaMensagemDeTransicaoInvalida(InterpretadorLinhaTexto<?, ?> anterior, InterpretadorLinhaTexto<?, ?> proximo) {
		if (anterior == null) return "Registro '" + proximo.getNome() + "' não pode iniciar o arquivo";
		return "Registro '" + proximo.getNome() + "' não pode vir após '" + anterior.getNome() + "'";
	}
}
