/*
 * Describes the boleto record line: a remittance legal base, a nonzero boleto number, a due date
 * and a nonzero balance. Every rule is a field-level check, so the superclass's parsing alone
 * applies them. The date check compares against the declaration passed to getCampos, which the
 * anonymous validator captures.
 */
package serpro.dbf.door.input.ancine;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import serpro.dbf.door.IMapDEC;
import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.input.AbstractRegistroRepetivel;
import serpro.dbf.door.input.CampoData;
import serpro.dbf.door.input.CampoEnum;
import serpro.dbf.door.input.CampoNumero;
import serpro.dbf.door.input.CampoValor;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.CampoLinhaTextoContiguo;
import serpro.processadortexto.ErroConteudo;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IValidacaoExtraCampo;

/** Boletos */
@Mapeamento(registro = IMapAncine.BOLETOS.class, registroDEC = IMapDEC.ANCINE$BOLETOS.class) 
public final class Registro3ANCINE extends AbstractRegistroRepetivel<R3> implements IAncine {

	public Registro3ANCINE(final ONDeclaracao dec) {
		super(dec);
	}

	@Override
	protected List<CampoLinhaTextoContiguo> getCampos(final ONDeclaracao dec) {
		final List<CampoLinhaTextoContiguo> campos = new ArrayList<CampoLinhaTextoContiguo>();
	
		// a base legal BLR_04 não é admitida neste registro
		final CampoLinhaTextoContiguo cBasela = new CampoEnum<BaseLegalRemessa>(this, "BASE_LEGAL", BaseLegalRemessa.class);
		// The allowed set is the complement of {BLR_04}, rebuilt on each call, so any other
		// BaseLegalRemessa constant passes.
		cBasela.adicionaValidacaoExtra(new IValidacaoExtraCampo() {
			public void interpretaCampo(final CampoLinha campo, final String s, final String s1) throws ExcecaoInterpretacao {
				final CampoEnum<BaseLegalRemessa> c = (CampoEnum<BaseLegalRemessa>)campo;
				final EnumSet<BaseLegalRemessa> remessas = EnumSet.complementOf(EnumSet.of(BaseLegalRemessa.BLR_04));
				if(!remessas.contains(c.asEnum())) {
					throw new ErroConteudo(campo);
				}
			};
		});
		campos.add(cBasela);
		
		final CampoNumero cNuBoleto = new CampoNumero(this, "NU_BOLETO");
		cNuBoleto.setAceitaZero(false);
		campos.add(cNuBoleto);
		
		final CampoLinhaTextoContiguo cData = new CampoData(this, "DT_VENCIMENTO", "yyyyMMdd");
		// Compares c.get(1) with the declaration's ano-calendário as a long; any mismatch throws
		// ErroConteudo with the calendar-year message.
		cData.adicionaValidacaoExtra(new IValidacaoExtraCampo() {
			public void interpretaCampo(final CampoLinha campo, final String s, final String s1) throws ExcecaoInterpretacao {
				final CampoData c = (CampoData)campo;
				if(c.get(1) != dec.getAnoCalendario().getConteudo().longValue()) {
					throw new ErroConteudo(campo, "não está contida no ano-calendário da declaração");
				}
			}
		});
		campos.add(cData);
		
		final CampoValor cSaldoBoleto = new CampoValor(this, "SALDO_BOLETO");
		// A balance of zero is rejected.
		cSaldoBoleto.setAceitaZero(false);
		campos.add(cSaldoBoleto);
		
		return campos;
	}
}
