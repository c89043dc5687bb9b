package serpro.ppgd.negocio;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import serpro.ppgd.negocio.util.FabricaTratamentoErro;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.LogPPGD;

/**
 * Classe base das coleções de objetos de negócio
 * 
 * @param <ItemColecao>
 *            - tipo dos objetos dentro da coleção
 */
public abstract class ColecaoEx<ItemColecao extends ObjetoNegocioEx> extends Colecao implements IObjetoNegocioEx {

	/**
	 * Transient: the reflective walks below skip transient fields, so they never follow this link
	 * back up to the parent.
	 */
	private transient ObjetoNegocio objetoNegocioPai = null;
	private int ordemNome = 0;
	private boolean qualificarNomeCompletoComNomeDesteObjeto = true;
	private String nomeCompletoObjeto = null;

	/**
	 * indica se a coleção pode ser alterada ou não
	 */
	protected boolean editavel = true;
	protected HashSet<Informacao> camposPreviamentesMarcadosComoReadOnly = null;

	public static final String COLECAO_ALTERADA = "ColecaoAlterada";

	@Deprecated
	public ColecaoEx() {

	}

	protected ColecaoEx(Class<ItemColecao> pTipoItens, ObjetoNegocio negocioPai) {
		super(pTipoItens.getName());
		this.setObjetoNegocioPai(negocioPai);
	}

	private ColecaoEx(String tipoItens) {
		super(tipoItens);
	}

	protected void disparaColecaoAlterada() {
		if (isObservadoresListaAtivos()) {
			this.getObservadoresLista().firePropertyChange(COLECAO_ALTERADA, "alterou", this);
		}
	}

	protected void disparaColecaoAlterada(final String motivo) {
		if (isObservadoresListaAtivos()) {
			this.getObservadoresLista().firePropertyChange(COLECAO_ALTERADA, motivo, this);
		}
	}

	@Override
	public String getNomeObjetoNegocio() {
		return "";
	}

	@Override
	public int getEnderecoMemoria() {
		return super.hashCode();
	}

	public void refazCacheNomeCompleto() {
		final String nomeObjetoNegocio = getNomeObjetoNegocio();
		//Constroi o nome completo deste objeto
		if (objetoNegocioPai == null) {
			// Root name is ordemNome padded to four digits, this name and getEnderecoMemoria, e.g.
			// order 3, name "X", 123 gives "-@-~~0003-@-X-@-123-@-". The padding keeps string
			// order equal to numeric order up to 9999.
			nomeCompletoObjeto = "-@-~~" + new DecimalFormat("0000").format(getOrdemNome()) + "-@-"
					+ nomeObjetoNegocio + "-@-" + getEnderecoMemoria() + "-@-";
		} else {

			String antPrefixo = "";
			String antSufixo = "";

			if (objetoNegocioPai instanceof IObjetoNegocioEx) {
				// The parent's full name becomes the prefix only when the parent qualifies with
				// its own name or this object has no name; otherwise this name starts fresh.
				if (((IObjetoNegocioEx) objetoNegocioPai).isQualificarNomeCompletoComNomeDesteObjeto()
						|| nomeObjetoNegocio.equals("")) {
					antPrefixo = ((IObjetoNegocioEx) objetoNegocioPai).getNomeCompletoObjeto();
					antPrefixo += "@@@";
				}

				// An empty name adds no order or address markers, so the result is the parent's
				// name plus "@@@", which grouping later splits into an empty segment.
				if (!nomeObjetoNegocio.equals("")) {
					antPrefixo += "-@-~~" + new DecimalFormat("0000").format(getOrdemNome()) + "-@-";
					antSufixo = "-@-" + getEnderecoMemoria() + "-@-";
				}

			} else {
				// Any parent that is not an IObjetoNegocioEx fails here with an Error.
				throw new Error("Objeto Pai deve ser ColecaoEx ou ObjetoNegocioEx");
			}
			nomeCompletoObjeto = antPrefixo + nomeObjetoNegocio + antSufixo;
		}
	}

	/**
	 * Each cached name is built from the parent's, so the whole hierarchy is rebuilt, starting
	 * from the root, after reparenting or reordering.
	 */
	public void refazCachNomeCompletoDeTodaHierarquia() {
		List<IObjetoNegocioEx> hierarquia = listaHierarquiaObjetosNegocio();
		for (IObjetoNegocioEx on : hierarquia) {
			on.refazCacheNomeCompleto();
		}
	}

	public List<IObjetoNegocioEx> listaHierarquiaObjetosNegocio() {
		return ((IObjetoNegocioEx) getObjetoNegocioRoot()).listaObjetosNegocioFilho();
	}

	/**
	 * pega lista com este objeto e todos os objetos de negocio filhos dele
	 */
	public List<IObjetoNegocioEx> listaObjetosNegocioFilho() {
		//pega coleções que fazem parte deste obj (OBJETOS DE NEGOCIO OU COLECOOES)
		List<IObjetoNegocioEx> result = new ArrayList<IObjetoNegocioEx>();

		// This object comes first, then objects held in non-transient fields, then the items, each
		// followed by its own descendants.
		result.add(this);

		try {
			List<Field> fields = FabricaUtilitarios.getAllFields(this.getClass());
			for (Field field : fields) {
				if (Modifier.isTransient(field.getModifiers())) {
					continue;
				}

				final boolean accessFlag = field.isAccessible();//acesso atual

				try {
					field.setAccessible(true);
					if (IObjetoNegocioEx.class.isAssignableFrom(field.getType())) {
						IObjetoNegocioEx objNegocio = (IObjetoNegocioEx) field.get(this);
						if (objNegocio != null) {
							result.addAll(objNegocio.listaObjetosNegocioFilho());
						}
					}
				} finally {
					// Restores the previous accessibility even when reading the field fails.
					field.setAccessible(accessFlag);
				}
			}
		} catch (Exception e) {
			// A reflection failure is reported, but the items below are still listed.
			e.printStackTrace();
			FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
		}

		List<ItemColecao> listaItensAtuais = recuperarListaEx();
		for (ObjetoNegocioEx objNegocio : listaItensAtuais) {
			result.addAll(objNegocio.listaObjetosNegocioFilho());
		}

		return result;
	}

	@Override
	@Deprecated
	public void setTipoItens(String tipoItens) {
		super.setTipoItens(tipoItens);
	}

	@SuppressWarnings("unchecked")
	public List<ItemColecao> recuperarListaEx() {
		return super.recuperarLista();
	}

	/**
	 * Define se a coleção permite alteração ou não.
	 * @param editavel
	 */
	@SuppressWarnings("unchecked")
	public synchronized void setEditavel(boolean editavel) {
		// Setting the same value again does nothing, so the snapshot of fields already read-only,
		// taken when locking, is not retaken while everything is locked.
		if (editavel == this.editavel) {
			return;
		}

		this.editavel = editavel;
		if (editavel == false) {
			// guarda os campos já marcados como read only
			if (camposPreviamentesMarcadosComoReadOnly == null) {
				camposPreviamentesMarcadosComoReadOnly = new HashSet<Informacao>();
			} else {
				camposPreviamentesMarcadosComoReadOnly.clear();
			}
			List<Informacao> list = recuperarCamposInformacao();
			for (Informacao info : list) {
				if (info == null) {
					continue;
				}
				if (info.isReadOnly()) {
					camposPreviamentesMarcadosComoReadOnly.add(info);
				}
				info.setReadOnly(true);
			}
		} else {
			List<Informacao> list = recuperarCamposInformacao();
			for (Informacao info : list) {
				if (info == null) {
					continue;
				}
				if (camposPreviamentesMarcadosComoReadOnly != null
						&& camposPreviamentesMarcadosComoReadOnly.contains(info)) {
					continue;
				}
				info.setReadOnly(false);
			}
		}

		// Every item follows the collection's state, in both directions.
		List<ItemColecao> lista = recuperarListaEx();
		for (ObjetoNegocioEx item : lista) {
			item.setEditavel(editavel);
		}
	}

	/**
	 * Retorna true caso a coleção seja editável
	 */
	public synchronized boolean isEditavel() {
		return editavel;
	}

	@SuppressWarnings("unchecked")
	public List<Informacao> recuperarCamposInformacao() {
		return super.recuperarCamposInformacao();
	}

	/**
	 * Atualiza a todos os ObjetoNegocio o seu Pai
	 */
	@Override
	public void atualizaReferenciaAObjetoPai() {
		this.atualizaReferenciaAObjetoPai(this, new ArrayList<ObjetoNegocio>(20));
	}

	/**
	 * Atualiza a todos os ObjetoNegocio o seu Pai
	 */
	@SuppressWarnings("unchecked")
	public void atualizaReferenciaAObjetoPai(ObjetoNegocio objetoNegocioPai, List<ObjetoNegocio> controle) {
		// Skipped when this collection is the starting point, so it never becomes its own parent.
		if (objetoNegocioPai != this) {
			setObjetoNegocioPai(objetoNegocioPai);
		}

		// Identity check against the visited list stops the walk on cycles; the parent is still
		// set above even if this object was already visited.
		for (ObjetoNegocio obj : controle) {
			if (obj == this) {
				return;
			}
		}
		controle.add(this);

		List<ItemColecao> lista = recuperarListaEx();
		for (ObjetoNegocioEx ob : lista) {
			ob.atualizaReferenciaAObjetoPai(this, controle);
		}
	}

	/**
	 * <p>
	 * Esta função lê todos os campos do objeto através da reflection do Java e monta uma lista com todos os campos que
	 * são instâncias de classes que extendem a classe <code>Informacao</code>.
	 * </p>
	 * <p>
	 * Campos privados e de acesso restrito são temporariamente tornados acessiveis durante o processo.
	 * </p>
	 * 
	 * @return coleção com todos as instâncias de atributos do objeto que são extensões da classe <code>Informacao</code>
	 *         .
	 */
	public List<Informacao> getCamposInformacao() {
		@SuppressWarnings({ "rawtypes", "unchecked" })
		List<Informacao> vr = new ArrayList<Informacao>(10);
		try {
			List<Field> fields = FabricaUtilitarios.getAllFields(this.getClass());
			for (Field field : fields) {
				if (Modifier.isTransient(field.getModifiers())) {
					continue;
				}

				final boolean accessFlag = field.isAccessible();//acesso atual
				try {
					field.setAccessible(true);
					if (Informacao.class.isAssignableFrom(field.getType())) {
						// The field value is added as is, so an unset field yields a null entry.
						vr.add((Informacao) field.get(this));
					}
				} finally {
					field.setAccessible(accessFlag);
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(ex);
		}
		return vr;
	}

	/**
	 * Por padrão atualiza a lista de Campos Informação como todos os campos do objeto, usando reflection. Pode ser
	 * sobrecarregado para quem não quiser fazer desta maneira.
	 */
	protected List<Informacao> recuperarListaCamposPendencia() {
		return this.getCamposInformacao();
	}

	@SuppressWarnings("unchecked")
	public final List<Pendencia> verificarPendencias(final int indiceEmListaHierarquica) {
		// Blank rows are removed before validation, so they never yield pendencias.
		excluirRegistrosEmBranco();

		List<Pendencia> listaRetorno = new Vector<Pendencia>();

		List<Informacao> lista = this.recuperarListaCamposPendencia();

		for (Object obj : lista) {
			if (obj instanceof Informacao) {
				Informacao inf = (Informacao) obj;

				Vector retornos = inf.validar();
				for (Enumeration enu = retornos.elements(); enu.hasMoreElements();) {
					Object elementoEnum = enu.nextElement();
					if (elementoEnum instanceof RetornoValidacao) {
						RetornoValidacao retorno = (RetornoValidacao) elementoEnum;
						// Results with severity 0 do not become pendencias.
						if (retorno.getSeveridade() > 0) {
							listaRetorno.add(new Pendencia(retorno.getSeveridade(), inf, inf.getNomeCampo(),
									retorno.getMensagemValidacao(), indiceEmListaHierarquica));
						}
					} else {
						String erro = "Elemento " + elementoEnum.getClass() + " da lista de RetornosValidacoes da classe "
								+ this.getClass() + " não é um RetornoValidacao";
						LogPPGD.erro(erro);
						// Logged and then thrown, so one malformed validation result aborts the
						// whole check.
						throw new IllegalArgumentException(erro);
					}
				}
			} else if (obj != null) {
				throw new IllegalArgumentException("Parâmetro " + obj.getClass() + " não é Informacao.");
			}
		}
		return listaRetorno;
	}

	@Override
	public final List<Pendencia> verificarPendencias(boolean recursivo) {
		return verificarPendencias(recursivo, -1, 0);
	}

	@SuppressWarnings("unchecked")
	public List<Pendencia> verificarPendencias(final boolean recursivo, final int pIndiceEmListaHierarquica,
			final int pNivel) {
		List<Pendencia> listaRetorno = new Vector<Pendencia>(20);
		listaRetorno.addAll(verificarPendencias(pIndiceEmListaHierarquica));

		List<ItemColecao> lista = this.recuperarListaEx();
		int i = 0;
		for (ObjetoNegocioEx ex : lista) {
			// Items are numbered from 1; the collection's own fields use the index received.
			i++;
			listaRetorno.addAll(ex.verificarPendencias(recursivo, i, pNivel + 1));
		}
		// Items are always checked; recursivo only gates the attributes below.
		if (recursivo) {
			// getDeclaredFields sees only fields declared in the concrete class, not inherited
			// ones, unlike the getAllFields walks elsewhere.
			for (Field field : this.getClass().getDeclaredFields()) {
				if (Modifier.isTransient(field.getModifiers())) {
					continue;
				}
				Object atributo = null;
				try {
					atributo = FabricaUtilitarios.getValorField(field, this);
				} catch (Exception ex) {
					LogPPGD.erro("Não foi possível obter valor do atributo->" + field.getName());
				}
				// IdDeclaracao attributes are never validated through this path.
				if (atributo != null && atributo instanceof IObjetoNegocioEx && !(atributo instanceof ObjetoNegocioID)) {
					IObjetoNegocioEx ex = (IObjetoNegocioEx) atributo;
					listaRetorno.addAll(ex.verificarPendencias(recursivo, pIndiceEmListaHierarquica, pNivel + 1)); // Recursão
																													// no
																													// atributo
				}
			}
		}
		return listaRetorno;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void objetoInserido(Object elemento) {
		// The item gets this collection as parent before listeners are notified, so they see it
		// already linked.
		if (elemento instanceof IObjetoNegocioEx) {
			((IObjetoNegocioEx) elemento).setObjetoNegocioPai(this);
		}
		disparaColecaoAlterada("inserido");
		super.objetoInserido(elemento);
	}

	@SuppressWarnings("unchecked")
	@Override
	public void objetoRemovido(Object elemento) {
		disparaColecaoAlterada("removido");
		super.objetoRemovido(elemento);
	}

	@Override
	public ObjetoNegocio getObjetoNegocioRoot() {
		// Climbs through IObjetoNegocioEx parents; a parent of any other type ends the climb and
		// is returned as root.
		if (this.getObjetoNegocioPai() == null) {
			return this;
		} else if (this.getObjetoNegocioPai() instanceof IObjetoNegocioEx) {
			return ((IObjetoNegocioEx) this.getObjetoNegocioPai()).getObjetoNegocioRoot();
		} else {
			return this.getObjetoNegocioPai();
		}
	}

	@Override
	public ObjetoNegocio getObjetoNegocioPelaClasseNaHierarquia(Class<? extends IObjetoNegocioEx> cls) {
		if (this.getClass().isAssignableFrom(cls)) {//a classe procurada é a desta instancia ou herda dela
			return this;
		}

		if (this.getObjetoNegocioPai() instanceof IObjetoNegocioEx) {
			return ((IObjetoNegocioEx) this.getObjetoNegocioPai()).getObjetoNegocioPelaClasseNaHierarquia(cls);
		} else {
			return null;//nao achou
		}
	}

	/**
	 * Dado um item da lista, retorna seu índice ou -1 se o item não foi encontrado na lista.
	 * 
	 * @param item a procurar na lista
	 * @return índice do item
	 */
	public int getIdxDoItem(ItemColecao item) {
		List<ItemColecao> lista = recuperarListaEx();
		for (int i = 0; i < lista.size(); i++) {
			// Identity comparison: an equal but distinct object is not found.
			if (lista.get(i) == item) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Dada uma informacao dentro da hierarquia, retorna o indice do item da coleção que a contém.
	 * 
	 * @param informacao
	 * @return índice ou -1 caso não encontre.
	 */
	public int getIdxLinhaComInformacao(Informacao informacao) {
		int i = 0;
		for (ObjetoNegocioEx item : recuperarListaEx()) {
			if (item.contemInformacao(informacao)) {
				return i;
			}
			i++;
		}

		return -1;
	}

	/**
	 * Verifica se contém alguma informação ou objeto do mesmo diferente de vazio. Caso só contenha informações vazias
	 * ou objetos vazios, então retornará "true", indicando que está vazio. Um IdDeclaracao dentro do objeto é
	 * ignorado.
	 */
	@Override
	public boolean isVazio() {

		// itens na coleção
		List<ObjetoNegocio> lista = this.recuperarLista();
		// Any non-empty item decides; the collection's own fields are checked only when all items
		// are empty.
		for (ObjetoNegocio obj : lista) {
			if (!obj.isVazio()) {
				return false;
			}
		}

		// campos da coleção (padrão da super-classe)
		return isVazioSUPER_OBJETONEGOCIO();
	}

	public boolean isVazioSUPER_OBJETONEGOCIO() {
		try {
			List<Field> fields = FabricaUtilitarios.getAllFields(this.getClass());
			for (Field field : fields) {
				final boolean accessFlag = field.isAccessible();//acesso atual
				field.setAccessible(true);

				try {

					if (Modifier.isTransient(field.getModifiers())) {
						continue;
					}
					if (Informacao.class.isAssignableFrom(field.getType())) {
						Informacao info = ((Informacao) field.get(this));
						if (testaVazio(info)) {
							if (!info.isVazio()) {
								return false;
							}
						}
					} else if (ObjetoNegocio.class.isAssignableFrom(field.getType())) {
						ObjetoNegocio objNegocio = (ObjetoNegocio) field.get(this);

						if (objNegocio == null) {
							continue;
						}

						// An IdDeclaracao attribute does not count toward emptiness.
						if (objNegocio instanceof ObjetoNegocioID) {
							continue;
						}

						if (!objNegocio.isVazio()) {
							return false;
						}
					}
				} finally {
					field.setAccessible(accessFlag);
				}
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
			// On a reflection failure the collection counts as empty.
			return true;
		}
	}

	/**
	 * retorna o ObjetoNegócio pai, se houver.
	 */
	public ObjetoNegocio getObjetoNegocioPai() {
		return objetoNegocioPai;
	}

	public void setObjetoNegocioPai(ObjetoNegocio objetoNegocioPai) {
		this.objetoNegocioPai = objetoNegocioPai;
	}

	/**
	 * retorna a ordem deste objeto(ou coleção) em seu objeto ou coleção pai. Zero indica que não se sabe esta
	 * informação.
	 */
	public int getOrdemNome() {
		return ordemNome;
	}

	/**
	 * Se ordemNome tiver valor diferente de Zero, quer dizer que esta é a ordem real do objeto na
	 * coleção, e esta ordem será refletido no nome_completo deste objeto
	 * 
	 * @param ordemNome a ordem a definir
	 */
	public void setOrdemNome(int ordemNome) {
		this.ordemNome = ordemNome;
	}

	public void setQualificarNomeCompletoComNomeDesteObjeto(boolean qualificarNomeCompletoComNomeDesteObjeto) {
		this.qualificarNomeCompletoComNomeDesteObjeto = qualificarNomeCompletoComNomeDesteObjeto;
	}

	public boolean isQualificarNomeCompletoComNomeDesteObjeto() {
		return qualificarNomeCompletoComNomeDesteObjeto;
	}

	@Override
	public final String getNomeCompletoObjeto() {
		// Built lazily once; later changes to parent, order or name show only after
		// refazCacheNomeCompleto runs again.
		if (nomeCompletoObjeto == null) {
			refazCacheNomeCompleto();
		}
		return nomeCompletoObjeto;
	}
}
