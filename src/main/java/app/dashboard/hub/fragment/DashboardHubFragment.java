/*
 * Shows the dashboard hub: a grid of operations from DashboardModules, a button that opens
 * shipment search, and a background fetch of the vehicle seal configuration. onCreateView does
 * everything in order: inflate, read the operation list, choose one or two columns from the
 * logged-in user's setting, create the adapter, then start the seal configuration request. When
 * the list is null, an error dialog offers only logout, which clears the login flag and token,
 * writes a logout event and a device-user row to the log table, and goes back.
 */
package app.dashboard.hub.fragment;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.veldafen.shippmentsearch.screens.ShipmentSearchActivity;

import app.auth.AuthTokenProvider;
import app.db.tables.LogTable;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.network.ApiRequest;
import app.dashboard.hub.adapter.OperationAdapter;
import app.dashboard.hub.model.OperationModel;
import app.dashboard.DashboardModules;
import app.dashboard.hub.sealconfig.SealConfigRequest;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;

public class DashboardHubFragment extends Fragment {

    /**
     * Set to the host activity in onCreateView; the click handlers, logout and log-table inserts
     * all read it, so they rely on the view having been created first.
     */
    public Context context;

    public RecyclerView operationsList;
    public RecyclerView.LayoutManager layoutManager;
    public OperationAdapter operationAdapter;
    public ArrayList<OperationModel> operations;
    public View rootView;
    public Button searchButton;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dashboard_hub_operation, container, false);
        context = getActivity();
        operationsList = rootView.findViewById(R.id.dbHubOprRecyclerView);
        searchButton = rootView.findViewById(R.id.btn_search_shipment);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ShipmentSearchActivity.class));
            }
        });
        operations = DashboardModules.getDashboardList(getActivity());
        // One column when the logged-in user's isSingleColumn is true, otherwise two.
        if (AppUtils.getLoggedInUser(context).isSingleColumn()) {
            layoutManager = new GridLayoutManager(context, 1, GridLayoutManager.VERTICAL, false);
        } else {
            layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
        }
        // With a null list no adapter is created and the dialog below is shown instead; its single
        // button logs out and then leaves the screen through onBackPressed.
        if (operations != null) {
            operationAdapter = new OperationAdapter(context, operations);
        } else {
            DialogHelper.showSingleButtonDialog(getActivity(),
                    getString(R.string.error),
                    getString(R.string.exit_dialog_msg),
                    getString(R.string.log_out),
                    null, new DialogInterface.OnClickListener(){
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            DashboardHubFragment.this.performLogout();
                            getActivity().onBackPressed();
                        }
                    });
        }
        // Lets RecyclerView skip re-measuring itself when item content changes.
        operationsList.setHasFixedSize(true);
        operationsList.setLayoutManager(layoutManager);
        operationsList.setAdapter(operationAdapter);
        // Runs on every view creation; the callback given to the request is empty, so only what
        // SealConfigRequest stores by itself has any effect.
        fetchSealConfiguration();
        return rootView;
    }

    /**
     * Log out the user.
     */
    public final void performLogout() {

        // The flag is cleared and the token replaced by an empty string before the log rows are
        // written; both inserts still call getLoggedInUser for the user id, so they depend on it
        // returning the user after this point.
        AppUtils.setLoggedIn(context, false);
        AuthTokenProvider.saveToken("", context);

        insertLogoutEvent();
        insertDeviceUser();
    }

    /**
     * Fetch seal configuration from server.
     */
    public final void fetchSealConfiguration() {
        // showProgress is true here; a JSONException from execute is only printed, so a failed
        // start leaves the dashboard as it is.
        ApiRequest apiRequest = new SealConfigRequest(true, getActivity(),(success, response, statusCode, message) -> {});
        try {
            apiRequest.execute(null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the device IMEI and the user id into the log table.
     */
    public final void insertDeviceUser() {
        // Writes only the device id and user id, unlike insertLogoutEvent, which also records the
        // event time and a Logout status.
        ContentValues contentValues = new ContentValues();
        contentValues.put("device_ius", AppUtils.getDeviceImei(context));
        contentValues.put("user_id", AppUtils.getLoggedInUser(context).getUserId());
        context.getContentResolver().insert(LogTable.CONTENT_URI, contentValues);
    }

    /**
     * Inserts logout event into log table.
     */
    public final void insertLogoutEvent() {
        ContentValues contentValues = new ContentValues();
        contentValues.put("device_ius", AppUtils.getDeviceImei(context));
        // The time is taken at the moment of the call, so the event row carries the logout time as
        // formatted by AppUtils.
        contentValues.put("event_date_time",
                AppUtils.formatDateTime(new Date(System.currentTimeMillis())));
        contentValues.put("status", "Logout");
        contentValues.put("user_id", AppUtils.getLoggedInUser(context).getUserId());
        // insert data to LogTable content provider
        context.getContentResolver().insert(LogTable.CONTENT_URI, contentValues);
    }

}
