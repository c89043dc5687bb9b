/*
 * Contract for a record source that counts its records, resets that count and builds one
 * RegistroTxtEx, which may fail with GeracaoTxtException.
 */
package serpro.dbf.door.input;

import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

public interface Repetivel {
    
    public abstract int getNumeroRegistros();
    
    public abstract void zeraNumeroRegistros();
    
    public abstract RegistroTxtEx getRegistroDEC() throws GeracaoTxtException;
}
