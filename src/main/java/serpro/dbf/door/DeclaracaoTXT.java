/*
 * Runtime type annotation tagging a mapping interface with its file kind, such as "DEC", "BACKUP"
 * or "RECIBO".
 */
package serpro.dbf.door;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface DeclaracaoTXT {
	public String TipoArquivo();
}
