/*
 * Table model listing the declaration ids held by the application's controller, one row each, with
 * a status-icon column and formatted CNPJ, calendar-year and declarant columns.
 */
package serpro.dbf.gui.componentes.selecao;

import java.util.EnumSet;

import serpro.dbf.app.Controle;
import serpro.dbf.app.Estado;
import serpro.dbf.negocio.ONDeclaracaoId;

public class TableModelSelecaoDECBase extends AbstractTableModelSelecao {

	private static final long serialVersionUID = 1L;

	/**
	 * Column names and the id collection are both set before refazModelo is called.
	 */
	public TableModelSelecaoDECBase() {
		super();
		setColumnNames(new String[] {" ", "CNPJ Básico", "Ano Calendário", "Declarante" });
		setColecaoIds(Controle.getControle().getColecaoIdDeclaracao());
		refazModelo();
	}

	@Override
	public Object getValueAt(int row, int col) {
		// The row index selects from getLista(), so it must be below that list's size.
		ONDeclaracaoId decid = (ONDeclaracaoId) getLista().get(row);
	
		switch(col) {
		case 0:
	        // The icon column asks for status images for the original, rectifying, saved and
	        // transmitted states.
	        return decid.getImagensStatus(EnumSet.of(Estado.ORIGINAL, Estado.RETIFICADORA, Estado.GRAVADA, Estado.TRANSMITIDA));
		case 1:
			return decid.getCNPJBasico().getConteudoFormatado();
		case 2:
			return decid.getAnoCalendario().getConteudoFormatado();
		case 3:
			return decid.getNomeDeclarante().getConteudoFormatado();
		// Any column past the fourth yields an empty string instead of failing.
		default:
			return "";
		}
	}
}
