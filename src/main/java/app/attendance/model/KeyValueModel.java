/*
 * Simple key and value string pair.
 */
package app.attendance.model;

/**
 * For KeyValue
 */
public class KeyValueModel {

    public String key;
    public String value;

    /**
     * onSuccess and onFailure have empty bodies, so calling either has no effect unless a subclass
     * overrides it.
     */
    public void onSuccess(String key){

    }

    public void onFailure(String key){

    }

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
