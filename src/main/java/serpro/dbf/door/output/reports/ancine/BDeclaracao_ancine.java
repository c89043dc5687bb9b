/*
 * Builds the ANCINE section of the declaration report from the TXT files attached to the
 * declaration. do_processa reads each file and splits its records into contributions, remittances
 * and boletos. It converts the three groups at the same time on a small thread pool. The results
 * are gathered into one DadosDeclaraveis in file order. parametros then passes the subreport paths
 * and sets a print flag for each non-empty list.
 */
package serpro.dbf.door.output.reports.ancine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import serpro.dbf.app.DBFs;
import serpro.dbf.door.Tabelas;
import serpro.dbf.door.input.ancine.IAncine;
import serpro.dbf.door.input.ancine.IMapAncine;
import serpro.dbf.door.output.AbstractDocumentoTxt;
import serpro.dbf.door.output.DocumentoANCINE;
import serpro.dbf.door.output.reports.AbstractBDeclaracao;
import serpro.dbf.door.output.reports.AbstractBean;
import serpro.dbf.door.output.reports.DadosDeclaraveis;
import serpro.dbf.negocio.ONArquivosBeneficios;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.dbf.negocio.informacao.NIDBF;
import serpro.dbf.negocio.informacao.ValorDBF;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.negocio.CNPJ;
import serpro.ppgd.negocio.informacao.Alfa;
import serpro.ppgd.negocio.informacao.Data;
import serpro.ppgd.negocio.informacao.Enumeracao;
import serpro.ppgd.negocio.informacao.Longo;
import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * Implementing IAncine lets the nested types BaseLegal and TipoBeneficio be used here without
 * qualification.
 */
public final class BDeclaracao_ancine extends AbstractBDeclaracao implements IAncine {
	
	 //ANCINE nomes dos subrelatorios
	private final String subAncine= "relatorios/contribuicoesAncine.jasper";
	/**
	 * Subreport template paths are handed to the main report through parametros under fixed keys.
	 */
	private final String subRemessas = "relatorios/remessas.jasper";
	private final String subBoletos = "relatorios/boletos.jasper";
	
	public BDeclaracao_ancine(ONDeclaracao dec) {
		super(dec);
	}


	@Override
	public Map<String, Object> parametros() throws Exception {
		Map<String, Object> p =  new HashMap<String, Object>();
		p.put("subContribuicoes", subAncine);
		p.put("subRemessas", subRemessas);
		p.put("subBoletos", subBoletos);
		if(dados()!=null) {
			if(dados().getContribuicoes()!=null && !dados().getContribuicoes().isEmpty())
				p.put("printContribuicoes", Boolean.TRUE);
			if(dados().getRemessaANCINE()!=null && !dados().getRemessaANCINE().isEmpty())
				p.put("printRemessas",Boolean.TRUE);
			if(dados().getBoletoANCINE()!=null && !dados().getBoletoANCINE().isEmpty())
				p.put("printBoletos",Boolean.TRUE);
		}
		return p;
	}
	
	@Override
	protected DadosDeclaraveis do_processa() throws  Exception {
		final List<BContribuicaoANCINE> listContribuicoes = new ArrayList<BContribuicaoANCINE>();
		final List<BRemessaANCINE> listRemessas = new ArrayList<BRemessaANCINE>();
		final List<BBoletoANCINE> listBoletos =new ArrayList<BBoletoANCINE>();

		// processa os arquivos TXT e adiciona os registros lidos
		for(ONArquivosBeneficios arquivo : dec.getArquivosDoacoes().recuperarListaEx()) {
			final String nomeArquivoTXT = arquivo.getNomeArquivo().asString();
			final AbstractDocumentoTxt documento = new DocumentoANCINE(nomeArquivoTXT);
			// The records are split by map class before any task starts, so each task works only
			// on its own list.
			final List<RegistroTxt> registrosDoacoes = documento.getRegistrosTxt(IMapAncine.CONTRIBUICOES.class);
			final List<RegistroTxt> registrosRemessas = documento.getRegistrosTxt(IMapAncine.REMESSAS.class);
			final List<RegistroTxt> registrosBoletos = documento.getRegistrosTxt(IMapAncine.BOLETOS.class);

			
			// A new pool of three threads is made per file, one thread for each record group.
			ExecutorService executor = Executors.newFixedThreadPool(3);
			// FUTUROS: **********************************************************************************************
			final FutureTask<List<? extends AbstractBean>> futureListContribuicoes =
					new FutureTask<List<? extends AbstractBean>>(new Callable<List<? extends AbstractBean>>() {
						@Override
						public List<? extends AbstractBean> call() throws GeracaoTxtException {
							return _ANCINE_contribuicoes(registrosDoacoes); //Contribuicoes ANCINE
						}
					});
			executor.execute(futureListContribuicoes);

			// FUTUROS: **********************************************************************************************
			final FutureTask<List<? extends AbstractBean>> futureListRemessas =
					new FutureTask<List<? extends AbstractBean>>(new Callable<List<? extends AbstractBean>>() {
						@Override
						public List<? extends AbstractBean> call() throws GeracaoTxtException {
							return _ANCINE_remessas(registrosRemessas); //Remessas ANCINE
						}
					});
			executor.execute(futureListRemessas);

			// FUTUROS: **********************************************************************************************
			final FutureTask<List<? extends AbstractBean>> futureListBoletos =
					new FutureTask<List<? extends AbstractBean> >(new Callable<List<? extends AbstractBean>>() {
						@Override
						public List<? extends AbstractBean> call() throws GeracaoTxtException {
							return _ANCINE_boletos(registrosBoletos); //Boletos ANCINE
						}
					});
			executor.execute(futureListBoletos);

			// PROCESSA TXT FUTUROS (ANCINE)*
			listContribuicoes.addAll((Collection<? extends BContribuicaoANCINE>) futureListContribuicoes.get());
			listRemessas.addAll((Collection<? extends BRemessaANCINE>)futureListRemessas.get());
			listBoletos.addAll((Collection<? extends BBoletoANCINE>)futureListBoletos.get());
			// Shutdown comes after all three gets have returned, so no task of this file is still
			// running.
			executor.shutdown();
		}

		// With no declared files the three lists are empty, and parametros then sets no print
		// flags.
		final DadosDeclaraveis dados = new DadosDeclaraveis();
		// #ANCINE
		dados.setContribuicoes(listContribuicoes);
		dados.setRemessaANCINE(listRemessas);
		dados.setBoletoANCINE(listBoletos);

		return dados;
	}

	//Processa as contribuicoes da ANCINE
	private List<BContribuicaoANCINE> _ANCINE_contribuicoes(List<RegistroTxt> registrosDoacoes) throws GeracaoTxtException{
		final List<BContribuicaoANCINE> listCont = new ArrayList<BContribuicaoANCINE>();
		for(RegistroTxt doacao : registrosDoacoes) {
			final BContribuicaoANCINE bContribuicao = new BContribuicaoANCINE();
			 
			
			//CPF/CNPJ DO PROPONENTE
			final NIDBF niProponente = new NIDBF();
			niProponente.setConteudo(doacao.fieldByName("NI_PROPONENTE").asString());
			bContribuicao.setNiProponente(niProponente.getConteudoFormatado());
		
			//PROJETO
			final Longo projeto = new Longo();
			projeto.setConteudo(doacao.fieldByName("PROJETO").asString());
			projeto.setPattern("0000000");
			bContribuicao.setnProjeto(projeto.getConteudoFormatadoImpressao());
			
			
			//CPF/CNPJ DO DOADOR/PATROCINADOR/INVESTIDOR
			final NIDBF niDoador = new NIDBF();
			niDoador.setConteudo(doacao.fieldByName("NI_DOADOR").asString());
			bContribuicao.setNiDoadorPatrocinador(niDoador.getConteudoFormatado());
			
			//BASE LEGAL
			Enumeracao<IAncine.BaseLegal> baseLegal = new Enumeracao<BaseLegal>(BaseLegal.class, BaseLegal.allofAncine);
			// The enumeration is limited to BaseLegal.allofAncine; the raw field goes in and comes
			// back as report text.
			baseLegal.setConteudoRelatorio(doacao.fieldByName("BASE_LEGAL"));
			bContribuicao.setBaseLegal(baseLegal.getConteudoRelatorio());
			
			// TIPO DE BENEFICIO
			final Enumeracao<TipoBeneficio> tipoBeneficio = new Enumeracao<TipoBeneficio>(TipoBeneficio.class, TipoBeneficio.allofAncine);
			tipoBeneficio.setConteudoRelatorio(doacao.fieldByName("TIPO_BENEFICIO"));
			bContribuicao.setTipoBeneficio(tipoBeneficio.getConteudoRelatorio());		
						
			// Types other than the three named ones get the combined donor/sponsor caption.
			switch ((IAncine.TipoBeneficio)tipoBeneficio.asEnum()) {
			case DOACAO:
				bContribuicao.setLabelniDoadorPatrocinador("CPF/CNPJ do Doador");
				break;
			case PATROCINIO:
				bContribuicao.setLabelniDoadorPatrocinador("CPF/CNPJ do Patrocinador");
				break;
			case INVESTIMENTO:
				bContribuicao.setLabelniDoadorPatrocinador("CPF/CNPJ do Investidor");
				break;
			default:
				bContribuicao.setLabelniDoadorPatrocinador("CPF/CNPJ do Doador/Patrocinador");
				break;
			}				
			//valor da Doação/Patrocino/Investimento
			ValorDBF valorBeneficio = new ValorDBF();
			// The value is limited to 2 decimals and 12 integer digits before currency formatting;
			// remittance and boleto values use 9.
			valorBeneficio.setCasasDecimais(2);
			valorBeneficio.setMaximoDigitosParteInteira(12);
			valorBeneficio.setConteudo(doacao.fieldByName("VALOR_DOACAO").asValor());
			bContribuicao.setValorBeneficio(valorBeneficio.getMoeda());					
			
			listCont.add(bContribuicao);
		}
		return listCont;
	}
	
	//Processa as Remessas da ANCINE
	private List<BRemessaANCINE> _ANCINE_remessas(List<RegistroTxt> registrosRemessas) throws GeracaoTxtException{
		final List<BRemessaANCINE> list_rem = new ArrayList<BRemessaANCINE>();		
		for(RegistroTxt remessa : registrosRemessas) {
			final BRemessaANCINE bRemessa = new BRemessaANCINE();
			//Base Legal Remessas
			final Longo baseLegal = new Longo();
			baseLegal.setConteudo(remessa.fieldByName("BASE_LEGAL").asString());						
			// The numeric base-legal code is mapped to its description through BaseLegalRemessa;
			// _ANCINE_boletos uses the same table.
			bRemessa.setBaseLegalRemessas(IAncine.BaseLegalRemessa.byId(baseLegal.asLong()).descricao());																					
			// CNPJ REMETENTE
			final CNPJ cnpjRemetente = new CNPJ();
			cnpjRemetente.setConteudo(remessa.fieldByName("CNPJ_REMETENTE").asString());
			bRemessa.setCnpjRemetente(cnpjRemetente.getConteudoFormatado());
			
			// CONTRIBUINTE ESTRANGEIRO
			final Alfa contribuinteRemetente = new Alfa();
			contribuinteRemetente.setConteudo(remessa.fieldByName("CONTRIBUINTE_ESTRANGEIRO").asString());		
			bRemessa.setContribuinteEstrangeiro(contribuinteRemetente.getConteudoFormatado());	
			
			// CNPJ INVESTIDOR
			final CNPJ cnpjInvestidor = new CNPJ();
			cnpjInvestidor.setConteudo(remessa.fieldByName("CNPJ_INVESTIDOR").asString());
			// CNPJ do investidor zerado fica em branco
			if( Long.valueOf(UtilitariosString.retiraMascara( cnpjInvestidor.asString() )) == 0)
				bRemessa.setCnpjInvestidor("");
			else 
				bRemessa.setCnpjInvestidor(cnpjInvestidor.getConteudoFormatado());
			
			//VALOR DA REMESSA
			final ValorDBF valorSalario = new ValorDBF();
			valorSalario.setCasasDecimais(2);
			valorSalario.setMaximoDigitosParteInteira(9);
			valorSalario.setConteudo(remessa.fieldByName("VALOR_REMESSA").asValor());			
			bRemessa.setValorRemessa(valorSalario.getMoeda());
			
			//VALOR IRRF DEVIDO
			final ValorDBF valorIR = new ValorDBF();
			valorIR.setCasasDecimais(2);
			valorIR.setMaximoDigitosParteInteira(9);
			valorIR.setConteudo(remessa.fieldByName("VALOR_IR_DEVIDO").asValor());			
			bRemessa.setValorIRDevido(valorIR.getMoeda());
			
			//NUM BOLETO IRRF
			final Longo numBoletoIR = new Longo();
			// Boleto numbers use the numeric pattern 17, as in _ANCINE_boletos; the reference
			// number uses a nine-zero string pattern.
			numBoletoIR.setPattern(17);
			numBoletoIR.setConteudo(remessa.fieldByName("NU_BOLETO_IR").asString());	
			bRemessa.setnBoletoIR(numBoletoIR.getConteudoFormatadoImpressao());
			
			//VALOR IRRF BOLETO
			final ValorDBF valorIRBoleto = new ValorDBF();
			valorIRBoleto.setCasasDecimais(2);
			valorIRBoleto.setMaximoDigitosParteInteira(9);
			valorIRBoleto.setConteudo(remessa.fieldByName("VALOR_BOLETO_IR").asValor());			
			bRemessa.setValorBoletoIR(valorIRBoleto.getMoeda());
			
			//NUM REFERENCIA DEVIDO
			final Longo nReferenciaDevido = new Longo();
			nReferenciaDevido.setPattern("000000000"); // 9 digitos
			nReferenciaDevido.setConteudo(remessa.fieldByName("NU_REFERENCIA_DEVIDO").asString());
			bRemessa.setnReferenciaDevido(nReferenciaDevido.getConteudoFormatadoImpressao());
									
			//NUM BOLETO ISENÇÃO
			final Longo numBoletoIsencao = new Longo();
			numBoletoIsencao.setPattern(17);
			numBoletoIsencao.setConteudo(remessa.fieldByName("NU_BOLETO_ISENCAO").asString());
			bRemessa.setnBoletoIsencao(numBoletoIsencao.getConteudoFormatadoImpressao());
			
			//VALOR BOLETO ISENÇÃO
			final ValorDBF valorIsencao = new ValorDBF();
			valorIsencao.setCasasDecimais(2);
			valorIsencao.setMaximoDigitosParteInteira(9);
			valorIsencao.setConteudo(remessa.fieldByName("VALOR_BOLETO_ISENCAO").asValor());			
			bRemessa.setValorBoletoIsencao(valorIsencao.getMoeda());	
			
			//DATA
			final Data dataRemessa = new Data();
			// The raw date text passes through DBFs.aaaammdd2ddmmaaaa before Data takes it, and
			// Data then gives the printed form.
			dataRemessa.setConteudo(DBFs.aaaammdd2ddmmaaaa(remessa.fieldByName("DT_REMESSA").asString()));
			bRemessa.setDataRemessa(dataRemessa.getConteudoFormatado());
						
			//CÓDIGO DO PAIS
			final Longo codPais = new Longo();
			codPais.setPattern(3);
			codPais.setBrancoSeZeros(false);
			codPais.setConteudo( remessa.fieldByName("CODIGO_PAIS").asString() );						
			bRemessa.setCodPais(codPais.getConteudoFormatadoImpressao());
			// Nome do Pais
			short key = codPais.asLong().shortValue();
			final String nomePais = (String) Tabelas.getInstancia().getMapPaises().get(key);					
			bRemessa.setNomePais(nomePais);
				
			list_rem.add(bRemessa);
		}
		return list_rem;
	} 
	
	//Processa os Boletos da ANCINE
	private List<? extends AbstractBean> _ANCINE_boletos(List<RegistroTxt> registrosBoletos) throws GeracaoTxtException {				
		final List<BBoletoANCINE> list_bol = new ArrayList<BBoletoANCINE>();
			for(RegistroTxt boleto : registrosBoletos) {
				final BBoletoANCINE bBoleto = new BBoletoANCINE();				
				//Base Legal Remessas
				final Longo baseLegal = new Longo();
				baseLegal.setConteudo(boleto.fieldByName("BASE_LEGAL").asString());						
				// Uses the same base-legal code table as the remittances.
				bBoleto.setBaseLegalBoletos(IAncine.BaseLegalRemessa.byId(baseLegal.asLong()).descricao());	
				//NUM BOLETO
				final Longo numBoleto = new Longo();
				numBoleto.setPattern(17);
				numBoleto.setConteudo(boleto.fieldByName("NU_BOLETO").asString());
				bBoleto.setnBoleto(numBoleto.getConteudoFormatadoImpressao());
				//DATA Efetivo  Vencimento
				final Data dataEfetivoVencimento = new Data();
				dataEfetivoVencimento.setConteudo(DBFs.aaaammdd2ddmmaaaa(boleto.fieldByName("DT_VENCIMENTO").asString()));
				bBoleto.setDataEfetivoVencimento(dataEfetivoVencimento.getConteudoFormatado());			
				
				//VALOR BOLETO
				final ValorDBF saldoBoleto = new ValorDBF();
				// The balance is limited to 2 decimals and 9 integer digits before currency
				// formatting, as the remittance values are.
				saldoBoleto.setCasasDecimais(2);
				saldoBoleto.setMaximoDigitosParteInteira(9);
				saldoBoleto.setConteudo(boleto.fieldByName("SALDO_BOLETO").asValor());			
				bBoleto.setSaldoBoleto(saldoBoleto.getMoeda());	
				
				list_bol.add(bBoleto);
			}									
		return list_bol;
	}
}
