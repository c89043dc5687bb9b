/*
 * Holds REIDI constants, namely the calendar-year cutoff and the project start date, plus three
 * deprecated code tables. Each enum pairs a Long code with a label. Its getById scans values() in
 * declaration order and returns the first match, or null when nothing matches.
 */
package serpro.dbf.door.input.reidi;

import java.util.GregorianCalendar;

import serpro.util.date.SimpleCalendar;

public interface IReidi {
	
	/**
	 * A partir desse ano-calendário não podem mais ser informados 
	 * projetos de REIDI pelo DBF
	 */
	public static final int AC$PERMITE_REIDI = 2013;
	
	/**
	 * Data de inicio de validade do registro M, submódulo REIDI
	 */
	public static final GregorianCalendar INICIO_PROJETOS_REIDI = new SimpleCalendar(2007, 5, 15);
	
	/**
	 * Codes jump from 5 to 9, so getById(6L) returns null. getById(null) also returns null,
	 * because Long.equals(null) is false for every constant.
	 */
	@Deprecated
	public static enum Setor {

		TRANSPORTE(1L, "Transporte"),
		ENERGIA(2L, "Energia"),
		SANEAMENTO_BASICO(3L, "Saneamento Básico"),
		IRRIGACAO(4L, "Irrigação"),
		DUTOVIAS(5L, "Dutovias"),
		OUTROS(9L, "Outros (especificar)");

		/**
		 * The id field is boxed, and the constructor stores it without checks. getById calls
		 * getId().equals on each constant, so every constant must keep a non-null id.
		 */
		private Long id;
		private String descricao;

		private Setor(final Long id, final String descricao) {
			this.id = id;
			this.descricao = descricao;
		}

		public Long getId() {
			return id;
		}

		public String getDescricao() {
			return descricao;
		}

		public static Setor getById(final Long id) {
			for (final Setor setor : Setor.values()) {
				if (setor.getId().equals(id)) {
					return setor;
				}
			}
			return null;
		}
	}
	
	/**
	 * Codes 7 and 8 are unused and OUTROS is 9, so getById returns null for them as for any other
	 * unknown id.
	 */
	@Deprecated
	public static enum UnidadeMedida {

		COMPRIMENTO(1L, "Comprimento (m)"),
		AREA(2L, "Área (m²)"),
		VOLUME_M3(3L, "Volume (m³)"),
		VOLUME_L(4L, "Volume (l)"),
		MASSA_KG(5L, "Massa (kg)"),
		MASSA_TON(6L, "Massa (ton)"),
		OUTROS(9L, "Outros (especificar)");

		private Long id;
		private String descricao;

		private UnidadeMedida(final Long id, final String descricao) {
			this.id = id;
			this.descricao = descricao;
		}

		public Long getId() {
			return id;
		}

		public String getDescricao() {
			return descricao;
		}

		/**
		 * Returns the first constant whose id equals the argument. The ids are distinct, so at
		 * most one can match.
		 */
		public static UnidadeMedida getById(final Long id) {
			for (final UnidadeMedida medida : UnidadeMedida.values()) {
				if (medida.getId().equals(id)) {
					return medida;
				}
			}
			return null;
		}
	}
	
	/**
	 * Only codes 1 and 2 exist, and any other id, null included, makes getById return null.
	 */
	@Deprecated
	public static enum Habilitacao {

		HABILITADO(1L, "Habilitação"),
		COHABILITADO(2L, "Co-habilitação");

		private Long id;
		private String descricao;

		private Habilitacao(final Long id, final String descricao) {
			this.id = id;
			this.descricao = descricao;
		}

		public Long getId() {
			return id;
		}

		public String getDescricao() {
			return descricao;
		}

		public static Habilitacao getById(final Long id) {
			for (final Habilitacao habilitacao : Habilitacao.values()) {
				if (habilitacao.getId().equals(id)) {
					return habilitacao;
				}
			}
			return null;
		}
	}

}
