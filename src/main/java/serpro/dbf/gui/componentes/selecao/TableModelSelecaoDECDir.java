/*
 * Table model of declaration ids, one row each, with a receipt-number column added. It starts from
 * the controller's collection. setPasta can switch it to declarations built from a folder, and
 * idxDoArquivo maps a file back to its row.
 */
package serpro.dbf.gui.componentes.selecao;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.EnumSet;

import serpro.dbf.app.Controle;
import serpro.dbf.app.Estado;
import serpro.dbf.door.output.IDentifiable;
import serpro.dbf.negocio.CONDeclaracaoId;
import serpro.dbf.negocio.ONDeclaracaoId;

public class TableModelSelecaoDECDir extends AbstractTableModelSelecao {

	private static final long serialVersionUID = 1L;

	public TableModelSelecaoDECDir() {
		super();
		setColumnNames(new String[] {" ", "CNPJ Básico", "Ano Calendário", "Empresa", "Nº Recibo" });
		setColecaoIds(Controle.getControle().getColecaoIdDeclaracao());
		refazModelo();
	}	
	
	/**
	 * Ids are built from the folder's files that pass the filter, using od. If building throws
	 * IOException, neither setColecaoIds nor refazModelo runs, so the rows shown before stay in
	 * place.
	 */
	public void setPasta(File pasta, FileFilter ff, IDentifiable od) throws IOException {
		setColecaoIds(CONDeclaracaoId.constroiAPartirDePasta(pasta, ff, od));
		refazModelo();
	}	

	/**
	 * Linear search that compares each row's associated file by File.equals, which compares
	 * abstract paths. It returns the first matching row, or -1 when no row matches or the list is
	 * empty.
	 */
	public int idxDoArquivo(File arq) {
		int idx = -1;
		// getLista() is re-read on every pass, so the bound and the element read come from the
		// same list.
		for(int i = 0; i < getLista().size(); i++) {
			ONDeclaracaoId decid = (ONDeclaracaoId) getLista().get(i);
			if (arq.equals(decid.getArquivoAssociado())) {
				idx = i;
				break;
			}
		}
		return idx;
	}
	
	@Override
	public Object getValueAt(int row, int col) {
		ONDeclaracaoId decid = (ONDeclaracaoId) getLista().get(row);
	
		switch(col) {
		case 0:
	        // Same four states as the icon column in the other selection model, listed in a
	        // different order.
	        return decid.getImagensStatus(EnumSet.of(Estado.GRAVADA, Estado.TRANSMITIDA, Estado.ORIGINAL, Estado.RETIFICADORA));
		case 1:
			return decid.getCNPJBasico().getConteudoFormatado();
		case 2:
			return decid.getAnoCalendario().getConteudoFormatado();
		case 3:
			return decid.getNomeDeclarante().getConteudoFormatado();
		case 4:
			return decid.getNumeroRecibo().getConteudoFormatado();
		// Columns past the fifth yield an empty string.
		default:
			return "";
		}
	}
}
