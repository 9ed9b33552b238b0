/*
 * Callback reporting whether something became visible or became hidden.
 */
package app.callback;

public interface VisibilityCallback {
    void onVisibilityChanged(boolean visible);
}
