/*
 * Prints the fine notification for a receipt file, and serves as base for RDarf, which passes its
 * own template and title through the package-private constructor. podeImprimir allows printing
 * only when the parent check passes and the fine is above zero. getParametros copies receipt and
 * declaration fields into the report map. getJasperPrint and getOutPutName complete the print.
 */
package serpro.dbf.door.output.reports;

import java.io.File;
import java.util.Map;
import java.util.logging.Level;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import serpro.dbf.app.DBFLog;
import serpro.dbf.app.DBFs;
import serpro.dbf.door.output.RecFile;
import serpro.dbf.gui.GUIs;
import serpro.ppgd.negocio.util.UtilitariosStringEx;
import serpro.processadortexto.utilarquivo.UtilitariosArquivoExt;

/**
 *  Classe Notificacao, imprimir notificacao de multa
 * 
 * 
 */
public class RNotificacao extends RRecibo {


    public RNotificacao(File fileRecibo) {
            super("relatorios/notificacao.jasper","Impressão de Notificação",fileRecibo);
    }
    RNotificacao(String relatorio, String titulo, File fileRecibo) {
        super(relatorio,titulo,fileRecibo);
    }
 



    /**
     * Returns true only when the parent check passes, getConteudoAbsoluto of the fine is above
     * zero and the value differs from 0,00. Any exception is logged at INFO, shown in an error
     * dialog under the report title, and answered with false.
     */
    public boolean podeImprimir() {
        try {
        	if (!super.podeImprimir()){
        		return false;
        	}
        	if (dadosREC.getValorMulta().getConteudoAbsoluto() <= 0 ) {
        		return false;
        	}
        	if (!dadosREC.getValorMulta().comparacao("=", "0,00")){
        		return true;
        	}      	
            return false;
        } catch (Exception e) {
            DBFLog.getInstancia().getlogger().log(
                    Level.INFO, e.getMessage(), e);
            GUIs.erro(e.getMessage(), getTitulo());
            return false;
        }
    }
    
    /**
     * Fills the notification keys from dadosREC and dadosDEC and returns the same map. Any failure
     * while reading a field becomes a JRException.
     */
    Map<String, Object> getParametros(Map<String, Object> parametrosBasicos) throws JRException {
        try {
        	parametrosBasicos.put("valorMulta", "5.000,00");
        	parametrosBasicos.put("valorTotalMulta", dadosREC.getValorMulta().getConteudoFormatado());
        	parametrosBasicos.put("anocalendario", dadosDEC.getAnoCalendario().getConteudoFormatado());
        	parametrosBasicos.put("cnpj", dadosREC.getNirf().getConteudoFormatado());
            parametrosBasicos.put("nomeEmpresarialCNPJ", dadosREC.getNomeEmpCNPJ().asString());
            parametrosBasicos.put("codMunicipio", dadosREC.getCodMunicipioDeclarante().asString());
            String codDrf = dadosREC.getCodDrfDeclarante().asString(); // Pega o código
            // Groups the DRF code digits as 00.00.0.00; parseLong throws on a non-numeric code,
            // which becomes a JRException.
            parametrosBasicos.put("codDRF", DBFs.formataDRF(Long.parseLong(codDrf)));
            parametrosBasicos.put("mesesatraso", dadosREC.getQtdMesesAtraso().asString());
            parametrosBasicos.put("finalentrega",dadosREC.getPrazoEntrega().getConteudoFormatado());
            parametrosBasicos.put("vencimentoNotificacao",dadosREC.getDataVencimento().getConteudoFormatado());
            parametrosBasicos.put("dataentrega", dadosREC.getDataRecepcao().getConteudoFormatado());
            // The receipt number is decoded from the bytes of the control field, taken in the
            // platform default charset.
            parametrosBasicos.put("numrecibo", RecFile.decodificaControleRFB(dadosREC.getControleSRF().asString().getBytes()));
            parametrosBasicos.put("numnotificacao", UtilitariosStringEx.formataComChar(dadosREC.getNumNotificacaoMulta().asString(), 2, '.'));
            parametrosBasicos.put("nomeAuditor", dadosREC.getNomeDelegadoSRF().asString());
            parametrosBasicos.put("cargo", dadosREC.getTipoDelegadoSRF().asString());
            parametrosBasicos.put("matricula", dadosREC.getNumMatriculaDelegadoSRF().asString());
            parametrosBasicos.put("local", dadosREC.getNomeUA().asString());
            parametrosBasicos.put("IN", "arts. 4° e 5° da Instrução Normativa RFB nº 1.307, de 27 de dezembro de 2012");
            
            
                       
            return parametrosBasicos;
        } catch (Exception e) {
            throw new JRException(e);
        }
    }


    public JasperPrint getJasperPrint() throws JRException {
        return getDefaultJasperPrint();
    }

    /**
     * The output name is Notificacao- plus the receipt file name without its extension.
     */
    String getOutPutName() {
        return "Notificacao-" + UtilitariosArquivoExt.extraiNomeAquivoSemExtensao(fileRecibo.getName());
    }
    

}
