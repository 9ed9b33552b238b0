/*
 * Declares the presenter operations for the task list screen: three server fetches driven by a
 * TaskStore and/or Handler, a task load, a shipment-list dialog built from extras, and navigation
 * to end trip, scan shipments and start trip.
 */
package tasklist.presenter;

import android.os.Bundle;
import android.os.Handler;

import app.vendor.shipment.db.TaskStore;
import tasklist.view.TaskListView;

public interface TaskListActions {

    void syncPickups(TaskStore mTaskStore, Handler mHandler, boolean shouldShowProgress);

    void fetchAllowedClients(Handler mHandler);

    void fetchRtoNotifications(TaskStore mTaskStore, Handler mHandler);

    /**
     * The view and delegate parameters let a caller hand over the screen and its callback along
     * with the fetch inputs.
     */
    void loadTasks(TaskStore mTaskStore, Handler mHandler,TaskListView mTaskListView, TaskListCallback mTaskListDelegate, boolean shouldShowProgress);

    void showShipmentList(Bundle extras);

    void endTrip();

    void openScanShipments();

    void openStartTrip();

}
