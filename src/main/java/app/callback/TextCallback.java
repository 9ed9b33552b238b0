/*
 * Single-method callback delivering the new text after each change.
 */
package app.callback;

public interface TextCallback {
    void onTextChanged(String text);
}
