/*
 * Base for business objects arranged in a parent-child tree that is found by reflection over
 * non-transient fields. Each object keeps its parent and a lazily cached full name built from the
 * parent's full name, its own name, a zero-padded order and getEnderecoMemoria, and
 * converteNomeCompletoParaNomeAmigavel strips the bookkeeping parts back out. The same field walks
 * list descendants, reattach parent links, collect pendencies, test emptiness and toggle read-only
 * state. Parent links must be right before full names are rebuilt.
 */
package serpro.ppgd.negocio;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;

import serpro.ppgd.negocio.util.FabricaTratamentoErro;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.negocio.util.LogPPGD;

public abstract class ObjetoNegocioEx extends ObjetoNegocio implements IObjetoNegocioEx {

	static final boolean DEBUGANANDO_NOME_COMPLETO = false;

	private int ordemNome = 0;
		
	protected boolean editavel = true;
	
	/**
	 * Informacao fields that were already read-only when editing was switched off, so switching it
	 * back on leaves them locked.
	 */
	protected HashSet<Informacao> camposPreviamentesMarcadosComoReadOnly = null;

	/**
	 * Transient, so every reflection walk here skips it and never climbs back up to the parent.
	 */
	private transient ObjetoNegocio objetoNegocioPai = null;
	
	/**
	 * Read from the parent when a child builds its full name: false makes named children start
	 * their names without this object's prefix.
	 */
	private boolean qualificarNomeCompletoComNomeDesteObjeto = true;

	/**
	 * Filled by getNomeCompletoObjeto; setting a new parent or order does not clear it, so
	 * refazCacheNomeCompleto must be called.
	 */
	private String nomeCompletoObjeto = null;

	public final static String converteNomeCompletoParaNomeAmigavel(String nomeNaoQualificado) {
		
		
		// Collapses doubled level delimiters left by unnamed levels, turns each into an arrow,
		// then keeps only the even-indexed pieces between ignore delimiters. Example:
		// -@-~~0001-@-A-@-99-@-@@@-@-~~0000-@-B-@-7-@- splits into "", ~~0001, A, 99, " -> ",
		// ~~0000, B, 7 and yields "A -> B".
		nomeNaoQualificado = nomeNaoQualificado.replaceAll(DELIMITADOR_NOME + DELIMITADOR_NOME,Matcher.quoteReplacement( DELIMITADOR_NOME ));
		nomeNaoQualificado = nomeNaoQualificado.replaceAll(DELIMITADOR_NOME, Matcher.quoteReplacement(" -> "));
		StringBuffer nomeAmigavel = new StringBuffer(nomeNaoQualificado.length());
		// mantém apenas os trechos alternados que ficam fora dos delimitadores a ignorar
		int i=0;
		for (String item : nomeNaoQualificado.split(DELIMITADOR_NOME_PARA_IGNORAR)) {
			if (i==0) {
				nomeAmigavel.append(item);	
			}
			i= (i==0) ? 1 : 0;
		}
		return nomeAmigavel.toString();	
	}

	public int getOrdemNome() {
		return this.ordemNome;
	}
	
	public void setOrdemNome(int novoNome) {
		this.ordemNome = novoNome; 
	}
	
	
	
	public ObjetoNegocio getObjetoNegocioPai() {
		return objetoNegocioPai;
	}
	
	public void setObjetoNegocioPai(ObjetoNegocio objetoPai) {
		this.objetoNegocioPai = objetoPai;
	}
	
	/**
	 * Empty by default: an unnamed object adds no segment of its own, so its full name is the
	 * parent's full name plus the level delimiter.
	 */
	public String getNomeObjetoNegocio() {
		return "";
	}
	

	public void setQualificarNomeCompletoComNomeDesteObjeto(boolean qualificarNomeCompletoComNomeDesteObjeto) {
		this.qualificarNomeCompletoComNomeDesteObjeto = qualificarNomeCompletoComNomeDesteObjeto;
	}
	
	public boolean isQualificarNomeCompletoComNomeDesteObjeto() {
		return this.qualificarNomeCompletoComNomeDesteObjeto;
	}
	
	/**
	 * Uses ObjetoNegocio's hashCode, bypassing any override in subclasses; it becomes the last
	 * ignored segment of the full name.
	 */
	public int getEnderecoMemoria() {
		return super.hashCode();
	}
	
	
	public void refazCacheNomeCompleto() {
		final String auxiliar = this.getNomeObjetoNegocio();
		// A root's name is always wrapped as ignored order, own name (possibly empty), ignored
		// address.
		if (this.objetoNegocioPai==null) {
			this.nomeCompletoObjeto = DELIMITADOR_NOME_PARA_IGNORAR + "~~" + new java.text.DecimalFormat("0000").format( this.getOrdemNome() )+ DELIMITADOR_NOME_PARA_IGNORAR +
						auxiliar + DELIMITADOR_NOME_PARA_IGNORAR + this.getEnderecoMemoria()+ DELIMITADOR_NOME_PARA_IGNORAR;
		} else {
			String prefixoFinal = "";
			String sufixoFinal = "";
			if (this.objetoNegocioPai instanceof IObjetoNegocioEx) {
				// The parent's flag decides whether the parent's full name is prefixed; an unnamed
				// child always takes the prefix.
				if (((IObjetoNegocioEx)this.objetoNegocioPai).isQualificarNomeCompletoComNomeDesteObjeto() || auxiliar.equals("")) {
					prefixoFinal = ((IObjetoNegocioEx)this.objetoNegocioPai).getNomeCompletoObjeto() + "@@@";
				}
				if (!auxiliar.equals("")) {
					prefixoFinal += DELIMITADOR_NOME_PARA_IGNORAR + "~~" + new java.text.DecimalFormat("0000").format( this.getOrdemNome() )+ DELIMITADOR_NOME_PARA_IGNORAR;
					sufixoFinal = DELIMITADOR_NOME_PARA_IGNORAR+this.getEnderecoMemoria()+ DELIMITADOR_NOME_PARA_IGNORAR;
				}
				this.nomeCompletoObjeto = prefixoFinal + auxiliar + sufixoFinal;
			} else {
				// Any other parent type cannot supply a full name, so this fails hard with an
				// Error.
				throw new Error("Objeto Pai deve ser ColecaoEx ou ObjetoNegocioEx");
			}
		}
	}	
	
	

	public final String getNomeCompletoObjeto() {
		if (this.nomeCompletoObjeto ==null) {
			refazCacheNomeCompleto();
		}
		return this.nomeCompletoObjeto;
	}

	/**
	 * The list is pre-order, so each parent's name is refreshed before any of its children read
	 * it.
	 */
	public void refazCachNomeCompletoDeTodaHierarquia() {
		List<IObjetoNegocioEx> lista = listaHierarquiaObjetosNegocio();
		for (IObjetoNegocioEx objeto : lista) {
			objeto.refazCacheNomeCompleto();
		}
	}
	
	/**
	 * Starts from the root, so it covers the whole tree; the root must be an IObjetoNegocioEx or
	 * the cast fails.
	 */
	public List<IObjetoNegocioEx> listaHierarquiaObjetosNegocio() {
		return ((IObjetoNegocioEx)this.getObjetoNegocioRoot()).listaObjetosNegocioFilho();
	}
	
	/**
	 * Pre-order: this object first, then each non-null field's own list in field order; a child
	 * held by two fields appears twice. Only fields whose declared type is IObjetoNegocioEx are
	 * followed, and on a reflection error the list built so far is returned.
	 */
	public List<IObjetoNegocioEx> listaObjetosNegocioFilho() {
		final List<IObjetoNegocioEx> dependentes = new ArrayList<IObjetoNegocioEx>();
		dependentes.add(this);
		try {
			for (Field field : (List<Field>) (List) FabricaUtilitarios.getAllFields(this.getClass())) {
	
				if (Modifier.isTransient(field.getModifiers())) {
					continue;
				}
	
				boolean vivencia = field.isAccessible();
				try {
					field.setAccessible(true);			
					if (IObjetoNegocioEx.class.isAssignableFrom(field.getType())) {
						final IObjetoNegocioEx objetoFilho = (IObjetoNegocioEx) field.get(this);
						if (objetoFilho!=null) {
							dependentes.addAll(objetoFilho.listaObjetosNegocioFilho());
						}
					}
				} finally {
					field.setAccessible(vivencia); 
				}			
			}
		} catch (Exception e) {
			e.printStackTrace();
			FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
		}		

		return dependentes;		
	}

	@Deprecated()
	public ObjetoNegocioEx() {
		this( (ObjetoNegocio)null);
	}
	
	public ObjetoNegocioEx(ObjetoNegocio objetoPai)  {
		this.ordemNome = 0;
		this.setObjetoNegocioPai( objetoPai );	
	}
	
	public boolean contemInformacao(Informacao informacao) {
		for (Informacao possivel:getCamposInformacao()) {
			if (possivel==informacao) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Collects every non-transient field declared as Informacao, including null values, so callers
	 * must handle null entries.
	 */
	public List<Informacao> getCamposInformacao() {
		final List<Informacao> camposInformacao = new ArrayList<Informacao>(10);
		try {
			for (Field field : (List<Field>) (List) FabricaUtilitarios.getAllFields(this.getClass())) {
	
				if (Modifier.isTransient(field.getModifiers())) {
					continue;
				}
	
				boolean vivencia = field.isAccessible();
				try {
					field.setAccessible(true);		
					
					if (Informacao.class.isAssignableFrom(field.getType())) {
						Informacao campo = (Informacao) field.get(this);
						camposInformacao.add(campo);
					}
				} finally {
					field.setAccessible(vivencia);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
		}		
		return camposInformacao;
	}	

	/**
	 * Example: fields a (read-only) and b; setEditavel(false) saves {a} and locks both;
	 * setEditavel(true) unlocks b only, so a keeps its own read-only state.
	 */
	public synchronized void setEditavel(boolean editavel) {
		// Without this, a second false call would find every field read-only and save them all, so
		// none would be unlocked later.
		if (editavel==this.editavel) {
			return;
		}
		this.editavel = editavel;
		if (!editavel) {
			if (this.camposPreviamentesMarcadosComoReadOnly==null) {
				this.camposPreviamentesMarcadosComoReadOnly = new HashSet<Informacao>();
			} else {
				this.camposPreviamentesMarcadosComoReadOnly.clear();
			}

			List<Informacao> lista = (List<Informacao>) (List) this.recuperarCamposInformacao();		
			for (Informacao componente:lista) {
				if (componente==null) {
					continue;
				}
				
				if (componente.isReadOnly()) {
					this.camposPreviamentesMarcadosComoReadOnly.add(componente);
				}
				componente.setReadOnly(true);
				
			}
		} else {
			List<Informacao> lista = (List<Informacao>) (List) this.recuperarCamposInformacao();
			for (Informacao componente:lista) {
				if (componente==null) {
					continue;
				}				
				if (this.camposPreviamentesMarcadosComoReadOnly!=null && this.camposPreviamentesMarcadosComoReadOnly.contains(componente)) {
					continue;
				}
				componente.setReadOnly(false);
			}
		}
	}
	
	
	protected List<Informacao> recuperarListaCamposPendencia() {
		return getCamposInformacao();
	}
	

	@Deprecated
	public final List<Pendencia> verificarPendencias(int tipoChecagemPendencia) {
		return super.verificarPendencias(tipoChecagemPendencia);
	}
	
	public final List<Pendencia> verificarPendencias(boolean verificarPendenciasDoFilho) {
		return verificarPendencias(verificarPendenciasDoFilho, -1, 0);
	}

	/**
	 * Collects this object's own pendencies, then, if asked, descends into children carrying
	 * depth+1. Example: a call at depth 0 passes 1 to each child and 2 to grandchildren.
	 */
	public List<Pendencia> verificarPendencias(boolean verificarFilhos, int tipoChecagemPendencia, int profundidadePendencias) {

		List<Pendencia> listaPendenciasDoCampo = new Vector<Pendencia>();
		
		listaPendenciasDoCampo.addAll(this.verificarPendencias(tipoChecagemPendencia));

		if (verificarFilhos) {
			// Unlike the other walks, this reads only fields declared by the runtime class itself
			// and judges each by its value's type.
			for (Field field : this.getClass().getDeclaredFields()) {
				if (Modifier.isTransient(field.getModifiers())) {
					continue;
				}
				
				Object valor = null;
				try {
					valor = FabricaUtilitarios.getValorField(field, this);
				} catch (Exception e) {
					// A field that cannot be read is logged and treated as null, so the rest are
					// still checked.
					LogPPGD.erro("Não foi possível obter valor do atributo->" + field.getName());
				}
				
				if (valor!=null && (valor instanceof IObjetoNegocioEx)) {
					if (valor instanceof ObjetoNegocioID) {
						continue;
					}
					List<Pendencia> listaPendenciasDoDisseminado = ((IObjetoNegocioEx)valor).verificarPendencias(verificarFilhos, tipoChecagemPendencia, profundidadePendencias+1);
					listaPendenciasDoCampo.addAll(listaPendenciasDoDisseminado);
				}
				
			}
		}
		return listaPendenciasDoCampo;
	}

	public synchronized boolean isEditavel() {
		return this.editavel;
	}

	/**
	 * Starts with this object as the parent so the root's own parent link is left untouched, and
	 * with an empty visited list.
	 */
	public void atualizaReferenciaAObjetoPai() {
		atualizaReferenciaAObjetoPai(this, new ArrayList<ObjetoNegocio>(20));
	}

	public void atualizaReferenciaAObjetoPai(ObjetoNegocio objetoPai, List<ObjetoNegocio> objetosParaIgnorar) {
		
		// The parent is set before the visited check, so an object reached twice ends with the
		// last holder as parent but is descended into once.
		if (objetoPai!=this) {
			this.setObjetoNegocioPai(objetoPai);			
		}
		for (ObjetoNegocio dependente : objetosParaIgnorar) {
			if (dependente==this) {
				return;
			}
		}
		objetosParaIgnorar.add(this);
		try {
			for (Field field : (List<Field>) (List) FabricaUtilitarios.getAllFields(this.getClass())) {
	
				if (Modifier.isTransient(field.getModifiers())) {
					continue;
				}
	
				boolean vivencia = field.isAccessible();
				try {
					field.setAccessible(true);			
					if (IObjetoNegocioEx.class.isAssignableFrom(field.getType())) {
						final IObjetoNegocioEx objetoFilho = (IObjetoNegocioEx) field.get(this);
						if (objetoFilho!=null) {
							objetoFilho.atualizaReferenciaAObjetoPai(this, objetosParaIgnorar);							
						}
					}
				} finally {
					field.setAccessible(vivencia); 
				}			
			}
		} catch (Exception e) {
			e.printStackTrace();
			FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
		}		
	}

	
	/**
	 * Climbs parent links; a parent that is not an IObjetoNegocioEx ends the climb and is returned
	 * as the root.
	 */
	public ObjetoNegocio getObjetoNegocioRoot() {
		if (this.getObjetoNegocioPai()==null) {
			return this;
		} else if (this.getObjetoNegocioPai() instanceof IObjetoNegocioEx) {
			return ((IObjetoNegocioEx)this.getObjetoNegocioPai()).getObjetoNegocioRoot();
		}
		return this.getObjetoNegocioPai();
	}
	
	public ObjetoNegocio getObjetoNegocioPelaClasseNaHierarquia(Class<? extends IObjetoNegocioEx> classeNegocioReferencia) {
		// Matches when the given class is this object's runtime class or a subclass of it;
		// otherwise asks the parent, and gives null once the chain reaches a null or
		// non-IObjetoNegocioEx parent.
		if (this.getClass().isAssignableFrom(classeNegocioReferencia)) {
			return this;
		}
		if (this.getObjetoNegocioPai() instanceof IObjetoNegocioEx) {
			return ((IObjetoNegocioEx)this.getObjetoNegocioPai()).getObjetoNegocioPelaClasseNaHierarquia(classeNegocioReferencia);
		}
		return null;
	}

	
	/**
	 * With false only Informacao fields count: it returns false at the first one that testaVazio
	 * accepts and that is not empty, and nested business objects are ignored.
	 */
	public boolean isVazio(boolean usaVazioDoObjeto) {
		if (usaVazioDoObjeto) {
			return isVazio();
		} else {
			try {
				for (Field field : (List<Field>) (List) FabricaUtilitarios.getAllFields(this.getClass())) {
		
					boolean vivencia = field.isAccessible();
					field.setAccessible(true);
					try {
						if (Modifier.isTransient(field.getModifiers())) {
							continue;
						}
						if (Informacao.class.isAssignableFrom(field.getType())) {
							Informacao campoInformacao = (Informacao)field.get(this);
							if (!testaVazio(campoInformacao) || campoInformacao.isVazio()) {
								continue;
							}
						} else {
							continue;
						}
						return false;
					} finally {
						field.setAccessible(vivencia);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
			}		
			return true;
		}
	}
		
	
	@Override
	public boolean isVazio() {
		try {
			for (Field field : (List<Field>) (List) FabricaUtilitarios.getAllFields(this.getClass())) {
	
				boolean vivencia = field.isAccessible();
				field.setAccessible(true);
				try {
					if ( Modifier.isTransient(field.getModifiers()) ) {
						continue;
					}
					Informacao campoInformacao = null;
					if ( Informacao.class.isAssignableFrom(field.getType()) ) {
						campoInformacao = (Informacao)field.get(this);
						if (!testaVazio(campoInformacao) || campoInformacao.isVazio()) {
							continue;
						}
					} else if ( ObjetoNegocio.class.isAssignableFrom(field.getType()) ) {
						Object objetoNegocio = field.get(this);
						if (objetoNegocio!=null && !(objetoNegocio instanceof ObjetoNegocioID) && !((ObjetoNegocio)objetoNegocio).isVazio()){
							return false;
						}
						continue;
					} else {
						continue;
					}
					return false;
				} finally {
					field.setAccessible(vivencia);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			FabricaTratamentoErro.getTrataErroSistemico().trataErroSistemico(e);
		}		
		return true;
	}
	
}
