/**
 * Encapsulates a string with an identity
 */
public final class LabelledCode {
	private int code;
	private String label;

	/**
	 * Both values are stored as given; a null label is kept and returned by getLabel.
	 */
	public LabelledCode(int code, String label) {
		this.code = code;
		this.label = label;
	}
	
	public final int getCode() {
		return this.code;
	}
	
	public final String getLabel() {
		return this.label;
	}

}
