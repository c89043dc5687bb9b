/*
 * Holds the code tables read by the record fields: process kind, situation and recurso. Each is an
 * Identifiable enum with a numeric id, a description and a byId lookup. Processo and Situacao also
 * split their values into the sets certificacoes and atipicos, which AbstractRegistroCEBAS and
 * AbstractRegistro2CEBAS use to accept only their own kinds.
 */
package serpro.dbf.door.input.cebas;

import java.util.EnumSet;

import serpro.dbf.door.Identifiable;

public interface IEbas {
	  
	int AC$PERMITE_EBAS = 2012;
    
    public enum Processo implements Identifiable {

        CONCESSAO      (1L, "Concessão"),
        RENOVACAO  (2L, "Renovação"),
        RENOVACAO_INTEMPESTIVA     (3L, "Renovação intempestiva (Antes da Lei)"),
        RENOVACAO_ESPECIAL (4L, "Renovação Especial"),
        SUPERVISAO (5L, "Processo de Supervisão"),
        REAPRESENTACAO    (6L, "Representação"),
        REVISAO     (7L, "RA (Revisão Administrativa)"),
        JUDICIAL     (8L, "Demanda Judicial");
        
        private Long id;
        private String descricao;
        
        //Tipos de processo
        public static final EnumSet<Processo> certificacoes = EnumSet.of(CONCESSAO, RENOVACAO, RENOVACAO_INTEMPESTIVA, RENOVACAO_ESPECIAL);
        public static final EnumSet<Processo> atipicos = EnumSet.of(SUPERVISAO, REAPRESENTACAO, REVISAO, JUDICIAL);
        
        Processo(Long id, String descricao) {
            this.id = id;
            this.descricao = descricao;
        }
        
        public Long id() {
            return id;
        }
        
        public String descricao() {
            return descricao;
        }
        
        /**
         * Scans values() and returns the first value whose id equals the argument. An unknown id
         * such as 9 throws IllegalArgumentException with the id as its message. A null id gets
         * past the loop and fails with NullPointerException at id.toString().
         */
        public static Processo byId(Long id) throws IllegalArgumentException {
            for (Processo p : Processo.values())
                if (p.id.equals(id))
                    return p;
            throw new IllegalArgumentException(id.toString());
        }
    }    
    
    public enum Situacao implements Identifiable{

        DEFERIDA(1L,"Com Cebas"),
        INDEFERIDA(2L,"Sem Cebas"),
        CANCELAMENTO(3L,"Cancelamento"),
        SUSPENSAO(4L,"Suspensão"),
        ANULACAO(5L,"Anulação"),
        REESTABELECIMENTO(6L,"Reestabelecimento Cebas");
    
        private  Long id;
        private  String descricao;

        //Tipos de situação
        public static final EnumSet<Situacao> certificacoes = EnumSet.of(DEFERIDA, INDEFERIDA);
        public static final EnumSet<Situacao> atipicos = EnumSet.of(CANCELAMENTO, SUSPENSAO, ANULACAO, REESTABELECIMENTO);

        Situacao(Long id, String descricao) {
            this.id = id;
            this.descricao = descricao;
        }

        
        public Long id() {
            return id;
        }
        
        public String descricao() {
            return descricao;
        }
        
        public static Situacao byId(Long id) throws IllegalArgumentException {
            for (Situacao p : Situacao.values())
                if (p.id.equals(id))
                    return p;
            throw new IllegalArgumentException(id.toString());
        }
    }    
      
    public enum Recurso implements Identifiable{
    
         SIM     (1L, "Sim"),
            NAO    (2L, "Não");
            
        private Long id;
        private String descricao;
        
        Recurso(Long id, String descricao) {
            this.id = id;
            this.descricao = descricao;
        }
        
        public Long id() {
            return id;
        }
        
        public String descricao() {
            return descricao;
        }
        
        /**
         * Same linear lookup as Processo.byId: ids 1 and 2 map to SIM and NAO, and any other id
         * throws IllegalArgumentException.
         */
        public static Recurso byId(Long id) throws IllegalArgumentException {
            for (Recurso r : Recurso.values())
                if (r.id.equals(id))
                    return r;
            throw new IllegalArgumentException(id.toString());
        }

        /**
         * Returns a new EnumSet holding both values on every call.
         */
        public static final EnumSet<Recurso> allof(){
         return EnumSet.allOf(Recurso.class);
         }
    }


}
