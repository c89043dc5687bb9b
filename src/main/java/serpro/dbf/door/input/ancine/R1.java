/*
 * Duplicate key for a type 1 contribution line. It builds on BeanR1's identity of proponent, donor
 * and project, and adds the base legal and benefit type bytes. hashCode extends the parent hash
 * with a factor of 31, and equals first defers to the parent before comparing the class and both
 * bytes.
 */
package serpro.dbf.door.input.ancine;

import serpro.dbf.door.input.BeanR1;

/**
 * A identidade de R1 é formada pelos atributos do bean base mais a base legal
 * e o tipo de benefício.
 */
class R1 extends BeanR1 {

    private final byte baseLegal;
    private final byte tipoBeneficio;

    R1(String cnpjProponente, String numDoador, int projeto, byte baseLegal, byte tipoBeneficio) {
        super(cnpjProponente, numDoador, projeto);
        this.baseLegal = baseLegal;
        this.tipoBeneficio = tipoBeneficio;

    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // With parent hash h, base legal 1 and benefit type 2, the result is (31h + 1) * 31 + 2 =
        // 961h + 33.
        result = prime * result + this.baseLegal;
        result = prime * result + this.tipoBeneficio;
        return result;
    }

    
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // The fields from BeanR1 are compared by the parent before the class check.
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        R1 other = (R1) obj;
        if (baseLegal != other.baseLegal) {
            return false;
        }
        if (tipoBeneficio != other.tipoBeneficio) {
            return false;
        }
        return true;
    }


}
