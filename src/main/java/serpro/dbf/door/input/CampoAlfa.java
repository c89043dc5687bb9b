/*
 * Fixed-column text field whose description and column range are looked up in Mapeamentos by
 * record and field name. Every instance rejects quote characters and strips trailing spaces.
 * Through ValidarVazio it fails on an all-blank value unless setAceitaVazio(true) has been called.
 * IniciaLetra_Digito is an extra check that records can attach.
 */
package serpro.dbf.door.input;

import java.util.regex.Pattern;

import serpro.dbf.door.Mapeamentos;
import serpro.processadortexto.CLTCAlpha;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.ErroConteudo;
import serpro.processadortexto.ErroInterpretacao;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IValidacaoExtraCampo;
import serpro.util.UtilitariosStrings;


public final class CampoAlfa extends CLTCAlpha 
{
	private boolean aceitaVazio;
	
	public CampoAlfa(AbstractRegistro registro, String nome) {
		this(registro, nome, 'l');
	}
	
	public CampoAlfa(AbstractRegistro registro, String nome, char fillChar) {
		super(
				Mapeamentos.descricao(registro, nome),
				nome,
				Mapeamentos.colunaInicio(registro, nome),
				Mapeamentos.colunaFim(registro, nome), 
				fillChar);
		// Both the double quote and the single quote count as invalid characters.
		setCaracteresExtrasConsideradosInvalidos("\"\'");
		setPermitirFalhaSequencia(false);
		setTirarEspacosDireita(true);
		adicionaValidacaoExtra(new ValidarVazio());
	}
	
	public boolean isBranco() {
		if (asString().trim().isEmpty()) {
			return true;
		}
		
		return false;
	}

	public boolean isAceitaVazio() {
		return aceitaVazio;
	}

	public void setAceitaVazio(boolean aceitaVazio) {
		this.aceitaVazio = aceitaVazio;
		if(aceitaVazio){
			// Registers an all-spaces string of the field's width as the optional value. Passing
			// false only clears the flag that ValidarVazio reads.
			setOpcional(true, new String[]{UtilitariosStrings.makeString(' ',this.size())});
		}
	}
	
	
	private class ValidarVazio implements IValidacaoExtraCampo {

		@Override
		public void interpretaCampo(CampoLinha linha, String linhaOriginal, String valor) throws ExcecaoInterpretacao {
			if (isAceitaVazio() == false && isBranco()) {
				throw new ErroConteudo(linha, 	"Conteúdo inválido [" + CampoLinha.CONTEUDO_CAMPO_VAZIO_PARA_MENSAGENS + "]");
			}
		}
		
	}
	
	public static class IniciaLetra_Digito implements IValidacaoExtraCampo {
		public void interpretaCampo(CampoLinha linha, String linhaOriginal, String valor) throws ExcecaoInterpretacao {
		// Example: "  1abc def" trims and splits to the first word "1abc", which passes. An
		// all-blank value splits to a single empty word, which fails the pattern.
		String [] palavras = valor.trim().split("\\s");	
		if (!Pattern.compile("^[a-zA-Z0-9].*").matcher(palavras[0]).matches()) {							
	   			  throw new ErroInterpretacao(linha.getNomeAmigavel()+" deve iniciar com letras ou números", ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, null);
		}
	  }
	}
	
}
