/*
 * CNPJ/CPF identifier field positioned by Mapeamentos, accepting CNPJ, CPF or either depending on
 * the NI passed. By default zero is accepted by the base type, yet ValidarAusente rejects it as
 * absent unless setPodeSerAusente(true) is called. setAceitaZero(true) also forces the field to be
 * non-optional.
 */
package serpro.dbf.door.input;

import serpro.dbf.door.Mapeamentos;
import serpro.processadortexto.CLTCCNPJCPF;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.ErroConteudo;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IValidacaoExtraCampo;
import serpro.util.UtilitariosStrings;


public class CampoCNPJCPF extends CLTCCNPJCPF implements  ComparatorCampo<CampoCNPJCPF>
{
	private boolean podeSerAusente = false;
	
	public CampoCNPJCPF(AbstractRegistro registro, String nome) {
		this(registro, nome, NI.CNPJ_CPF);
	}

	protected CampoCNPJCPF(AbstractRegistro registro, String nome, NI ni) {
		super(
				Mapeamentos.descricao(registro, nome),
				nome,
				Mapeamentos.colunaInicio(registro, nome),
				Mapeamentos.colunaFim(registro, nome), ni);
		// This runs the override below, so the field also becomes non-optional.
		setAceitaZero(true);
		adicionaValidacaoExtra(new ValidarAusente());
	}
	
	void setOpcional(boolean o) {
		// The zero placeholder is 11 digits for CPF and 14 for any other content type, including
		// the combined CNPJ_CPF.
		switch (tipoConteudo()) {
			case CPF: 
				super.setOpcional(o, new String[] {UtilitariosStrings.makeString('0', 11) }); break;
			default: 
				super.setOpcional(o, new String[] {UtilitariosStrings.makeString('0', 14) }); break;
		}
	}

	public void setAceitaZero(boolean v) {	 
		super.setAceitaZero(v);
		if (v) this.setOpcional(false);
	}
	
	public boolean isEqual(CampoCNPJCPF c) {
		if (this.asString().equals(c.asString())) 
			return true;
		else 
			return false;
	}
	
	public boolean isPodeSerAusente() {
		return podeSerAusente;
	}

	
	public void setPodeSerAusente(boolean b) {
		podeSerAusente = b;
	}
	
	private class ValidarAusente implements IValidacaoExtraCampo {
		@Override
		public void interpretaCampo(CampoLinha linha, String linhaOriginal, String valor) throws ExcecaoInterpretacao {

			// podeSerAusente starts false, so an all-zero identifier fails here even though
			// aceitaZero is true.
			if (isPodeSerAusente() == false && isZerado()) {
				throw new ErroConteudo(linha, 	"Campo ausente");
			}
		}	
	}	
	
}
