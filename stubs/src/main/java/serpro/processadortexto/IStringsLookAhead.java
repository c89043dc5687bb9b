// Stands in for the platform interface serpro.processadortexto.IStringsLookAhead, written from its
// callers in this project: a look at the lines that follow the current one.
package serpro.processadortexto;

import java.io.IOException;

public interface IStringsLookAhead {

	/** Up to qtd lines after the current one (fewer at the end of the file). */
	String[] lookAhead(int qtd) throws IOException;
}
