/*
 * Base for report beans: its constructor uses reflection to set every String field declared by the
 * concrete subclass to " - ", so text that is never filled prints as a dash instead of null.
 */
package serpro.dbf.door.output.reports;

import java.io.Serializable;
import java.lang.reflect.Field;

public abstract class AbstractBean implements Serializable {

    private static final long serialVersionUID = 1L;

    protected AbstractBean() {
        set_tudo_vazio();
    }
    
    private void set_tudo_vazio(){
        // getDeclaredFields returns only the runtime class's own fields, so String fields of
        // intermediate superclasses keep null.
        final Field[] fields = this.getClass().getDeclaredFields();
        for (final Field f : fields) {
            // Skips the serialization id and compiler-generated fields, such as the reference an
            // inner class keeps to its enclosing instance.
            if ("serialVersionUID".equals(f.getName()) || f.isSynthetic()) {
                continue;
            }
            if (String.class.isAssignableFrom(f.getType())) {
                if (!f.isAccessible()) {
                    f.setAccessible(true);
                }
                try {
                    f.set(this, " - ");
                } catch (Exception e) {
                    throw new IllegalArgumentException(e);
                }
            }

        }
    }

}
