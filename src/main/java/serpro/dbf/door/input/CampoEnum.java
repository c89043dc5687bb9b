/*
 * Numeric code field, positioned by Mapeamentos, that is valid only if its value equals the id()
 * of a constant of the enum class E. The public constructor stores the enum class and accepts zero
 * exactly when some constant has id 0. It also adds a check that throws ErroConteudo for any
 * unmatched code. asEnum, asDescricao and asId resolve the code, and asStringDEC formats it for
 * output.
 */
package serpro.dbf.door.input;

import serpro.dbf.door.Identifiable;
import serpro.dbf.door.Mapeamentos;
import serpro.processadortexto.AbstractCLTCEnum;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.ErroConteudo;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IValidacaoExtraCampo;
import serpro.util.UtilitariosStrings;


public class CampoEnum<E extends Enum<E>  & Identifiable> extends AbstractCLTCEnum<E>
	{
	    Class<E> eclasse;
	    private AbstractRegistro reg;
	    
	    private CampoEnum(AbstractRegistro registro, String nome) {
		    	this(  Mapeamentos.descricao(registro, nome), 
		    				 nome,
		                     Mapeamentos.colunaInicio(registro, nome),
		                     Mapeamentos.colunaFim(registro, nome));
	    }
	    
		private CampoEnum(String descricao, String nomeCampo, int colunaInicio, int colunaFim) {
			this(descricao, nomeCampo, colunaInicio, colunaFim, UtilitariosStrings.makeString('9', colunaFim	- colunaInicio + 1));
		}	
		
		private CampoEnum(String descricao, String nomeCampo, int colunaInicio, int colunaFim, String mascaraFormato) {
			super(descricao, nomeCampo, colunaInicio, colunaFim);
		}				                     

		public CampoEnum(AbstractRegistro registro,String nome,Class<E> eclasse) {
			this(registro,nome);
			this.reg = registro;
		    // eclasse must be set before the next line, because hasZeroID scans its constants.
		    this.eclasse = eclasse;
		    this.setAceitaZero(this.hasZeroID());
			adicionaValidacaoExtra(new IValidacaoExtraCampo() {
				public void interpretaCampo(CampoLinha linha, String linhaOriginal, String valor) throws ExcecaoInterpretacao {
					if (!((CampoEnum) linha).isValido())
							throw new ErroConteudo(linha);
				}});
		}	
				
		public boolean isValido()  {
				// Example: for ids 1, 2 and 3, code 2 is valid and code 0 is not, since no id is 0
				// and so aceitaZero was set to false.
				if (this.isAceitaZero() && this.asLong() == 0) return true;
				for (Enum e : eclasse.getEnumConstants())
                   if(((Identifiable) e ).id().longValue() == this.asLong())
                       return true;
				return false;
		}
		
		/**
		 * Returns the first constant whose id matches. If zero passes isValido only through
		 * aceitaZero and no constant has id 0, the loop finds nothing and ErroConteudo is thrown.
		 */
		public E asEnum() throws ExcecaoInterpretacao  {
              if (this.isValido()) 
                  for (Enum e : eclasse.getEnumConstants())
                       if ( ((Identifiable) e ).id().longValue() == this.asLong()) return (E) e;
              throw new ErroConteudo(this);
		}
			
       public String asDescricao() throws ExcecaoInterpretacao {
                 return this.asEnum().toString();
       }
	
       public Long asId() throws ExcecaoInterpretacao {
            if (!this.isValido()) throw new ErroConteudo(this);
                    return this.asLong();
       }
       
       @Override
       public String asStringDEC() throws Exception {
    	   // A null value gives an empty string. Otherwise asId throws for an unmatched code
    	   // before any formatting happens.
    	   if (this.isValorNulo()) return "";
    	   else return this.formato().format(this.asId());
       }
       
       private boolean hasZeroID() {
    	    for (Enum e : eclasse.getEnumConstants())
    	       if(((Identifiable) e ).id().longValue() == 0)
    	           return true;
    	    return false;
       }
}
