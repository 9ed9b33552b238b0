/*
 * Implements the scan screen's actions on top of a stored context: one moves the navigation graph
 * to another fragment, and three start background requests. Each sync method builds one ApiRequest
 * subclass with that context and the caller's Handler, runs it with a null argument and catches
 * JSONException by printing its stack trace, so that exception never reaches the caller.
 */
package app.quanovia.scan;

import android.content.Context;
import android.os.Handler;

import androidx.navigation.NavController;

import com.selterix.unified_new_arch.R;

import app.lastmile.request.ShipmentDownloadTask;
import app.solvaNia.notification.RtoNotificationTask;
import app.network.ApiRequest;
import app.pickup.network.PickupsSyncRequest;
import app.vendor.shipment.db.TaskStore;

import org.json.JSONException;

public class ScanActionHandler implements ScanActions {

    public Context context;

    public ScanActionHandler(Context context) {
        this.context = context;
    }

    @Override
    public void navigateToRalveLin(NavController navController) {
        // Navigates only while the scan fragment is the current destination; from any other
        // destination the call does nothing.
        if (navController.getCurrentDestination().getId() == R.id.scanShipmentsForVPFragment) {
            navController.navigate(R.id.action_scanShipmentsForVPFragment_to_ralveLinMPSShipmentFragment);
        }
    }

    @Override
    public void runPendingSync(TaskStore ts, Handler handler) {
        ApiRequest p = new RtoNotificationTask(false, context, handler, ts);
        try {
            p.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void runLegacySync(TaskStore ts, Handler handler) {
        try {

            // Unlike the other two sync requests, this one is built without the TaskStore.
            ApiRequest p = new ShipmentDownloadTask(true, context, handler);
            p.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void runFullSync(TaskStore ts, Handler handler) {
        ApiRequest p = new PickupsSyncRequest(true, context, handler, ts);
        try {
            p.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
