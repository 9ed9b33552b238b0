/*
 * Single-method callback receiving a progress value as a float.
 */
package app.callback;

public interface ProgressCallback {
    void onProgress(float progress);
}
