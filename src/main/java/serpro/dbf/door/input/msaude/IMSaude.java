package serpro.dbf.door.input.msaude;

import java.util.EnumSet;

import serpro.dbf.door.Identifiable;

public interface IMSaude {
    
   
    /*** Ano calendário em que MS passou a aceitar  PF a dedução da Pessoa Física de valores doados.   */    
    int AC_INI$MS_PERMITE_PF = 2012;
    
    /*** Último ano calendário em que MS aceita  PF a dedução da Pessoa Física de valores doados. */
    int AC_FIM$MS_PERMITE_PF = 2020;
    
    /*** Ano calendário em que MS passou a aceitar  PJ a dedução da Pessoa Jurídica de valores doados. */
    int AC_INI$MS_PERMITE_PJ = 2013;
    
    /*** Último ano calendário em que MS aceita  PJ a dedução da Pessoa Jurídica de valores doados.  */
    int AC_FIM$MS_PERMITE_PJ = 2021;

    
    /** Tipo Beneficio "1 - Doação 2-Patrocinio"*/   
    public enum TipoBeneficio implements Identifiable {    

        /**
         * The ids 1 and 2 match the codes in the TIPO_BENEFICIO field.
         */
        DOACAO(1l,"Doação"), PATROCINIO(2l,"Patrocínio");

        private Long id;
        private String descricao;

        TipoBeneficio(Long id, String descricao){
            this.id = id;
            this.descricao = descricao;         
        }

        @Override
        public Long id() { return id;  }

        @Override
        public String descricao() {   return descricao;  }

      
        @Deprecated  
        public static final EnumSet<TipoBeneficio> allofMSaude = EnumSet.of(DOACAO, PATROCINIO);
    }
    
    public enum BaseLegal implements Identifiable {    
        /** <b>Identificador da Base Legal 8</b> Arts. 1º e 4º, Lei 12.715/2012   */
        BLD_08(0l,"8", "Arts. 1º e 4º, Lei 12.715/2012"),
        /** <b>Identificador da Base Legal 9</b> Arts. 3º e 4º, Lei 12.715/2012  */
        BLD_09(1l,"9", "Arts. 3º e 4º, Lei 12.715/2012");
                    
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

        /**<b>Retorna o ENUM pelo identificador da Base Legal</b>  Ex.“8”  
         * RETORNA  BLD_08,“Arts. 1º e 4º, Lei 12.715/2012” 
         * @param DECId parâmetro para busca do DECid de uma Base Legal 
         * @return <i>BaseLegal ENUM, BaseLegal DECid, descricao</i> 
         * @throws IllegalArgumentException 
         */
         public static BaseLegal byDECId(String DECId) throws IllegalArgumentException {

           // Same lookup as in the ME enum: a value other than "8" or "9" throws
           // IllegalArgumentException.
           for (BaseLegal bld : BaseLegal.values() )
            if ( bld.DECid.equals(DECId))
                  return bld;

          throw new IllegalArgumentException(DECId);
        }

        @Deprecated  
        public static final EnumSet<BaseLegal> allofMSaude = EnumSet.of(BLD_08, BLD_09);
    }
    
}
