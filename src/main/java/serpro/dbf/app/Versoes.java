/*
 * Enum of file versions, each with a numeric value, an application label and a DEC label shared by
 * a major series (V700 to V703 all give "70"). Static sets decide which versions each use accepts:
 * Aceitas$ depends on the environment, import accepts all, and backup accepts only the current
 * one. The lookups by number or by label throw VersaoException when nothing matches.
 */
package serpro.dbf.app;

import java.util.Arrays;
import java.util.EnumSet;
import java.util.List;

public enum Versoes {
	
	V703 (703, "703", "70"),
	V702 (702, "702", "70"),
	V701 (701, "701", "70"),
	V700 (700, "700", "70"),
	@Deprecated
	V601 (601, "601", "60"),
	@Deprecated
	V600 (600, "600", "60"),
	@Deprecated
	V500 (500, "500", "50"),
	@Deprecated
	V401 (401, "401", "40"),
	@Deprecated
	V400 (400, "400", "40"),
	@Deprecated
	V301 (301, "301", "30"),
	@Deprecated
	V300 (300, "300", "30"),
	@Deprecated
	V200 (200, "200", "20");

	/**
	 * Aceitas$Backup holds only this constant, so changing it also changes which backups are
	 * accepted.
	 */
	public static final Versoes Atual = V703;
	
	private Integer valor;
	
	private String versaoApp;
	
	private String versaoDEC;
	
	
	
	private Versoes(Integer valor, String versaoApp, String versaoDEC) {
		this.versaoApp = versaoApp;
		this.versaoDEC = versaoDEC;
		this.valor = valor;
	}

	public Integer getValor() {
		return valor;
	}

	public String getVersaoApp() {
		return versaoApp;
	}

	public String getVersaoDEC() {
		return versaoDEC;
	}
	
	@Override
	public String toString() {
		return versaoApp;
	}
	
	/**
	 * Parses versaoApp, so V702 yields 702, the same as getValor.
	 */
	public int toInteger() {
		return new Integer(versaoApp);
	}

	@Deprecated
	public static List<Versoes> getList() {
		return Arrays.asList(Versoes.values());
	}

	/**
	 * Every version except V200.
	 */
	public static final EnumSet<Versoes> Envelopadas = EnumSet.complementOf(EnumSet.of(V200));
	
	/**
	 * Evaluated once at class initialization. In DESENVOLVIMENTO it accepts every version but
	 * V200; otherwise it accepts only 700 to 703.
	 */
	public static final EnumSet<Versoes> Aceitas$ = DBFApp.AMBIENTE.equals(DBFApp.Ambiente.DESENVOLVIMENTO) ? Envelopadas : EnumSet.of(Atual, V702, V701, V700);
	
	public static final EnumSet<Versoes> Aceitas$Importacao = EnumSet.allOf(Versoes.class);

	public static final EnumSet<Versoes> Aceitas$Backup = EnumSet.of(Atual);

	/**
	 * A null valor matches nothing, and building the exception then throws NullPointerException.
	 */
	public static Versoes byValor(Integer valor) throws VersaoException {
		for (Versoes v : EnumSet.allOf(Versoes.class)) {
			if (v.valor.equals(valor)) {
				return v;
			}
		}
		
		throw new VersaoException(valor);
	}
	
	/**
	 * Compares the application label exactly, so "701" gives V701 but " 701" throws.
	 */
	public static Versoes getByValor(String valor) throws VersaoException {
		for (Versoes v : EnumSet.allOf(Versoes.class)) {
			if (v.versaoApp.equals(valor)) {
				return v;
			}
		}
		
		throw new VersaoException(valor);
	}

}
