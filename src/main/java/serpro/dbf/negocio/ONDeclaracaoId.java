/*
 * Holds the fields that identify a declaration and derives from them file names, a storage path,
 * the declaration type and status icons. The constructor taking an ONDeclaracao first builds
 * default fields, then replaces each one with the object that declaration's getter returns.
 * Equality and hashing use only the formatted CNPJ and year, while compareTo orders by year
 * content alone.
 */
package serpro.dbf.negocio;

import java.io.File;
import java.util.ArrayList;
import java.util.EnumSet;

import javax.swing.ImageIcon;

import serpro.dbf.app.Estado;
import serpro.dbf.app.Tipos;
import serpro.dbf.app.Versoes;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.ObjetoNegocioID;
import serpro.ppgd.negocio.informacao.Alfa;
import serpro.ppgd.negocio.informacao.CNPJBasico;
import serpro.ppgd.negocio.informacao.ValorEx;
import serpro.ppgd.negocio.util.UtilitariosArquivo;

/**
 * Identifica uma Declaração, armazenando as informações que a identificam.
 *
 */

public class ONDeclaracaoId extends ObjetoNegocioID<ONDeclaracao> implements Comparable<ONDeclaracaoId>{


	private ValorEx	anoCalendario;
	private CNPJBasico cnpjBasico;
	private Logico gravada;
	private Alfa numeroRecibo;
	private Alfa nomeDeclarante;
	private Logico retificadora;
	/**
	 * Kept out of equals and hashCode, so setting it never changes an id's identity; it starts as
	 * null.
	 */
	private File arquivoAssociado;


	public ONDeclaracaoId() {
		super();
		anoCalendario = new ValorEx(this,"Ano Calendário",4,0,false,false);
		cnpjBasico = new CNPJBasico();
		gravada = new Logico();
		numeroRecibo = new Alfa();
		nomeDeclarante = new Alfa();
    	retificadora = new Logico();

        arquivoAssociado = null;
    // Both flags start as Logico.NAO, so a fresh id reads as ORIGINAL and shows the NULA icon for
    // the saved state.
    getGravada().converteEmTipoSimNao(Logico.NAO);
    getRetificadora().converteEmTipoSimNao(Logico.NAO);
	}

	public ONDeclaracaoId(ONDeclaracao declaracao) {
		this();
		vinculaCamposSegundoObjNeg(declaracao);
	}

	public void vinculaCamposSegundoObjNeg(ONDeclaracao declaracao) {
		this.setAnoCalendario(declaracao.getAnoCalendario());
		this.setCNPJBasico(declaracao.getCNPJBasico());
		this.setNomeDeclarante(declaracao.getNomeDeclarante());
		this.setGravada(declaracao.getGravada());
		this.setNumeroRecibo(declaracao.getNumeroRecibo());
		this.setRetificadora(declaracao.getRetificadora());
	}

	/**
	 * Builds the data folder, a separator, the CNPJ text, a separator, the base name and ".xml".
	 * It creates the CNPJ folder and any missing parents first, so this getter touches the file
	 * system.
	 */
	public String getXMLPath() {

		String caminho = UtilitariosArquivo.getPathDados()+File.separator 
						+getCNPJBasico().asString()+File.separator;
		File file = new File(caminho);
		if(!file.exists()){
			file.mkdirs();
		}
		return caminho+getNomeArquivoBase()+".xml";
	}

	/**
	 * Joins three parts with hyphens: the CNPJ text, "DBF" plus the current DEC version, and the
	 * year text. CNPJ text 12345678 gives a name starting "12345678-DBF".
	 */
	public String getNomeArquivoBase(){

		return getCNPJBasico().asString()+"-"+
				"DBF"+Versoes.Atual.getVersaoDEC() + "-" +
				getAnoCalendario().asString();

	}

	/**
	 * Appending the type sigla gives an original and an amending declaration of the same year
	 * different .dec names.
	 */
	public String getNomeArquivoDEC() {
		return getNomeArquivoBase()+"-"+getTipoDeclaracao().sigla()+"."+"dec";
	}

	public Tipos getTipoDeclaracao() {
		// The flag is compared by value to Logico.SIM, so it counts as set whenever
		// getConteudoFormatado returns an equal string; any other content reads as ORIGINAL.
		if(Logico.SIM.equals(getRetificadora().getConteudoFormatado()))
			return Tipos.RETIFICADORA;
		else
			return Tipos.ORIGINAL;
	}

	/**
	 * Adds one icon for each requested group, in the order receipt, saved, type, so an empty set
	 * yields an empty list. A receipt that is blank after trimming shows NULA.
	 */
	public ArrayList<ImageIcon> getImagensStatus(EnumSet<Estado> imagens) {

		ArrayList<ImageIcon> retorno = new ArrayList<ImageIcon>(0);

		if (imagens.contains(Estado.TRANSMITIDA)) {
			if (!getNumeroRecibo().getConteudoFormatado().trim().equals("")) {
				retorno.add(Estado.TRANSMITIDA.getIcone());
			} else {
				retorno.add(Estado.NULA.getIcone());
			}
		}

		if (imagens.contains(Estado.GRAVADA)) {
			if (Logico.SIM.equals(getGravada().getConteudoFormatado())) {
				retorno.add(Estado.GRAVADA.getIcone());
			} else {
				retorno.add(Estado.NULA.getIcone());
			}
		}

		// Requesting both type states still adds only one icon, chosen by the amending flag.
		if (imagens.contains(Estado.RETIFICADORA) || imagens.contains(Estado.ORIGINAL)) {
			if (Logico.SIM.equals(getRetificadora().getConteudoFormatado())) {
				retorno.add(Estado.RETIFICADORA.getIcone());
			} else {
				retorno.add(Estado.ORIGINAL.getIcone());
			}
		}

		return retorno;
	}

	protected void setAnoCalendario(ValorEx anoCalendario) {
		this.anoCalendario = anoCalendario;
	}

	public ValorEx getAnoCalendario() {
		return anoCalendario;
	}

	protected void setGravada(Logico gravada) {
		this.gravada = gravada;
	}

	public Logico getGravada() {
		return gravada;
	}

	protected void setNumeroRecibo(Alfa numeroRecibo) {
		this.numeroRecibo = numeroRecibo;
	}

	public Alfa getNumeroRecibo() {
		return numeroRecibo;
	}

	protected void setNomeDeclarante(Alfa nomeDeclarante) {
		this.nomeDeclarante = nomeDeclarante;
	}

	public Alfa getNomeDeclarante() {
		return nomeDeclarante;
	}

	protected void setCNPJBasico(CNPJBasico cnpjBasico) {
		this.cnpjBasico = cnpjBasico;
	}

	public CNPJBasico getCNPJBasico() {
		return cnpjBasico;
	}

	protected void setRetificadora(Logico retificadora) {
		this.retificadora = retificadora;
	}

	public Logico getRetificadora() {
		return retificadora;
	}

	public void setArquivoAssociado(File arquivoAssociado) {
		this.arquivoAssociado = arquivoAssociado;
	}

	public File getArquivoAssociado() {
		return arquivoAssociado;
	}

  /**
   * Only the year content is compared, so ids with different CNPJs and the same year compare as 0.
   */
  public int compareTo(ONDeclaracaoId declaracaoID) {
    return this.getAnoCalendario().getConteudo().compareTo(declaracaoID.getAnoCalendario().getConteudo());
  }

  public boolean equals(Object obj) {
      if (this == obj)
          return true;
      if (obj == null)
          return false;
      if (getClass() != obj.getClass())
          return false;
      ONDeclaracaoId other = (ONDeclaracaoId) obj;
      // A null CNPJ matches only a null CNPJ; otherwise the formatted texts must be equal, and the
      // year below follows the same rule.
      if (this.getCNPJBasico() == null) {
          if (other.getCNPJBasico() != null)
              return false;
      } else if (!this.getCNPJBasico().getConteudoFormatado().equals(other.getCNPJBasico().getConteudoFormatado()))
          return false;
      if (this.getAnoCalendario() == null) {
          if (other.getAnoCalendario() != null)
              return false;
      } else if (!this.getAnoCalendario().getConteudoFormatado().equals(other.getAnoCalendario().getConteudoFormatado()))
          return false;

      return true;
  }

  /**
   * Hashes the same two formatted texts that equals compares, so equal ids get equal hashes; a
   * null field adds 0.
   */
  public int hashCode() {
      final int prime = 31;
      int result = 1;
      result = prime * result + (getCNPJBasico() == null ? 0 : this.getCNPJBasico().getConteudoFormatado().hashCode());
      result = prime * result + (getAnoCalendario() == null ? 0 : this.getAnoCalendario().getConteudoFormatado().hashCode());
      return result;
  }

}
