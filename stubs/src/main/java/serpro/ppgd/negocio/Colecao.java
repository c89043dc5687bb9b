// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.negocio;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A business object holding a list of items. Items added to or removed from the list given by
 * recuperarLista (directly or through the list's methods) reach objetoInserido / objetoRemovido.
 */
public class Colecao extends ObjetoNegocio {

	private String tipoItens;
	private ListaItens lista = new ListaItens(this);
	private boolean observadoresListaDesligados = false;

	public Colecao() {
	}

	public Colecao(String tipoItens) {
		this.tipoItens = tipoItens;
	}

	public String getTipoItens() {
		return tipoItens;
	}

	public void setTipoItens(String tipoItens) {
		this.tipoItens = tipoItens;
	}

	@SuppressWarnings("rawtypes")
	public List recuperarLista() {
		return lista;
	}

	/** Called after an item entered the list. */
	public void objetoInserido(Object elemento) {
	}

	/** Called after an item left the list. */
	public void objetoRemovido(Object elemento) {
	}

	public void clear() {
		lista.clear();
	}

	/**
	 * Removes the items that are empty.
	 */
	public void excluirRegistrosEmBranco() {
		for (Object item : new ArrayList<Object>(lista)) {
			if (item instanceof ObjetoNegocio && ((ObjetoNegocio) item).isVazio()) {
				lista.remove(item);
			}
		}
	}

	@Override
	public boolean isVazio() {
		for (Object item : lista) {
			if (item instanceof ObjetoNegocio && !((ObjetoNegocio) item).isVazio()) {
				return false;
			}
		}
		return super.isVazio();
	}

	@Override
	public void removeObservadores(Class<?>[] classes) {
		super.removeObservadores(classes);
		for (Object item : lista) {
			if (item instanceof ObjetoNegocio) {
				((ObjetoNegocio) item).removeObservadores(classes);
			}
		}
	}

	// ---------------------------------------------------------------- observadores da lista

	public ListaObservadores getObservadoresLista() {
		return getObservadores();
	}

	public boolean isObservadoresListaAtivos() {
		return !observadoresListaDesligados && isObservadorAtivo();
	}

	public void setObservadoresAtivos(boolean ativos) {
		observadoresListaDesligados = !ativos;
	}

	/**
	 * The item list: every insertion and removal is reported to the collection.
	 */
	static class ListaItens extends ArrayList<Object> {

		private static final long serialVersionUID = 1L;

		private final transient Colecao dono;

		ListaItens(Colecao dono) {
			this.dono = dono;
		}

		@Override
		public boolean add(Object e) {
			super.add(e);
			dono.objetoInserido(e);
			return true;
		}

		@Override
		public void add(int indice, Object e) {
			super.add(indice, e);
			dono.objetoInserido(e);
		}

		@Override
		public boolean addAll(Collection<? extends Object> c) {
			for (Object e : new ArrayList<Object>(c)) {
				add(e);
			}
			return !c.isEmpty();
		}

		@Override
		public Object set(int indice, Object e) {
			Object antigo = super.set(indice, e);
			dono.objetoRemovido(antigo);
			dono.objetoInserido(e);
			return antigo;
		}

		@Override
		public Object remove(int indice) {
			Object e = super.remove(indice);
			dono.objetoRemovido(e);
			return e;
		}

		@Override
		public boolean remove(Object o) {
			int i = indexOf(o);
			if (i < 0) {
				return false;
			}
			remove(i);
			return true;
		}

		@Override
		public boolean removeAll(Collection<?> c) {
			boolean mudou = false;
			for (Object o : new ArrayList<Object>(c)) {
				while (remove(o)) {
					mudou = true;
				}
			}
			return mudou;
		}

		@Override
		public void clear() {
			while (!isEmpty()) {
				remove(size() - 1);
			}
		}
	}
}
