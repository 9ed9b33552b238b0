/*
 * Adds enable checks, reset, selection and dismiss events to progress reporting.
 */
package app.callback;

public interface CallbackListener extends ProgressCallback {
    boolean isEnabled();
    void onReset();
    void onSelected(String text, boolean checked);
    void onDismiss();
}
