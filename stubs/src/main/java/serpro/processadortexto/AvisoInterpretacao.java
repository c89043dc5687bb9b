// Stands in for the platform class serpro.processadortexto.AvisoInterpretacao, written from its
// callers in this project: a warning about a line, which does not refuse it.
package serpro.processadortexto;

public class AvisoInterpretacao extends ExcecaoInterpretacao {

	private static final long serialVersionUID = 1L;

	public enum TipoSeveridade {
		SEV_LEVE, SEV_MEDIA, SEV_GRAVE
	}

	public AvisoInterpretacao(String mensagem, String agrupamento, CampoLinha campoCausador) {
		this(mensagem, TipoExcecao.CONTEUDO_CAMPO, TipoSeveridade.SEV_MEDIA, agrupamento, campoCausador);
	}

	public AvisoInterpretacao(String mensagem, TipoExcecao tipoExcecao, TipoSeveridade severidade, String agrupamento) {
		this(mensagem, tipoExcecao, severidade, agrupamento, null);
	}

	public AvisoInterpretacao(String mensagem, TipoExcecao tipoExcecao, TipoSeveridade severidade, String agrupamento,
			CampoLinha campoCausador) {
		super(mensagem, tipoExcecao, agrupamento, campoCausador);
	}

	@Override
	protected String rotulo() {
		return "AVISO";
	}
}
