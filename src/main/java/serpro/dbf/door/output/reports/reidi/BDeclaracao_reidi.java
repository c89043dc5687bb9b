/*
 * Builds the report data for a REIDI declaration. Each benefits file listed on the declaration is
 * read as a DocumentoReidi, and its PROJETOS records become BProjetoReidi beans. All beans are
 * collected into one list stored as reidi on a DadosDeclaraveis. Processing runs sequentially on
 * the calling thread, and parametros passes the subreport path and, when projects exist, a print
 * flag to the report.
 */
package serpro.dbf.door.output.reports.reidi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import serpro.dbf.door.Tabelas;
import serpro.dbf.door.input.reidi.IMapReidi;
import serpro.dbf.door.output.DocumentoReidi;
import serpro.dbf.door.output.reports.AbstractBDeclaracao;
import serpro.dbf.door.output.reports.AbstractBean;
import serpro.dbf.door.output.reports.DadosDeclaraveis;
import serpro.dbf.negocio.ONArquivosBeneficios;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.dbf.negocio.informacao.NIDBF;
import serpro.dbf.negocio.informacao.ValorDBF;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.informacao.Alfa;
import serpro.ppgd.negocio.informacao.Data;
import serpro.ppgd.negocio.informacao.Longo;

public final class BDeclaracao_reidi extends AbstractBDeclaracao {
	
	/**
	 * Path of the compiled Jasper subreport, passed under the key subReidi.
	 */
	private final String subReidi="relatorios/reidi.jasper";

	public BDeclaracao_reidi(ONDeclaracao dec) {
		super(dec);
	}
	
	/**
	 * super.parametros() is not merged in here, so the returned map holds only subReidi and, when
	 * there are projects, printReidi.
	 */
	@Override
	public Map<String, Object> parametros() throws Exception {
		Map<String, Object> parametros = new HashMap<String, Object>();
		parametros.put("subReidi", subReidi);

		// printReidi is absent, not FALSE, when dados() is null or the project list is null or
		// empty.
		if (this.dados() != null && this.dados().getReidi() != null && !this.dados().getReidi().isEmpty()) {
			parametros.put("printReidi", Boolean.TRUE);
		}
		return parametros;
	}

	@Override
	protected DadosDeclaraveis do_processa() throws Exception {
		// The file list comes from the declaration's arquivosDoacoes. With no files, reidi is set
		// to an empty list.
		return processaArquivosBeneficios(dec.getArquivosDoacoes().recuperarListaEx());
	}
	
	private DadosDeclaraveis processaArquivosBeneficios(List<ONArquivosBeneficios> lista) throws Exception {
        List<AbstractBean> projetos = new ArrayList<AbstractBean>();
        for (ONArquivosBeneficios beneficios : lista) {
        	String nomeArquivo = beneficios.getNomeArquivo().asString();
			// Files are processed in list order, and each file's projects are appended after those
			// of the previous file.
			projetos.addAll( _projetos( (new DocumentoReidi(nomeArquivo)).getRegistrosTxt(IMapReidi.PROJETOS.class) ));
        }
        DadosDeclaraveis dadosDeclaraveis = new DadosDeclaraveis();
        dadosDeclaraveis.setReidi(projetos);
        return dadosDeclaraveis;
    }
	

	/**
	 * Produces one bean per PROJETOS record in input order. Every value is formatted into text
	 * through the matching ppgd/dbf information type before being stored.
	 */
	private List<BProjetoReidi> _projetos(List<RegistroTxt> registrosProjetos) throws GeracaoTxtException {
        List<BProjetoReidi> lista = new ArrayList<BProjetoReidi>();
        for (RegistroTxt r : registrosProjetos) {
            BProjetoReidi b = new BProjetoReidi();
            
            NIDBF nidf = new NIDBF();
            nidf.setConteudo(r.fieldByName("NI_TITULAR").asString());
            b.setNiTitular(nidf.getConteudoFormatado());
            
            Alfa alfa = new Alfa();
            RegistroTxt registro = r;
            alfa.setConteudo(registro.fieldByName("NOME_PROJETO").asString());
            b.setNomeProjeto(alfa.getConteudoFormatado());
            
            alfa = new Alfa();
            alfa.setConteudo(registro.fieldByName("DESC_PROJETO").asString());
            b.setDescProjeto(alfa.getConteudoFormatado());
            
            Data data = new Data();
            data.setConteudo(registro.fieldByName("INICIO_PERIODO").asString());
            b.setInicioPeriodo(data.getConteudoFormatado());
            
            data = new Data();
            data.setConteudo(registro.fieldByName("FIM_PERIODO").asString());
            b.setFimPeriodo(data.getConteudoFormatado());
            
            // The LOCAL code is parsed as a number and its int value is used as a key into the TOM
            // table from Tabelas. The bean receives the looked-up value cast to String, not the
            // code itself.
            Longo longo = new Longo();
            longo.setConteudo(registro.fieldByName("LOCAL").asString());
            b.setLocal((String) Tabelas.getInstancia().getMapTOM().get(longo.asLong().intValue()));
            
            longo = new Longo();
            // NUM_MUNICIPIOS is read as an int and turned back into text so Longo can take it; for
            // example, a field value 5 becomes "5" before formatting.
            longo.setConteudo(Integer.toString(registro.fieldByName("NUM_MUNICIPIOS").asInteger()));
            b.setNumMunicipios(longo.getConteudoFormatado());
            
            nidf = new NIDBF();
            nidf.setConteudo(registro.fieldByName("NI_RESP_TEC").asString());
            b.setNiRespTecnico(nidf.getConteudoFormatado());
            
            // One ValorDBF, set for 2 decimals and 12 integer digits, is reused for all six
            // amounts. Each setConteudo replaces the previous value before getMoeda reads it, so
            // each set must stay immediately before its read.
            ValorDBF valorDBF = new ValorDBF();
            valorDBF.setCasasDecimais(2);
            valorDBF.setMaximoDigitosParteInteira(12);
            
            valorDBF.setConteudo(registro.fieldByName("VALOR_BENS_CI").asValor());
            b.setValorBensCI(valorDBF.getMoeda());
            
            valorDBF.setConteudo(registro.fieldByName("VALOR_SERVICOS_CI").asValor());
            b.setValorServicosCI(valorDBF.getMoeda());
            
            valorDBF.setConteudo(registro.fieldByName("VALOR_OUTROS_CI").asValor());
            b.setValorOutrosCI(valorDBF.getMoeda());
            
            valorDBF.setConteudo(registro.fieldByName("VALOR_BENS_SI").asValor());
            b.setValorBensSI(valorDBF.getMoeda());
            
            valorDBF.setConteudo(registro.fieldByName("VALOR_SERVICOS_SI").asValor());
            b.setValorServicosSI(valorDBF.getMoeda());
            
            valorDBF.setConteudo(registro.fieldByName("VALOR_OUTROS_SI").asValor());
            b.setValorOutrosSI(valorDBF.getMoeda());
            
            lista.add(b);
        }
        return lista;
    }

}
