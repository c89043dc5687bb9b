/*
 * Builds an INCONSISTENCIAS_ENTRE_CAMPOS error for a field whose content disagrees with another
 * field, grouped under a title that names the first field. The public constructors can then let
 * that field prefix the message.
 */
package serpro.processadortexto;

public class ErroImcompatibilidade extends ErroInterpretacao {
	/* atributos */
	private static final long serialVersionUID = 1L;

	/* construtores */
	public ErroImcompatibilidade(CampoLinha campoLinhaTexto, CampoLinha compativel, String valorUsuario, boolean usaParametroUsuario) {
		// The message is the field's friendly name, a space, then the caller's text, so "Idade"
		// and "x" give "Idade x".
		this(campoLinhaTexto, campoLinhaTexto.getNomeAmigavel() + " " + valorUsuario);
		if (usaParametroUsuario) {
			campoLinhaTexto.prefixaErroInterpretacaoSemSufixo(this);
		}
	}

	public ErroImcompatibilidade(CampoLinha campoLinhaTexto, CampoLinha compativel, boolean usaParametroUsuario) {
		this(campoLinhaTexto,
				"Conteúdo  [##valor##] incompatível com " + compativel.getNomeAmigavel() + ".");
		if (usaParametroUsuario) {
			campoLinhaTexto.prefixaErroInterpretacaoSemSufixo(this);
		}
	}

	public ErroImcompatibilidade(CampoLinha campoLinhaTexto, String valorUsuario) {
		super(valorUsuario, TipoExcecao.INCONSISTENCIAS_ENTRE_CAMPOS,
				"Conteúdo de [" + campoLinhaTexto.getNomeAmigavel() + "] inválido");
	}
}
