/*
 * Declares the scan screen's navigation step and three sync actions, each given a task store and a
 * Handler.
 */
package app.quanovia.scan;

import android.os.Handler;

import androidx.navigation.NavController;

import app.vendor.shipment.db.TaskStore;

public interface ScanActions {
    void navigateToRalveLin(NavController navController);
    void runPendingSync(TaskStore ts, Handler handler);
    void runLegacySync(TaskStore ts ,Handler handler);
    void runFullSync(TaskStore ts, Handler handler);
}
