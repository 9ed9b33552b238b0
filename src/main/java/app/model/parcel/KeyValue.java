/*
 * Holds a single string key and string value, both null until their setters run and read back
 * unchanged through the getters.
 */
package app.model.parcel;

public class KeyValue {
    public String key;
    public String value;

    public KeyValue() {
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }


    public void setHint(String hint) {
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
