package serpro.dbf.gui;

/**
 * Interface para chamadas de callback para eventos de click duplo. A ideia é fazer com que o componente que tem funcionalidade de click duplo seja
 * generico e possa mandar a responsabilidade do evento para quem o chama.
 * 
 */
public interface Clickando {
	/**
	 * Called by the component when it receives a double click.
	 */
	public void duploClick();
}
