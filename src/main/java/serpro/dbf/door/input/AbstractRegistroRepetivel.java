/*
 * Base for record types that can appear many times in the input. It counts the lines it has
 * interpreted and rebuilds a DEC output record from its parsed fields. The count grows in
 * interpreta and can be reset with zeraNumeroRegistros between runs. getRegistroDEC copies each
 * business field named in Mapeamentos into the output record under the same name.
 */
package serpro.dbf.door.input;

import serpro.dbf.door.Mapeamentos;
import serpro.dbf.door.RegistroTxtDBF;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.processadortexto.AbstractCLTC;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IStringsLookAhead;


public abstract class AbstractRegistroRepetivel <TR extends AbstractBeanRX>  extends AbstractRegistro	  implements Repetivel
{
	private int numeroRegistros;
	protected AbstractRegistroRepetivel(ONDeclaracao dec) {
		super(dec);
	}
	
	public int getNumeroRegistros() {
		return numeroRegistros;
	}
	
	public void zeraNumeroRegistros() {
		this.numeroRegistros = 0;
	}
	
	protected void incrementaNumeroRegistros() {
		numeroRegistros++;
	}
					
	@Override
	public boolean interpreta(String linha, IStringsLookAhead los)
					throws ExcecaoInterpretacao {
			// The count goes up before delegating, so a line that fails interpretation or returns
			// false still adds one.
			numeroRegistros++;
			return super.interpreta(linha, los);
	}
	
	@Override
	public RegistroTxtEx getRegistroDEC() throws GeracaoTxtException  {
		try { 	
			RegistroTxtDBF it = new RegistroTxtDBF(Mapeamentos.registroDEC(getClass()));
			for (String FN: Mapeamentos.camposNegocio(Mapeamentos.registro(getClass()))) {
						AbstractCLTC  cql =  (AbstractCLTC) getCampoByName(FN);
						it.fieldByName(FN).set(cql.asStringDEC());
			}
			return it;
		}
		catch (Exception e) { 
			throw new GeracaoTxtException(e); 
		}	
	}
	
	
}
