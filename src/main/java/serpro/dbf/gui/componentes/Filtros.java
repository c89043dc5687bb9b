/*
 * Builds regular expressions that file names must match and exposes shared filter instances for
 * file choosers. AbstractFileFilter serves both Swing's FileFilter and java.io.FileFilter:
 * directories always pass, and other files pass when Validador.validarString matches the name
 * against the subclass's getPadrao. The backup, declaration and receipt patterns combine an
 * eight-digit prefix, a DBF version segment drawn from Versoes, a four-digit segment and the
 * extension, with the declaration type added for declarations and receipts.
 */
package serpro.dbf.gui.componentes;

import java.io.File;
import java.util.Iterator;

import javax.swing.filechooser.FileFilter;

import serpro.dbf.app.Tipos;
import serpro.dbf.app.Versoes;
import serpro.ppgd.negocio.util.Validador;

/**
 * Filtros de arquivos para o ambiente visual do sistema DBF.
 */
public class Filtros {

	/**
	 * Filtro para arquivos "*.dbk".
	 */
	public static final DBKFilter BAK = new DBKFilter();
	/**
	 * Filtro para arquivos "*.dec".
	 */
	public static final DECFilter DEC = new DECFilter();
	/**
	 * Filtro para arquivos "*.dec" aceitos na importação.
	 */
	public static final DECplusFilter DECplus = new DECplusFilter();
	/**
	 * Filtro para arquivos de texto.
	 */
	public static final TxtFilter TXT = new TxtFilter();

	public static final RECFilter REC = new RECFilter();

	public static final DirFilter DIR = new DirFilter();

	public static final NOFilter NONE = new NOFilter();

	private static abstract class AbstractFileFilter extends FileFilter implements java.io.FileFilter {

		/**
		 * Eight digits, used as the first name segment.
		 */
		static final String FILTRO$BASICO = "\\d{8}";

		/**
		 * Two arguments select the varargs overload, giving both type codes in both cases.
		 */
		static final String FILTRO$TIPO = variantes(Tipos.ORIGINAL.sigla(), Tipos.RETIFICADORA.sigla());

		static final String FILTRO$AC = "\\d{4}";

		/**
		 * Only all-lower or all-upper extensions match.
		 */
		static final String FILTRO$EXT_DEC = "(dec|" + "dec".toUpperCase() + ")";

		public abstract String getPadrao();

		/**
		 * Directories pass regardless of pattern so choosers can still browse into them.
		 */
		public boolean accept(File f) {
			if (f.isDirectory()) {
				return true;
			}
			return Validador.validarString(f.getName(), getPadrao());
		}

		/**
		 * Chosen over the varargs overload for one argument. Example: 'txt' gives '(txt|TXT)'.
		 */
		static String variantes(String texto) {
			return "(" + texto + "|" + texto.toUpperCase() + ")";
		}

		/**
		 * For two codes "a","b" this yields "(a|A|b|B)".
		 */
		private static String variantes(String... texto) {
			StringBuilder b = new StringBuilder();
			b.append("(");
			for (String t : texto) {
				// The separator is skipped for the first code because the buffer then holds only
				// '(' of length 1.
				if (b.length() > 1)
					b.append("|");
				b.append(t);
				b.append("|");
				b.append(t.toUpperCase());
			}
			b.append(")");
			return b.toString();
		}

	}

	public static final class NOFilter extends AbstractFileFilter {

		public NOFilter() {
			super();
		}

		@Override
		public String getDescription() {
			return "Todos Arquivos";
		}

		@Override
		public String getPadrao() {
			return ".*";

		}

		/**
		 * Accepts every entry, so getPadrao is never used by this filter.
		 */
		@Override
		public boolean accept(File f) {
			return true;
		}
	}

	public static final class DBKFilter extends AbstractFileFilter {

		private final String padrao;

		DBKFilter() {
			super();
			// Accepts only the current version. The unescaped '.' before the extension matches any
			// single character.
			padrao = "^(" + FILTRO$BASICO + ")" + "-" + "DBF" + Versoes.Atual.getVersaoDEC() + "-" + FILTRO$AC + "." + variantes("dbk") + "$";
		}

		@Override
		public String getDescription() {
			return "Arquivos de Cópia Segurança DBF";
		}

		@Override
		public String getPadrao() {
			return padrao;
		}
	}

	public static class DECFilter extends AbstractFileFilter {

		private final String padrao;

		DECFilter() {
			super();
			StringBuilder sbPadrao = new StringBuilder();
			sbPadrao.append("^(").append(FILTRO$BASICO).append(")");

			sbPadrao.append("-");

			sbPadrao.append("DBF").append("(");
			// Joins the accepted versions' codes with '|'; for codes A and B the segment is
			// 'DBF(A|B)'.
			for (Iterator<Versoes> i = Versoes.Aceitas$.iterator(); i.hasNext();) {
				sbPadrao.append(i.next().getVersaoDEC());
				if (i.hasNext()) {
					sbPadrao.append("|");
				}
			}
			sbPadrao.append(")");

			sbPadrao.append("-");

			sbPadrao.append(FILTRO$AC);

			sbPadrao.append("-");

			// Type segment: the original and rectifying codes in lower or upper case.
			sbPadrao.append(FILTRO$TIPO);

			sbPadrao.append(".");

			sbPadrao.append(FILTRO$EXT_DEC);

			sbPadrao.append("$");

			padrao = sbPadrao.toString();
		}

		@Override
		public String getDescription() {
			return "Arquivos de Declarações DBF";
		}

		@Override
		public String getPadrao() {
			return padrao;
		}

	}

	/**
	 * Its parent constructor still builds the DECFilter pattern in the parent's private field, but
	 * getPadrao here returns this class's own field.
	 */
	public static final class DECplusFilter extends DECFilter {
		private final String padrao;

		DECplusFilter() {
			StringBuilder b = new StringBuilder();
			// The leading segment takes eight or fourteen digits.
			b.append("^(").append(FILTRO$BASICO).append("|\\d{14})");
			b.append("-");
			b.append("DBF");
			b.append("(");
			for (Iterator<Versoes> i = Versoes.Aceitas$Importacao.iterator(); i.hasNext();) {
				Versoes v = i.next();
				// Each version becomes a character class repeated any number of times: a code 'ab'
				// gives '[-ab]*', matching any run of '-', 'a' and 'b', including none.
				b.append("[-" + v.getVersaoDEC() + "]*");
				if (i.hasNext()) {
					b.append("|");
				}
			}
			b.append(")");
			b.append("-");
			b.append(FILTRO$AC);
			b.append("-");
			b.append(FILTRO$TIPO);
			b.append(".");
			b.append(FILTRO$EXT_DEC);
			b.append("$");
			this.padrao = b.toString();
		}

		@Override
		public String getPadrao() {
			return padrao;
		}
	}

	public static final class RECFilter extends AbstractFileFilter {

		private final String padrao;

		RECFilter() {
			super();

			StringBuilder sbPadrao = new StringBuilder();
			sbPadrao.append("^(").append(FILTRO$BASICO).append(")");

			sbPadrao.append("-");

			sbPadrao.append("DBF").append("(");
			for (Iterator<Versoes> i = Versoes.Aceitas$.iterator(); i.hasNext();) {
				sbPadrao.append(i.next().getVersaoDEC());
				if (i.hasNext()) {
					sbPadrao.append("|");
				}
			}
			sbPadrao.append(")");

			sbPadrao.append("-");

			sbPadrao.append(FILTRO$AC);

			sbPadrao.append("-");

			sbPadrao.append(FILTRO$TIPO);

			sbPadrao.append(".");

			// 'REC' is already upper case, so this yields '(REC|REC)' and only an upper-case
			// extension matches.
			sbPadrao.append(variantes("REC"));

			sbPadrao.append("$");

			padrao = sbPadrao.toString();
		}

		@Override
		public String getDescription() {
			return "Arquivos de Recibo de transmissão DBF";
		}

		@Override
		public String getPadrao() {
			return padrao;
		}
	}

	/**
	 * Filtro para arquivos de texto.
	 */
	public static final class TxtFilter extends AbstractFileFilter {

		/**
		 * Evaluates to '.*\.(txt|TXT)$': any name ending in .txt or .TXT.
		 */
		private static final String padrao = "." + "*\\." + variantes("txt") + "$";

		TxtFilter() {
			super();
		}

		@Override
		public String getDescription() {
			return "Arquivos de Doações DBF";
		}

		@Override
		public String getPadrao() {
			return padrao;
		}

	}

	/**
	 * Filtro para arquivos de texto.
	 */
	@Deprecated
	public static final class TxtFilter30 extends AbstractFileFilter {

		/**
		 * Names starting with DBF, then up to 30 letters, digits, '_' or '-', any one character
		 * and txt in one case.
		 */
		private static final String padrao = "^(" + "DBF" + ")[a-zA-Z0-9_\\-]{0,30}" + ".(txt|TXT)$";

		TxtFilter30() {
			super();
		}

		@Override
		public String getDescription() {
			return "Arquivos de Doações DBF";
		}

		@Override
		public String getPadrao() {
			return padrao;
		}

	}

	public static final class DirFilter extends AbstractFileFilter {

		public DirFilter() {
			super();
		}

		/**
		 * Accepts every entry; getPadrao is not consulted.
		 */
		public final boolean accept(File pathname) {
			return true;
		}

		@Override
		public final String getDescription() {
			return "Somente Pastas";
		}

		@Override
		public final String getPadrao() {
			return ".*";
		}

	}

}
