/*
 * Progress-listener contract for declaration validation: it receives each new pendência plus
 * progress reports in both a five-argument and an eight-argument form.
 */
package serpro.dbf.door.output;

import serpro.ppgd.negocio.Pendencia;
import serpro.processadortexto.utilarquivo.ProcessadorLinhasArqsTexto;
import serpro.util.threads.TarefaCancelavel;

public interface Validando extends ProcessadorLinhasArqsTexto.IEventoProgressoSimples, TarefaCancelavel.IEventoProgresso {

    void onNovaPendencia(Object caller, Pendencia pendencia);

    void onProgress(Object caller, int categoria, int total, int atual, String mensagem);

    @Override
    void onProgress(Object caller, int categoria, int total, int atual, int linha, int coluna, int digChamada, String mensagemPersonalizada);
}
