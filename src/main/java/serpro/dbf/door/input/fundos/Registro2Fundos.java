/*
 * Reads the record mapped to IMapFundos.IDOSO and writes it to the DEC FUNDOS layout. When
 * reading, it adds a check to TIPO_REGISTRO that rejects the record if the declaration's calendar
 * year is before 2011. When writing, the base class fills the shared fund fields and this class
 * then sets TIPO_FUNDO.
 */
package serpro.dbf.door.input.fundos;

import serpro.dbf.app.DBFs;
import serpro.dbf.door.IMapDEC;
import serpro.dbf.door.Mapeamento;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.ErroInterpretacao;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IValidacaoExtraCampo;

@Mapeamento(registro=IMapFundos.IDOSO.class, registroDEC=IMapDEC.FUNDOS.class)
public class Registro2Fundos extends AbstractRegistroFundos implements IFundos {

	public Registro2Fundos(ONDeclaracao dec) {
		super(dec);
		this.getCampoByName("TIPO_REGISTRO").adicionaValidacaoExtra(new IValidacaoExtraCampo() {
			@Override
			public void interpretaCampo(CampoLinha campo, String nomeCampo,String sValor) throws ExcecaoInterpretacao {
				// The year text is parsed as an int: 2010 raises the error and 2011 passes, while
				// non-numeric text throws NumberFormatException.
				if( Integer.parseInt(dec.getAnoCalendario().asString()) < 2011)
					throw new ErroInterpretacao(DBFs.getmsg("validacao.doacoes.ACIdoso"), ExcecaoInterpretacao.TipoExcecao.CONTEUDO_CAMPO, "Conteúdo de [" + campo.getNomeAmigavel() + "] inválido");
			}
		});			
	}

	@Override
	public final RegistroTxtEx getRegistroDEC() throws GeracaoTxtException {
		RegistroTxtEx registroDEC = super.getRegistroDEC();
		registroDEC.fieldByName("TIPO_FUNDO").set(ETipoFundo.IDOSO.getId().toString());
		return registroDEC;
	}
}
