/*
 * Adapts a TaskListFragment to TaskListCallback; the constructor stores nothing from the fragment.
 */
package tasklist.presenter;

import com.selterix.unified_new_arch.fm_rto.taskList.TaskListFragment;

public class TaskListFragmentWrapper implements TaskListCallback {

    public TaskListFragmentWrapper(TaskListFragment taskListFragment) {
    }


}
