/*
 * Validates a four-digit CFOP code and checks its first digit against a set of accepted kinds:
 * entry, exit or export. The validator keeps the accepted kinds given at construction, all three
 * by default. validarImplementado passes them, with the unmasked field text, to the static
 * validarCFOP, and puts the field name and "inválido." in front of any non-null result.
 */
package serpro.ppgd.negocio.validadoresBasicos;

import java.util.Collection;
import java.util.EnumSet;

import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.util.UtilitariosString;

public class ValidadorCFOP extends ValidadorDefault {

	public enum TIPO_CFOP {
		CFOP_DE_SAIDA,
		CFOP_DE_ENTRADA,
		CFOP_DE_EXPORTACAO;

		public static EnumSet<TIPO_CFOP> todos() {
			return EnumSet.allOf(TIPO_CFOP.class);
		}

		public static TIPO_CFOP[] todosComoArray() {
			EnumSet<TIPO_CFOP> e = EnumSet.allOf(TIPO_CFOP.class);
			return e.toArray(new TIPO_CFOP[e.size()]);
		}
		
		public static boolean isCFOPDeExportacao(String cfop) {
			return cfop.trim().startsWith("7");
		}		
	}
	
	private EnumSet<TIPO_CFOP> tiposAceitos;

	public ValidadorCFOP(byte limiteInformacao, EnumSet<TIPO_CFOP> tiposAceitos) {
		super(limiteInformacao);
		this.tiposAceitos = tiposAceitos;
	}

	public ValidadorCFOP(byte limiteInformacao) {
		this(limiteInformacao, TIPO_CFOP.todos());
	}

    public RetornoValidacao validarImplementado() {
        RetornoValidacao retorno = validarCFOP(UtilitariosString.retiraMascara(getInformacao().getConteudoFormatado()), tiposAceitos);
        if (retorno != null) {
            retorno.setMensagemValidacao(getInformacao().getNomeCampo() + " "
                + "inválido." + retorno.getMensagemValidacao());
        }
        return retorno;
    }	
	
	public static RetornoValidacao validarCFOP(String cfop, Collection<TIPO_CFOP> aceita) {

		// Empty, non-numeric, wrongly sized or zero codes fail with an empty message before any
		// kind is checked.
		if (cfop == null  ||  cfop.equals("")) {
			return new RetornoValidacao("");
		}

		if (!UtilitariosString.isNumeric(cfop)) return new RetornoValidacao("");

		if (cfop.length() != 4) return new RetornoValidacao("");

		try {
			if (Integer.parseInt(cfop) <= 0) return new RetornoValidacao("");
		} catch (NumberFormatException e) {
			return new RetornoValidacao("");
		}

		EnumSet<TIPO_CFOP> t = EnumSet.copyOf(aceita);	//Esta rotina tem o objetivo de manter apenas os
														//Tipos de CFOP acrescentadas em "aceita"
		if (t.contains(TIPO_CFOP.CFOP_DE_EXPORTACAO))
			t.add(TIPO_CFOP.CFOP_DE_SAIDA);
		if (t.contains(TIPO_CFOP.CFOP_DE_SAIDA))
			t.add(TIPO_CFOP.CFOP_DE_EXPORTACAO);

		// Exit and export accept each other. With aceita = {CFOP_DE_SAIDA}, the set t becomes
		// {SAIDA, EXPORTACAO} and naoAceitadas is {ENTRADA}, so "7101" passes and "1102" fails
		// with the entrada message.
		EnumSet<TIPO_CFOP> naoAceitadas = EnumSet.complementOf(t);

		// First digits 0, 4, 8 and 9 are rejected for every set of accepted kinds. A first digit
		// of 7 is checked as export, 5 and 6 as exit, and 1 to 3 as entry.
		if (cfop.startsWith("0")
							|| cfop.startsWith("4")
							|| cfop.startsWith("8")
							|| cfop.startsWith("9")) {
			return new RetornoValidacao("");
		} else if (cfop.startsWith("7")) {
			if (naoAceitadas.contains(TIPO_CFOP.CFOP_DE_EXPORTACAO))
				return new RetornoValidacao(": não é aceito CFOP de exportação");
		} else if (cfop.startsWith("5")
				|| cfop.startsWith("6") || cfop.startsWith("7")) {
			if (naoAceitadas.contains(TIPO_CFOP.CFOP_DE_SAIDA))
				return new RetornoValidacao(": não é aceito CFOP de saída");
		} else if (cfop.startsWith("1") || cfop.startsWith("2")
					|| cfop.startsWith("3")) {
			if (naoAceitadas.contains(TIPO_CFOP.CFOP_DE_ENTRADA))
				return new RetornoValidacao(": não é aceito CFOP de entrada");
		}

		return null;
	}
}
