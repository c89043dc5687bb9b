// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import serpro.ppgd.negocio.util.FabricaTratamentoErro;
import serpro.ppgd.negocio.util.FabricaUtilitarios;

/**
 * A business object: its Informacao fields are found by reflection over non-transient fields.
 */
public abstract class ObjetoNegocio {

	private String ficha = "";
	private boolean observadorDesligado = false;
	private transient ListaObservadores observadores;

	public String getFicha() {
		return ficha;
	}

	public void setFicha(String ficha) {
		this.ficha = ficha;
	}

	// ---------------------------------------------------------------- campos

	/**
	 * The non-null Informacao held in non-transient fields, in declaration order (superclass
	 * fields first).
	 */
	@SuppressWarnings("rawtypes")
	public List recuperarCamposInformacao() {
		List<Informacao> campos = new ArrayList<Informacao>();
		try {
			for (Field f : FabricaUtilitarios.getAllFields(getClass())) {
				if (Modifier.isTransient(f.getModifiers()) || Modifier.isStatic(f.getModifiers())
						|| !Informacao.class.isAssignableFrom(f.getType())) {
					continue;
				}
				Object valor = FabricaUtilitarios.getValorField(f, this);
				if (valor != null) {
					campos.add((Informacao) valor);
				}
			}
		} catch (Exception e) {
			FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
		}
		return campos;
	}

	@SuppressWarnings("unchecked")
	protected List<Informacao> recuperarListaCamposPendencia() {
		return recuperarCamposInformacao();
	}

	/**
	 * Validates the fields of recuperarListaCamposPendencia; each failure with severity above 0
	 * becomes a Pendencia pointing at its field, numbered with the given item index.
	 */
	public List<Pendencia> verificarPendencias(int indiceItem) {
		List<Pendencia> pendencias = new Vector<Pendencia>();
		for (Informacao inf : recuperarListaCamposPendencia()) {
			if (inf == null) {
				continue;
			}
			for (RetornoValidacao r : inf.validar()) {
				if (r.getSeveridade() > 0) {
					pendencias.add(new Pendencia(r.getSeveridade(), inf, inf.getNomeCampo(),
							r.getMensagemValidacao(), indiceItem));
				}
			}
		}
		return pendencias;
	}

	/**
	 * True when every Informacao field accepted by testaVazio is empty.
	 */
	@SuppressWarnings("unchecked")
	public boolean isVazio() {
		for (Informacao inf : (List<Informacao>) recuperarCamposInformacao()) {
			if (testaVazio(inf) && !inf.isVazio()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Whether a field counts when deciding if the object is empty.
	 */
	protected boolean testaVazio(Informacao informacao) {
		return true;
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

	/**
	 * Drops, from this object, its fields and the objects below it, every observer declared in
	 * (or nested in) a subclass of one of the given classes.
	 */
	@SuppressWarnings("unchecked")
	public void removeObservadores(Class<?>[] classes) {
		getObservadores().removeDasClasses(classes);
		for (Informacao inf : (List<Informacao>) recuperarCamposInformacao()) {
			inf.removeObservadores(classes);
		}
		for (ObjetoNegocio filho : objetosFilhos()) {
			filho.removeObservadores(classes);
		}
	}

	List<ObjetoNegocio> objetosFilhos() {
		List<ObjetoNegocio> filhos = new ArrayList<ObjetoNegocio>();
		try {
			for (Field f : FabricaUtilitarios.getAllFields(getClass())) {
				if (!Modifier.isTransient(f.getModifiers()) && !Modifier.isStatic(f.getModifiers())
						&& ObjetoNegocio.class.isAssignableFrom(f.getType())) {
					Object valor = FabricaUtilitarios.getValorField(f, this);
					if (valor != null && valor != this) {
						filhos.add((ObjetoNegocio) valor);
					}
				}
			}
		} catch (Exception e) {
			FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
		}
		return filhos;
	}

	/**
	 * While off, the fields of this object (and of the objects below it) notify nobody.
	 */
	public void setObservadorAtivo(boolean ativo) {
		observadorDesligado = !ativo;
	}

	public boolean isObservadorAtivo() {
		if (observadorDesligado) {
			return false;
		}
		if (this instanceof IObjetoNegocioEx) {
			ObjetoNegocio pai = ((IObjetoNegocioEx) this).getObjetoNegocioPai();
			return pai == null || pai == this || pai.isObservadorAtivo();
		}
		return true;
	}
}
