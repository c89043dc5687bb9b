// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio;

/**
 * A whole number; empty reads as 0.
 */
public class Inteiro extends Informacao {

	public Inteiro(ObjetoNegocio owner, String nomeCampo) {
		super(owner, nomeCampo);
	}

	/** Keeps only the digits (and a leading minus) of the text given. */
	@Override
	public void setConteudo(String texto) {
		String s = texto == null ? "" : texto.trim();
		boolean negativo = s.startsWith("-");
		s = s.replaceAll("[^0-9]", "");
		super.setConteudo(s.length() == 0 ? "" : (negativo ? "-" : "") + s);
	}

	public void setConteudoInteiro(int valor) {
		setConteudo(Integer.toString(valor));
	}

	public int getConteudoInteiro() {
		return conteudo.length() == 0 ? 0 : Integer.parseInt(conteudo);
	}

	public int asInteger() {
		return getConteudoInteiro();
	}
}
