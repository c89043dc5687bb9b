package serpro.processadortexto;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import serpro.util.date.AnoMes;
import serpro.util.date.AnoMesFormatException;
import serpro.util.date.DateUtil;
import serpro.util.date.SimpleCalendar;

/**
 * Interprets a fixed-width field as a Date using a pattern whose length must equal the field
 * width; missing parts default to month 0, day 1, and zero time.
 */
public class CLTCDataHora extends AbstractCLTC<Date> {
	/* atributos */
	protected static final SimpleDateFormat formatoDataPadrao = new SimpleDateFormat("dd/MM/yyyy");
	/**
	 * The "today" date set here is static, so it is shared by every instance and thread; setting
	 * it once affects all date fields.
	 */
	protected static final GregorianCalendar calendarPadrao = new SimpleCalendar();
	protected static Date dataParaConsiderarHoje = null;
	protected static String textoErroDataFutura = "";
	protected String formatoEntrada;
	protected int janelaSeculo;
	protected boolean aceitaDataFutura = true; // por padrao, aceita data futura
	private AvisoInterpretacao.TipoSeveridade severidadeCasoAcontecaDataFutura = null; // por padrao, data futura causa erro
	private boolean mensagensErroDetalhadas = false; // por padrao, a mensagem detalhada não será exibida para o usuario
	private AvisoInterpretacao.TipoSeveridade severidadeParaDataExtrema = AvisoInterpretacao.TipoSeveridade.SEV_MEDIA;
	private final String strAgrupamento = "Data/Hora/Período informado é inválido";

	/* metodos */
	/**
	 * Informa a data que deve ser considerada como "hoje" na crítica "data não pode ser futura".
	 * 
	 * @param dataParaConsiderarHoje
	 *            data a ser considerada como hoje
	 * @param textoErroDataFutura
	 *            este texto indicará ao usuário que a data informada é inválida por estar no futuro, (pois é maior que
	 *            a data considerada como hoje). Este texto será concatenado
	 *            com o valor para exibir mensagens do tipo "Data futura [XX/XX/XXXX]" ou ainda "Fulano nasceu no futuro
	 *            [YY/YYYY]"
	 */
	public static void setDataHoje(Date dataParaConsiderarHoje, String textoErroDataFutura) {
		CLTCDataHora.dataParaConsiderarHoje = dataParaConsiderarHoje;
		CLTCDataHora.textoErroDataFutura = textoErroDataFutura;
	}

	public static Date getDataHoje() {
		return CLTCDataHora.dataParaConsiderarHoje;
	}

	public CLTCDataHora(String nome, String descricao, int colIni, int colFim, String formatoEntrada) {
		// Without an explicit century window, a two-digit year of 70 or more maps to 19xx and
		// below 70 maps to 20xx.
		this(nome, descricao, colIni, colFim, formatoEntrada, 70);
	}

	public CLTCDataHora(String nome, String descricao, int colIni, int colFim, String formatoEntrada, int janelaSeculo) {
		super(nome, descricao, colIni, colFim);
		setFormatoEntrada(formatoEntrada);
		this.janelaSeculo = janelaSeculo;
	}

	/**
	 * @param aceita  booleano. True (aceita datas no futuro) ou False (não aceita datas no futuro)
	 * @param sev  severidade do aviso emitido caso a data aconteça no futuro. Se for nulo, a data futura causa erro
	 */
	public void setAceitaDataFutura(boolean aceita, AvisoInterpretacao.TipoSeveridade sev) {
		this.aceitaDataFutura = aceita;
		this.severidadeCasoAcontecaDataFutura = sev;
	}

	public boolean getAceitaDataFutura() {
		return this.aceitaDataFutura;
	}

	public void setMensagensErroDetalhadas(boolean e) {
		this.mensagensErroDetalhadas = e;
	}

	public boolean isMensagensErroDetalhadas() {
		return this.mensagensErroDetalhadas;
	}

	/**
	 * @param e severidade do aviso emitido quando o ano não estiver entre 1900 e 2150.
	 *            Por padrão a severidade é TipoSeveridade.SEV_MEDIA.
	 *            Se for nulo, um erro de interpretação será lançado.
	 */
	public void setSeveridadeDataExtrema(AvisoInterpretacao.TipoSeveridade e) {
		this.severidadeParaDataExtrema = e;
	}

	public AvisoInterpretacao.TipoSeveridade getSeveridadeDataExtrema() {
		return this.severidadeParaDataExtrema;
	}

	public String getFormatoEntrada() {
		return this.formatoEntrada;
	}

	public void setFormatoEntrada(String formatoEntrada) {
		// The pattern is matched position by position against the content, so its length must
		// equal the field width; a mismatch fails at construction.
		if (formatoEntrada.length() != this.size())
			throw new RuntimeException("formatoEntrada \"" + formatoEntrada + "\" deve ter " + this.size()
					+ " caracteres (conforme ColIni e ColFim especificados)");
		this.formatoEntrada = formatoEntrada;
	}

	protected Format formato() {
		// The uppercase "HH" here is the 24-hour clock, so hours 00 to 23 print as they are in
		// this output, while the width stays fixed at 14 characters.
		return new SimpleDateFormat("yyyyMMddHHmmss");
	}

	@Override
	protected String extraiCampo(String texto) throws ExcecaoInterpretacao {
		// Resets the value before extraction so that a failed parse leaves the fallback value when
		// podeFalhar is set, and null otherwise.
		this.valor = (this.podeFalhar ? this.valorAoFalhar : null);
		return super.extraiCampo(texto);
	}

	public void doInterpretaCampo(String nomeAmigavel, String conteudo) throws ExcecaoInterpretacao {
		// Parts are read by the position of their pattern letters, in this order: year, month,
		// day, hour, minute, second. The day check depends on the year and month already being
		// known.
		int j, d = 0, m = 0, a = 0, h = 0, n = 0, s = 0;
		// booleanos indicam a existencia ou não do campo:
		boolean ficouDia = false;
		boolean ficouMes = false;
		boolean ficouHora = false;
		boolean ficouMinuto = false;
		boolean ficouSegundo = false;
		// 1. efetua a procura de cada elemento e descompacta em variaveis intermediarias
		// ano
		if ((j = this.formatoEntrada.indexOf("yyyy")) >= 0) {
			try {
				a = Integer.valueOf(conteudo.substring(j, j + 4));
			} catch (NumberFormatException e) {
				throw new ErroInterpretacao(
						(this.mensagensErroDetalhadas ? "ano inválido pos[" + (j + 1) + "] [" + conteudo + "]"
								: "Conteúdo inválido [" + (conteudo.trim().equals("") ? CONTEUDO_CAMPO_VAZIO_PARA_MENSAGENS : conteudo) + "]"),
						ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, strAgrupamento, this);
			}
		} else if ((j = this.formatoEntrada.indexOf("yy")) >= 0) {
			try {
				int aa = Integer.valueOf(conteudo.substring(j, j + 2));
				a = aa + (aa >= this.janelaSeculo ? 1900 : 2000);
			} catch (NumberFormatException e) {
				throw new ErroInterpretacao(
						(this.mensagensErroDetalhadas ? "ano inválido pos[" + (j + 1) + "] [" + conteudo + "]"
								: "Conteúdo inválido [" + (conteudo.trim().equals("") ? CONTEUDO_CAMPO_VAZIO_PARA_MENSAGENS : conteudo) + "]"),
						ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, strAgrupamento, this);
			}
		}
		// critica extrema do ano: qualquer valor menor que 1900 ou maior que 2150 vai causar problemas
		if (!(a >= 1900 && a <= 2150)) {
			String m2 = (this.mensagensErroDetalhadas ? "ano inválido (" + a + " não está entre 1900 e 2150)" : "Conteúdo inválido ["
					+ (conteudo.trim().equals("") ? CONTEUDO_CAMPO_VAZIO_PARA_MENSAGENS : conteudo) + "]");
			// A null severity makes an out-of-range year an error; otherwise it only adds a
			// warning and parsing goes on.
			if (this.severidadeParaDataExtrema == null)
				throw new ErroInterpretacao(m2, ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, strAgrupamento, this);
			else
				this.adicionaAviso(new AvisoInterpretacao(m2, ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, this.severidadeParaDataExtrema, strAgrupamento,
						this));
		}
		// mes
		if ((j = this.formatoEntrada.indexOf("MM")) < 0)
			m = 0; // opcional
		else {
			ficouMes = true;
			try {
				m = Integer.valueOf(conteudo.substring(j, j + 2));
				if (m <= 0 || m >= 13)
					throw new NumberFormatException();
				// Calendar months are zero-based, so "01" is stored as 0.
				m--;
			} catch (NumberFormatException e) {
				throw new ErroInterpretacao(
						(this.mensagensErroDetalhadas ? "mês inválido pos[" + (j + 1) + "] [" + conteudo + "]"
								: "Conteúdo inválido [" + (conteudo.trim().equals("") ? CONTEUDO_CAMPO_VAZIO_PARA_MENSAGENS : conteudo) + "]"),
						ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, strAgrupamento, this);
			}
		}
		// dia
		if ((j = this.formatoEntrada.indexOf("dd")) < 0)
			d = 1; // opcional
		else {
			ficouDia = true;
			try {
				d = Integer.valueOf(conteudo.substring(j, j + 2));
				// limita o dia ao último dia do mês
				if (d <= 0 || d > DateUtil.ultimoDiaDoMes(new AnoMes(a, m + 1)))
					throw new NumberFormatException();
			} catch (NumberFormatException e) {
				throw new ErroInterpretacao(
						(this.mensagensErroDetalhadas ? "dia inválido pos[" + (j + 1) + "] [" + conteudo + "]"
								: "Conteúdo inválido [" + (conteudo.trim().equals("") ? CONTEUDO_CAMPO_VAZIO_PARA_MENSAGENS : conteudo) + "]"),
						ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, strAgrupamento, this);
			} catch (AnoMesFormatException e) {
				// If the year and month cannot form an AnoMes, the day silently falls back to 1
				// instead of failing.
				d = 1;
			}
		}
		// horas
		if ((j = this.formatoEntrada.indexOf("hh")) < 0) {
			// suporta também formato HH (24 horas)
			j = this.formatoEntrada.indexOf("HH");
		}
		if (j < 0)
			h = 0; // opcional
		else {
			ficouHora = true;
			try {
				h = Integer.valueOf(conteudo.substring(j, j + 2));
				if (h < 0 || h > 23)
					throw new NumberFormatException();
			} catch (NumberFormatException e) {
				throw new ErroInterpretacao(
						(this.mensagensErroDetalhadas ? "hora inválida pos[" + (j + 1) + "] [" + conteudo + "]"
								: "Conteúdo inválido [" + (conteudo.trim().equals("") ? CONTEUDO_CAMPO_VAZIO_PARA_MENSAGENS : conteudo) + "]"),
						ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, strAgrupamento, this);
			}
		}
		// minutos
		if ((j = this.formatoEntrada.indexOf("mm")) < 0)
			n = 0; // opcional
		else {
			ficouMinuto = true;
			try {
				n = Integer.valueOf(conteudo.substring(j, j + 2));
				if (n < 0 || n > 59)
					throw new NumberFormatException();
			} catch (NumberFormatException e) {
				throw new ErroInterpretacao(
						(this.mensagensErroDetalhadas ? "minutos inválidos pos[" + (j + 1) + "] [" + conteudo + "]"
								: "Conteúdo inválido [" + (conteudo.trim().equals("") ? CONTEUDO_CAMPO_VAZIO_PARA_MENSAGENS : conteudo) + "]"),
						ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, strAgrupamento, this);
			}
		}
		// segundos
		if ((j = this.formatoEntrada.indexOf("ss")) < 0)
			s = 0; // opcional
		else {
			ficouSegundo = true;
			try {
				s = Integer.valueOf(conteudo.substring(j, j + 2));
				if (s < 0 || s > 59)
					throw new NumberFormatException();
			} catch (NumberFormatException e) {
				throw new ErroInterpretacao(
						(this.mensagensErroDetalhadas ? "segundos inválidos pos[" + (j + 1) + "] [" + conteudo + "]"
								: "Conteúdo inválido [" + (conteudo.trim().equals("") ? CONTEUDO_CAMPO_VAZIO_PARA_MENSAGENS : conteudo) + "]"),
						ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, strAgrupamento, this);
			}
		}
		// 2. cria o simplecalendar
		this.valor = new SimpleCalendar(a, m, d, h, n, s).getTime();
		// The value is stored before the future check, so it stays set even when the future-date
		// error is then thrown.
		this.valorNulo = false;
		// 3. critica de data futura
		if (!this.aceitaDataFutura) {
			// 3.1 Critica a data informada no campo contra a data considerada como hoje
			Date dataInformada = new SimpleCalendar(a, (ficouMes ? m : 0), (ficouDia ? d : 1), (ficouHora ? h : 0), (ficouMinuto ? n : 0),
					(ficouSegundo ? s : 0)).getTime();
			// This check is skipped when no "today" date was set through setDataHoje.
			if (dataParaConsiderarHoje != null && dataInformada.after(dataParaConsiderarHoje)) {
				// dataInformadaPeriodo é a data informada no campo, colocada em formato de uso exclusivo da mensagem de erro
				String dataInformadaPeriodo = asString(new SimpleDateFormat((ficouDia ? "dd/" : "") + (ficouMes ? "MM/" : "") + "yyyy"));
				String mensagemErro = textoErroDataFutura + "[" + dataInformadaPeriodo + "]";
				if (this.severidadeCasoAcontecaDataFutura == null)
					throw new ErroInterpretacao(mensagemErro, ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, "Data/Hora/Período no futuro", this);
				else
					this.adicionaAviso(new AvisoInterpretacao(mensagemErro, ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, this.severidadeCasoAcontecaDataFutura,
							"Data/Hora/Período no futuro", this));
			}
			// 3.2 Critica a data informada no campo contra a data atual do sistema
			Date dataAgora = new SimpleCalendar().getTime();
			if (dataInformada.after(dataAgora)) {
				// dataInformadaPeriodo é a data informada no campo, colocada em formato de uso exclusivo da mensagem de erro
				String dataInformadaPeriodo = asString(new SimpleDateFormat((ficouDia ? "dd/" : "") + (ficouMes ? "MM/" : "") + "yyyy"));
				String mensagemErro = "Conteúdo no futuro: [" + dataInformadaPeriodo + "] é superior a hoje " + "["
						+ new SimpleDateFormat("dd/MM/yyyy").format(dataAgora) + "]";
				if (this.severidadeCasoAcontecaDataFutura == null)
					throw new ErroInterpretacao(mensagemErro, ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, "Data/Hora/Período no futuro", this);
				else
					this.adicionaAviso(new AvisoInterpretacao(mensagemErro, ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, this.severidadeCasoAcontecaDataFutura,
							"Data/Hora/Período no futuro", this));
			}
		}
	}

	/**
	 * @param format
	 * @return se valor não foi nulo, retorna a data segundo o formato passado; caso contrario, retorna uma data nula ("").
	 *         Nunca retorna null
	 */
	public String asString(Format format) {
		if (this.isValorNulo())
			return "";
		else
			return format.format(getValor());
	}

	/**
	 * Usa o formato padrão do campo
	 */
	@Override
	public String asString() {
		return this.asString(this.formato());
	}

	/*
	 * campos data dec se resumem ao formatado em um numero de mesmo tamanho yyyyMMddHHmmss. Dessa forma
	 * exportadores de estruturas simples e não recursivas são capazes de prever o tamanho do Dec de saída
	 */
	@Override
	public String asStringDEC() {
		if (this.isValorNulo())
			return "";
		else
			return this.formato().format(getValor());
	}

	/**
	 * @return o valor no formato AAAAMM, ou 0 se o valor for nulo
	 */
	public long asAAAAMM() {
		if (this.isValorNulo())
			return 0;
		GregorianCalendar gc = new SimpleCalendar(getValor());
		// Example: March 2024 gives 2 + 1 + 2024 * 100 = 202403.
		return gc.get(Calendar.MONTH) + 1 + gc.get(Calendar.YEAR) * 100;
	}

	public AnoMes asAnoMes() {
		if (this.isValorNulo())
			return null;
		GregorianCalendar gc = new SimpleCalendar(getValor());
		return new AnoMes(gc.get(Calendar.YEAR), gc.get(Calendar.MONTH) + 1);
	}

	public Date asDate() {
		if (this.isValorNulo())
			return new Date(0); // data mínima
		else
			return getValor();
	}

	@Override
	public void limpa() {
		super.limpa();
		// After clearing, the value is the epoch instead of null.
		setValor(new Date(0));
	}
}
