/*
 * Menu action that opens its panel through the Controle singleton and stores the returned panel.
 */
package serpro.dbf.app;

import serpro.ppgd.infraestrutura.acoes.AcaoMudaPainel;

public class AcaoMudaPainelDBF extends AcaoMudaPainel {

    private static final long serialVersionUID = 1L;

    protected void acionaPainel(String painel) {
        super.painelAcionado = Controle.getInstancia().abrePainel(super.getPainelStr());
    }
}
