/** Holds a label, a value, a key and an enabled flag. */
final class Setting {

	/**
	 * No method changes these fields after the constructor.
	 */
	private boolean enabled;
	private String key;
	private String label;
	private String value;

	public Setting(String label, String value, String key, boolean enabled) {
		this.label = label;
		this.value = value;
		this.key = key;
		this.enabled = enabled;
	}

	public final boolean isEnabled() {
		return enabled;
	}

	public final String getLabel() {
		return label;
	}

	public final String getValue() {
		return value;
	}

	public final String getKey() {
		return key;
	}

	/**
	 * Returns the same field as getValue, so both give the value passed to the constructor.
	 */
	public final String getRawValue() {
		return value;
	}

}
