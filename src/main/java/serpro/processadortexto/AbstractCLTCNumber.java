package serpro.processadortexto;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import serpro.util.UtilitariosStrings;

/** Convencao: 
 * 
 * Classe para interpretar numeros.
 * 
 * Os formatos sao especificados com caracteres 0,9,1,S,s
 * 0 - numero com zero a esquerda permitido
 * 1 - numero com zero a esquerda nao permitido ( 1 a 9 )
 * 9 - numero com zero a esquerda definidos ( zero a esquerda tbm eh aceito )
 * S - sinal '-' ou '+' (explicitado)
 * s - sinal '-' ou '+' ou nao explicitado (O sinal de + nao apareceu c/ blanck)
 * 
 * */

/** Baseado em Number */
public abstract class AbstractCLTCNumber<N extends Number & Comparable<N>> extends AbstractCLTC<N> {

	protected String formatoEntrada;
	protected int casasDecimaisDefinidasEntrada;
	protected Pattern pattern;

	private int numDecimais;

	/**
	 * Indica se o destino deste campo eh alfa.
	 */
	private boolean destinoEhAlfa = false;

	/**
	 * Status "permite campo zerado", do campo.
	 * Default = true
	 */
	private boolean aceitaZero = true;


	public AbstractCLTCNumber(String nome, String descricao, int colIni, int colFim, String formatoEntrada) {
		this(nome, descricao, colIni, colFim, formatoEntrada, 0);
	}
	
	public AbstractCLTCNumber(String nome, String descricao, int colIni, int colFim, String formatoEntrada, int qtdDigitosDecimais) {
		super(nome, descricao, colIni, colFim);
		setFormatoEntrada(formatoEntrada);

		if ((qtdDigitosDecimais > 0) && (casasDecimaisDefinidasEntrada > 0))
			throw new RuntimeException("qtdDigitosDecimais deve ser 0(zero) quando formato de entrada possuir ponto decimal");
		
		// Decimals come from the '.' in the format when present, otherwise from
		// qtdDigitosDecimais; the constructor rejects having both.
		this.numDecimais = (casasDecimaisDefinidasEntrada > 0) ? casasDecimaisDefinidasEntrada : qtdDigitosDecimais;
	}
	
	/**
	 * Indica se o destino deste campo pode resultar em um alfa
	 */
	@Override
	public void setDestinoEhAlfa(boolean status) {
		this.destinoEhAlfa = status;
	}
	@Override
	public boolean isDestinoEhAlfa() {
		return this.destinoEhAlfa;
	}
	
	public String getFormatoEntrada() {
		return formatoEntrada;
	}

	public void setFormatoEntrada(String formatoEntrada) {
		casasDecimaisDefinidasEntrada = 0;

		// A format starting with "er" is a raw regular expression after that prefix; it skips the
		// length and decimal checks, so decimals stay 0.
		if (formatoEntrada.indexOf("er")==0) {
			try {
				pattern = Pattern.compile(formatoEntrada.substring(2));
			} catch(PatternSyntaxException pse) {
				throw new RuntimeException(pse.getMessage());
			}
		} else {
			// Possessive quantifiers: optional sign, digit classes, at most one '.', then more
			// digit classes.
			if (!Pattern.matches("[Ss]?+[019]+[.]?+[019]*?", formatoEntrada)) {
				throw new RuntimeException("formatoEntrada \""+formatoEntrada+"\" não é um formato válido");
			}
			// The format must have one character per column, including the sign and the '.'.
			if (formatoEntrada.length()!=size()) {
				throw new RuntimeException("formatoEntrada \""+formatoEntrada+"\" deve ter "+size()+" caracteres (conforme ColIni e ColFim especificados)");
			}
			
			StringBuffer patternFinal=new StringBuffer("");
			for(int i=0; i<formatoEntrada.length(); i++) {
				switch (formatoEntrada.charAt(i)) {
				case '0':
					patternFinal.append("[\\d ]{1}+");
					break;
				case '1':
					patternFinal.append("[123456789]{1}+");
					break;
				case '9':
					patternFinal.append("[\\d]{1}+");
					break;
				case 's':
					// {1}+ is a single possessive match of one character, so each format character
					// consumes exactly one input column.
					patternFinal.append("[-+ ]{1}+");
					break;
				case  'S':
					patternFinal.append("[-+]{1}+");
					break;
				case  '.':
					patternFinal.append("[.,]{1}+");
					// Decimal places are the characters after the '.'; in "999.99" the '.' is at
					// index 3, giving 6-1-3 = 2.
					casasDecimaisDefinidasEntrada=formatoEntrada.length()-1-i;
					break;
				}
					
			}
			pattern = Pattern.compile(patternFinal.toString());
		}
		this.formatoEntrada = formatoEntrada;
	}

	// Valor zero no tipo numerico do campo
	abstract N ZERO();

	
	/**
	 * Permite definir se o campo pode ser zerado
	 * Durante validacao o campo so vai ser validado se setAceitaZero(false)
	 * @param aceitaZero, status do "zerado" para o campo.
	 */
	public void setAceitaZero(boolean aceitaZero) {
		this.aceitaZero = aceitaZero;
	}

	public boolean isAceitaZero() {
		return this.aceitaZero;
	}
	


	@Override
	protected String extraiCampo(String linha) throws ExcecaoInterpretacao {
		// Resets the value before extraction, so a parse failure leaves valorAoFalhar or zero
		// rather than the previous line's value.
		valor = getPodeFalhar() ? valorAoFalhar : ZERO();
		return super.extraiCampo(linha);
	}
	@Override
	protected void doInterpretaCampo(String nomeCampo, String valorCampo) throws ExcecaoInterpretacao {
		// Only the shape is checked here; the number itself is not converted in this method.
		if(!pattern.matcher(valorCampo).matches()) {
			ErroInterpretacao ei=erroNumeroInvalido(valorCampo);
			throw ei;
		}
	}
	
	protected Format formato() {
		// The pattern has one '0' per column; with decimals the '.' takes no column, so size 6
		// with 2 decimals gives "0000.00".
		if (getNumDecimais()==0)
			return new DecimalFormat(UtilitariosStrings.makeString('0',size()));
		else
			return new DecimalFormat(UtilitariosStrings.makeString('0',size()-getNumDecimais())+"."+UtilitariosStrings.makeString('0',getNumDecimais()));
	}

	@SuppressWarnings("boxing")
	@Override
	public String asString() {
		if (isValorNulo()) return "";
		return formato().format(getValor());
	}
	
	/**
	 * Retorna o campo como String sem separador decimal
	 */
	@Override
	public String asStringDEC() throws Exception {
		// Strips both '.' and ',', since the decimal separator written by DecimalFormat depends on
		// the default locale.
		return this.asString().replaceAll("[.,]", "");
	}

	public double asDouble() {
		return isValorNulo() ? 0d : getValor().doubleValue();
	}
	public long asLong() {
		return isValorNulo() ? 0l : getValor().longValue();
	}
	public short asShort() {
		return isValorNulo() ? 0 : getValor().shortValue();
	}
	public int asInt() {
		return isValorNulo() ? 0 : getValor().intValue();
	}
	public float asFloat() {
		return isValorNulo() ? 0f : getValor().floatValue();
	}
	public byte asByte() {
		return isValorNulo() ? 0 : getValor().byteValue();
	}
	
	@SuppressWarnings("boxing")
	public boolean isZerado() {
		// Assumes a non-null value; limpa and extraiCampo leave ZERO() or valorAoFalhar.
		return getValor().compareTo(ZERO())==0;
	}
	
	@Override
	public void limpa() {
		super.limpa();
		setValor(ZERO());
	}
	
	void checkNumeroAusente() throws ErroInterpretacao {
		// An error is raised only when zero is disallowed and the value is zero; by default zero
		// is accepted.
		if (!isAceitaZero() && isZerado()) {
			ErroInterpretacao ei = new ErroInterpretacao(
					"Campo ausente.",
					ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO,
					"campo ausente",
					this
					);
			throw ei;
		}
	}
	

	ErroInterpretacao erroNumeroZerado(String valorCampo) {
		ErroInterpretacao ei = new ErroInterpretacao(
				"Conteúdo ["+valorCampo+"]"+" igual a zero",
				ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO,
				"Conteúdo numérico zerado",
				this
				);
		return ei;
	}

	ErroInterpretacao erroNumeroInvalido(String valorCampo) {
		ErroInterpretacao ei = new ErroInterpretacao(
				"Número inválido ["+(valorCampo.trim().equals("")  ? CONTEUDO_CAMPO_VAZIO_PARA_MENSAGENS : valorCampo)+"]",
				ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO,
				"Conteúdo numérico é inválido",
				this
				);
		return ei;
	}

	public int getNumDecimais() {
		return numDecimais;
	}


}
