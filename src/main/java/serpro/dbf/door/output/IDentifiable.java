/*
 * Declares one operation that reads a file and yields its ONDeclaracaoId.
 */
package serpro.dbf.door.output;

import java.io.File;
import java.io.IOException;

import serpro.dbf.negocio.ONDeclaracaoId;

public interface IDentifiable {

	ONDeclaracaoId makeID(File file) throws IOException;

}
