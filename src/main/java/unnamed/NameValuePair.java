/*
 * A fixed name and value string, set in the constructor and read through getKey and getValue.
 */
package unnamed;

public final class NameValuePair {
	private String key;
	private String value;

	public NameValuePair(String name, String value) {
		this.key = name;
		this.value = value;
	}

	public final String getKey() {
		return this.key;
	}

	public final String getValue() {
		return this.value;
	}
}
