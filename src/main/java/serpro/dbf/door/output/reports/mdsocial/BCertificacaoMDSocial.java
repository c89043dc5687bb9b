/*
 * Adds nothing to AbstractBeanCertificacao; it only gives the MDSocial declaration its own bean
 * type.
 */
package serpro.dbf.door.output.reports.mdsocial;

import serpro.dbf.door.output.reports.cebas.AbstractBeanCertificacao;

public class BCertificacaoMDSocial extends AbstractBeanCertificacao {

	private static final long serialVersionUID = 1L;

}
