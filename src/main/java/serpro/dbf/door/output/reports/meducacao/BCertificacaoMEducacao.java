/*
 * Adds nothing to AbstractBeanCertificacao; it only gives the MEducacao declaration its own bean
 * type.
 */
package serpro.dbf.door.output.reports.meducacao;

import serpro.dbf.door.output.reports.cebas.AbstractBeanCertificacao;

public class BCertificacaoMEducacao extends AbstractBeanCertificacao {

	private static final long serialVersionUID = 1L;

}
