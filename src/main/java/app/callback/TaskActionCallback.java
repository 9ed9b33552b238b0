/*
 * Callback for task actions, a selected index and a pending count.
 */
package app.callback;

public interface TaskActionCallback {

    void onCancel();
    void onRefresh();
    void setSelectedIndex(int index);
    void onClear();
    int getPendingCount();
}
