/*
 * Builds the key that LayoutMSaude uses to detect a repeated health ministry contribution. It adds
 * the legal basis and contribution type to the BeanR1 fields, so two lines that differ only in
 * these still count as different contributions.
 */
package serpro.dbf.door.input.msaude;

import serpro.dbf.door.input.BeanR1;

final class R1 extends  BeanR1{
    
    private final byte baseLegal;
    private final byte tipoContribuicao;

    R1(String nicomplemento01, String nicomplemento02, int niprojeto, byte baseLegal, byte tipoContribuicao) {
        super(nicomplemento01, nicomplemento02, niprojeto);
        this.baseLegal = baseLegal;
        this.tipoContribuicao = tipoContribuicao;
    }

    /**
     * Folds both bytes into the parent hash with multiplier 31; for parent hash h, base 8 and type
     * 1 the result is (31h + 8) * 31 + 1 = 961h + 249.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        result = prime * result + baseLegal;
        result = prime * result + tipoContribuicao;
        return result;
    }//############# FIM HASCODE
    
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (!super.equals(obj))
            return false;
        // The class check comes after super.equals, so the parent decides first and the cast below
        // only runs on another R1.
        if (getClass() != obj.getClass())
            return false;
        R1 other = (R1) obj;
        if (baseLegal != other.baseLegal)
            return false;
        if (tipoContribuicao != other.tipoContribuicao)
            return false;
        return true;
    }//############# FIM EQUALS
}//######################### Fim CLASSE R1
