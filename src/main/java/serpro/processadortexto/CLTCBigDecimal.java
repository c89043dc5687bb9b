package serpro.processadortexto;

import java.math.BigDecimal;

import serpro.util.UtilitariosStrings;

/**
 * CLTCBigDecimal dependendo dos Parâmetros é a representação de um Conteúdo de Campo tipo Text BigDecimal.
 */
public class CLTCBigDecimal extends AbstractCLTCNumber <BigDecimal>{


	/**
	 * Cria um CLTCBigDecimal.
	 * @param nomeCampo nome do campo.
	 * @param descricao descrição do campo.
	 * @param colIni coluna inicial do campo.
	 * @param colFim coluna final do campo.
	 * @param numDecimais número de casas decimais de <code>BigDecimal</code>.
	 */
    public CLTCBigDecimal(	String nomeCampo
    					,	String descricao
    					,	int colIni
    					,	int colFim
    					,	int numDecimais){
        this(nomeCampo, descricao, colIni, colFim, UtilitariosStrings.makeString('9', colFim - colIni + 1), numDecimais);
    }

	/**
	 * Cria um CLTCBigDecimal.
	 * @param nomeCampo nome do campo.
	 * @param descricao descrição do campo.
	 * @param colIni coluna inicial do campo.
	 * @param colFim coluna final do campo.
	 * @param entradaFormato formato esperado.
	 * @param numDecimais número de casas decimais de <code>BigDecimal</code>.
	 */
    public CLTCBigDecimal(	String nomeCampo
    					, 	String descricao
    					,	int colIni
			    		,	int colFim
			    		,	String entradaFormato
			    		,	int numDecimais) {
        super(nomeCampo, descricao, colIni, colFim, entradaFormato, numDecimais);
    }

    @Override
    BigDecimal ZERO() {
    	return BigDecimal.ZERO;
    }

    @Override
    protected void doInterpretaCampo(String nomeCampo, String conteudoOriginal) throws ExcecaoInterpretacao {
        // The superclass validates the format first. The content must be at least numDecimais
        // long, or substring throws an exception that is not caught here.
        super.doInterpretaCampo(nomeCampo, conteudoOriginal);
        String conteudo;
        try {
            if( this.getNumDecimais() == 0 ){
                conteudo = conteudoOriginal.trim();
            } else {
                // The implied decimal point is inserted numDecimais characters from the right. For
                // example, "00012345" with 2 decimals becomes "000123.45", which parses to 123.45.
                conteudo = conteudoOriginal.substring(0, conteudoOriginal.length() - this.getNumDecimais()) + "." +
                	conteudoOriginal.substring(conteudoOriginal.length() - this.getNumDecimais());
            }
            // The value is trimmed again before parsing, so blanks at the edges are dropped, but a
            // blank inside the number makes BigDecimal throw NumberFormatException.
            setValor(new BigDecimal(conteudo.trim()));
            checkNumeroAusente();
        } catch (NumberFormatException e) {
            throw erroNumeroInvalido(conteudoOriginal);
        }
    }

    public BigDecimal asBigDecimal(){
        if(isValorNulo()){
            return ZERO();
        }
        return getValor();
    }

}
