/*
 * Callback receiving the pending, warranty and replace flags together.
 */
package app.callback;

public interface FlagCallback {
    void onFlagsChanged(boolean pending, boolean warranty, boolean replace);
}
