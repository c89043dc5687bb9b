/*
 * Forces each subclass to define its own equals and hashCode.
 */
package serpro.dbf.door.input;

public abstract class AbstractBeanRX {
	protected AbstractBeanRX() {
	}

	public abstract int hashCode();
	public abstract boolean equals(Object object);
}
