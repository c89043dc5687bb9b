/*
 * Runtime field annotation marking a constant as a record field. Its flags mark the record-type
 * field, the hash field and count fields; totalizadorRegistro names the record identifier being
 * counted.
 */
package serpro.dbf.door;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface Campo {
	boolean isTipoRegistro() default false;
	
	boolean isHashRegistro() default false;
	
	boolean isTotalizador() default false;
	
	String totalizadorRegistro() default "";
}
