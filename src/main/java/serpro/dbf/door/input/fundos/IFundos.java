/*
 * Groups the enumerations shared by the donation layout. Fund types and donation types each carry
 * a Long id and a display name. Each can be listed as table rows without INVALIDO, and looked up
 * by id, falling back to INVALIDO. DoacaoFields holds field labels. BaseLegal maps a string code
 * to a legal basis. Implementing IFundos gives classes these nested types unqualified, as
 * AbstractRegistroFundos and LayoutFundos do.
 */
package serpro.dbf.door.input.fundos;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

import serpro.dbf.door.Identifiable;
import serpro.ppgd.negocio.ElementoTabela;

public interface IFundos
{
	/**
	 *tipos de fundos possíveis para doação 
	 *
	 */
	public enum ETipoFundo {
		INVALIDO(-1L,"Tipo inválido"),
		CRIANCA(0L,"Fundos Municipais, Estaduais e Nacional dos Direitos da Criança e do Adolescente."),
		IDOSO(1L,"Fundos Municipais, Estaduais e Nacional do Idoso.");

		private Long Id;
		private String nome;

		/**
		 * Ids are boxed Longs, and every constant passes a non-null one, so getById can call
		 * equals on them without a null check.
		 */
		private ETipoFundo(Long id,String n) {
			Id = id;
			nome = n;
		}

		public Long getId() {
			return Id;
		}

		public String getNome() {
			return nome;
		}

		@Override
		public String toString() {
			return getNome();
		}


		/**
		 * Each row puts the constant name in column 0, the id as text in column 1 and the display
		 * name in column 2; INVALIDO is skipped, giving two rows.
		 */
		public static List<ElementoTabela> getLista(){
			List<ElementoTabela> lista = new ArrayList<ElementoTabela>();

			for (ETipoFundo e : values())
			{
				if (e.equals(INVALIDO)){
					continue;
				}
				ElementoTabela elem = new ElementoTabela();
				elem.setConteudo(0, e.name());
				elem.setConteudo(1, e.getId().toString());
				elem.setConteudo(2, e.getNome());
				lista.add(elem);
			}
			return lista;
		}

		/**
		 * Compares with Long.equals, so a null or unmatched id returns INVALIDO. For example, 1L
		 * returns IDOSO.
		 */
		public static ETipoFundo getById(Long id){
			for (ETipoFundo e : values()){
				if (e.getId().equals(id)){
					return e;
				}
			}
			return INVALIDO;
		}
	
	}// fim ETipoFundo


	/**
	 * Tipos de doação possíveis
	 *
	 */
	public enum ETipoDoacao {
		/**
		 * Ids are not contiguous: 0 to 3, 11 to 19, 21 to 23, 25, 26, 29 and 99. Stored codes are
		 * these ids, not ordinal positions.
		 */
		INVALIDO(-1L,"Tipo inválido"),
		ESPECIE(0L,"Em espécie"),
		PREDIO_RESIDENCIAL(1L,"Prédio residencial"),
		PREDIO_COMERCIAL(2L,"Prédio comercial"),
		GALPAO(3L,"Galpão"),
		APARTAMENTO(11L,"Apartamento"),
		CASA(12L,"Casa"),
		TERRENO(13L,"Terreno"),
		TERRA_NUA(14L,"Terra nua"),
		SALA(15L,"Sala ou conjunto"),
		CONSTRUCAO(16L,"Construção"),
		BENFEITORIAS(17L,"Benfeitorias"),
		LOJA(18L,"Loja"),
		OUTROS_IMOVEIS(19L,"Outros bens imóveis"),
		VEICULO(21L,"Veículo automotor terrestre: caminhão, automóvel, moto etc."),
		AERONAVE(22L,"Aeronave "),
		EMBARCACAO(23L,"Embarcação"),
		ARTE(25L,"Jóia, quadro, objeto de arte, de coleção, antigüidade etc."),
		TELEFONE(26L,"Linha telefônica "),
		OUTROS_MOVEIS(29L,"Outros bens móveis "),
		OUTROS_BENS(99L,"Outros bens e direitos");

		private Long Id;
		private String nome;

		private ETipoDoacao(Long id,String n) {
			Id = id;
			nome = n;
		}

		public Long getId() {
			return Id;
		}

		public String getNome() {
			return nome;
		}

		@Override
		public String toString() {
			return getNome();
		}


		/**
		 * Same three-column row shape as ETipoFundo.getLista, again without INVALIDO.
		 */
		public static List<ElementoTabela> getLista(){
			List<ElementoTabela> lista = new ArrayList<ElementoTabela>();

			for (ETipoDoacao e : values())
			{
				if (e.equals(INVALIDO)){
					continue;
				}
				ElementoTabela elem = new ElementoTabela();
				elem.setConteudo(0, e.name());
				elem.setConteudo(1, e.getId().toString());
				elem.setConteudo(2, e.getNome());
				lista.add(elem);
			}
			return lista;
		}

		/**
		 * Linear scan over values. An unmatched id such as 4L, or null, falls through to INVALIDO.
		 */
		public static ETipoDoacao getById(Long id){
			for (ETipoDoacao e : values()){
				if (e.getId().equals(id)){
					return e;
				}
			}
			return INVALIDO;
		}
		
		/**
		 * Builds a new list of every id except -1 on each call. AbstractRegistroFundos uses it as
		 * the set of accepted donation codes.
		 */
		public static List<Long> getIds(){
			List<Long> l = new ArrayList<Long>();
			for (ETipoDoacao e : values())
				if (!e.equals(INVALIDO))
					l.add(e.getId());

			return l;
		}
		
	}// fim ETipoDoacao
	
	/**
	 * Nomes dos campos de uma doação
	 *
	 */
	public static enum DoacaoFields {
		CNPJBENEFICIARIO("CNPJ do Fundo Beneficiário"),
		NIDOADOR("CPF/CNPJ do doador"),
		TIPODOACAO("Tipo da Doação"),
		VALORDOACAO("Valor da Doação"),
		TIPOFUNDO("Tipo do Fundo");

		private String nome;

		private DoacaoFields(final String n) {
			nome = n;
		}

		public String getNome() {
			return nome;
		}

		@Override
		public String toString() {
			return nome;
		}
	}
	
	
	/**
	 * Each basis carries a numeric id and a separate string code; byDECId looks bases up by the
	 * string code.
	 */
	public enum BaseLegal implements Identifiable{
		BLD_06(6L,"6","Inciso I, Art. 12, Lei 9.250/1995 e Art. 260, Lei 8.069/1991"),
		BLD_07(7L,"7","Arts. 2º e 3º, Lei 12.213/2010");
		
		
		private Long id;
		private String descricao;
		private String DECid;
		
		private BaseLegal(Long id,String decid,String descricao){
			this.DECid = decid;
			this.id = id;
			this.descricao = descricao;
		}
		
		@Override
		public Long id() {	return id;	}
	
		@Override
		public String descricao() { return descricao;	}
		
		public String DECid(){ return DECid;}
		
		/**
		 * Exact string match on the code: "6" gives BLD_06. Any other value, including null,
		 * throws IllegalArgumentException with the input as its message.
		 */
		public static BaseLegal byDECId(String id) throws IllegalArgumentException{
			for (BaseLegal b : BaseLegal.values())
				if (b.DECid.equals(id))
					return b;
			
			throw new IllegalArgumentException(id);
		}
		
		
		@Deprecated
		public final static EnumSet<BaseLegal> allofFundos = EnumSet.of(BLD_06,BLD_07);
		
		
	}
	
	public final static int AC$PERMITE_FUNDOIDOSO = 2011;	
}
