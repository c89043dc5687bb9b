/*
 * Holds a year constant and two code tables for the MCultura input; each table constant carries a
 * numeric id and a description, and BaseLegal also carries the code that appears in the file.
 */
package serpro.dbf.door.input.mcultura;

import java.util.EnumSet;

import serpro.dbf.door.Identifiable;

public interface IMCultura {
	int AC$PERMITE_VALECULTURA = 2013;

	public enum BaseLegal implements Identifiable {
		BLD_03(3L, "3", "Art. 18 da Lei 8.313/1991"),
		BLD_04(4L, "4", "Arts. 25 e 26 da Lei 8.313/1991"),
		BLD_10(10L, "10", "Art. 10, Lei 12.761/2012");

		/**
		 * For every constant the file code is its id written as text, e.g. BLD_10 has id 10 and
		 * code "10".
		 */
		private String DECid;
		private Long id;
		private String descricao;

		private BaseLegal(Long id, String decId, String descricao) {
			this.DECid = decId;
			this.id = id;
			this.descricao = descricao;
		}

		public Long id() {
			return id;
		}

		@Override
		public String descricao() {
			return descricao;
		}

		public String DECid() {
			return this.DECid;
		}

		@Deprecated
		public static final EnumSet<BaseLegal> allofMinC = EnumSet.of(BLD_03, BLD_04, BLD_10);

		/**
		 * Linear search by file code; an unknown code, or null, throws IllegalArgumentException
		 * with that code as its message.
		 */
		public static BaseLegal byDECId(String decid) throws IllegalArgumentException {
			for (BaseLegal l : values()) {
				if (l.DECid.equals(decid))
					return l;
			}
			throw new IllegalArgumentException(decid);
		}

	};

	public enum TipoBeneficio implements Identifiable {
		/**
		 * The ids are 0, 1, 2 and 4, with no constant for 3.
		 */
		INDETERMINADO(0L, "Doação/Patrocínio"), DOACAO(1L, "Doação"), PATROCINIO(2L, "Patrocínio"), CONTRIBUICAO_FNC(4L, "Contribuição ao FNC");

		private Long id;
		private String descricao;

		private TipoBeneficio(Long id, String descricao) {
			this.id = id;
			this.descricao = descricao;
		}

		@Override
		public Long id() {
			return id;
		}

		@Override
		public String descricao() {
			return descricao;
		}

		@Deprecated
		public static final EnumSet<TipoBeneficio> allofMinC = EnumSet.of(INDETERMINADO, DOACAO, PATROCINIO, CONTRIBUICAO_FNC);
	}

}
