/*
 * Duplicate key for a type 2 remittance line, holding the eight fields LayoutANCINE reads from it.
 * hashCode and equals both cover every field, so equal objects always hash alike. A null reference
 * field adds 0 to the hash and equals only another null. The primitive long fields are folded into
 * an int by XOR-ing their two 32-bit halves.
 */
package serpro.dbf.door.input.ancine;

import java.util.Date;

import serpro.dbf.door.input.AbstractBeanRX;

/**
 * Bean que representa o identificador de unicidade de uma Remessa.
 * 
 * Aqui todas propriedades constituem a unicidade:
 * 
 * hashCode = combinação da codificação de todos os atributos que constituem o registro, e nada mais.
 * equals = "campo a campo"(que fazem parte do registro)
 *  
 */
class R2 extends AbstractBeanRX{
  
	/**
	 * Compared as a raw byte in both hashCode and equals.
	 */
	private final byte baseLegal;
	private final long cnpjRemetente;
	private final String contribuinteEstrangeiro;
	/**
	 * Nullable, like the other boxed and reference fields, which is why hashCode and equals check
	 * each of them for null.
	 */
	private final Long cnpjInvestidor;
	private final Long nBoletoIR;
	/**
	 * Holds the value of the record's NU_REFERENCIA_DEVIDO field, as passed by LayoutANCINE.
	 */
	private final long nReferenciaDARF;
	private final Long nBoletoIsencao;
	/**
	 * Date equality and hash follow the millisecond time. Two remittances on the same day but with
	 * different time parts therefore count as distinct.
	 */
	private final Date data;
        

	R2(byte baseLegal, long cnpjRemetente, String contribuinteEstrangeiro, 
			Long cnpjInvestidor, Long nBoletoIR, long nReferenciaDARF, 
			Long nBoletoIsencao, Date dataRemessa){
		this.baseLegal= baseLegal;
		this.cnpjRemetente = cnpjRemetente;
		this.contribuinteEstrangeiro = contribuinteEstrangeiro;	
		this.cnpjInvestidor = cnpjInvestidor;
		this.nBoletoIR = nBoletoIR;
		this.nReferenciaDARF = nReferenciaDARF;
		this.nBoletoIsencao = nBoletoIsencao;
		this.data = dataRemessa;
	}



	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// The byte is widened and added directly. For example, base legal 3 contributes 31 * 1 + 3
		// = 34 at this step.
		result = prime * result + baseLegal;
		result = prime * result
				+ ((cnpjInvestidor == null) ? 0 : cnpjInvestidor.hashCode());
		// Folds the long into an int. For example, 2^32 + 5 has a high half of 1 and a low half of
		// 5, and 1 XOR 5 gives 4.
		result = prime * result + (int) (cnpjRemetente ^ (cnpjRemetente >>> 32));
                result = prime * result + ((contribuinteEstrangeiro == null) ? 0 : contribuinteEstrangeiro.hashCode());
		result = prime * result + ((data == null) ? 0 : data.hashCode());
	    result = prime * result
				+ ((nBoletoIR == null) ? 0 : nBoletoIR.hashCode());
		result = prime * result
				+ ((nBoletoIsencao == null) ? 0 : nBoletoIsencao.hashCode());
		result = prime * result + (int) (nReferenciaDARF ^ (nReferenciaDARF >>> 32));
		return result;
	}

   @Override
	public boolean equals(Object obj) {
		if (this == obj) {
			return true;
		}
                if (obj == null) {
			return false;
		}
		// Requires the exact same class, so a subclass instance never equals an R2.
		if (getClass() != obj.getClass()) {
			return false;
		}
		R2 other = (R2) obj;
		if (baseLegal != other.baseLegal) {
			return false;
		}
		if (cnpjInvestidor == null) {
			if (other.cnpjInvestidor != null) {
				return false;
			}
		} else if (!cnpjInvestidor.equals(other.cnpjInvestidor)) {
			return false;
		}
		if (cnpjRemetente != other.cnpjRemetente) {
			return false;
		}
		if (contribuinteEstrangeiro == null) {
			if (other.contribuinteEstrangeiro != null) {
				return false;
			}
		} else if (!contribuinteEstrangeiro.equals(other.contribuinteEstrangeiro)) {
			return false;
		}

		if (data == null) {
			if (other.data != null) {
				return false;
			}
		} else if (!data.equals(other.data)) {
			return false;
		}
		if (nBoletoIR == null) {
			if (other.nBoletoIR != null) {
				return false;
			}
		} else if (!nBoletoIR.equals(other.nBoletoIR)) {
			return false;
		}
		if (nBoletoIsencao == null) {
			if (other.nBoletoIsencao != null) {
				return false;
			}
		} else if (!nBoletoIsencao.equals(other.nBoletoIsencao)) {
			return false;
		}
		// Compared as primitives, so no null case applies here.
		if (nReferenciaDARF != other.nReferenciaDARF) {
			return false;
		}
		return true;
	}

}
