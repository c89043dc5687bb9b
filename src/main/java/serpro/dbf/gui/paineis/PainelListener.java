package serpro.dbf.gui.paineis;

/**
 * Panel lifecycle callbacks, called in the order depoisInstanciar, antesExibir, depoisExibir and
 * antesPerderFoco.
 */
public interface PainelListener {
	
	/** Esse método é ativado depois da instanciação do Painel, e anterior a qualquer outro.
	 * É usado principalmente para receber o AbstractVGJPanel e fazer registros dentro desta classe especializada. 
	 */
	public void depoisInstanciar();
	
	/**
	 * Reagir antes a exibição do painel para montar o mais necessário naquele momento e livrar a exibição de demoras.
	 * Pode ser usado por vários painéis diferentes, exemplo: um painel pode ser usado como tabela de exclusão e outro como tabela de leitura. 
	 */
	public void antesExibir();
	
	/**
	 * Esse método é ativado depois que o painel se torna visível.
	 */
	public void depoisExibir();
	
	/**
	 * Esse método é ativado quando o painel está prestes a perder o foco por conta de navegação ou ação
	 * sendo conduzida por um botão.
	 */
	public void antesPerderFoco();
}
