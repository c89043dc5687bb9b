/*
 * Contract for business objects that know their parent, build a cached hierarchical full name,
 * list their descendants, relink parent references and gather pendencies recursively. Full names
 * join levels with DELIMITADOR_NOME, and DELIMITADOR_NOME_PARA_IGNORAR wraps segments that are
 * dropped when a friendly name is derived.
 */
package serpro.ppgd.negocio;

import java.util.List;

public interface IObjetoNegocioEx {
	
	public final static String DELIMITADOR_NOME = "@@@";

	public static final String DELIMITADOR_NOME_PARA_IGNORAR = "-@-";
	
	
	public abstract ObjetoNegocio getObjetoNegocioPai();
	
	public abstract void setObjetoNegocioPai(ObjetoNegocio objetoPai);

	public abstract String getNomeObjetoNegocio();

	public abstract int getOrdemNome();

	public abstract String getNomeCompletoObjeto();

	public abstract boolean isQualificarNomeCompletoComNomeDesteObjeto();
	
	public abstract int getEnderecoMemoria();


	public abstract void refazCacheNomeCompleto();

	public abstract void refazCachNomeCompletoDeTodaHierarquia();

	public abstract List<Pendencia> verificarPendencias(boolean verificarFilhos);

	public abstract List<IObjetoNegocioEx> listaObjetosNegocioFilho();

	public abstract List<IObjetoNegocioEx> listaHierarquiaObjetosNegocio();

	/**
	 * In ObjetoNegocioEx profundidadePendencias grows by one at each nested level.
	 */
	public abstract List<Pendencia> verificarPendencias(boolean verificarFilhos, int tipoChecagemPendencia, int profundidadePendencias);

	public abstract void atualizaReferenciaAObjetoPai();

	/**
	 * objetosParaIgnorar collects objects already visited, so each is walked only once.
	 */
	public abstract void atualizaReferenciaAObjetoPai(ObjetoNegocio objetoPai, List<ObjetoNegocio> objetosParaIgnorar);

	public abstract ObjetoNegocio getObjetoNegocioRoot();

	public abstract ObjetoNegocio getObjetoNegocioPelaClasseNaHierarquia(
			Class<? extends IObjetoNegocioEx> classeNegocioReferencia);

}
