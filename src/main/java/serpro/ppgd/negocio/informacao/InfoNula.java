/*
 * A lazily created shared instance whose content is always empty: each write stores an empty
 * string, and its formatted form is empty too.
 */
package serpro.ppgd.negocio.informacao;

public class InfoNula extends AbstractInformacao {

	private static InfoNula infoNula = null;

	private InfoNula() {
		super(null, "");
	}

	public static InfoNula getInstance() {
		return (infoNula == null) ? (infoNula = new InfoNula()) : infoNula;
	}

	@Override
	public String getConteudoFormatado() {
		return "";
	}

	public void setConteudo(String conteudo) {
		// The argument is ignored.
		super.setConteudo("");
	}

}
