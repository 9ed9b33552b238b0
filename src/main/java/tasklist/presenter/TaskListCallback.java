/*
 * Marker type with no methods, passed to loadTasks as the task list delegate.
 */
package tasklist.presenter;

public interface TaskListCallback {
}
