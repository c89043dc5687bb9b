package serpro.processadortexto;

import java.text.DecimalFormat;

import serpro.util.UtilitariosStrings;

/**
 * CLTCCNPJCPF é a representação de um campo tipo CNPJ, CPF, ou ambos.
 * Por ser um campo numérico herda de CLTCLong.
 */
@SuppressWarnings("javadoc")
public class CLTCCNPJCPF extends CLTCLong {

// declarações exclusivas dessa classe

    protected static final DecimalFormat FORMATO_CNPJ = new DecimalFormat(UtilitariosStrings.makeString('0', 14));
    protected static final DecimalFormat FORMATO_CPF = new DecimalFormat(UtilitariosStrings.makeString('0', 11));
    private NI tipo_conteudo = NI.NONE;
    private NI tipo_campo = NI.CNPJ_CPF;

	/**
	 * Representa os possíveis tipos de Conteúdo de Campo.
	 */
	public static enum NI {
		NONE, CPF, CNPJ, CNPJ_CPF;
	}

	public static enum CasosModulo11{
		MOD11_CASO_0,
		MOD11_CASO_1,
		MOD11_CASO_2;
	}

	@Deprecated
	protected static final String CNPJInvalidos =   "11111111000191 00000000000000 22222222000191 33333333000191 " +
    												"44444444000191 55555555000191 66666666000191 77777777000191 " +
    												"88888888000191 99999999000191";
	@Deprecated
	protected static final String CPFInvalidos = "00000000000 99999999999 11111111111 00000000191 22222222222 " +
												"33333333333 44444444444 55555555555 66666666666 77777777777 " +
												"88888888888 99999999999";

    /**
     * Cria um CLTCCNPJCPF.
     * @param nomeCampo nome do campo.
     * @param descricao descrição
     * @param colIni coluna inicial
     * @param colFim coluna final
     * @param tipo_campo Tipo esperado (CPF, CNPJ ou misto: CNPJ_CPF)
     */
    public CLTCCNPJCPF(	  String nomeCampo
    					, String descricao
    					, int colIni
    					, int colFim
    					, NI tipo_campo){
        super(nomeCampo, descricao, colIni, colFim, getFormato(colIni, colFim, tipo_campo));
        // The destination is alphanumeric so that leading zeros can be restored on output through
        // the fixed-width formatters.
        this.setDestinoEhAlfa(true);
        this.tipo_campo = tipo_campo;
    }

    @Override
    public void doInterpretaCampo(String nomeCampo, String conteudo) throws ExcecaoInterpretacao {
    		super.doInterpretaCampo(nomeCampo, conteudo);
    		// After trimming, fewer than 11 characters is rejected for every field type, before
    		// checking whether the content is a CPF or a CNPJ.
    		if(conteudo.trim().length() < 11){
    			throw new ErroConteudo(this,  getNomeAmigavel() + " inválido [" + conteudo + "]");
    		}

    		// && binds tighter than ||, so a CNPJ field always goes down this branch, while a
    		// mixed field does so only when the trimmed length is 14.
    		if(  (NI.CNPJ == this.tipo_campo())
            ||	(NI.CNPJ_CPF == this.tipo_campo()) && (conteudo.trim().length() == 14 )){
        		tipo_conteudo = NI.CNPJ;
        		if (!isCNPJValido(conteudo.trim())){
        			throw new ErroConteudo(this, "CNPJ inválido [" + conteudo + "]");
        		}
    		}
    		else if(  (NI.CPF == this.tipo_campo())
    	            ||(NI.CNPJ_CPF == this.tipo_campo()) && (conteudo.trim().length() == 11)){
        		tipo_conteudo = NI.CPF;
        		if (!isCPFValido(conteudo.trim())){
        			throw new ErroConteudo(this, "CPF inválido [" + conteudo + "]");
        		}
    		}
    		else {
    			throw new ErroConteudo(this,  getNomeAmigavel() + " inválido [" + conteudo + "]");
    		}
    }

    public NI tipoConteudo(){
        return tipo_conteudo;
    }

    public NI tipo_campo(){
        return tipo_campo;
    }

    static protected String getFormato(int colIni, int colFim, NI tipo){
        if (NI.CNPJ == tipo || NI.CPF == tipo){
            return UtilitariosStrings.makeString('9', colFim - colIni + 1);
        }
        if (NI.CNPJ_CPF == tipo){
            // In the mixed case the last three columns use '0', which allows a space or a digit.
            // This lets an 11-digit CPF be right-padded with blanks inside a 14-column field.
            return UtilitariosStrings.makeString('9', colFim - colIni + 1 -3) + "000";
        }
        return null;
    }

    public String asCNPJBasico() {
        if(valorNulo) { return UtilitariosStrings.makeString('0',8);}
        if(this.tipoConteudo() != NI.CNPJ) {throw new RuntimeException("campo não tem CNPJ");}
        // Padding to 14 digits restores the leading zeros. For example, 191 becomes
        // "00000000000191", whose first 8 digits are "00000000".
        String cnpj = FORMATO_CNPJ.format(valor.longValue());
        return cnpj.substring(0, Math.min(8,cnpj.length()));
    }
    public String asEstabelecimento() {
        if(valorNulo) { return UtilitariosStrings.makeString('0',4);}
        if(this.tipoConteudo() != NI.CNPJ) {throw new RuntimeException("campo não tem CNPJ");}
        String cnpj = FORMATO_CNPJ.format(valor.longValue());
        // Positions 8 to 11 of the 14-digit form are taken; the last two digits are the check
        // digits.
        return cnpj.substring(8, Math.min(12,cnpj.length()));
    }

    protected DecimalFormat getFormatadorAtual() {
        return (tipoConteudo() == NI.CNPJ ? FORMATO_CNPJ : FORMATO_CPF);
    }

    @Override
    public String asString() {
        if (valorNulo || (tipoConteudo() == NI.NONE) ) {
            return "";
        } else {
            return getFormatadorAtual().format(this.valor);
        }
    }

    public String asStringComMascara() {
        if (valorNulo || (tipoConteudo() == NI.NONE) ) {
            return "";
        } else {
        	String strSemMascara = getFormatadorAtual().format(this.valor);
			switch (tipoConteudo()) {
				case CPF:
					return UtilitariosStrings.formataCPF(strSemMascara);
				case CNPJ:
					return UtilitariosStrings.formataCNPJ(strSemMascara);
				case CNPJ_CPF:
					assert false;
			}
        	return strSemMascara;
        }
    }

    @Override
    public void limpa() {
        super.limpa();
        tipo_conteudo = NI.NONE;
    }

    public boolean isCNPJ() {
        if (NI.CNPJ == this.tipoConteudo()){
            return true;
        }
        return false;
    }

    public boolean isCPF() {
        if (NI.CPF == this.tipoConteudo()){
            return true;
        }
        return false;
    }

	public static boolean isCNPJValido(String strCnpj) {
		if ((strCnpj == null) || (strCnpj.equals("")))
			return false;
		if (strCnpj.length() != 14)
			return false;

		// The first check digit is tested over 12 digits with weights 5,4,3,2,9,8,7,6,5,4,3,2. The
		// second is then tested over 13 digits with weights beginning at 6.
		if (!validarModulo11(strCnpj.substring(0,13), "543298765432", CasosModulo11.MOD11_CASO_2))
			return false;
		if (!validarModulo11(strCnpj, "6543298765432", CasosModulo11.MOD11_CASO_2))
			return false;
		return true;
	}

	protected static boolean isCPFValido(String strCpf){
		if ((strCpf == null) || (strCpf.equals("")))
			return false;
		if (strCpf.length() != 11)
			return false;

		// With null weights, the weights count down to 2. For example, the first CPF check digit
		// weights 9 digits with 10 down to 2.
		if (!validarModulo11(strCpf.substring(0,10), null, CasosModulo11.MOD11_CASO_2))
			return false;
		if (!validarModulo11(strCpf, null, CasosModulo11.MOD11_CASO_2))
			return false;
		return true;
	}

	/**
	 * Retorna true  se dígito informado em numero[numero.lenght()-1] for calculado corretamente.
	 * @param numero com os números e dígito a serem verificados (numero a ser verificado deve ser maior que um caractere)
	 * @param pesos String contendo um conjunto de pesos ou null para pesos decrescentes terminando em 2
	 * (a sequencia de pesos dever ter a medida do tamanho de numero - 1).
	 * @param modulo indica qual versão do MOD11 será usado.
	 * @return boolean true quando válidado, false quando não validado.
	 */
	public static boolean validarModulo11(String numero, String pesos, CasosModulo11 modulo){
		// The last character must be a decimal digit, or Integer.valueOf throws
		// NumberFormatException.
		return (calcularModulo11(numero.substring(0,numero.length() - 1), pesos, modulo) == Integer.valueOf(
				numero.substring(numero.length() - 1, numero.length())).intValue()
				);
	}

	/**
	 * Retorna fator calculado baseado nos números contidos na entrada;
	 * @param numero com os números a serem calculados. (tamanho do número deve ser maior que zero).
	 * @param pesos String contendo um conjunto de pesos ou null para pesos decrescentes terminando em 2
	 * (a sequencia de pesos dever ter a medida do tamanho de numero).
	 * @param modulo indica qual versão do MOD11 será usado.
	 * @return int valor resultado do cálculo.
	 */
	protected static int calcularModulo11(String numero, String pesos, CasosModulo11 modulo) {
		int retorno = 0;
		if(pesos == null){
			for(int idx = 0 ; idx < numero.length() ; idx++){
				// The weight is length+1-idx, so for 9 digits the weights run 10, 9, …, 2.
				retorno += (numero.length() + 1 - idx) * Character.getNumericValue(numero.charAt(idx));
			}
		}
		else {
			for(int idx = 0 ; idx < numero.length() ; idx++){
				retorno += Character.getNumericValue(pesos.charAt(idx)) * Character.getNumericValue(numero.charAt(idx));
			}
		}

		// This is 11 minus the remainder of the sum mod 11, which lies in 1..11. For a sum of 100,
		// the remainder is 1, giving 10.
		retorno = (11 - (retorno - (retorno / 11) * 11));

		if( CasosModulo11.MOD11_CASO_2 == modulo ){

			// Results of 10 and 11 become 0, so the check digit is always a single digit.
			if(retorno> 9) retorno = 0;
			return retorno;
		}else
		if ( CasosModulo11.MOD11_CASO_1 == modulo ){

				switch (retorno) {
					// Here 10 maps to 0 and 11 maps to 1. With case 0 the result is returned
					// unchanged and may be 10 or 11, which a single digit can never match.
					case 10:	retorno = 0;break;
					case 11:	retorno = 1;break;
				}
			return retorno;
		} else {
			if( CasosModulo11.MOD11_CASO_0 == modulo ){
				return retorno ;
			}
		}
		return retorno;
	}

}
