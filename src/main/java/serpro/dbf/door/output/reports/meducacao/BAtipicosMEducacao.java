/*
 * Adds nothing to AbstractBeanAtipico; it only gives the MEducacao declaration its own bean type.
 */
package serpro.dbf.door.output.reports.meducacao;

import serpro.dbf.door.output.reports.cebas.AbstractBeanAtipico;

public class BAtipicosMEducacao extends AbstractBeanAtipico {
	
	private static final long serialVersionUID = 1L;

}
