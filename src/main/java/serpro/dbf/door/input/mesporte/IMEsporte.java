package serpro.dbf.door.input.mesporte;

import java.util.EnumSet;

import serpro.dbf.door.Identifiable;

public interface IMEsporte {


    /**
     * Each constant carries a numeric id, the code used in the file (DECid) and the legal
     * description; lookups by file code go through byDECId.
     */
    public enum BaseLegal implements Identifiable {    
        /** <b>Identificador da Base Legal 5</b>  RETORNA  5,descricao "Art. 1º Lei 11.438/2006"  */
        BLD_05(5l,"5", "Art. 1º Lei 11.438/2006");
                    
        private String DECid;
        private Long id;
        private String descricao;     

        BaseLegal(Long id, String DECId, String descricao){
            this.DECid = DECId;
            this.id = id;
            this.descricao = descricao;         
        }

        @Override
        public Long id() { return id;  }

        @Override
        public String descricao() {   return descricao;  }

        public String DECid(){ return DECid;}

        /**<b>Retorna o ENUM pelo identificador da Base Legal</b>  Ex.“5”  
         * RETORNA  BLD_05,“Art. 1º Lei 11.438/2006” 
         * @param DECId parâmetro para busca do DECid de uma Base Legal 
         * @return <i>BaseLegal ENUM, BaseLegal DECid, descricao</i> 
         * @throws IllegalArgumentException 
         */
         public static BaseLegal byDECId(String DECId) throws IllegalArgumentException {

           // Linear scan over the constants comparing DECid; a null DECId matches nothing and
           // falls through to the exception rather than failing inside equals.
           for (BaseLegal bld : BaseLegal.values() )
            if ( bld.DECid.equals(DECId))
                  return bld;

          // Any code not listed, including an empty string, ends here with the unmatched code as
          // the message.
          throw new IllegalArgumentException(DECId);
        }

        @Deprecated  
        public static final EnumSet<BaseLegal> allofMEsporte = EnumSet.of(BLD_05);

    }
}
