/*
 * Single-method callback that delivers one string result to its caller.
 */
package app.callback;

public interface StringCallback {
    void onResult(String value);
}
