package serpro.processadortexto;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.Arrays;
import java.util.regex.Pattern;

import serpro.util.UtilitariosStrings;

/**
 * CLTCAlpha é a representação de um campo tipo Campo Alfanumérico.
 * @see java.sql.Types#VARCHAR
 */
public class CLTCAlpha extends AbstractCLTC <String> {

	/**
	 * caracteres extras especiais.
	 */
	public static final String CARACTERES_ESPECIAIS_EXTRAS = "´ºª§²³|";

	/**
	 * valor utilizado para indicar que o campo deve ter o mesmo conteúdo do texto original.
	 */
	private static final String STR_INDICADOR_USAR_VALOR_ORIGINAL_NA_FALHA = "@@@CONTEUDO_ORIGINAL@@@";

    protected char[] formatoEntrada;
    private char caractereParaSubstituirFalhaSequencia = '?';
    private boolean permitirFalhaSequencia = true;
    private boolean houveFalhaSequenciaUltInterpretacao = false;
    private String caracteresExtrasConsideradosInvalidos = "";
    private String caracteresExtrasConsideradosValidos = CARACTERES_ESPECIAIS_EXTRAS;
    private boolean colocarValorMaiusculo = false;
    private boolean tirarEspacosDireita = true;

    /**
     * Cria um CLTCAlpha.
     * @param nomeCampo nome do campo.
     * @param descricao descrição do campo.
     * @param colIni coluna inicial do campo.
     * @param colFim coluna final do campo.
     * @param formatoEntrada formato esperado.
     */
    public CLTCAlpha(	String nomeCampo
    				,	String descricao
    				,	int colIni
    				,	int colFim
    				,	String formatoEntrada) {
        super(nomeCampo, descricao, colIni, colFim);
        setFormatoEntrada(formatoEntrada);
    }

    /**
     * Cria um CLTCAlpha.
     * @param nomeCampo nome do campo.
     * @param descricao descrição do campo.
     * @param colIni coluna inicial do campo.
     * @param colFim coluna final do campo.
     * @param formatoEntradaPreenchimento caractere que representa o formato esperado conforme numero de digitos definido por colIni e colFim.
     */
    public CLTCAlpha(	String nomeCampo
			,	String descricao
			,	int colIni
			,	int colFim
			,	char formatoEntradaPreenchimento) {
        super(nomeCampo, descricao, colIni, colFim);
        // The format is built to exactly size() characters, so setFormatoEntrada's length check
        // always passes for this constructor.
        char[] formato = new char[size()];
        Arrays.fill(formato, formatoEntradaPreenchimento);
        setFormatoEntrada(new String(formato));
    }

	/**
	 * Seta os caracteres extras a serem considerados como validos em qualquer posição,
	 * independentemente do formato de entrada.
	 */
	public void setCaracteresExtrasConsideradosValidos(	String caracteresExtrasConsideradosValidos) {
		this.caracteresExtrasConsideradosValidos = caracteresExtrasConsideradosValidos;
	}

	/**
	 * obtém os caracteres extras a serem considerados como válidos em qualquer posição,
	 * independentemente do formato de entrada.
	 */
	public String getCaracteresExtrasConsideradosValidos() {
		return caracteresExtrasConsideradosValidos;
	}

    public char getCaractereParaSubstituirFalhaSequencia() {
        return caractereParaSubstituirFalhaSequencia;
    }

    /**
     * Seta o caractere que será utilizado para substituir caracteres errados no texto original/fonte.
     * O valor padrão é '?', mas se o texto original já possuir '?' então convém alterar para um caractere que tenha
     * baixa freqüência ...
     * @param caractereParaSubstituirFalhaSequencia the caractereParaSubstituirFalhaSequencia to set
     */
    public void setCaractereParaSubstituirFalhaSequencia(char caractereParaSubstituirFalhaSequencia) {
        this.caractereParaSubstituirFalhaSequencia = caractereParaSubstituirFalhaSequencia;
    }

    /**
     * Indica se devem ser permitidas falhas de sequencia, por exemplo, um caractere maiúsculo em um campo
     * onde apenas números são considerados sequência válida.
     */
    public boolean isPermitirFalhaSequencia() {
        return permitirFalhaSequencia;
    }

    /**
     * Define se devem ser permitidas falhas de sequencia, por exemplo, um caractere maiúsculo em um campo
     * onde apenas números são considerados sequência válida.
     * @see #getHouveFalhaSequenciaUltInterpretacao()
     * @param permitirFalhaSequencia the permitirFalhaSequencia to set
     */
    public void setPermitirFalhaSequencia(boolean permitirFalhaSequencia) {
        this.permitirFalhaSequencia = permitirFalhaSequencia;
    }

    public boolean getHouveFalhaSequenciaUltInterpretacao(){
    	return houveFalhaSequenciaUltInterpretacao;
    }

    /**
     * Define se o campo pode falhar. Quando pode, o valor ao falhar passa a indicar que deve ser
     * usado o conteúdo original do campo.
     * @param podeFalhar assume true quando dá para tratar a falha de conteúdo do campo
     * @param severidadeFalha indica qual a severidade da falha ao interpretar o campo. Valor relevante se podeFalhar for true.
     * @see #getHouveFalhaSequenciaUltInterpretacao()
     */
    @Override
	public void setPodeFalhar(boolean podeFalhar, AvisoInterpretacao.TipoSeveridade severidadeFalha) {
		super.setPodeFalhar(podeFalhar, severidadeFalha);
		if(podeFalhar){
			// The marker replaces whatever failure value the superclass set, so that extraiCampo
			// can recognise it and fall back to the raw text of the field.
			valorAoFalhar = STR_INDICADOR_USAR_VALOR_ORIGINAL_NA_FALHA;
		}
	}

	/**
     * Seta os caracteres extras a serem considerados como invalidos.
     * Nota: caracteres extras considerados como invalidos têm precedência sobre os retornados de getCaracteresExtrasConsideradosValidos
     * @param caracteresExtrasConsideradosInvalidos String contendo um conjunto de caracteres a serem considerados como inválidos.
     */
    public void setCaracteresExtrasConsideradosInvalidos(
    		String caracteresExtrasConsideradosInvalidos) {
    	this.caracteresExtrasConsideradosInvalidos = caracteresExtrasConsideradosInvalidos;
    }

    /**
     * obtém os caracteres extras a serem considerados como inválidos.
     * @return String contendo caracteres inválidos.
     */
    public String getCaracteresExtrasConsideradosInvalidos() {
    	return caracteresExtrasConsideradosInvalidos;
    }

	public boolean isColocarValorMaiusculo() {
		return colocarValorMaiusculo;
	}

	public void setColocarValorMaiusculo(boolean colocarValorMaiusculo) {
		this.colocarValorMaiusculo = colocarValorMaiusculo;
		// Only the current value is converted here. Turning the flag off does not restore the
		// original case.
		if(colocarValorMaiusculo && valor != null){
			valor = valor.toUpperCase();
		}
	}

	public boolean isTirarEspacosDireita() {
		return tirarEspacosDireita;
	}

	public void setTirarEspacosDireita(boolean tirarEspacosDireita) {
		this.tirarEspacosDireita = tirarEspacosDireita;
		// Only the current value is trimmed here. Turning the flag off does not bring trailing
		// spaces back.
		if(tirarEspacosDireita && valor != null){
			 valor = UtilitariosStrings.rTrim(valor);
		}
	}

    /**
     * Retorna o formato de entrada do campo.
     */
    public String getFormatoEntrada() {
        return new String(formatoEntrada);
    }

    /**
     * Define o formato de entrada do campo conforme a seguinte regra:
     * <ul>
     * <li>X: caractere entre '!' e 0xFF, ou letra; x: caractere entre espaço e 0xFF, ou letra</li>
     * <li>L: caractere entre '!' e '~', ou letra; l: caractere entre espaço e '~', ou letra</li>
     * <li>9 dígito (0..9)</li>
     * <li>N apenas o dígito 9; n apenas o dígito 0</li>
     * <li>0 espaço ou dígito (0..9)</li>
     * <li>espaço apenas espaço</li>
     * </ul>
     * Cada caractere vai compor um dígito. Ex.: "99" - dois dígitos numéricos, "XXXX" - 4 caracteres quaisquer,
     * "   " 3 espaços seqüenciais.
     * @param formatoEntrada o formato do campo de entrada da atribuição
     */
    public void setFormatoEntrada(String formatoEntrada) {
        // The format must consist only of the letters L, l, X, x, 9, 0, N, n and space, and must
        // be non-empty; anything else throws here, before the length is checked.
        if (!Pattern.matches("[LlXx90Nn ]+", formatoEntrada)){
            throw new RuntimeException("formatoEntrada \"" + formatoEntrada + "\" não é um formato válido");
        }

        // One format character per column of the field, so for colIni 5 and colFim 8 the format
        // must have exactly 4 characters.
        if(formatoEntrada.length() != size()){
        	throw new RuntimeException("formatoEntrada \"" + formatoEntrada + "\" deve ter " + size() + " caracteres (conforme ColIni e ColFim especificados)");
        }

        this.formatoEntrada = formatoEntrada.toCharArray();
	}

	public void colocaNoParametro(PreparedStatement pst, int indice) throws SQLException {
		if(this.valorNulo){
		    pst.setNull(indice, java.sql.Types.VARCHAR);
		}
		else {
            pst.setString(indice, this.valor);
		}
	}

	@Override
	protected String extraiCampo(String conteudo) throws ExcecaoInterpretacao {
		if(podeFalhar){
			// The value is preset to the failure value, or to "" when the field cannot fail, so
			// the field holds it if interpretation throws before a value is assigned.
			valor = colocarValorMaiusculo ? (valorAoFalhar == null ? null : valorAoFalhar.toUpperCase()) : valorAoFalhar;
		}
		else {
			valor = "";
		}
		try {
			return super.extraiCampo(conteudo);
		}
		catch (ExcecaoInterpretacao e) {
			// When the marker is set, the raw columns are copied into valor before rethrowing. The
			// end is clamped to the content length, so a short line gives a partial value rather
			// than an exception.
			if(valorAoFalhar != null && valorAoFalhar.equals(STR_INDICADOR_USAR_VALOR_ORIGINAL_NA_FALHA)){
					try {
						valor = conteudo.substring(colIni - 1, Math.min(colFim, conteudo.length()));
					}
					catch (Exception e2) {
						// If colIni lies past the end of the content, substring throws and the
						// value falls back to "".
						valor = "";
					}
			}
			// The original exception is always rethrown, even after valor has been replaced.
			throw e;
		}
	}

	public void doInterpretaCampo(String nomeCampo, String conteudoOriginal) throws ExcecaoInterpretacao {
		// This is a working copy of the input. Rejected positions are overwritten in it while
		// conteudoOriginal stays untouched for the error message.
		char[] entradaSemCaracteresExtrasValidos = conteudoOriginal.toCharArray();
		boolean caracterComProblemas = false;
		houveFalhaSequenciaUltInterpretacao = false;

        StringBuffer indicesProblematicos = null;
        // valida cada posição conforme o formato de entrada; posições inválidas são substituídas
        for (int pos = 0; pos < formatoEntrada.length; pos++) {
			// An extra valid character is accepted at any position, whatever the format asks for
			// there.
			if(caracteresExtrasConsideradosValidos.indexOf(entradaSemCaracteresExtrasValidos[pos]) >= 0){
				caracterComProblemas = false;
			}
			else {
				switch (formatoEntrada[pos]) {
				case '9':
					caracterComProblemas = (conteudoOriginal.charAt(pos) < '0' || conteudoOriginal.charAt(pos) > '9');
					break;
				case 'N':
					caracterComProblemas = (conteudoOriginal.charAt(pos) != '9');
					break;
				case 'n':
					caracterComProblemas = (conteudoOriginal.charAt(pos) != '0');
					break;
				case 'X':
					caracterComProblemas = !((conteudoOriginal.charAt(pos) >= '!'
							&& conteudoOriginal.charAt(pos) <= '\u00ff')
							|| UtilitariosStrings.isLetter(conteudoOriginal.charAt(pos)));
					break;
				case 'x':
					caracterComProblemas = !((conteudoOriginal.charAt(pos) >= ' '
							&& conteudoOriginal.charAt(pos) <= '\u00ff')
							|| UtilitariosStrings.isLetter(conteudoOriginal.charAt(pos)));
					break;
				case 'l':
					caracterComProblemas = !((conteudoOriginal.charAt(pos) >= ' '
							&& conteudoOriginal.charAt(pos) <= '~')
							|| UtilitariosStrings.isLetter(conteudoOriginal.charAt(pos)));
					break;
				case 'L':
					caracterComProblemas = !((conteudoOriginal.charAt(pos) >= '!'
							&& conteudoOriginal.charAt(pos) <= '~')
							|| UtilitariosStrings.isLetter(conteudoOriginal.charAt(pos)));
					break;
				case ' ':
					caracterComProblemas = (conteudoOriginal.charAt(pos) != ' ');
					break;
				case '0':
					caracterComProblemas = !(conteudoOriginal.charAt(pos) == ' ' || (conteudoOriginal.charAt(pos) >= '0' && conteudoOriginal.charAt(pos) <= '9'));
					break;
				}
			}

			// The invalid set is checked after the valid set, so a character listed in both is
			// rejected.
			if(!caracterComProblemas && caracteresExtrasConsideradosInvalidos.indexOf(entradaSemCaracteresExtrasValidos[pos]) >= 0){
				caracterComProblemas = true;
			}

			if(caracterComProblemas) {
        		entradaSemCaracteresExtrasValidos[pos] = caractereParaSubstituirFalhaSequencia;
        		indicesProblematicos = indicesProblematicos == null ? new StringBuffer() : indicesProblematicos;
        		houveFalhaSequenciaUltInterpretacao = true;
        		// Positions are reported 1-based and comma-separated. For example, bad characters
        		// at indexes 0 and 3 give "1,4" once the trailing comma is removed.
        		indicesProblematicos.append(pos + 1).append(",");
    		}
        }
        // With no problems the original text is kept unchanged, apart from optional upper-casing
        // and the trailing trim below.
        if (indicesProblematicos == null){
        	valor = this.colocarValorMaiusculo ? conteudoOriginal.toUpperCase() : conteudoOriginal;
        }
        else {
        	indicesProblematicos.deleteCharAt(indicesProblematicos.length() -1);
        	String problemaStr = "Seqüência(s) inválida(s) nas posições[" + indicesProblematicos + "] em [" + conteudoOriginal + "]";
        	try {
        		// This runs in a finally block, so the substituted value is kept both when the
        		// error is thrown and when only a warning is added.
        		if(!permitirFalhaSequencia){
        			throw new ErroInterpretacao(problemaStr, ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, "seqüência inválida em campo Alfanumérico", this);
        		}
        		adicionaAviso(new AvisoInterpretacao(problemaStr, "seqüência inválida em campo Alfanumérico", this));
			}
			finally {
	            valor = this.colocarValorMaiusculo ? new String(entradaSemCaracteresExtrasValidos).toUpperCase() : new String(entradaSemCaracteresExtrasValidos);
			}
		}

        // Trimming happens last, after substitution, so a replacement character at the end of the
        // field is never trimmed away.
        if(tirarEspacosDireita){
        	valor = UtilitariosStrings.rTrim(valor);
        }
    }

    @Override
    public String asString() {
        if(isValorNulo()){
            return "";
        }

        return getValor();
    }

    /**
     * @return String valor "" se nulo, senão o valor
     */
    @Override
    public String asStringDEC() {
        return this.asString();
    }

    @Override
    public void limpa() {
    	super.limpa();
        // This resets to "" rather than null, so asString returns "" after limpa.
        this.setValor("");
    }


}
