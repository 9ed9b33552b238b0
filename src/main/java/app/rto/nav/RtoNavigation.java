/*
 * Declares the RTO task-list operations: opening the scan screen, and requesting tasks or scanned
 * shipments whose results are delivered through a Handler.
 */
package app.rto.nav;

import android.os.Handler;

import app.rto.tasklist.view.RtoTaskListView;
import app.vendor.shipment.db.TaskStore;

public interface RtoNavigation {

    void openScanForVp();

    void fetchTasks(Handler handler);

    void fetchScanned(TaskStore taskStore, Handler handler, boolean updateUi);

    void fetchScannedWithCallback(TaskStore taskStore, Handler handler, RtoTaskListView rtoTaskListView, RtoActionListener onFetchCallBack, boolean updateUi);
}
