/*
 * Holds one mutable string value with plain get and set access.
 */
package app.attendance.model;

public class StringHolder2 {
	
	public String value;

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void clearValue(String value) {
		// no-op
	}
}
