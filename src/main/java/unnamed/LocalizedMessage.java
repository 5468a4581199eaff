/*
 * Message key plus its arguments, with a formatted flag that is true from the varargs constructor
 * and false from the constructor taking a byte. That byte's value is never read; it only selects
 * the second overload.
 */
package unnamed;

public final class LocalizedMessage {
	private Object[] args;
	private String key;
	private boolean formatted;

	public LocalizedMessage(String key, Object... args) {

		this.args = args;
		this.key = key;
		formatted = true;
	}

	public LocalizedMessage(String key, Object[] args, byte bytes) {
		this(key, args);
		formatted = false;
	}

	public final boolean isFormatted() {
		return formatted;
	}

	public final Object[] getArgs() {
		return args;
	}

	public final String getKey() {
		return key;
	}
}
