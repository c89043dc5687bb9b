/*
 * Prints a declaration. The constructor picks, from the declaration's fonte informante, the bean
 * that supplies the fonte-specific parameters and lists. getParametros merges contact data, the
 * emission date and that bean's parameters into the report map. getDataSource wraps the bean's
 * DadosDeclaraveis in a JRDeclaracaoDataSource so the template can pull its sub-lists. headerMap
 * builds a separate map with the basic CNPJ, year, rectifying flag, fonte and company name.
 */
package serpro.dbf.door.output.reports;

import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;

import serpro.dbf.door.output.reports.ancine.BDeclaracao_ancine;
import serpro.dbf.door.output.reports.fundos.BDeclaracao_fundos;
import serpro.dbf.door.output.reports.mcultura.BDeclaracao_mcultura;
import serpro.dbf.door.output.reports.mdsocial.BDeclaracao_mdsocial;
import serpro.dbf.door.output.reports.meducacao.BDeclaracao_meducacao;
import serpro.dbf.door.output.reports.mesporte.BDeclaracao_mesporte;
import serpro.dbf.door.output.reports.msaude.BDeclaracao_msaude;
import serpro.dbf.door.output.reports.reidi.BDeclaracao_reidi;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.negocio.Logico;
import serpro.processadortexto.utilarquivo.UtilitariosArquivoExt;

/**
 * Impressão da declaracao
 *
 *  
 */
public final class RDeclaracao extends AbstractRelatorio {

	private final ONDeclaracao dec;
	/**
	 * Stays null when the declaration has no fonte informante or one that falls to the default
	 * branch. The later calls to getParametros and getDataSource then throw inside their try
	 * blocks, and the error surfaces as JRException.
	 */
	private AbstractBDeclaracao beanDeclaracao;

	public RDeclaracao(ONDeclaracao dec) {
		super("relatorios/declaracao.jasper", "Impressão da Declaração");
		this.dec = dec;

		if (dec.getFonteInformante() == null) {
			this.beanDeclaracao = null;
		} else {
			switch (dec.getFonteInformante()) {
			case FUNDOS:
				beanDeclaracao = new BDeclaracao_fundos(dec);
				break;
			case MIN_CULTURA:
				beanDeclaracao = new BDeclaracao_mcultura(dec);
				break;
			case MIN_ESPORTE:
				beanDeclaracao = new BDeclaracao_mesporte(dec);
				break;
			case MIN_SAUDE:
				beanDeclaracao = new BDeclaracao_msaude(dec);
				break;
			case MIN_EDUCACAO:
				beanDeclaracao = new BDeclaracao_meducacao(dec);
				break;
			case MIN_DESENVSOCIAL:
				beanDeclaracao = new BDeclaracao_mdsocial(dec);
				break;
			case ANCINE:
				beanDeclaracao = new BDeclaracao_ancine(dec);
				break;
			// These six fontes all use BDeclaracao_reidi, matching the shared JRDataSourceReidi
			// branch in JRDeclaracaoDataSource.
			case MIN_TRANSPORTES:
			case MIN_MINASENERGIA:
			case MIN_INTEGRACAONACIONAL:
			case SEC_EPORTOS:
			case MIN_CIDADES:
			case SEC_ACIVIL:
				beanDeclaracao = new BDeclaracao_reidi(dec);
				break;
			default:
				this.beanDeclaracao = null;
				assert false : dec.getFonteInformante();
			}
		}

	}

	Map<String, Object> headerMap() throws JRException {
		Map<String, Object> parametros = new HashMap<String, Object>();
		parametros.put("isBasico", Boolean.TRUE);
		parametros.put("cnpj", dec.getCNPJBasico().getConteudoFormatado());
		parametros.put("anoCalendario", dec.getAnoCalendario()
				.getConteudoFormatado());
		// Yields Sim only when the formatted content equals Logico.SIM; any other value prints
		// Não.
		parametros.put("isRetificadora", dec.getRetificadora()
				.getConteudoFormatado().equals(Logico.SIM) ? "Sim" : "Não");
		parametros.put("fonteInformante", dec.getFonteInformante().descricao());
		parametros.put("nomeEmpresarial", dec.getNomeDeclarante()
				.getConteudoFormatado());
		return parametros;
	}

	Map<String, Object> getParametros(Map<String, Object> parametrosBasicos)
	throws JRException {
		try {
			// Writes the full CNPJ under cnpj and replaces any cnpj already in the passed map. The
			// bean's parameters are added last, so its keys win over those put here.
			parametrosBasicos.put("cnpj", dec.getCNPJ().getConteudoFormatado());
			parametrosBasicos.put("cpfRepresentante", dec.getCPFRepresentante()
					.getConteudoFormatado());
			parametrosBasicos.put("nomeResponsavel", dec.getNomeResponsavel()
					.getConteudoFormatado());
			parametrosBasicos.put("cpfResponsavel", dec.getCPFResponsavel()
					.getConteudoFormatado());
			parametrosBasicos.put("email", dec.getMail().getConteudoFormatado());
			parametrosBasicos.put("ddd", dec.getDDD().getConteudoFormatado());
			parametrosBasicos.put("telefone", dec.getTelefone().getConteudoFormatado());
			parametrosBasicos.put("dataEmissaoRelatorio", getDataEmissaoRelatorio());
			parametrosBasicos.putAll(beanDeclaracao.parametros());
			return parametrosBasicos;
		} catch (Exception e) {
			throw new JRException(e);
		}
	}

	private Date getDataEmissaoRelatorio(){
		// Volta o timezone padrao para o do sistema
		TimeZone.setDefault(null);
		Date hoje = new Date();
		System.out.println(hoje);
		Calendar calendario = Calendar.getInstance();
		System.out.println(calendario.getTime());
		return hoje;
	}

	/**
	 * With null dados the report still fills, using a JREmptyDataSource that holds one empty
	 * record, instead of failing.
	 */
	JRDataSource getDataSource() throws JRException {
		try {
			if (getDados() == null)
				return new JREmptyDataSource();
			return new JRDeclaracaoDataSource(getDados(), dec
					.getFonteInformante());
		} catch (Exception e) {
			throw new JRException(e);
		}
	}

	/**
	 * Names the output Declaracao- plus the declaration file name without its extension.
	 */
	String getOutPutName() {
		return "Declaracao-" + UtilitariosArquivoExt
		.extraiNomeAquivoSemExtensao(dec.getID().getNomeArquivoDEC());
	}

	private DadosDeclaraveis getDados() throws Exception {
		return beanDeclaracao.dados();
	}

}
