/*
 * Holds the shared resources of a cancellable task that turns one input file into an output file
 * for a declaration. inicializacao opens a buffered ISO-8859-1 writer on the output file and a
 * StringBufferForFileChannel over the input, and finalizacao flushes and closes the writer.
 * getOutput and getBufferDEC return null until inicializacao has run.
 */
package serpro.dbf.door.output;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.utilarquivo.StringBufferForFileChannel;
import serpro.util.threads.TarefaCancelavel;

public abstract class AbstractGerarArquivo extends TarefaCancelavel {

	private ONDeclaracao oNDeclaracao;
	private File filein;
	private File fileout;

	private PrintWriter output;
	private StringBufferForFileChannel bufferDEC;

	public AbstractGerarArquivo(final ONDeclaracao oNDeclaracao, final File fin, final File fout) {
		this.oNDeclaracao = oNDeclaracao;
		filein = fin;
		fileout = fout;
	}

	protected boolean inicializacao() throws Exception {
		FileOutputStream fos = new FileOutputStream(fileout);
		OutputStreamWriter osr = new OutputStreamWriter(fos, DBFConstantes.Codificacao.ISO88591.getNome());
		BufferedWriter writer = new BufferedWriter(osr);
		// Auto-flush is off, so text reaches the file only through the buffered writer and the
		// flush in finalizacao.
		output = new PrintWriter(writer, false);

		bufferDEC = new StringBufferForFileChannel(filein, 0xFFFA, 0);
		return true;
	}

	/**
	 * Only the writer is closed here. This assumes inicializacao succeeded, since output is
	 * otherwise null.
	 */
	protected void finalizacao() throws Exception {
		output.flush();
		output.close();
	}

	public File getArquivo() {
		return fileout;
	}

	public StringBufferForFileChannel getBufferDEC() {
		return bufferDEC;
	}

	public PrintWriter getOutput() {
		return output;
	}

	public ONDeclaracao getDeclaracao() {
		return oNDeclaracao;
	}
}
