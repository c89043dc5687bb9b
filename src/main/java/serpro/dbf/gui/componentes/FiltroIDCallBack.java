package serpro.dbf.gui.componentes;

import serpro.dbf.negocio.ONDeclaracaoId;

/**
 * Interface criada para padronizar o aceite ou reprovação de um idDeclaração
 * por um JTree. O JTree pode filtrar visualmente as Rubricas de acordo com sua propria regra de filtragem.
 * Existe a possibilidade de serem criadas varias regras de filtragem e ativadas e desativadas durante o ciclo de
 * vida do JTree. 
 */
public interface FiltroIDCallBack {
	public boolean accept(ONDeclaracaoId onDeclaracaoId);
}
