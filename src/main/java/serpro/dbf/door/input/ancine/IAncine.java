/*
 * Defines three enums of coded values for the ANCINE import layout, each pairing a numeric id with
 * a description exposed through Identifiable. BaseLegal also carries the text code used in the
 * declaration file and can be looked up by it. BaseLegalRemessa can be looked up by its numeric
 * id. Both lookups scan values() in declaration order and throw IllegalArgumentException when
 * nothing matches.
 */
package serpro.dbf.door.input.ancine;

import java.util.EnumSet;

import serpro.dbf.door.Identifiable;

public interface IAncine {

    /**
     * Tipos de benefício possíveis no registro 1.
     */
    enum TipoBeneficio implements Identifiable {

        /**
         * Ids run from 0 to 3, and 0 is a real constant with a combined donation/sponsorship
         * description rather than a marker for a missing value.
         */
        INDETERMINADO(0L, "Doação/Patrocínio"),
        DOACAO(1L, "Doação"),
        PATROCINIO(2L, "Patrocínio"),
        INVESTIMENTO(3L, "Investimento");

        private Long id;
        private String descricao;

        TipoBeneficio(Long id, String descricao) {
            this.id = id;
            this.descricao = descricao;
        }

        @Override
        public Long id() {
            return id;
        }

        @Override
        public String descricao() {
            return descricao;
        }
        /**
         * Lists all four constants. Enum static fields are initialised after the constants, so
         * every element is already set when this runs.
         */
        @Deprecated   
        public static final EnumSet<TipoBeneficio> allofAncine = EnumSet.of(INDETERMINADO, DOACAO, PATROCINIO, INVESTIMENTO);
    }
    
    
    /**
     * Bases legais possíveis nos Registro 1 E 3.
     */
    enum BaseLegal implements Identifiable {

        /**
         * The second argument is the code matched by byDECId, and it is separate from the id.
         * BLD_01 to BLD_04 use digits equal to their ids, but BLD_05 has id 5 and code "B".
         */
        BLD_01(1L, "1", "Art. 1º da Lei 8.685/1993"),
        BLD_02(2L, "2", "Art. 1ºA da Lei 8.685/1993"),
        BLD_03(3L, "3", "Art. 18 da Lei 8.313/1991"),
        BLD_04(4L, "4", "Arts. 25 e 26 da Lei 8.313/1991"),
        BLD_05(5L, "B", "Art. 44, MP 2.228-1/2001");

        /**
         * Text code as written in the input file, compared by byDECId. It is not the numeric id.
         */
        private String DECid;
        private Long id;
        private String descricao;

        BaseLegal(Long id, String decId, String descricao) {
            this.DECid = decId;
            this.id = id;
            this.descricao = descricao;
        }

        /**
         * Linear scan that compares each constant's text code with String.equals. For example,
         * byDECId("B") returns BLD_05, while byDECId("5") finds no match and throws with "5" as
         * the message.
         */
        public static BaseLegal byDECId(String id) throws IllegalArgumentException {
            for (BaseLegal bl : values()) {
                if (bl.DECid.equals(id)) {
                    return bl;
                }
            }
            throw new IllegalArgumentException(id);
        }

        @Override
        public Long id() {
            return id;
        }

        @Override
        public String descricao() {
            return descricao;
        }

        public String DECid() {
            return DECid;
        }
        @Deprecated   
        public static final EnumSet<BaseLegal> allofAncine = EnumSet.of(BLD_01, BLD_02, BLD_03, BLD_04, BLD_05);
    }

    /**
     * Bases legais possíveis no registro 2.
     */
    enum BaseLegalRemessa implements Identifiable {

        /**
         * BLR_04 describes both the BLR_03 and BLR_02 legal bases together as a single code, id 4.
         */
        BLR_01(1L, "Art. 3º da Lei 8.685/1993"),
        BLR_02(2L, "Art. 3ºA da Lei 8.685/1993"),
        BLR_03(3L, "Art. 39 da MP 2.228-1/2001"),
        BLR_04(4L, "Art. 39 da MP 2.228-1/2001 e Art. 3ºA da Lei 8.685/1993");

        private Long id;
        private String descricao;

        BaseLegalRemessa(Long id, String descricao) {
            this.id = id;
            this.descricao = descricao;
        }

        /**
         * Compares with Long.equals, so byId(3L) returns BLR_03. Any id outside 1 to 4 throws
         * IllegalArgumentException with the id's text as the message.
         */
        public static BaseLegalRemessa byId(Long id) throws IllegalArgumentException {
            for (BaseLegalRemessa br : values()) {
                if (br.id.equals(id)) {
                    return br;
                }
            }
            throw new IllegalArgumentException(id.toString());
        }

        @Override
        public Long id() {
            return id;
        }

        @Override
        public String descricao() {
            return descricao;
        }
    }

}
