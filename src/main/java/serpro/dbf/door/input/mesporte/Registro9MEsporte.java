/*
 * Interprets the totalizer record 9 of the sports ministry file. It declares a single field,
 * NREG1, the number of contribution records, and gives it an extra validation whose message is
 * built from the description of the CONTRIBUICOES mapping.
 */
package serpro.dbf.door.input.mesporte;

import java.util.ArrayList;
import java.util.List;

import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.Mapeamentos;
import serpro.dbf.door.input.AbstractRegistro9;
import serpro.dbf.door.input.CampoNumero;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CampoLinhaTextoContiguo;

/**
 * Interpretador de Registro 9 - Totalizadores de Ministério do Esporte .
 * 
 */
@Mapeamento(registro = IMapMEsporte.TOTALIZADOR.class)
public final class Registro9MEsporte extends AbstractRegistro9 {

    public Registro9MEsporte(ONDeclaracao ONDeclaracao) {
        super(ONDeclaracao);
    }

    @Override
    protected List<CampoLinhaTextoContiguo> getCampos(ONDeclaracao ONDeclaracao) {
        List<CampoLinhaTextoContiguo> campos = 
        new ArrayList<CampoLinhaTextoContiguo>();
        //* P16.4.1.1
        CampoLinhaTextoContiguo nreg1 =
            new CampoNumero(this, IMapMEsporte.TOTALIZADOR.NREG1);
        // Uses the contribution record's description so the error raised for a file without
        // information names that record.
        nreg1.adicionaValidacaoExtra(
                this.validacaoErroNenhumaInformacao(Mapeamentos.descricao(IMapMEsporte.CONTRIBUICOES.class)));
        campos.add(nreg1);
        return campos;
     }
    
}//######### FIM classe Registro9MEsporte
