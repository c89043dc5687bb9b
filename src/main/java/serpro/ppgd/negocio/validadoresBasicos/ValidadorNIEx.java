package serpro.ppgd.negocio.validadoresBasicos;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * Este validador está preparado para receber uma lista
 * de NIs que sempre serão considerados válidos, independentemente de seus valores.
 */
public class ValidadorNIEx extends ValidadorNI {

	private String[] nIsSempreValidos;
	
	public String[] getNIsSempreValidos() {
		return nIsSempreValidos;
	}

	public void setNIsSempreValidos(String[] nIsSempreValidos) {
		this.nIsSempreValidos = nIsSempreValidos;
	}

	public ValidadorNIEx(byte severidade, String[] nIsSempreValidos) {
		super(severidade);

		this.nIsSempreValidos = nIsSempreValidos;
	}

	/**
	 * Diz se o NI está presente na lista passada pelo construtor.
	 */
	public boolean nIDentreOsNIsSempreValidos(String nI) {
		// The loop throws if no list was given, since the array is read without a null check.
		for (String nIValido : nIsSempreValidos) {
			if (nIValido.equals(nI)) {
				return true;
			}
		}
		return false;
	}

	@Override
	public RetornoValidacao validarImplementado() {
		// The match uses asString(), so the listed values must be written in that exact form,
		// including any mask.
		if (nIDentreOsNIsSempreValidos(getInformacao().asString())) {
			return null;
		}

		RetornoValidacao ret = super.validarImplementado();
		
		// The branch-number check only runs after the base validation succeeded.
		if (ret==null) {
			String nI = UtilitariosString.retiraMascara(getInformacao().getConteudoFormatado());
			//02.456.678/0000-31 não deve ser aceito como um CNPJ válido
			if (nI.length()==14)
				if (nI.substring(8,12).equals("0000"))
					ret= new RetornoValidacao("Nº de ordem do CNPJ está inválido");
		}
		
		return ret;
	}
}
