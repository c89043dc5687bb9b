/*
 * Produces the report data and report parameters for an MEsporte declaration. do_processa reads
 * each benefit file listed on the declaration as a DocumentoMEsporte, one file after another on
 * the calling thread. Each CONTRIBUICOES record becomes a BContribuicaoMEsporte whose fields are
 * formatted strings. parametros then points the report at the contributions subreport, and flags
 * printing only when dados() holds at least one contribution.
 */
package serpro.dbf.door.output.reports.mesporte;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import serpro.dbf.door.input.mesporte.IMapMEsporte;
import serpro.dbf.door.output.AbstractDocumentoTxt;
import serpro.dbf.door.output.DocumentoMEsporte;
import serpro.dbf.door.output.reports.AbstractBDeclaracao;
import serpro.dbf.door.output.reports.DadosDeclaraveis;
import serpro.dbf.negocio.ONArquivosBeneficios;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.dbf.negocio.informacao.NIDBF;
import serpro.dbf.negocio.informacao.ValorDBF;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.informacao.Longo;

public final class BDeclaracao_mesporte  extends AbstractBDeclaracao {

	/**
	 * Classpath-relative path of the compiled Jasper subreport, passed under the key
	 * subContribuicoes.
	 */
	private final String subMinEsporte = "relatorios/contribuicoesMinEsporte.jasper";

	public BDeclaracao_mesporte(ONDeclaracao dec) {
		super(dec);
	}

	@SuppressWarnings("unchecked")
	public Map<String, Object> parametros() throws Exception {
		@SuppressWarnings("rawtypes")
		Map map = new HashMap();
		map.put("subContribuicoes", subMinEsporte);       
		// The null checks run left to right, so getContribuicoes() is never called on a null
		// result of dados().
		if(dados()!=null && dados().getContribuicoes()!=null && !dados().getContribuicoes().isEmpty()){
			map.put("printContribuicoes", Boolean.TRUE);
		}
		return map;
	}

	@Override
	protected DadosDeclaraveis do_processa() throws Exception {
		List<BContribuicaoMEsporte> contribuicoes = new ArrayList<BContribuicaoMEsporte>();
		List<ONArquivosBeneficios> arquivosAssistencia = dec.getArquivosDoacoes().recuperarListaEx();
		// Files are handled in list order, and their contributions are appended in that order; an
		// empty file list yields an empty contribution list.
		for(ONArquivosBeneficios arquivo: arquivosAssistencia){
			String nomeArquivo = arquivo.getNomeArquivo().asString();
			final AbstractDocumentoTxt doc = new DocumentoMEsporte(nomeArquivo);
			final List<RegistroTxt> registrosContribuicoes = doc.getRegistrosTxt(IMapMEsporte.CONTRIBUICOES.class);			
			contribuicoes.addAll(_ME_contribuicoes(registrosContribuicoes));
		}
		DadosDeclaraveis rs = new DadosDeclaraveis();
		rs.setContribuicoes(contribuicoes);
		return rs;
	}

	private List<BContribuicaoMEsporte> _ME_contribuicoes(List<RegistroTxt> registrosContribuicoes) throws GeracaoTxtException {

		List<BContribuicaoMEsporte> contribuicoes = new ArrayList<BContribuicaoMEsporte>();
		// One bean per record, in record order; an empty record list returns an empty list.
		for(RegistroTxt registro: registrosContribuicoes){
			BContribuicaoMEsporte contrib = new BContribuicaoMEsporte();

			//Ni_Proponente
			NIDBF niProponente = new NIDBF();
			niProponente.setConteudo(registro.fieldByName("NI_PROPONENTE").asString());
			contrib.setCnpjProponente(niProponente.getConteudoFormatado()); 

			//Numero do Projeto
			Longo nProjeto = new Longo("0000000");
			nProjeto.setConteudo(registro.fieldByName("PROJETO").asString());
			contrib.setnProjeto(nProjeto.getConteudoFormatado());

			//Digito verificador do projeto
			Longo dvProjeto = new Longo("00");
			dvProjeto.setConteudo(registro.fieldByName("DV").asString());
			contrib.setDvProjeto(dvProjeto.getConteudoFormatado());

			//Valor solicitado para captação
			ValorDBF valorCaptacao = new ValorDBF();
			// Precision and integer width are set before the content, so VALOR_AUTORIZADO is held
			// with 2 decimals and up to 12 integer digits when getMoeda renders it.
			valorCaptacao.setCasasDecimais(2);
			valorCaptacao.setMaximoDigitosParteInteira(12);
			valorCaptacao.setConteudo(registro.fieldByName("VALOR_AUTORIZADO").asValor());
			contrib.setValorCaptacao(valorCaptacao.getMoeda());

			//Ni do doador/patrocinador
			NIDBF niDoador = new NIDBF();
			niDoador.setConteudo(registro.fieldByName("NI_DOADOR").asString());
			contrib.setNiDoadorPatrocinador(niDoador.getConteudoFormatado());

			//Valor da contribuição
			ValorDBF valorDoacao = new ValorDBF();
			// Same 2-decimal, 12-digit configuration as the captured value, applied before
			// VALOR_DOACAO is set.
			valorDoacao.setCasasDecimais(2);
			valorDoacao.setMaximoDigitosParteInteira(12);
			valorDoacao.setConteudo(registro.fieldByName("VALOR_DOACAO").asValor());
			contrib.setValorDoacaoPatrocinio(valorDoacao.getMoeda());

			contribuicoes.add(contrib);
		}

		return contribuicoes;
	}

}
