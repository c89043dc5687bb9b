// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A choice among options (code and description); converteEmTipoSimNao makes it a yes/no field.
 * getConteudoFormatado gives the constants SIM and NAO themselves, so they may be compared with ==.
 */
public class Logico extends Informacao {

	public static final String SIM = "1";
	public static final String NAO = "0";

	private final Map<String, String> opcoes = new LinkedHashMap<String, String>();

	public Logico() {
	}

	public Logico(ObjetoNegocio owner, String nomeCampo) {
		super(owner, nomeCampo);
	}

	public void addOpcao(String codigo, String descricao) {
		opcoes.put(codigo, descricao);
	}

	/** The options, code to description, in the order added. */
	public Map<String, String> getOpcoes() {
		return opcoes;
	}

	/** Makes this a yes/no field (options SIM and NAO) with the given starting value. */
	public void converteEmTipoSimNao(String valorInicial) {
		opcoes.clear();
		addOpcao(SIM, "Sim");
		addOpcao(NAO, "Não");
		setConteudo(valorInicial);
	}

	@Override
	public String getConteudoFormatado() {
		if (SIM.equals(conteudo)) {
			return SIM;
		}
		if (NAO.equals(conteudo)) {
			return NAO;
		}
		return conteudo;
	}

	/** Nothing chosen; in a yes/no field, NAO counts as nothing marked. */
	@Override
	public boolean isVazio() {
		return super.isVazio() || (NAO.equals(conteudo) && opcoes.containsKey(SIM));
	}
}
