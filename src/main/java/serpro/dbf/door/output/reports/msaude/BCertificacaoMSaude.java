/*
 * Adds nothing to AbstractBeanCertificacao; BDeclaracao_msaude names it as the first type argument
 * of its base class.
 */
package serpro.dbf.door.output.reports.msaude;

import serpro.dbf.door.output.reports.cebas.AbstractBeanCertificacao;

public class BCertificacaoMSaude extends AbstractBeanCertificacao {

	private static final long serialVersionUID = 1L;

}
