/*
 * Adds nothing to AbstractBeanAtipico; it only gives the MDSocial declaration its own bean type.
 */
package serpro.dbf.door.output.reports.mdsocial;

import serpro.dbf.door.output.reports.cebas.AbstractBeanAtipico;

public class BAtipicosMDSocial extends AbstractBeanAtipico {
	
	private static final long serialVersionUID = 1L;

}
