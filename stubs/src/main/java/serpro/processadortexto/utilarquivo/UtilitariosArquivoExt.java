// Stands in for the platform class serpro.processadortexto.utilarquivo.UtilitariosArquivoExt,
// written from its callers in this project: file name helpers.
package serpro.processadortexto.utilarquivo;

import java.io.File;

public class UtilitariosArquivoExt {

	private UtilitariosArquivoExt() {
	}

	/** Same folder and name with another extension (given without the dot). */
	public static File trocaExtensao(File arquivo, String extensao) {
		return new File(arquivo.getParentFile(), extraiNomeAquivoSemExtensao(arquivo.getName()) + "." + extensao);
	}

	/** The name without its last extension (and without any folder). */
	public static String extraiNomeAquivoSemExtensao(String nome) {
		String n = new File(nome).getName();
		int i = n.lastIndexOf('.');
		return i > 0 ? n.substring(0, i) : n;
	}
}
