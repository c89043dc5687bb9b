/*
 * Adds no members to AbstractBeanAtipico; it gives BDeclaracao_msaude a concrete type argument.
 */
package serpro.dbf.door.output.reports.msaude;

import serpro.dbf.door.output.reports.cebas.AbstractBeanAtipico;

public class BAtipicosMSaude extends AbstractBeanAtipico {

	private static final long serialVersionUID = 1L;

}
