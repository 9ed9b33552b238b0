/*
 * Carries out the task list screen's actions for a host Activity. The constructor keeps the
 * Android context and looks up the NavController of the activity's nav_host_fragment, so it must
 * run once that host exists. The navigation methods only move on when the task list is the current
 * destination. The three network methods each build an ApiRequest around the context and the
 * caller's Handler and execute it; a JSONException is printed and dropped. Ending a trip is gated
 * first on connectivity, then on pending virtual-number tasks.
 */
package tasklist.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Toast;

import androidx.navigation.NavController;

import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.solvaNia.notification.RtoNotificationTask;
import app.network.ApiRequest;
import app.pickup.network.AllowedClientsRequest;
import app.pickup.network.PickupsSyncRequest;
import app.vendor.shipment.db.TaskStore;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import androidx.navigation.Navigation;
import java.util.List;
import org.json.JSONException;
import tasklist.view.TaskListView;

public class TaskListPresenter implements TaskListActions{


    /**
     * Android context used for dialogs, strings, toasts, preferences and the network requests.
     */
    public Context context2;
    /**
     * NavController used by every navigation method; fixed at construction.
     */
    public final NavController context ;




    /**
     * The context must be an Activity, because createNavController casts it, and its layout must
     * contain nav_host_fragment, or Navigation.findNavController throws.
     */
    public TaskListPresenter(Context context) {
        this.context2 = context;
        this.context = createNavController(context2);
    }

    @Override
    public void openStartTrip() {
        // Navigating with this action from any other destination would fail, so a repeated tap
        // after the screen has already moved does nothing.
        if (context.getCurrentDestination().getId() == R.id.taskListFragment) {
            context.navigate(R.id.action_taskListFragment_to_startTripFragment);
        }
    }

    @Override
    public void loadTasks(TaskStore mTaskStore, Handler mHandler,TaskListView mTaskListView, TaskListCallback mTaskListDelegate, boolean shouldShowProgress) {
        // Only the store, handler and progress flag are used; loading tasks is a pickup sync.
        syncPickups(mTaskStore, mHandler, shouldShowProgress);
    }

    @Override
    public void showShipmentList(Bundle bundle) {
        List<String> pushedShipmentList = bundle.getStringArrayList("shipping_data");
        // The extras must carry a "shipping_data" string list. For ["A1", "B2"], toString gives
        // "[A1, B2]" and stripping the brackets gives "A1, B2".
        String data = pushedShipmentList.toString().replace("[", "").replace("]", "");

        // Continuing the example, commas become line breaks and all spaces are removed, giving
        // "A1\nB2", one id per line above the RTO note. Spaces inside an id are removed too.
        DialogHelper.showTwoButtonDialog(context2, context2.getString(R.string.shipment_list), "\n" + data.replace(",", "\n").replace(" ", "").toString() + "\n\n" + context2.getString(R.string.action_marked_rto_shipments_txt), context2.getString(R.string.ok), null, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_POSITIVE) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void endTrip() {
        if (NetworkUtils.isOnline(context2)) {

            // Unuploaded virtual-number tasks block ending the trip and show an alert instead of
            // navigating.
            if (ShipmentTaskModel.hasPendingVirtualNumberTasks(context2)) {
                DialogHelper.showTwoButtonDialog(context2, context2.getString(R.string.alert), context2.getString(R.string.err_upload_all_shipment_before_EndTrip), context2.getString(R.string.ok), null, (dialog, which) -> {
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        dialog.dismiss();
                    }
                });
            } else {

                if (context.getCurrentDestination().getId() == R.id.taskListFragment) {
                    context.navigate(R.id.action_taskListFragment_to_endTripFragment);
                }
            }
        } else {
            // When offline, only a toast is shown; no check or navigation happens.
            Toast.makeText(context2, R.string.err_msg_chk_internet, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void openScanShipments() {
        if (context.getCurrentDestination().getId() == R.id.taskListFragment) {
            Bundle bundle = new Bundle();
            // The scan screen receives isFromVP = true in its arguments.
            bundle.putBoolean("isFromVP", true);
            context.navigate(R.id.action_taskListFragment_to_scanShipmentsForVPFragment, bundle);
        }
    }

    /**
     * A context that is not an Activity causes a ClassCastException here.
     */
    public final NavController createNavController(Context context) {
        return Navigation.findNavController((Activity) context, R.id.nav_host_fragment);
    }


    @Override
    public void syncPickups(TaskStore store, Handler mhandler, boolean shouldShowProgress) {
        // The request is built with the progress flag, context, handler and store, and executed at
        // once; nothing is returned to the caller.
        ApiRequest mApiRequest = new PickupsSyncRequest(shouldShowProgress, context2, mhandler, store);
        try {
            // Execution errors of type JSONException are only printed, so a failed start is silent
            // to the caller.
            mApiRequest.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchAllowedClients(Handler mhandler) {
        // Unlike the other two requests, this one is built without a store and with false as its
        // first argument.
        ApiRequest mApiRequest = new AllowedClientsRequest(false, context2, mhandler);
        try {
            mApiRequest.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void fetchRtoNotifications(TaskStore taskStore, Handler mhandler) {
        // Built with true as its first argument and with the caller's store and handler.
        ApiRequest mApiRequest = new RtoNotificationTask(true, context2, mhandler, taskStore);
        try {
            mApiRequest.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
