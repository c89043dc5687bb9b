/*
 * Turns the field's text into a year and checks it in two steps, format first and then range,
 * returning the failure message or null when the year passes.
 */
package serpro.dbf.negocio.validadores;

import java.util.Calendar;
import java.util.GregorianCalendar;

import serpro.dbf.app.DBFConstantes;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.util.UtilitariosString;

/**
 * Ano-calendário: four digits, from DBFConstantes.AC$MINIMO up to the current year (and never
 * past AC$MAXIMO). Empty content is left to the required-field validator.
 */
public class ValidadorAC extends ValidadorDefault {

	public ValidadorAC(byte severidade) {
		super(severidade);
		setVerificaVazio(true);
	}

	@Override
	public RetornoValidacao validarImplementado() {
		String texto = UtilitariosString.retiraMascara(getInformacao().asString()).trim();
		// Checking length and digits first keeps Integer.parseInt below from throwing on text such
		// as "20a9".
		if (texto.length() != 4 || !UtilitariosString.isNumeric(texto)) {
			return new RetornoValidacao(getInformacao().getNomeCampo() + " inválido: informe o ano com quatro dígitos.");
		}
		int ano = Integer.parseInt(texto);
		// The current year is read from the system clock at each call, so the upper bound moves
		// with the calendar.
		int maximo = Math.min(DBFConstantes.AC$MAXIMO, new GregorianCalendar().get(Calendar.YEAR));
		if (ano < DBFConstantes.AC$MINIMO || ano > maximo) {
			return new RetornoValidacao(getInformacao().getNomeCampo() + " inválido: deve estar entre "
					+ DBFConstantes.AC$MINIMO + " e " + maximo + ".");
		}
		return null;
	}
}
