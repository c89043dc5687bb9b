// Stands in for the platform class serpro.util.PLong, written from its callers in this project:
// a mutable long passed by reference (the running CRC-32 value).
package serpro.util;

public class PLong {

	private long value;

	public long getValue() {
		return value;
	}

	public void setValue(long value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return String.valueOf(value);
	}
}
