package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.RetornoValidacao;

/**
 * Regra de correção 1
 * ********************
 *
 * Tem como característica 'esquisita' considerar nulo um conteúdo que possua,
 * por exemplo, "....", já que a máscara pode ser exatamente isso.
 *
 * Por exemplo: para validar um CNPJ que não é para ser nulo, mas o mesmo veio
 * com todos os caracteres correspondentes à máscara.
 *
 * Regra de correcao 2
 * ********************
 *
 * Quando considerarNuloQuandoSohContemCaracDeMascara for falso, apenas o
 * conteúdo em branco é considerado nulo.
 */
@Deprecated
public class ValidadorNaoNuloEx extends ValidadorNaoNulo{

	@SuppressWarnings("deprecation")
	public ValidadorNaoNuloEx(byte severidade) {
		super(severidade);
	}

	public ValidadorNaoNuloEx(byte severidade, String mensagemValidacao) {
		super(severidade, mensagemValidacao);
	}

	/**
	 * This defaults to true, so the constructors without the flag keep the base class behaviour.
	 */
	private boolean considerarNuloQuandoSohContemCaracDeMascara=true;

	public ValidadorNaoNuloEx(byte severidade, boolean considerarNuloQuandoSohContemCaracDeMascara) {
		super(severidade);
		this.considerarNuloQuandoSohContemCaracDeMascara=considerarNuloQuandoSohContemCaracDeMascara;
	}

	public ValidadorNaoNuloEx(byte severidade, String mensagemValidacao, boolean considerarNuloQuandoSohContemCaracDeMascara) {
		super(severidade, mensagemValidacao);
		this.considerarNuloQuandoSohContemCaracDeMascara=considerarNuloQuandoSohContemCaracDeMascara;
	}

	@Override
	public RetornoValidacao validarImplementado() {
		if (considerarNuloQuandoSohContemCaracDeMascara){
			return super.validarImplementado();
		}
		else{
			// With the flag off, only empty or blank content counts as null; a value made only of
			// mask characters such as "../-" is accepted.
			if (getInformacao().asString().trim().length()==0){
				// A custom message takes priority over the default one built from the field name.
				if (this.getMensagemValidacao().trim().length()>0)
					return new RetornoValidacao(getMensagemValidacao());
				else
					return new RetornoValidacao('"'+this.getInformacao().getNomeCampo()+"\" "+"está em branco.");
			}
			else{
				return null;
			}
		}

	}

}
