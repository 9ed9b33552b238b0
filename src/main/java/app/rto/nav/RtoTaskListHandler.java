/*
 * Listener whose constructor accepts the task list fragment but stores nothing from it.
 */
package app.rto.nav;

import com.selterix.unified_new_arch.fm_rto.rtoTaskList.RtoTaskListFragment;

public class RtoTaskListHandler implements RtoActionListener {

    public RtoTaskListHandler(RtoTaskListFragment rtoTaskListFragment) {
    }
}
