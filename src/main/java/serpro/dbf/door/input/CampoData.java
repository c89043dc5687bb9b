/*
 * Date field that reads the text with one pattern (ddMMyyyy by default) and writes DEC output with
 * another (yyyyMMdd by default), positioned by Mapeamentos. Its nested validators compare the
 * parsed year, taken through a GregorianCalendar, with the declaration's ano-calendário.
 * ACAnterior rejects later years and ACouPosterior rejects earlier ones. ACCoerente and ContidaAC
 * reject any other year, differing only in their message. An empty value counts as null and is
 * written as eight zeros.
 */
package serpro.dbf.door.input;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.GregorianCalendar;

import serpro.dbf.door.Mapeamentos;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CLTCDataHora;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.ErroConteudo;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IValidacaoExtraCampo;
import serpro.util.UtilitariosStrings;


public final class CampoData 
	extends CLTCDataHora 
{
	public static final String DDMMYYYY = "ddMMyyyy";
	public static final String YYYYMMDD = "yyyyMMdd";
	public static final String YYYY = "yyyy"; 
	
	private final String formato_saida;
	
	public CampoData(AbstractRegistro registro, String nome) {
			this(registro, nome,DDMMYYYY);
	}  
	
	public CampoData(AbstractRegistro registro, String nome, String mascaraDataLeitura) {
			this(registro, nome, mascaraDataLeitura,YYYYMMDD);
			
	}  
	
	public CampoData(AbstractRegistro registro, String nome, String mascaraDataLeitura, String mascaraDataEscrita) {
		super(
				Mapeamentos.descricao(registro, nome),
				nome,
				Mapeamentos.colunaInicio(registro, nome),
				Mapeamentos.colunaFim(registro, nome), 
				mascaraDataLeitura); 
		this.setSeveridadeDataExtrema(null);
		this.formato_saida = mascaraDataEscrita;
		this.setInterpretarMesmoNaFalhaOutroCampoDaLinha(true);	
	}


	public void setOpcional(boolean opcional) {
		// The optional placeholder is eight zeros, the same width as both default patterns and the
		// string asStringDEC writes for a null value.
		super.setOpcional(opcional, new String[] { UtilitariosStrings.makeString('0', 8)});
	}

	protected Format formato() {
		// Built fresh on each call from the output pattern, so no SimpleDateFormat instance is
		// shared between calls.
		return new SimpleDateFormat(formato_saida);
	}
	
	public String asStringDEC()  {
		if (this.isValorNulo()) return UtilitariosStrings.makeString('0', 8);
		else return super.asStringDEC();
	}
	
	/**
	 * campo is a java.util.Calendar field constant such as Calendar.YEAR, and the date is read in
	 * the default time zone.
	 */
	public int get(int campo) {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(this.asDate());
		return gc.get(campo);
	}		
	
	public GregorianCalendar asCalendar() {
		GregorianCalendar gc = new GregorianCalendar();
		gc.setTime(this.asDate());
		return gc;		
	}
	
	public boolean isZerado() {
		return this.isValorNulo();
	}
	
	
	public static class ACAnterior implements IValidacaoExtraCampo {
		private final ONDeclaracao dec;
		public ACAnterior(ONDeclaracao dec) { this.dec = dec;}
		public void interpretaCampo(CampoLinha c,String s1,String s3)
		throws ExcecaoInterpretacao {
			// Example: with ano-calendário Y, a date in year Y+1 fails here but passes
			// ACouPosterior, while a date in year Y passes both.
			if (((CampoData) c).get(GregorianCalendar.YEAR) 
					> dec.getAnoCalendario().getConteudo())
				throw new ErroConteudo(c,"é posterior ao ano-calendário da declaração");
		}
	}
	
	public static class ACouPosterior implements IValidacaoExtraCampo {
		final ONDeclaracao dec;
		public ACouPosterior(ONDeclaracao dec) { this.dec = dec;}
		public void interpretaCampo(CampoLinha c,String s1,String s3)
		throws ExcecaoInterpretacao {
			if (((CampoData) c).get(GregorianCalendar.YEAR) < dec.getAnoCalendario().getConteudo()) 
				throw new ErroConteudo(c, "é anterior ao ano-calendário da declaração");
		}
	}
	
	/**
	 * Unlike the other validators this one is not static, so it can only be created through an
	 * existing CampoData instance.
	 */
	public class ACCoerente implements IValidacaoExtraCampo {
		private final ONDeclaracao dec;
		public ACCoerente(ONDeclaracao dec) { this.dec = dec;}
		public void interpretaCampo(CampoLinha c,String s1,String s3)
		throws ExcecaoInterpretacao {
			if (((CampoData) c ).get(GregorianCalendar.YEAR) 
					!= dec.getAnoCalendario().getConteudo().longValue()) 
				throw new ErroConteudo(c,"deve ser='"+dec.getAnoCalendario().asString()+"'"+" informado='"+s3+"'");
		}
	}
	
	public static class ContidaAC implements IValidacaoExtraCampo {
		final ONDeclaracao dec;
		public ContidaAC(ONDeclaracao dec) { this.dec = dec;}
		public void interpretaCampo(CampoLinha c,String s1,String s3)
		throws ExcecaoInterpretacao {
			if (((CampoData) c ).get(GregorianCalendar.YEAR) 
					!= dec.getAnoCalendario().getConteudo().longValue()) 
				throw new ErroConteudo(c,"não está contida no ano-calendário da declaração");
		}
	}
	
	

	
}
