/*
 * Declares the field-name constants for the ANCINE import file, with one nested interface per
 * record type. Each record interface is tagged with @Registro and the line identifier that selects
 * it. Every constant's value equals its own name. LayoutANCINE passes these constants to
 * getCampoByName to fetch the parsed fields of a line. The type 9 record is flagged as the
 * totaliser and declares no fields of its own, relying only on the interfaces it extends.
 */
package serpro.dbf.door.input.ancine;

import serpro.dbf.door.Campo;
import serpro.dbf.door.DeclaracaoTXT;
import serpro.dbf.door.InterfaceMap;
import serpro.dbf.door.Registro;

/**
 * Mapeamento do Layout Ancine (para importação)
 */
@DeclaracaoTXT(TipoArquivo = "ARQ_ANCINE")
public interface IMapAncine extends InterfaceMap {

    /**
     * Registro do tipo 1 (contribuições).
     */
    @Registro(identificador = "1")
    public interface CONTRIBUICOES extends IMapRegistro, InterfaceMap {

        /**
         * LayoutANCINE checks this together with PROJETO so that each project maps to a single
         * proponent across the file.
         */
        @Campo
        String NI_PROPONENTE = "NI_PROPONENTE";
        @Campo
        String PROJETO = "PROJETO";
        @Campo
        String NI_DOADOR = "NI_DOADOR";
        /**
         * Read as a byte by LayoutANCINE and made part of R1's duplicate key, together with
         * TIPO_BENEFICIO.
         */
        @Campo
        String BASE_LEGAL = "BASE_LEGAL";
        @Campo
        String TIPO_BENEFICIO = "TIPO_BENEFICIO";
        /**
         * Not part of the duplicate key built in LayoutANCINE. Two contribution lines that differ
         * only in this value still count as duplicates.
         */
        @Campo
        String VALOR_DOACAO = "VALOR_DOACAO";
    }

    /**
     * Registro do tipo 2 (remessas).
     */
    @Registro(identificador = "2")
    public interface REMESSAS extends IMapRegistro, InterfaceMap {

        /**
         * Read as a number for R2's key, and also read as a CampoEnum description for the
         * duplicate-remittance message.
         */
        @Campo
        String BASE_LEGAL = "BASE_LEGAL";
        @Campo
        String CNPJ_REMETENTE = "CNPJ_REMETENTE";
        @Campo
        String CONTRIBUINTE_ESTRANGEIRO = "CONTRIBUINTE_ESTRANGEIRO";
        @Campo
        String CNPJ_INVESTIDOR = "CNPJ_INVESTIDOR";
        /**
         * This field, VALOR_IR_DEVIDO, VALOR_BOLETO_IR, VALOR_BOLETO_ISENCAO and CODIGO_PAIS are
         * left out of R2's key. The other eight fields of this record form it.
         */
        @Campo
        String VALOR_REMESSA = "VALOR_REMESSA";
        @Campo
        String VALOR_IR_DEVIDO = "VALOR_IR_DEVIDO";
        @Campo
        String NU_BOLETO_IR = "NU_BOLETO_IR";
        @Campo
        String VALOR_BOLETO_IR = "VALOR_BOLETO_IR";
        @Campo
        String NU_REFERENCIA_DEVIDO = "NU_REFERENCIA_DEVIDO";
        @Campo
        String NU_BOLETO_ISENCAO = "NU_BOLETO_ISENCAO";
        @Campo
        String VALOR_BOLETO_ISENCAO = "VALOR_BOLETO_ISENCAO";
        @Campo
        String DT_REMESSA = "DT_REMESSA";
        @Campo
        String CODIGO_PAIS = "CODIGO_PAIS";
    }

    /**
     * Registro do tipo 3 (boletos).
     */
    @Registro(identificador = "3")
    public interface BOLETOS extends IMapRegistro, InterfaceMap {

        @Campo
        String BASE_LEGAL = "BASE_LEGAL";
        @Campo
        String NU_BOLETO = "NU_BOLETO";
        @Campo
        String DT_VENCIMENTO = "DT_VENCIMENTO";
        /**
         * Not part of R3's key. A boleto is identified only by its base legal, number and due
         * date.
         */
        @Campo
        String SALDO_BOLETO = "SALDO_BOLETO";
    }

    /**
     * Registro do tipo 9 (totalizador/trailer).
     */
    @Registro(identificador = "9", isTotalizador = true)
    public interface TOTALIZADOR extends IMapRegistro, TOTALIZADOR3, InterfaceMap {
    }

}
