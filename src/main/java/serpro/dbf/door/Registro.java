package serpro.dbf.door;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Implementações de <code>IMap.java</code> devem conter a informação do respectivo registo-pai através dessa
 * anotação.
 * 
 */
@Target({ ElementType.TYPE })
@Retention(RetentionPolicy.RUNTIME)
public @interface Registro {
	// This must match the Identificador attribute of a Registro element in the mapping XML.
	String identificador();

	// Marks the nested record that registroTotalizador returns.
	boolean isTotalizador() default false;
}
