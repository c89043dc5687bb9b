/*
 * Base for fixed-width record interpreters. Each record's fields start at column 1 with the
 * record-type field, followed by the fields the subclass supplies, and a line is accepted only at
 * the exact length mapped for the record.
 */
package serpro.dbf.door.input;

import java.util.List;
import java.util.logging.Level;

import serpro.dbf.app.DBFLog;
import serpro.dbf.door.Mapeamentos;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CLTCAlpha;
import serpro.processadortexto.CampoLinhaTextoContiguo;
import serpro.processadortexto.CamposLinhaTextoContiguo;
import serpro.processadortexto.ErroInterpretacao;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IStringsLookAhead;
import serpro.processadortexto.InterpretadorLinhaTexto;

public abstract  class AbstractRegistro extends InterpretadorLinhaTexto<CampoLinhaTextoContiguo, CamposLinhaTextoContiguo> {
	protected AbstractRegistro() {		
	}

	protected AbstractRegistro(ONDeclaracao dec) {
		this.setNome(Mapeamentos.descricao(this));
		this.setCamposLinha(new CamposLinhaTextoContiguo(1));
		this.getCamposLinha().add(new CampoRegistro(this));
		this.getCamposLinha().setTamanhoRegistroCompleto(Mapeamentos.tamanhoRegistro(this));
		// getCampos runs inside this constructor, before the subclass's own field initialisers, so
		// it must not rely on subclass instance fields.
		this.getCamposLinha().addAll(getCampos(dec));
	}
	
	protected String REGISTRO() {
		return Mapeamentos.conteudo(this, "TIPO_REGISTRO");
	}
	
	protected abstract List<CampoLinhaTextoContiguo> getCampos(ONDeclaracao dec);

	public boolean reconheceLinha(String textoLinha, IStringsLookAhead lookAhead) {
		try {
			// A line is recognised by its first character alone; an empty line makes substring
			// throw, which is logged at INFO and yields false.
			return (textoLinha.substring(0,1).equals(REGISTRO()));
		} catch (Exception e) {
			DBFLog.getInstancia().getlogger().log(Level.INFO, e.getClass().getCanonicalName()+"\t"+e.getStackTrace()[0].toString());
		}
		return false;
	}
	
	@Override
	public boolean interpreta(String linha, IStringsLookAhead lookAhead) throws ExcecaoInterpretacao {	
		if (linha.length()!=this.getCamposLinha().getTamanhoRegistroCompleto()) {
			String msg="Esperava-se uma linha com "+this.getCamposLinha().getTamanhoRegistroCompleto()+" caracteres, mas a mesma apresentou "+linha.length()+".";
			CLTCAlpha campo=null;
			// Only a line that is too long gets a field marking the excess: an expected size of
			// 100 and a 103-character line mark columns 101 to 103. A line that is too short
			// carries no field.
			if(linha.length()>this.getCamposLinha().getTamanhoRegistroCompleto()) {
				campo=new CLTCAlpha("sobra de linha", "SOBRA_LINHA", this.getCamposLinha().getTamanhoRegistroCompleto()+1, linha.length(), 'x');
			}
			throw new ErroInterpretacao(
					msg,
					ExcecaoInterpretacao.TipoExcecao.ESTRUTURAL,
					"Linha com tamanho diferente do esperado",
					campo
				);
		}
		return super.interpreta(linha, lookAhead);
	}	
}
