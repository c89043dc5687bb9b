package serpro.processadortexto;

import java.math.BigInteger;

import serpro.util.UtilitariosStrings;

/**
 * CLTCBigInteger dependendo dos Parâmetros é a representação de um Conteúdo de Campo tipo Text BigInteger.
 */
public class CLTCBigInteger extends AbstractCLTCNumber <BigInteger>{


	/**
	 * Cria um CLTCBigInteger.
	 * @param nomeCampo nome do campo.
	 * @param descricao descrição do campo.
	 * @param colIni coluna inicial do campo.
	 * @param colFim coluna final do campo.
	 */
    public CLTCBigInteger(	String nomeCampo
    					,	String descricao
    					,	int colIni
    					,	int colFim){
        this(nomeCampo, descricao, colIni, colFim, UtilitariosStrings.makeString('9', colFim - colIni + 1));
    }

	/**
	 * Cria um CLTCBigInteger.
	 * @param nomeCampo nome do campo.
	 * @param descricao descrição do campo.
	 * @param colIni coluna inicial do campo.
	 * @param colFim coluna final do campo.
	 * @param entradaFormato formato esperado.
	 */
    public CLTCBigInteger(	String nomeCampo
    					, 	String descricao
    					,	int colIni
			    		,	int colFim
			    		,	String entradaFormato) {
        super(nomeCampo, descricao, colIni, colFim, entradaFormato);
    }

    @Override
    BigInteger ZERO() {
    	return BigInteger.ZERO;
    }

    /**
     * The superclass check runs first. NumberFormatException from the parse, for example on an
     * all-blank field, is turned into the field's number error.
     */
    @Override
    protected void doInterpretaCampo(String nomeCampo, String conteudo) throws ExcecaoInterpretacao {
        super.doInterpretaCampo(nomeCampo, conteudo);
        try {
            // Leading and trailing blanks are removed before parsing; embedded blanks are rejected
            // by BigInteger.
            setValor(new BigInteger(conteudo.trim()));
            checkNumeroAusente();
        } catch (NumberFormatException e) {
            throw erroNumeroInvalido(conteudo);
        }
    }

    public BigInteger asBigInteger(){
        if(isValorNulo()){
            return ZERO();
        }
        return getValor();
    }

}
