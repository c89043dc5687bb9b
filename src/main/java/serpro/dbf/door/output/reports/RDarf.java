/*
 * Prints the fine's DARF for a receipt file with its own template, title and parameters, while
 * keeping RNotificacao's printing rule of a fine above zero. getParametros fills the DARF keys
 * from the receipt and declaration data. getJasperPrint delegates to getDefaultJasperPrint.
 */
package serpro.dbf.door.output.reports;

import java.io.File;
import java.util.Map;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperPrint;

import serpro.ppgd.negocio.Valor;
import serpro.ppgd.negocio.informacao.ValorEx;
import serpro.processadortexto.utilarquivo.UtilitariosArquivoExt;

/**
 *  Calss Darf, imprimir a DARF da Multa
 * 
 * 
 */
public final class RDarf extends RNotificacao {



    public RDarf(File fileRecibo) {
        super("relatorios/darf.jasper","Impressão de DARF da Multa", fileRecibo);
    }

    
    @Override
    public boolean podeImprimir() {
        return super.podeImprimir();
    }

    /**
     * Adds the DARF keys to the given map and returns that same map. Any exception while reading
     * or formatting the data is rethrown as JRException.
     */
    Map<String, Object> getParametros(Map<String, Object> parametrosBasicos) throws JRException {
        try {
            parametrosBasicos.put("nome", dadosREC.getNomeEmpCNPJ().getConteudoFormatado());
            parametrosBasicos.put("cnpj", dadosDEC.getCnpjMatriz().getConteudoFormatado());
            parametrosBasicos.put("anoApuracao", dadosDEC.getAnoCalendario().getConteudoFormatado());
            // valorQuota comes from a separate two-decimal ValorEx seeded with the fine, while
            // valorSemDesconto keeps the fine's own formatting.
            Valor valor = new ValorEx();
            valor.setCasasDecimais(2);
            valor.setConteudo(dadosREC.getValorMulta());
            valor.append('/',"2");
            parametrosBasicos.put("valorQuota", valor.getConteudoFormatado());
            parametrosBasicos.put("valorSemDesconto", dadosREC.getValorMulta().getConteudoFormatado());
            parametrosBasicos.put("dataVencimento", dadosREC.getDataVencimento().getConteudoFormatado());
            parametrosBasicos.put("periodoApuracao", dadosREC.getDataApuracao().getConteudoFormatado());
            return parametrosBasicos;
        } catch (Exception e) {
            throw new JRException(e);
        }
    }

    public JasperPrint getJasperPrint() throws JRException {
        return getDefaultJasperPrint();
    }

    /**
     * The output name is DARF- plus the receipt file name without its extension.
     */
    String getOutPutName() {
        return "DARF-" + UtilitariosArquivoExt.extraiNomeAquivoSemExtensao(fileRecibo.getName());
    }
    
}
