/*
 * Monetary field with two decimal places and a mask of nines as wide as its mapped columns. A
 * negative value fails ValidacaoNaoNegativo unless aceitaZero is set. addAvisoValor50M, which
 * callers must invoke themselves, adds a warning to the owning record for values over 50 million.
 */
package serpro.dbf.door.input;

import serpro.dbf.app.DBFs;
import serpro.dbf.door.Mapeamentos;
import serpro.processadortexto.AvisoInterpretacao;
import serpro.processadortexto.CLTCDouble;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.ErroConteudo;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IValidacaoExtraCampo;
import serpro.util.UtilitariosStrings;



public final class CampoValor extends CLTCDouble
{
	private AbstractRegistro reg;
	private CampoValor(String descricao, String nomeCampo,int colunaInicio, int colunaFim, String mascara, int casasDecimais) {
		super(descricao, nomeCampo, colunaInicio, colunaFim, mascara, casasDecimais); 				
	}

	private CampoValor(String descricao, String nomeCampo,int colunaInicio, int colunaFim, int casasDecimais) {
			this(descricao, nomeCampo,
					colunaInicio, 
					colunaFim,
					UtilitariosStrings.makeString('9', colunaFim - colunaInicio + 1),
					casasDecimais
					);			
	}

	
	public CampoValor(AbstractRegistro registro, String nome) {
		this(
				Mapeamentos.descricao(registro, nome),
				nome,
				Mapeamentos.colunaInicio(registro, nome),
				Mapeamentos.colunaFim(registro, nome),2 ); 
		// Kept for addAvisoValor50M, which reports its warning through this record.
		this.reg = registro;
		adicionaValidacaoExtra(new ValidacaoNaoNegativo()); 	
	}
	
	public void addAvisoValor50M() {
		// 5E07 is 50,000,000. The warning has medium severity and is added to the record rather
		// than thrown.
		if (this.asDouble() > 5E07) 
    	reg.adicionaAviso(prefixaErroInterpretacaoSemSufixo(
    			new AvisoInterpretacao(DBFs.getmsg("validacao.doacoes.maior50m"),
    							ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO,
    									AvisoInterpretacao.TipoSeveridade.SEV_MEDIA,
    			 				DBFs.getmsg("validacao.doacoes.maior50m"))));
	}
	private class ValidacaoNaoNegativo implements IValidacaoExtraCampo {
		@Override
		public void interpretaCampo(CampoLinha linha, String linhaOriginal, String valor) throws ExcecaoInterpretacao {
			
			// Zero itself passes despite the message, since only values below zero are rejected.
			if (isAceitaZero()== false && ((CLTCDouble) linha).asDouble() < 0) {
				throw new ErroConteudo(
						linha, "Conteúdo inválido [##valor##]. Deve ser maior que zero");
			}
		}	
	}	
}
