// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * One field of a business object: text content, field name, ficha, owner, validators and
 * observers. Observers get (this, nomeCampo, old content, new content) on every change.
 */
public abstract class Informacao {

	protected String conteudo = "";
	private String nomeCampo = "";
	/** null: the ficha of the owner is used. */
	private String ficha = null;
	private boolean readOnly = false;
	private boolean desabilitado = false;
	private boolean observadoresDesligados = false;

	private transient ObjetoNegocio owner;
	private transient List<ValidadorDefault> validadores;
	private transient ListaObservadores observadores;

	public Informacao() {
	}

	public Informacao(String conteudo) {
		this.conteudo = conteudo == null ? "" : conteudo;
	}

	public Informacao(ObjetoNegocio owner, String nomeCampo) {
		this.owner = owner;
		this.nomeCampo = nomeCampo == null ? "" : nomeCampo;
	}

	public String asString() {
		return conteudo;
	}

	public String getConteudoFormatado() {
		return asString();
	}

	public void setConteudo(String novo) {
		if (novo == null) {
			novo = "";
		}
		String antigo = conteudo;
		conteudo = novo;
		if (!novo.equals(antigo)) {
			disparaObservadores(getNomeCampo(), antigo, novo);
		}
	}

	public boolean isVazio() {
		return asString() == null || asString().trim().length() == 0;
	}

	// ---------------------------------------------------------------- identificação

	public String getNomeCampo() {
		return nomeCampo;
	}

	public String getFicha() {
		if (ficha != null) {
			return ficha;
		}
		return owner != null ? owner.getFicha() : "";
	}

	public void setFicha(String ficha) {
		this.ficha = ficha;
	}

	public ObjetoNegocio getOwner() {
		return owner;
	}

	public boolean isReadOnly() {
		return readOnly;
	}

	public void setReadOnly(boolean readOnly) {
		boolean antigo = this.readOnly;
		this.readOnly = readOnly;
		if (antigo != readOnly) {
			disparaObservadores("ReadOnly", Boolean.valueOf(antigo), Boolean.valueOf(readOnly));
		}
	}

	public boolean isHabilitado() {
		return !desabilitado;
	}

	public void setHabilitado(boolean habilitado) {
		boolean antigo = !desabilitado;
		desabilitado = !habilitado;
		if (antigo != habilitado) {
			disparaObservadores("habilitado", Boolean.valueOf(antigo), Boolean.valueOf(habilitado));
		}
	}

	// ---------------------------------------------------------------- validação

	public List<ValidadorDefault> getListaValidadores() {
		if (validadores == null) {
			validadores = new ArrayList<ValidadorDefault>();
		}
		return validadores;
	}

	public void addValidador(ValidadorDefault validador) {
		validador.setInformacao(this);
		getListaValidadores().add(validador);
	}

	/**
	 * Runs every validator in the order added; returns the failures found, each message once (a
	 * validator added twice says the same thing twice).
	 */
	public Vector<RetornoValidacao> validar() {
		Vector<RetornoValidacao> retornos = new Vector<RetornoValidacao>();
		java.util.Set<String> vistas = new java.util.HashSet<String>();
		for (ValidadorDefault v : new ArrayList<ValidadorDefault>(getListaValidadores())) {
			v.setInformacao(this);
			RetornoValidacao r = v.validar();
			if (r != null && vistas.add(r.getSeveridade() + r.getMensagemValidacao())) {
				retornos.add(r);
			}
		}
		return retornos;
	}

	/**
	 * Validates the content and gives the first failure of the highest severity, or null.
	 */
	public RetornoValidacao getPrimeiroRetornoValidacaoMaisSevero() {
		RetornoValidacao maisSevero = null;
		for (RetornoValidacao r : validar()) {
			if (maisSevero == null || r.getSeveridade() > maisSevero.getSeveridade()) {
				maisSevero = r;
			}
		}
		return maisSevero;
	}

	// ---------------------------------------------------------------- observadores

	ListaObservadores getObservadores() {
		if (observadores == null) {
			observadores = new ListaObservadores(this);
		}
		return observadores;
	}

	public void addObservador(Observador observador) {
		if (!getObservadores().contains(observador)) {
			getObservadores().add(observador);
		}
	}

	public void removeObservador(Observador observador) {
		getObservadores().remove(observador);
	}

	public void removeObservadores(Class<?>[] classes) {
		getObservadores().removeDasClasses(classes);
	}

	public void setObservadoresAtivos(boolean ativos) {
		observadoresDesligados = !ativos;
	}

	/**
	 * Silent while this field's observers are off or its owner has switched observation off.
	 */
	public void disparaObservadores(String nomePropriedade, Object antigo, Object novo) {
		if (observadoresDesligados || observadores == null || observadores.isEmpty()) {
			return;
		}
		if (owner != null && !owner.isObservadorAtivo()) {
			return;
		}
		observadores.firePropertyChange(nomePropriedade, antigo, novo);
	}

	@Override
	public String toString() {
		return getConteudoFormatado();
	}
}
