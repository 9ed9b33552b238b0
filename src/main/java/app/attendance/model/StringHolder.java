/*
 * Mutable holder for a single string value, which is null until set.
 */
package app.attendance.model;

public class StringHolder {

    public String value;

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
