/*
 * Validates a fixed-width text file as a state machine over record types. The interpreters are
 * record 0 (header), the repeatable records (the first of which is record 1) and record 9
 * (trailer). doElegeInterpretador picks the interpreter for each line and stores any illegal
 * transition in erroMaqEstados. doProcessaLinha then throws that pending error, runs the
 * per-record hooks, checks the trailer totals and, when a callback exists and no errors were
 * counted, persists the record. When the file closes, the trailer must be the last record handled.
 */
package serpro.dbf.door.input;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import serpro.dbf.app.DBFLog;
import serpro.dbf.door.Mapeamentos;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.processadortexto.ErroInterpretacao;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IStringsLookAhead;
import serpro.processadortexto.InterpretadorLinhaTexto;
import serpro.processadortexto.LayoutTexto;

public abstract class AbstractLayout extends LayoutTexto {
	static {
		// This is a static flag of ExcecaoInterpretacao, set when this class loads, so from then
		// on it applies to every interpretation exception, not only to this layout's.
		ExcecaoInterpretacao.prefixarExcecoesComERROouAVISO=false;
	}
	
	/**
	 * Tipo de declaracao.
	 */
	private final ONDeclaracao dec;
	/**
	 * O registro tipo 0.
	 */
	private final Registro0 registro0;
	/**
	 * O registro tipo 1 (inicial).
	 */
	private final AbstractRegistroRepetivel<? extends AbstractBeanRX> registro1;
	/**
	 * O registro tipo 9 (trailler).
	 */
	private final AbstractRegistro9 registro9;
	/**
	 * Todos os registros repetiveis.
	 */
	protected final AbstractRegistroRepetivel<? extends AbstractBeanRX>[] registrosRepetiveis;
	/**
	 * Todos os registros.
	 */
	private Set<InterpretadorLinhaTexto<?,?>> registros = new HashSet<InterpretadorLinhaTexto<?,?>>();
	/**
	 * Holds an illegal-transition error found while electing the interpreter for a line, until
	 * doProcessaLinha throws it for that same line.
	 */
	private ExcecaoInterpretacao erroMaqEstados;
	/**
	 * Set by the caller; it enables the record 9 to record 0 transition and resets the record 1
	 * count.
	 */
	private boolean primeiraLinha;
	private boolean ultimoArquivo;
	/**
	 * Current line number, updated only once some interpreter has become the last one.
	 */
	private int nLinha;
	/**
	 * One set per repeatable record, keyed by the record object itself; the sets start empty and
	 * nothing in this class fills them.
	 */
	private Map<AbstractRegistroRepetivel<?>,Set<Integer>> rProcessados2 = new HashMap<>();
	/**
	 * Null when the short constructor is used, which turns persistence off.
	 */
	private final PersisteCallBack persisteCallBack;
	
	public AbstractLayout(ONDeclaracao dec,AbstractRegistro9 registro9, AbstractRegistroRepetivel<? extends AbstractBeanRX> registro1) {
		// Uses registro1 as the only repeatable record and passes no persistence callback.
		this(dec,null,registro9,registro1);
	}
	
	@SuppressWarnings({ "unchecked", "rawtypes" })
	public AbstractLayout(
			ONDeclaracao dec,
			PersisteCallBack persisteCallBack,
			AbstractRegistro9 registro9,
			AbstractRegistroRepetivel<?>... registrosRepetiveis) {
		super("");
		this.dec = dec;
		this.registrosRepetiveis = registrosRepetiveis;
		// The first repeatable record becomes record 1, so at least one must be passed or this
		// index throws.
		this.registro1 = (AbstractRegistroRepetivel<? extends AbstractBeanRX>) registrosRepetiveis[0];
		this.registro0 = new Registro0(this.dec);
		this.registro9 = registro9;
		// Interpreters are registered in order: record 0, then the repeatables as given, then
		// record 9.
		getInterpretadores().add(registro0());
		for (AbstractRegistroRepetivel registro:registrosRepetiveis) {
			getInterpretadores().add(registro);
		};
		getInterpretadores().add(registro9());
		setAcrescentarAvisosMesmoHavendoErro(true);
		// A blank line inside the file is reported as an error instead of being skipped.
		setTipoAcaoLinhaEmBranco(LayoutTexto.TipoAcaoLinhaEmBranco.ERRO);
		this.persisteCallBack=persisteCallBack;
		for(AbstractRegistroRepetivel r:this.registrosRepetiveis) {
			rProcessados2.put(r, new HashSet<Integer>());
		}
	}

	public void aoInicializar() throws IOException {		
	}
	
	public void aoFinalizar() throws IOException {
		
	}
	
	protected AbstractRegistroRepetivel<? extends AbstractBeanRX> registro1() {
		return this.registro1;
	}
	
	protected Registro0 registro0() {
		return this.registro0;
	}
	
	protected AbstractRegistro9 registro9() {
		return this.registro9;
	}
	
	protected Set<InterpretadorLinhaTexto<?,?>> registros() {
		return this.registros;
	}
	 
	protected InterpretadoresLinha getInterpretadores() {
		return interpretadores;
	}
	
	protected ONDeclaracao getDec() {
		return dec;
	}
	
	protected boolean isEstadoInicial(InterpretadorLinhaTexto estado) {
		return false;
	}
	
	protected boolean isEstadoFinal(InterpretadorLinhaTexto estado) {
		return false;
	}
	
	protected boolean isEstadoPassivelEleicaoLayoutInterno(InterpretadorLinhaTexto estado) {
		return false;
	}
	
	public boolean reconheceInicioLayout(String linha, IStringsLookAhead lookAhead) {
		// Delegates to record 0's reconheceLinhaAFundo, so a layout starts only at a line the
		// header recognises.
		return registro0().reconheceLinhaAFundo(linha, lookAhead);
	}

	/**
	 * @return conjunto por registro repetivel, indexado pelo proprio registro
	 */
	protected final Map<AbstractRegistroRepetivel<?>, Set<Integer>> getrProcessados2() {
		return this.rProcessados2;
	}

	@Override
	public void doSinalizaFechamentoEncapsulamento() throws ExcecaoInterpretacao {
		super.doSinalizaFechamentoEncapsulamento();
		// Runs after the superclass close handling: if the last line handled was not record 9, the
		// whole file fails with a structural error.
		if (getUltimoInterpretador() != registro9()) {
			throw new ErroInterpretacao(
					registro9().getNome()+" não encontrado no final do arquivo",
					ExcecaoInterpretacao.TipoExcecao.ESTRUTURAL,
					registro9().getNome()+"não encontrado"
				);
		}
	}

	protected void doProcessaLinha(InterpretadorLinhaTexto interpretador, String textoLinha, IStringsLookAhead lookAhead) throws ExcecaoInterpretacao {
		setLayoutInternoAtual(null);
		// An illegal transition found during election is thrown now, for the line that caused it;
		// the finally clears it so the next line does not report it again.
		if (getErroMaqEstados() != null) {
			try {
				throw getErroMaqEstados();
			} finally {
				setErroMaqEstados(null);
			}
		}
		// Gathers the problems of this line as sub-exceptions; it is thrown only if at least one
		// was added.
		ErroInterpretacao exception=new ErroInterpretacao("",ExcecaoInterpretacao.TipoExcecao.INCONSISTENCIAS_ENTRE_CAMPOS, "Erros relacionados à linha");
		// Hooks run only for interpreters that implement Repetivel; if a hook throws, the
		// interpreter is not added to registros.
		if (interpretador instanceof Repetivel) {
			exception = aoProcessarRegistro(interpretador,getUltimoInterpretador(), exception);
		}
		registros.add(interpretador);
		// For the trailer, each repeatable record's count is compared with its total field, which
		// can add sub-exceptions to the same aggregate.
		if (interpretador.equals(registro9())) {
			exception = aoProcessaRegistro9(exception);
		}
		if(exception.getSubExcecoes().size()>0) {
			throw exception;
		}
		// Persisting happens only with a callback present and no errors so far; a write failure is
		// logged and reported as an error of the line, so nothing after it is persisted.
		if ((interpretador instanceof Repetivel) && getPersisteCallBack()!=null && getQtdErros()==0) {
			Repetivel repetivel=(Repetivel)interpretador;
			try {
				persisteRegistrosValidados(repetivel);
			} catch (GeracaoTxtException e) {
				DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
				throw new ErroInterpretacao("Erro ao gravar o registro: " + e.getMessage(), ExcecaoInterpretacao.TipoExcecao.ESTRUTURAL, "Erro ao gravar o registro");
			}
		}
	}
	
	protected ErroInterpretacao aoProcessarRegistro(
			InterpretadorLinhaTexto<?, ?> interpretador,
			InterpretadorLinhaTexto<?, ?> interpretadorUltimoProcessamento,
			ErroInterpretacao e) throws ExcecaoInterpretacao {
		// Subclasses may override either overload; by default the aggregate comes back unchanged.
		return aoProcessarRegistro(interpretador,e);
	}
	
	protected ErroInterpretacao aoProcessarRegistro(InterpretadorLinhaTexto<?, ?> interpretador, ErroInterpretacao e) throws ExcecaoInterpretacao {
		return e;
	}

	protected ErroInterpretacao aoProcessaRegistro9(
			ErroInterpretacao e) {
		for (AbstractRegistroRepetivel<?> registro: registrosRepetiveis) {
			// The total field's name comes from the mapping for this layout's totalizer record and
			// the current repeatable, and that field must be a CampoNumero or the cast fails. For
			// example, a trailer total of 5 against 4 counted occurrences adds one sub-exception,
			// and doProcessaLinha then throws for the trailer line.
			String campo=Mapeamentos.campoTotalizador(Mapeamentos.registroTotalizador(this), registro);
			if (((CampoNumero)registro9().getCampoByName(campo)).asLong() != registro.getNumeroRegistros()) {
				String sub_msg="A quantidade de ocorrências de '"+registro.getNome()+"' ["+registro.getNumeroRegistros()+"] difere do informado em '"+registro9().getNome()+"'  [##valor##]";
				ErroInterpretacao sub_exception=new ErroInterpretacao(
						sub_msg,
						ExcecaoInterpretacao.TipoExcecao.INCONSISTENCIAS_ENTRE_CAMPOS,
						"Quantidade de ocorrências de '"+registro.getNome()+"' incoerente com informado no trailer"
					);
				e.adicionaSubExcecao(registro9().getCampoByName(campo).prefixaErroInterpretacaoSemSufixo(sub_exception, registro9()));  // custização para exibir o valor informado no txt.
			}
		}
		return e;
	}
	
	protected void persisteRegistrosValidados(Repetivel repetivel) throws GeracaoTxtException {
		// Passes the record's getRegistroDEC result to the callback; doProcessaLinha calls this
		// only after checking that the callback is not null.
		getPersisteCallBack().gravaRegistro(repetivel.getRegistroDEC());
	}
	
	protected InterpretadorLinhaTexto doElegeInterpretador(String textoLinha, IStringsLookAhead lookAhead) throws ExcecaoInterpretacao, ErroEleicaoInterpretador  {
		InterpretadorLinhaTexto proximo=getInterpretadores().elegeReconhecedorLinha(textoLinha, lookAhead);
		// No interpreter recognised the line: the message shows the line's first character (empty
		// for an empty line) and what the last record type allowed next.
		if (proximo==null) {
			String tipo="";
			if(textoLinha.length()>=1) {
				tipo=textoLinha.substring(0, 1);
			}
			String msg="Tipo de Registro inválido ["+tipo+"]. Era esperado ";
			if(getUltimoInterpretador()==null) {
				throw new ErroEleicaoInterpretador(msg+registro0().getNome());
			} else if(getUltimoInterpretador().equals(registro0())) {
				throw new ErroEleicaoInterpretador(msg+registro1().getNome());
			} else if (getUltimoInterpretador().equals(registro1())) {
				throw new ErroEleicaoInterpretador(msg+registro1().getNome()+" OU "+registro9().getNome());
			} else if(getUltimoInterpretador().equals(registro9())) {
				if(isPrimeiraLinha()) {
					throw new ErroEleicaoInterpretador(msg+registro0().getNome());
				} else {
					throw new ErroEleicaoInterpretador(msg+" final de arquivo");
				}
			}
		}
		// On the first line the record 1 counter restarts, so a count left over from earlier lines
		// does not reach the trailer check.
		if (isPrimeiraLinha()) {
			registro1().zeraNumeroRegistros();
		}
		boolean transicao=false;
		// With no last interpreter yet, only record 0 is a valid transition.
		if(getUltimoInterpretador()==null) {
			transicao=proximo.equals(registro0());
		} else if (getUltimoInterpretador().equals(registro0()) && proximo.equals(registro1())) {
			transicao=true;
		} else if(getUltimoInterpretador().equals(registro1()) && (proximo.equals(registro1()) || proximo.equals(registro9()))) {
			transicao=true;
		}else if(getUltimoInterpretador().equals(registro9()) && proximo.equals(registro0()) && isPrimeiraLinha()) {
			transicao=true;
		}	
		if(!transicao) {
			String msg=montaMensagemDeTransicaoInvalida(getUltimoInterpretador(), proximo);
			// The error is stored, not thrown, and the elected interpreter is still returned, so
			// the line is interpreted and doProcessaLinha then throws this error for it.
			setErroMaqEstados(new ErroInterpretacao(msg, ExcecaoInterpretacao.TipoExcecao.ESTRUTURAL, msg));
		}
		return proximo;
	}
	@Override
	public void doProcessaLinhaMesmoJahTendoOcorridoErros(boolean temErroQueBarraPreechimentoObjetos, InterpretadorLinhaTexto interpretador, String conteudoLinha, IStringsLookAhead lookAhead) throws ExcecaoInterpretacao {
		super.doProcessaLinhaMesmoJahTendoOcorridoErros(temErroQueBarraPreechimentoObjetos, interpretador, conteudoLinha, lookAhead);
	}
	
	protected boolean ehUltimaLinha(IStringsLookAhead lookAhead) {
		try {
			// Looks at the next four lines; the current line counts as the last one only if all
			// four are blank. Any look-ahead failure is logged and treated as end of file.
			String[] conteudo=lookAhead.lookAhead(4);
			for(String linha: conteudo) {
				if(!linha.trim().equals("")) {
					return false;
				}
			}
			return true;
		} catch (Exception e) {
			DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
			return true;
		}
	}

	public void setErroMaqEstados(ExcecaoInterpretacao erroMaqEstados) {
		this.erroMaqEstados = erroMaqEstados;
	}

	public ExcecaoInterpretacao getErroMaqEstados() {
		return erroMaqEstados;
	}

	public void setPrimeiraLinha(boolean primeiraLinha) {
		this.primeiraLinha = primeiraLinha;
	}

	public boolean isPrimeiraLinha() {
		return primeiraLinha;
	}

	public void setUltimoArquivo(boolean ultimoArquivo) {
		this.ultimoArquivo = ultimoArquivo;
	}

	public boolean isUltimoArquivo() {
		return ultimoArquivo;
	}
	
	public void setLinhaAtual(int linha) {
		// Until some interpreter has become the last one, the number is ignored, so nLinha stays
		// 0.
		if (getUltimoInterpretador() == null) {
			return;
		}
		
		this.nLinha = linha;
	}
	
	public PersisteCallBack getPersisteCallBack() {
		return persisteCallBack;
	}
	
	public int getnLinha() {
		return nLinha;
	}
}
