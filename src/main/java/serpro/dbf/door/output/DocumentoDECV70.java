/*
 * Binds a text document to the IMapDEC layout and, after each line is turned into a record,
 * rewrites fields by record type. The two contribution record types have their BASE_LEGAL code
 * replaced by a numeric id. Certification, atypical and project records have their listed date
 * fields passed to inverteDatas, which is inherited from the base class.
 */
package serpro.dbf.door.output;

import java.io.IOException;

import serpro.dbf.door.IMapDEC;
import serpro.dbf.door.Mapeamentos;
import serpro.dbf.door.input.ancine.IAncine;
import serpro.dbf.door.input.msaude.IMSaude;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

public class DocumentoDECV70 extends AbstractDocumentoTxt {

    public DocumentoDECV70(final String caminho) throws IOException {
        super(IMapDEC.class, caminho);
    }

    @Override
    protected void antes_convert_reg2linhas(final RegistroTxt valor) throws GeracaoTxtException {
        // nada
    }

    @Override
    protected void apos_convert_linha2reg(final RegistroTxtEx registro) throws GeracaoTxtException {
        // The BASE_LEGAL string read from the line is looked up by its DEC code, and the field
        // then stores that entry's id as an int.
        if (registro.getIdentificador().equals(Mapeamentos.identificador(IMapDEC.ANCINE$CONTRIBUICOES.class))) {
            String baseLegal = registro.fieldByName("BASE_LEGAL").asString();
            registro.fieldByName("BASE_LEGAL").set(IAncine.BaseLegal.byDECId(baseLegal).id().intValue());
        }
        if (registro.getIdentificador().equals(Mapeamentos.identificador(IMapDEC.MSAUDE$CONTRIBUICOES.class))) {
            String baseLegal = registro.fieldByName("BASE_LEGAL").asString();
            registro.fieldByName("BASE_LEGAL").set(IMSaude.BaseLegal.byDECId(baseLegal).id().intValue());
        }

        // A record has one identifier, so this else-if applies at most one of the two CEBAS date
        // lists. The REIDI check after it is independent.
        if (registro.getIdentificador().equals(Mapeamentos.identificador(IMapDEC.CEBAS$CERTIFICACOES.class))) {
        	inverteDatas(registro, new String[]{"DT_PROCESSO", "DT_PORTARIA", "DT_PUB_DOU", "INICIO_VALIDADE", "FIM_VALIDADE", "INICIO_VALIDADE_ANT", "FIM_VALIDADE_ANT"});
        }else if (registro.getIdentificador().equals(Mapeamentos.identificador(IMapDEC.CEBAS$ATIPICOS.class))) {
        	inverteDatas(registro, new String[]{"DT_PROCESSO", "DT_PORTARIA", "DT_PUB_DOU", "INICIO_EFEITO", "FIM_EFEITO"});
        }
        if (registro.getIdentificador().equals(Mapeamentos.identificador(IMapDEC.REIDI$PROJETOS.class))) {
        	inverteDatas(registro, new String[]{"INICIO_PERIODO", "FIM_PERIODO"});
        }

    }

}
