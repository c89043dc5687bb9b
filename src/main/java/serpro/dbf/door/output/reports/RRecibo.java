/*
 * Prints the receipt for one receipt file, together with a notification page when one applies.
 * podeImprimir finds the matching declaration file and loads both files into dadosDEC and
 * dadosREC. It then checks that the two files belong together. headerMap and getParametros read
 * only from those two fields, so podeImprimir must have returned true before either is called.
 * getJasperPrint puts the receipt print first and then an RNotificacao print for the same file.
 * All report content travels as parameters, with an empty data source.
 */
package serpro.dbf.door.output.reports;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import serpro.dbf.app.DBFLog;
import serpro.dbf.app.Fontes;
import serpro.dbf.app.VersaoException;
import serpro.dbf.door.DECFileException;
import serpro.dbf.door.RECFileException;
import serpro.dbf.door.output.RecFile;
import serpro.dbf.gui.GUIs;
import serpro.dbf.negocio.DECFactory;
import serpro.dbf.negocio.RECFactory;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.util.UtilitariosStringEx;
import serpro.processadortexto.utilarquivo.UtilitariosArquivoExt;

public class RRecibo extends AbstractRelatorio {

	/**
	 * The receipt file is fixed at construction; dadosDEC and dadosREC stay null until
	 * podeImprimir loads them.
	 */
	final File fileRecibo;
	DECFactory dadosDEC;
	RECFactory dadosREC;

	public RRecibo(File file) {
		// The public constructor always uses the recibo template and the fixed title, which
		// getTitulo later shows on error dialogs.
		this("relatorios/recibo.jasper", "Impressão de Recibo", file);
	}

	RRecibo(String caminho, String titulo, File file) {
		super(caminho, titulo);
		this.fileRecibo = file;
	}

	/**
	 * Returns true only when the declaration file exists, both factories load and the control
	 * check passes. Any failure is logged at INFO, shown as an error dialog under the report
	 * title, and gives false. The fields may already be assigned when a later step fails.
	 */
	public boolean podeImprimir() {
		File decFile = RecFile.decFromREC(fileRecibo);
		try {
			if(!decFile.exists())
				throw new FileNotFoundException("Faltando arquivo Declaração"+decFile.getName());
			// The declaration loads before the receipt, so if it throws, dadosREC keeps its
			// earlier value.
			dadosDEC = DECFactory.getInstancia(decFile);
			dadosREC = RECFactory.getInstancia(fileRecibo);
			// Both files can load cleanly and still be rejected here when RecFile finds their
			// control values do not match.
			if(!RecFile.controleRFBBate(decFile, fileRecibo))
				throw new Exception("Par arquivos Declaração/Recibo imcompatíveis");
			return true;
		} catch(VersaoException ve) {
			DBFLog.getInstancia().getlogger().log(Level.INFO, ve.getMessage(), ve);
			GUIs.erro(ve.getMessage(), getTitulo());
		} catch(RECFileException rfex) {
			DBFLog.getInstancia().getlogger().log(Level.INFO, rfex.getMessage(), rfex);
			GUIs.erro(rfex.getMessage(), getTitulo());
		} catch(DECFileException decfex) {
			DBFLog.getInstancia().getlogger().log(Level.INFO, decfex.getMessage(), decfex);
			GUIs.erro(decfex.getMessage(), getTitulo());
		} catch(Exception e) {
			DBFLog.getInstancia().getlogger().log(Level.INFO, e.getMessage(), e);
			GUIs.erro(e.getMessage(), getTitulo());
		}
		return false;
	}

	@Override
	Map<String, Object> headerMap() throws JRException {
		// Builds a fresh map. Any failure, such as a null field when podeImprimir was skipped, is
		// rethrown as JRException.
		Map<String, Object> parametros = new HashMap<String, Object>();
		try {
			parametros.put("isBasico", Boolean.FALSE);
			parametros.put("cnpj", dadosDEC.getCnpjMatriz().getConteudoFormatado());
			parametros.put("anoCalendario", dadosDEC.getAnoCalendario().getConteudoFormatado());
			// The formatted flag is compared with Logico.SIM and printed as "Sim"; any other value
			// prints "Não".
			parametros.put("isRetificadora", dadosDEC.getRetificadora().getConteudoFormatado().equals(Logico.SIM) ? "Sim":"Não");
			parametros.put("fonteInformante", Fontes.byId(new Long(dadosDEC.getFonteInformante().asInteger())).descricao());
			parametros.put("nomeEmpresarial", dadosREC.getNomeEmpCNPJ().getConteudoFormatado());
			return parametros;
		} catch(Exception e) {
			throw new JRException(e);
		}
	}

	@Override
	Map<String, Object> getParametros(Map<String, Object> parametros) throws JRException {
		try {
			// Adds to the caller's map and returns that same map instead of a copy.
			parametros.put("data", dadosREC.getDataRecepcao().getConteudoFormatado());
			parametros.put("hora", UtilitariosStringEx.formataComChar(dadosREC.getHoraRecepcao().asString(), 2, ':'));
			parametros.put("nroRecibo", dadosREC.getAssinaturaEletronica().asString());
			// The receipt's control value is decoded by RecFile from its bytes and then grouped
			// with '.' every 2 characters for display.
			parametros.put("hashRecibo", UtilitariosStringEx.formataComChar(RecFile.decodificaControleRFB(dadosREC.getControleSRF().asString().getBytes()) , 2, '.'));
			parametros.put("niCertificado", dadosREC.getAssinaturaDeclaracao().getConteudoFormatado());
			// The notification number is added only when the fine is above zero; otherwise the key
			// is absent and the template sees null.
			if( dadosREC.getValorMulta().getConteudoAbsoluto() > 0 )
				parametros.put("numeroNotificacao", dadosREC.getNumNotificacaoMulta().asString());
			parametros.put("nomeResponsavel", dadosDEC.getNomeResp().asString());
			parametros.put("cpfResponsavel", dadosDEC.getCpfResp().getConteudoFormatado());
			parametros.put("dddResponsavel", dadosDEC.getDddResp().getConteudoFormatado());
			parametros.put("telResponsavel", dadosDEC.getTelefoneResp().getConteudoFormatado());
			parametros.put("correioResp", dadosDEC.getCorreioEletronico().asString());
			parametros.put("cpfReprLegal", dadosREC.getCpfReprLegal().getConteudoFormatado());
			parametros.put("nomeReprLegal", dadosREC.getNomeReprLegal().asString());
			return parametros;
		} catch(Exception e) {
			throw new JRException(e);
		}
	}

	@Override
	public JasperPrint getJasperPrint() throws JRException {
		// The receipt page is always first. The notification is appended only if its own
		// podeImprimir succeeds, and Jaspers.combine joins the prints in list order.
		List<JasperPrint> impressoes = new ArrayList<JasperPrint>();
		impressoes.add(getDefaultJasperPrint());
		RNotificacao RNot = new RNotificacao(fileRecibo);
		if(RNot.podeImprimir())
			impressoes.add(RNot.getDefaultJasperPrint());
		return Jaspers.combine(impressoes);
	}

	@Override
	JRDataSource getDataSource() throws JRException {
		// JREmptyDataSource with no arguments supplies one empty record, so the detail band runs
		// once on parameter values only.
		return new JREmptyDataSource();
	}

	@Override
	String getOutPutName() {
		// The output name is "Recibo-" followed by the receipt file name as returned by
		// extraiNomeAquivoSemExtensao.
		return "Recibo-"+UtilitariosArquivoExt.extraiNomeAquivoSemExtensao(fileRecibo.getName());
	}
}
