/*
 * Runtime type annotation linking a class to a field map and to two record interfaces, one for its
 * own layout and one for the DEC file. When a member is unset it defaults to the root types
 * InterfaceMap or IMapRegistro.
 */
package serpro.dbf.door;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface Mapeamento {
	Class<? extends InterfaceMap>  map()  default InterfaceMap.class;

	Class<? extends InterfaceMap.IMapRegistro> registro()  default InterfaceMap.IMapRegistro.class;
	
	Class<? extends InterfaceMap.IMapRegistro> registroDEC()  default InterfaceMap.IMapRegistro.class;
}
