/*
 * Holds a mutable pair of strings, a key and a value, reachable as public fields or through
 * getters and setters.
 */
package app.util2;

public class KeyValue {
    public String key, value;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
