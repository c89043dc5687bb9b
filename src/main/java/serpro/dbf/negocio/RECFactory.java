/*
 * Builds a business object from a receipt file. getInstancia records the path, reads the file as a
 * DocumentoREC, checks its accumulated CRC and then has ConversorRegistroParaObjeto fill this
 * object's fields from it. The private constructor leaves getInstancia as the only way for other
 * classes to obtain an instance. Each field is created owned by this object with an empty name,
 * and the getters return those objects. The three txt methods take date text and store it in the
 * matching Data field.
 */
package serpro.dbf.negocio;

import java.io.File;

import serpro.dbf.app.DBFs;
import serpro.dbf.door.RECFileException;
import serpro.dbf.door.output.DocumentoREC;
import serpro.ppgd.formatosexternos.txt.ConversorRegistroParaObjeto;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.NI;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Valor;
import serpro.ppgd.negocio.informacao.Alfa;
import serpro.ppgd.negocio.informacao.Data;

public class RECFactory extends ObjetoNegocio  {

	/**
	 * Set by getInstancia before parsing, holding the path as File.getPath returns it.
	 */
	protected String pathArquivo = "";
    protected NI nirf = new NI(this, "");
    protected Data dataRecepcao = new Data(this,"");
    protected Alfa horaRecepcao = new Alfa(this,"");
    protected Alfa localRecepcao = new Alfa(this,"");
    protected Alfa assinaturaEletronica = new Alfa(this,"");
    protected Alfa gatewayNoAr = new Alfa(this,"");
    protected Alfa aplicativoTransmissao = new Alfa(this,"");
    protected Alfa expressaoAplicativoTransmissao = new Alfa(this,"");
    protected Alfa codAgenteTransmissor = new Alfa(this,"");
    protected NI assinaturaDeclaracao = new NI(this,"");
    protected Alfa numNotificacaoMulta = new Alfa(this,"");  
    protected Alfa nomeDelegadoSRF = new Alfa(this,"");
    protected Alfa numMatriculaDelegadoSRF = new Alfa(this,"");
    protected Alfa tipoDelegadoSRF = new Alfa(this,"");
    protected Data dataVencimento = new Data(this,"");
    protected Data dataApuracao = new Data(this,"");
     
	protected Alfa qtdMesesAtraso = new Alfa(this,"");
    protected Valor valorMulta = new Valor(this,"");
    protected Alfa numSequencial = new Alfa(this,"");
    protected Alfa tipoDelegacia = new Alfa(this,"");
    protected Alfa nomeUA = new Alfa(this,"");
    private Alfa controleSRF = new Alfa(this,"");
	protected Alfa codMunicipioDeclarante = new Alfa(this,"");
	protected Alfa codDrfDeclarante = new Alfa(this,""); 
	protected Data prazoEntrega = new Data(this,"");
    protected CPF cpfReprLegal = new CPF(this,"");
	/**
	 * nomeReprLegal and nomeEmpCNPJ are the only Alfa fields built with a third argument, 60 and
	 * 150 respectively.
	 */
	protected Alfa nomeReprLegal = new Alfa(this,"",60);
    private Alfa nomeEmpCNPJ = new Alfa(this,"",150);
  
    private RECFactory() {
	}
    
    /**
     * @param file arquivo recibo
     * @return RECFactory preenchida com os dados do recibo
     * @throws RECFileException não foi possível importar o arquivo recibo.
     */
    public static RECFactory getInstancia(File file) throws RECFileException {
    	// Any exception from reading, CRC validation or filling is replaced by a new
    	// RECFileException, so callers get either the filled object or that exception.
    	try {
    		RECFactory docREC = new RECFactory();
    		ConversorRegistroParaObjeto conv = new ConversorRegistroParaObjeto();
    		docREC.setPathArquivo(file.getPath());
			DocumentoREC docREC1 = new DocumentoREC(file.getPath());
			// The CRC check runs before filling, so a file that fails it never reaches the
			// converter.
			docREC1.validarCRCAcumulado();
			conv.preencheObjetoNegocio(docREC,docREC1);
    		return docREC;    		
		} catch (Exception e) {
			throw new RECFileException();
		} 
    }

    /**
     * Accepts text whose trimmed length is 8 and stores DBFs.aaaammdd2ddmmaaaa applied to the
     * untrimmed text. "12345678 " passes the check with its trailing space, while null or 7
     * characters leave the field unchanged. It always returns an empty string.
     */
    public String txtDataVencimento(String data) {
    	if (data != null && data.trim().length() == 8)
    		this.getDataVencimento().setConteudo(DBFs.aaaammdd2ddmmaaaa(data));
    	return "";
    }
    
    /**
     * Same rule as txtDataVencimento, writing to dataApuracao.
     */
    public String txtDataApuracao(String data) {
    	if (data != null && data.trim().length() == 8)
    		this.getDataApuracao().setConteudo(DBFs.aaaammdd2ddmmaaaa(data));
    	return "";
    }
    
    /**
     * Same rule again, writing to prazoEntrega.
     */
    public String txtPrazoEntrega(String data) {
    	if (data != null && data.trim().length() == 8)
    		this.getPrazoEntrega().setConteudo(DBFs.aaaammdd2ddmmaaaa(data));
    	return "";
    }
    
	public Alfa getAplicativoTransmissao() {
		return aplicativoTransmissao;
	}

	public NI getAssinaturaDeclaracao() {
		return assinaturaDeclaracao;
	}

	public Alfa getCodAgenteTransmissor() {
		return codAgenteTransmissor;
	}

	public Data getDataRecepcao() {
		return dataRecepcao;
	}

	public Alfa getExpressaoAplicativoTransmissao() {
		return expressaoAplicativoTransmissao;
	}

	public Alfa getGatewayNoAr() {
		return gatewayNoAr;
	}

	public Alfa getHoraRecepcao() {
		return horaRecepcao;
	}

	public Alfa getLocalRecepcao() {
		return localRecepcao;
	}

	public NI getNirf() {
		return nirf;
	}

	public Data getDataVencimento() {
		return dataVencimento;
	}

	public Alfa getNomeDelegadoSRF() {
		return nomeDelegadoSRF;
	}

	public Alfa getNomeUA() {
		return nomeUA;
	}

	public Alfa getNumMatriculaDelegadoSRF() {
		return numMatriculaDelegadoSRF;
	}


	public Alfa getNumSequencial() {
		return numSequencial;
	}

	public Alfa getQtdMesesAtraso() {
		return qtdMesesAtraso;
	}

	public Alfa getTipoDelegacia() {
		return tipoDelegacia;
	}

	public Alfa getTipoDelegadoSRF() {
		return tipoDelegadoSRF;
	}

	public Valor getValorMulta() {
		return valorMulta;
	}

	public Alfa getAssinaturaEletronica() {
		return assinaturaEletronica;
	}

	public String getPathArquivo() {
		return pathArquivo;
	}
	
	/**
	 * Only records the text; it does not reread the file.
	 */
	public void setPathArquivo(String pathArquivo) {
		this.pathArquivo = pathArquivo;
	}

	/**
	 * controleSRF, numNotificacaoMulta and nomeEmpCNPJ have setters that replace the field object
	 * itself, so anyone holding the old object no longer sees this object's value.
	 */
	public void setControleSRF(Alfa num) {
		controleSRF = num;
	}

	public Alfa getControleSRF() {
		return controleSRF;
	}

	public Alfa getNumNotificacaoMulta() {
		return numNotificacaoMulta;
	}

	public void setNumNotificacaoMulta(Alfa numNotificacaoMulta) {
		this.numNotificacaoMulta = numNotificacaoMulta;
	}
    
	public Alfa getCodMunicipioDeclarante() {
		return codMunicipioDeclarante;
	}

	public Alfa getCodDrfDeclarante() {
		return codDrfDeclarante;
	}
	
	public Data getPrazoEntrega() {
		return prazoEntrega;
	}

	public Data getDataApuracao() {
		return dataApuracao;
	}

	public CPF getCpfReprLegal() {
		return cpfReprLegal;
	}

	public Alfa getNomeReprLegal() {
		return nomeReprLegal;
	}

	public void setNomeEmpCNPJ(Alfa nomeEmpCNPJ) {
		this.nomeEmpCNPJ = nomeEmpCNPJ;
	}

	public Alfa getNomeEmpCNPJ() {
		return nomeEmpCNPJ;
	}
}
