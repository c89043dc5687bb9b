// Stands in for the platform class serpro.util.sgbd.TabelaSGBD, written from its callers in this
// project (only its nested column type is named, by fields that refuse SQL output).
package serpro.util.sgbd;

public class TabelaSGBD {

	public static class CampoTabelaSGBD {
	}
}
