/*
 * Implements RtoNavigation on top of the host activity's NavController and network request
 * classes. The constructor resolves the NavController once, so the context must be an Activity
 * that hosts nav_host_fragment. Both fetch methods start a request bound to the given Handler; the
 * store, view and callback arguments are not read here. fetchScannedWithCallback just delegates to
 * fetchScanned.
 */
package app.rto.nav;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import androidx.navigation.NavController;

import com.selterix.unified_new_arch.R;

import androidx.navigation.Navigation;

import app.lastmile.request.ShipmentDownloadTask;
import app.network.ApiRequest;
import app.pickup.network.AllowedClientsRequest;
import app.rto.tasklist.view.RtoTaskListView;
import app.vendor.shipment.db.TaskStore;

import org.json.JSONException;

public class RtoNavigator implements RtoNavigation {

    public final NavController navController;
    public Context context;

    public RtoNavigator(Context context) {
        this.context = context;
        navController = findNavController(context);
    }

    @Override
    public void openScanForVp() {
        // Navigates only while the task list is the current destination, so a call made from any
        // other screen does nothing.
        if (navController.getCurrentDestination().getId() == R.id.rtoTaskListFragment) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isFromVP", false);
            navController.navigate(R.id.action_rtoTaskListFragment_to_scanShipmentsForVPFragment, bundle);
        }
    }

    @Override
    public void fetchTasks(Handler handler) {
        ApiRequest allowedClientsRequest = new AllowedClientsRequest( false, context, handler);
        try {
            // A JSONException is only printed, so the caller gets no notice that the request did
            // not start.
            allowedClientsRequest.execute( null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchScanned(TaskStore store, Handler handler, boolean showProgress) {
        try {
            ShipmentDownloadTask shipmentDownloadTask = new ShipmentDownloadTask(showProgress, context, handler);
            shipmentDownloadTask.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchScannedWithCallback(TaskStore taskStore, Handler handler, RtoTaskListView listener, RtoActionListener fragment, boolean showProgress) {
        fetchScanned(taskStore, handler, showProgress);
    }

    /**
     * The cast throws ClassCastException at construction when the context is not an Activity.
     */
    public final NavController findNavController(Context context) {
        // Navigator only takes host activity as input parameter
        Activity activity = (Activity) context;
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

}
