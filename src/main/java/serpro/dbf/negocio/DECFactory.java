/*
 * Reads a declaration file and fills header fields: year, rectifying flag, CNPJ basico and matriz,
 * company name, legal representative, informing source and the person responsible. The data comes
 * from two readers over the same file. The Envelope import supplies NI, name, year, rectifying
 * indicator and version. The file's first line, parsed with the CADASTRO layout, supplies the
 * named fields. Files whose version is not accepted raise VersaoException; any other failure
 * becomes DECFileException.
 */
package serpro.dbf.negocio;

import java.io.File;

import serpro.dbf.app.DBFs;
import serpro.dbf.app.Fontes;
import serpro.dbf.app.VersaoException;
import serpro.dbf.app.Versoes;
import serpro.dbf.door.DECFileException;
import serpro.dbf.door.IMapDEC;
import serpro.dbf.door.RegistroTxtDBF;
import serpro.dbf.negocio.informacao.CodigoDBF;
import serpro.ppgd.negocio.CNPJ;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.informacao.Alfa;
import serpro.ppgd.negocio.informacao.CNPJBasico;
import serpro.ppgd.negocio.informacao.ValorEx;
import serpro.receitanet.envelope.Envelope;

public class DECFactory extends ObjetoNegocio {
	
	private ValorEx anoCalendario = new ValorEx(this,"Ano Calendário", 4, 0, false, false);
	private Logico retificadora = new Logico(this,"Declaração é retificadora");
	private CNPJBasico cnpjBas = new CNPJBasico(this,"CNPJ Básico");
	private Alfa nomeEmpresarial = new Alfa(this, "Nome Empresarial", 150);
	private CPF cpfReprLegal = new CPF(this, "CPF do Responsável Legal");
	private CNPJ cnpjMatriz = new CNPJ(this, "Matriz"); 
	/**
	 * Codes are checked against the list from Fontes; the field is filled from FONTE_INFORMANTE as
	 * an integer.
	 */
	private CodigoDBF fonteInformante = new CodigoDBF(this,"Fonte Informante", Fontes.lista());
	
	private Alfa nomeResp = new Alfa(this, "Nome Responsável pelo Preenchimento", 60);
	private CPF cpfResp = new CPF(this, "CPF do Responsável pelo Preenchimento");
	private ValorEx dddResp = new ValorEx(this,"DDD Responsável pelo Preenchimento", 4, 0, false, false);
	private ValorEx telefoneResp = new ValorEx(this,"Telefone Responsável pelo Preenchimento", 9, 0, false, false);
	private Alfa correioEletronico = new Alfa(this,"Correio Eletrônico do Responsável pelo Preenchimento", 80);
	
	/**
	 * Private, so instances come only from getInstancia.
	 */
	private DECFactory(){}

	/**
	 * Constroi uma DEC a partir do arquivo informado.
	 * 
	 * @throws VersaoException se a versao do arquivo nao for aceita
	 * @throws DECFileException se o arquivo nao puder ser lido
	 */
	public static DECFactory getInstancia(File arquivo) throws VersaoException, DECFileException {
		try {
			
			Envelope envelope = new Envelope();
			RegistroTxtDBF registroDBF = new RegistroTxtDBF(IMapDEC.CADASTRO.class);
            		
			// The envelope is imported and its version checked before any field is filled, so a
			// rejected file produces no object.
			envelope.importar(arquivo);
			
			Versoes versao = Versoes.byValor(envelope.getVersaoPA());
			
			// The version read from the envelope is looked up and must belong to the accepted set,
			// otherwise VersaoException carries it.
			if (!Versoes.Aceitas$.contains(versao)) {
				throw new VersaoException(versao);
			}
			
			DECFactory fabrica = new DECFactory();
			 // Only the first line is parsed as a record. CNPJ basico takes the first 8 characters
			 // of NI, while matriz takes the whole NI; an NI shorter than 8 characters fails in
			 // substring and surfaces as DECFileException.
			 registroDBF.setLinha(DBFs.primeiraLinha(arquivo));

			// CNPJBasico: primeiros 8 digitos do NI
			fabrica.getCnpjBas().setConteudo(envelope.getNI().substring(0, 8));
			
			// CNPJMatriz
			fabrica.getCnpjMatriz().setConteudo(envelope.getNI());	
			
			// CPFReprLegal 
			fabrica.getCpfReprLegal().setConteudo(registroDBF.fieldByName("CPF_REPRESENTANTE").asString());	
			
			// NomeEmpresarial
			fabrica.getNomeEmpresarial().setConteudo(envelope.getNome());
			
			// AnoCalendario
			fabrica.getAnoCalendario().setConteudo(new Integer(envelope.getAnoCompetencia()).toString());	
			
			// Retificadora
	        fabrica.getRetificadora().converteEmTipoSimNao(Logico.NAO);
			// Retificador 0 maps to NAO and any other value to SIM; the field was switched to the
			// sim/nao type on the line before.
			fabrica.getRetificadora().setConteudo(envelope.getRetificador()==0?Logico.NAO:Logico.SIM);	
			
			// Fonte Informante
			fabrica.getFonteInformante().setConteudo(registroDBF.fieldByName("FONTE_INFORMANTE").asInteger());
			
			// Dados do responsável
			fabrica.getNomeResp().setConteudo(registroDBF.fieldByName("NOME_RESPONSAVEL").asString());
			// The responsible person's data also comes from named first-line fields; DDD and
			// telephone are passed as strings into the numeric fields.
			fabrica.getCpfResp().setConteudo(registroDBF.fieldByName("CPF_RESPONSAVEL").asString());
			fabrica.getDddResp().setConteudo(registroDBF.fieldByName("DDD").asString());
			fabrica.getTelefoneResp().setConteudo(registroDBF.fieldByName("TELEFONE").asString());
			fabrica.getCorreioEletronico().setConteudo(registroDBF.fieldByName("EMAIL").asString());
			
			return fabrica;
			
		} catch (VersaoException vException) {
			// Rethrown unchanged so callers can tell a rejected version apart; otherwise the
			// broader catch below would wrap it.
			throw vException;
			
		} catch (Exception e) {
			// Every other exception, such as a missing record field or a failed parse or
			// substring, becomes a DECFileException with no cause attached.
			throw new DECFileException();
		}
	}

	public CNPJBasico getCnpjBas() {
		return cnpjBas;
	}

	public CNPJ getCnpjMatriz() {
		return cnpjMatriz;
	}

	public CPF getCpfReprLegal() {
		return cpfReprLegal;
	}

	public Alfa getNomeEmpresarial() {
		return nomeEmpresarial;
	}

	public Logico getRetificadora() {
		return retificadora;
	}

	public CodigoDBF getFonteInformante() {
		return fonteInformante;
	}

	public ValorEx getAnoCalendario() {
		return anoCalendario;
	}
	
	// Dados do Responsável
	
	public Alfa getNomeResp() {
		return nomeResp;
	}
	
	public CPF getCpfResp() {
		return cpfResp;
	}
	
	public ValorEx getDddResp() {
		return dddResp;
	}
	
	public ValorEx getTelefoneResp() {
		return telefoneResp;
	}
	
	public Alfa getCorreioEletronico() {
		return correioEletronico;
	}

}
