package serpro.ppgd.negocio.informacao;

import serpro.ppgd.negocio.ObjetoNegocio;

public abstract class Numero extends AbstractInformacao {

	/**
	 * Padrão de formatação.
	 */
	private String pattern = null;

	/**
	 * Identifica se será formatado com branco campos vazios ou representados por zeros. 
	 */
	private boolean brancoSeZeros = true;

	public Numero() {
		super();
	}

	public Numero(String padrao) {
		super();
		pattern = padrao;
	}

	public Numero(String conteudo, String padrao) {
		super(conteudo);
		pattern = padrao;
	}

	public Numero(ObjetoNegocio pai, String ficha, String padrao) {
		super(pai, ficha);
		pattern = padrao;
	}

	/**
	 * Retorna a <code>String</code> formatada, conforme padrão da classe 
	 * {@link java.text.DecimalFormat}
	 * 
	 * @return String formatada
	 */
	@Override
	public abstract String getConteudoFormatado();

	/**
	 * Retorna a <code>String</code> formatada, conforme padrão da classe 
	 * {@link java.text.DecimalFormat}, mas utilizando em campos nulos espaço em branco.
	 *  
	 * @return String formatada
	 */
	public String getConteudoFormatadoImpressao() {
		if (isVazio()) {
			if (isBrancoSeZeros()) {
				// Empty or zero values print as blank only when brancoSeZeros is on; otherwise
				// they are formatted normally.
				return new String();
			}
		}

		return getConteudoFormatado();
	}

	public abstract boolean isVazio();

	/**
	 * Especifica padrão de formatação
	 * 
	 * @param pattern
	 */
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * Gera o padrão de formatação a partir da dimensão definida
	 * 
	 * @param tamanho
	 */
	public void setPattern(int tamanho) {

		// A size of 3 gives pattern "000", padding values with leading zeros; zero or negative
		// gives an empty pattern.
		StringBuilder retorno = new StringBuilder();

		for (int i = 1; i <= tamanho; i++) {
			retorno.append("0");
		}

		pattern = retorno.toString();
	}

	public boolean isBrancoSeZeros() {
		return brancoSeZeros;
	}

	public void setBrancoSeZeros(boolean brancoSeZeros) {
		this.brancoSeZeros = brancoSeZeros;
	}

	/**
	 * @return valor do padrão de formatação da Informações numérica
	 */
	public String getPattern() {
		return pattern;
	}

}
