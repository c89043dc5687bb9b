/*
 * Builds a DUPLICIDADE error grouped under a title that names the duplicated field. Both public
 * constructors go through the private one, then optionally let the field prefix the message.
 */
package serpro.processadortexto;

public class ErroDuplicidade extends ErroInterpretacao {
	/* atributos */
	private static final long serialVersionUID = 1L;

	/* construtores */
	public ErroDuplicidade(CampoLinha campoLinhaTexto, String valorUsuario, int numeroLinha, boolean usaParametroUsuario) {
		this(campoLinhaTexto, valorUsuario);
		if (usaParametroUsuario) {
			campoLinhaTexto.prefixaErroInterpretacaoSemSufixo(this);
		}
	}

	public ErroDuplicidade(CampoLinha campoLinhaTexto, int numeroLinha, boolean usaParametroUsuario) {
		// The other line's number comes after a line break at the end of the message, as in
		// "...linha nº \n37".
		this(campoLinhaTexto,
				"Registro Duplicado  [##valor##], " + " duplicata se encontra na linha nº \n" + numeroLinha);
		if (usaParametroUsuario) {
			campoLinhaTexto.prefixaErroInterpretacaoSemSufixo(this);
		}
	}

	/**
	 * No field is passed to the superclass here.
	 */
	private ErroDuplicidade(CampoLinha campoLinhaTexto, String valorUsuario) {
		super(valorUsuario, TipoExcecao.DUPLICIDADE, "Conteúdo de [" + campoLinhaTexto.getNomeAmigavel() + "] duplicado");
	}
}
