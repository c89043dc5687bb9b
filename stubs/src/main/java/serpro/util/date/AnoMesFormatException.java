// Stands in for the platform class serpro.util.date.AnoMesFormatException, written from its callers
// in this project: a year/month that cannot be formed or parsed.
package serpro.util.date;

public class AnoMesFormatException extends IllegalArgumentException {

	private static final long serialVersionUID = 1L;

	public AnoMesFormatException(String mensagem) {
		super(mensagem);
	}
}
