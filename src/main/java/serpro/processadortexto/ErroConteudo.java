/*
 * Builds a CONTEUDO_CAMPO error grouped under a title that names the field. All constructors chain
 * down to the five-argument one, which can also let the field prefix the message through the
 * interpreter.
 */
package serpro.processadortexto;

public class ErroConteudo extends ErroInterpretacao {
	/* atributos */
	private static final long serialVersionUID = 1L;

	/* construtores */
	public ErroConteudo(CampoLinha campoLinhaTexto, String valorUsuario, InterpretadorLinhaTexto<?, ?> procTex, boolean usaParametroUsuario) {
		this(campoLinhaTexto, valorUsuario, null, procTex, usaParametroUsuario);
	}

	public ErroConteudo(CampoLinha campoLinhaTexto) {
		// The default message keeps the ##valor## marker as literal text.
		this(campoLinhaTexto, "Conteúdo inválido [##valor##]. ");
	}

	public ErroConteudo(CampoLinha campoLinhaTexto, String valorUsuario) {
		this(campoLinhaTexto, valorUsuario, null, null, false);
	}

	/**
	 * The superclass receives campoLinhaTextoCol, not campoLinhaTexto, and the shorter
	 * constructors pass null there. campoLinhaTexto must not be null, because its friendly name
	 * builds the title.
	 */
	public ErroConteudo(CampoLinha campoLinhaTexto, String valorUsuario, CampoLinha campoLinhaTextoCol, InterpretadorLinhaTexto<?, ?> procTex, boolean usaParametroUsuario) {
		super(valorUsuario, TipoExcecao.CONTEUDO_CAMPO, "Conteúdo de [" + campoLinhaTexto.getNomeAmigavel() + "] inválido", campoLinhaTextoCol);
		if (usaParametroUsuario) {
			campoLinhaTexto.prefixaErroInterpretacaoSemSufixo(this, procTex);
		}
	}
}
