// Stands in for the platform class serpro.processadortexto.ErroInterpretacao, written from its
// callers in this project: a problem that refuses the line.
package serpro.processadortexto;

public class ErroInterpretacao extends ExcecaoInterpretacao {

	private static final long serialVersionUID = 1L;

	public ErroInterpretacao(String mensagem, TipoExcecao tipoExcecao, String agrupamento) {
		this(mensagem, tipoExcecao, agrupamento, null);
	}

	public ErroInterpretacao(String mensagem, TipoExcecao tipoExcecao, String agrupamento, CampoLinha campoCausador) {
		super(mensagem, tipoExcecao, agrupamento, campoCausador);
	}

	@Override
	protected String rotulo() {
		return "ERRO";
	}
}
