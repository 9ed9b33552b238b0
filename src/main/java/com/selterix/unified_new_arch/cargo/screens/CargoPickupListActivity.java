/*
 * Lists cargo pickups for the current trip. Online, loadPickups sends a TripAllocationRequest
 * whose callback fills the list, the filter choices and the trip details, and showTripDetails then
 * enables or hides actions according to the trip. Offline, loader 0 reads stored parent AWBs
 * through ParentAwbDao into the same adapter, behind a progress dialog opened in onCreateLoader
 * and closed through dismissHandler. initViews, refreshList and onResume each check connectivity
 * and switch the same group of controls between the online and offline layouts. Search and filter
 * share searchString, isFiltered and isClientSearch, which resetSearchState tidies after every
 * response.
 */
package com.selterix.unified_new_arch.cargo.screens;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.cargo.models.CargoPickupFilterModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupParentModel;
import com.selterix.unified_new_arch.cargo.models.CargoPickupStatusFilterModel;
import com.selterix.unified_new_arch.cargo.models.TripDetailModel;
import com.selterix.unified_new_arch.cargo.utils.DeliveriesSyncService;

import app.cargo.adapter.CargoParentAdapter;
import cargo.upload.FeedbackUtils;
import app.cargo.fragments.CargoFilterDialogFragment;
import app.cargo.fragments.TripDetailDialogFragment;
import app.listener.ResponseListener;
import app.cargo.request.TripAllocationRequest;
import app.cargo.storage.ParentAwbDao;
import app.base.BaseActivity;
import app.helpers.AnalyticsHelper;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.ui.NetworkUtil;
import app.trip.prefs.TripPrefs;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * Serves as its own loader callbacks for the offline list and as the ResponseListener handed to
 * CargoFilterDialogFragment.
 */
public class CargoPickupListActivity extends BaseActivity implements ResponseListener, androidx.loader.app.LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = CargoPickupListActivity.class.getSimpleName();
    public Context mContext;
    public RecyclerView rvCargoPickup;
    public TextView txtTripId;
    public TextView txtOfflineMessage;
    public CargoParentAdapter rvcargoParentAdapter;
    public Button btnCreateManualPickup;
    public Button btnSearch;
    public Button btnGetShipment;
    public Button btnRefresh;
    public Button btnSync;
    public Button btnAddToTrip;
    public AutoCompleteTextView edtSearch;
    public ImageView imgTripDetails;
    public ImageView imgFilterByStatus;
    public LinearLayout lytSearchAndFilter;
    public SwipeRefreshLayout swipeRefresh;
    /**
     * Clients from the last response that had any; null until then, and the clear-and-notify steps
     * skip it while it is null.
     */
    public ArrayList<CargoPickupParentModel> clientlist;
    /**
     * Filter options from the last response with clients; while null, the filter icon shows a
     * snackbar instead of opening the dialog.
     */
    public ArrayList<CargoPickupFilterModel> filterList;
    public TripDetailModel tripDetailModel;
    /**
     * Holds the status code from the last filter pick; the search button passes it back into
     * loadPickups and resetSearchState clears it.
     */
    public String searchString;
    public View rootView;
    /**
     * True after a filter pick, false after a search-button search.
     */
    public boolean isFiltered;
    public boolean isClientSearch;
    public ProgressDialog progressDialog;
    /**
     * Bound to the looper of the thread that constructs the activity; each message only dismisses
     * progressDialog, so sending one defers the dismissal to a later loop pass.
     */
    public final Handler dismissHandler = new Handler(message -> {
        this.progressDialog.dismiss();
        return true;
    });

    /**
     * str becomes the status code and str2 the status label of the request; null for both asks for
     * the unfiltered list. Without internet, only a toast is shown and no state changes.
     */
    @SuppressLint({"NotifyDataSetChanged"})
    public final void loadPickups(String str, String str2) {
        if (!NetworkUtils.isInternetAvailable(this.mContext)) {
            Toast.makeText(this.mContext, R.string.err_msg_chk_internet, Toast.LENGTH_SHORT).show();
            return;
        }
        CargoPickupStatusFilterModel cargoPickupStatusFilterModel = new CargoPickupStatusFilterModel();
        cargoPickupStatusFilterModel.setStatusCode(str);
        cargoPickupStatusFilterModel.setStatusLabel(str2);
        try {
            // The callback receives a success flag, the parsed response and an error message,
            // which is shown on failure.
            new TripAllocationRequest(true, this, (success, response, code, message) -> {
                if (success) {
                    // Any successful response swaps the get-shipment button for refresh.
                    this.btnGetShipment.setVisibility(View.GONE);
                    this.btnRefresh.setVisibility(View.VISIBLE);
                    // A response without clients still carries trip details, read below.
                    if (response.getClients() == null) {
                        // Disabled here; only showTripDetails turns these two buttons back on.
                        this.btnCreateManualPickup.setEnabled(false);
                        this.btnAddToTrip.setEnabled(false);
                        if (this.clientlist != null) {
                            this.clientlist.clear();
                            this.rvcargoParentAdapter.notifyDataSetChanged();
                        }
                        FeedbackUtils.showSnackbar(this.rootView, this.mContext, getString(R.string.error), getString(R.string.no_data_in_delivery_list), null, null, null, false, true);
                        try {
                            // Guarded by the catch below, so a failure reading the trip, such as a
                            // null destination city, only logs a trace and leaves the buttons as
                            // just set.
                            this.tripDetailModel = response.toTripDetail();
                            Log.d("_njdvdbsd", "tripDetailModel: " + this.tripDetailModel.getDestinationCity());
                            // For a "start" value, trip details stay disabled but search is
                            // re-enabled.
                            if (this.tripDetailModel.getDestinationCity().equalsIgnoreCase("start")) {
                                this.btnCreateManualPickup.setEnabled(false);
                                this.btnAddToTrip.setEnabled(false);
                                this.imgTripDetails.setEnabled(false);
                                this.btnSearch.setEnabled(true);
                            }
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    } else {
                        Log.d("_sgdgdfgdfh", "data: " + response);
                        // clientlist, filterList and tripDetailModel are all replaced together
                        // from this response.
                        this.clientlist = response.getClients();
                        this.filterList = response.getFilters();
                        this.tripDetailModel = response.toTripDetail();
                        showTripDetails();
                        // A new adapter is built on each load rather than updating the old one.
                        ArrayList<CargoPickupParentModel> list = this.clientlist;
                        if (list != null) {
                            this.rvcargoParentAdapter = new CargoParentAdapter(list, this.mContext);
                            this.rvCargoPickup.setAdapter(this.rvcargoParentAdapter);
                        }
                    }
                } else {
                    // Any failure keeps the stored trip, which the queued deliveries are synced
                    // under, and swaps refresh back to the get-shipment button.
                    FeedbackUtils.showSnackbar(this.rootView, this.mContext, getString(R.string.error),
                            message == null ? "An Error occurred" : message, null, null, null, false, true);
                    if (this.clientlist != null) {
                        this.clientlist.clear();
                        this.rvcargoParentAdapter.notifyDataSetChanged();
                    }
                    this.btnGetShipment.setVisibility(View.VISIBLE);
                    this.btnRefresh.setVisibility(View.GONE);
                }
                // Runs after success and failure alike.
                resetSearchState();
            }).execute(cargoPickupStatusFilterModel);
            // Drops loader 0, so a pending offline load cannot later replace this online list
            // through onLoadFinished.
            androidx.loader.app.LoaderManager.getInstance(this).destroyLoader(0);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
    }

    /**
     * Called from onCreate after mContext is set; it ends either by starting loader 0 or by
     * calling loadPickups.
     */
    public final void initViews() {
        this.rvCargoPickup = (RecyclerView) findViewById(R.id.rv_cargo_pickup);
        // Orientation 1 is vertical, without reversed layout.
        this.rvCargoPickup.setLayoutManager(new LinearLayoutManager(this.mContext, 1, false));
        this.swipeRefresh = (SwipeRefreshLayout) findViewById(R.id.swipe_refresh);
        this.btnCreateManualPickup = (Button) findViewById(R.id.btn_create_manual_pickuplist);
        this.btnRefresh = (Button) findViewById(R.id.btn_refresh);
        this.btnSearch = (Button) findViewById(R.id.btn_search);
        this.btnGetShipment = (Button) findViewById(R.id.btn_get_shipment);
        this.imgTripDetails = (ImageView) findViewById(R.id.img_trip_details);
        this.imgFilterByStatus = (ImageView) findViewById(R.id.img_filterby_status);
        this.edtSearch = (AutoCompleteTextView) findViewById(R.id.edt_search);
        this.txtTripId = (TextView) findViewById(R.id.txt_trip_id);
        this.txtOfflineMessage = (TextView) findViewById(R.id.txt_offline);
        // Stays disabled until showTripDetails enables it for an open trip.
        this.btnCreateManualPickup.setEnabled(false);
        this.btnSync = (Button) findViewById(R.id.btn_sync);
        this.btnAddToTrip = (Button) findViewById(R.id.btn_fm_add_to_trip);
        this.btnAddToTrip.setEnabled(false);
        this.lytSearchAndFilter = (LinearLayout) findViewById(R.id.lyt_search_and_filter);
        // Offline, the online-only controls are hidden and the trip id comes from TripPrefs
        // instead of a response.
        if (!NetworkUtil.isOnline(this.mContext)) {
            this.lytSearchAndFilter.setVisibility(View.GONE);
            this.btnCreateManualPickup.setVisibility(View.GONE);
            this.btnAddToTrip.setVisibility(View.GONE);
            this.txtTripId.setText(TripPrefs.getTripId(this));
            this.txtOfflineMessage.setVisibility(View.VISIBLE);
            // initLoader reuses loader 0 if it already exists, otherwise onCreateLoader runs and
            // shows the progress dialog.
            androidx.loader.app.LoaderManager.getInstance(this).initLoader(0, null, this);
            this.btnSync.setVisibility(View.GONE);
            this.btnRefresh.setVisibility(View.GONE);
            this.imgTripDetails.setVisibility(View.GONE);
            return;
        }
        this.btnCreateManualPickup.setVisibility(View.VISIBLE);
        this.btnAddToTrip.setVisibility(View.VISIBLE);
        this.lytSearchAndFilter.setVisibility(View.VISIBLE);
        this.txtTripId.setText(TripPrefs.getTripId(this.mContext));
        this.txtOfflineMessage.setVisibility(View.GONE);
        this.btnRefresh.setVisibility(View.VISIBLE);
        this.btnSync.setVisibility(View.VISIBLE);
        this.imgTripDetails.setVisibility(View.VISIBLE);
        loadPickups(null, null);
    }

    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor cursor) {
        if (cursor != null && !cursor.isClosed()) {
            if (cursor.getCount() > 0) {
                // progressDialog is always set here, because onCreateLoader creates it before any
                // cursor can arrive.
                this.progressDialog.dismiss();
                // The adapter is built from models parsed out of the cursor.
                this.rvcargoParentAdapter = new CargoParentAdapter(ParentAwbDao.parseParentModels(cursor), this.mContext);
                this.rvCargoPickup.setAdapter(this.rvcargoParentAdapter);
            } else if (!NetworkUtil.isOnline(this.mContext)) {
                DialogHelper.showSingleButtonDialog(this.mContext, getString(R.string.error), getString(R.string.err_msg_chk_internet), getString(R.string.ok), "", null);
            }
        }
        // Sent for every result, including null, closed or empty cursors, so the dialog from
        // onCreateLoader always gets dismissed.
        this.dismissHandler.sendEmptyMessage(0);
    }

    /**
     * Online, reloads from the server and shows the online controls; offline, rereads stored rows
     * and hides them.
     */
    public final void refreshList() {
        if (NetworkUtils.isInternetAvailable(this.mContext)) {
            loadPickups(null, null);
            this.lytSearchAndFilter.setVisibility(View.VISIBLE);
            this.btnCreateManualPickup.setVisibility(View.VISIBLE);
            this.btnAddToTrip.setVisibility(View.VISIBLE);
            this.txtOfflineMessage.setVisibility(View.GONE);
            this.btnSync.setVisibility(View.VISIBLE);
            this.btnRefresh.setVisibility(View.VISIBLE);
            this.imgTripDetails.setVisibility(View.VISIBLE);
            return;
        }
        // restartLoader discards any existing loader 0, so the store is read again rather than
        // reusing an old cursor.
        androidx.loader.app.LoaderManager.getInstance(this).restartLoader(0, null, this);
        this.lytSearchAndFilter.setVisibility(View.GONE);
        this.btnCreateManualPickup.setVisibility(View.GONE);
        this.btnAddToTrip.setVisibility(View.GONE);
        this.txtOfflineMessage.setVisibility(View.VISIBLE);
        this.btnRefresh.setVisibility(View.GONE);
        this.btnSync.setVisibility(View.GONE);
        this.imgTripDetails.setVisibility(View.GONE);
    }

    /**
     * Clears leftover search state after a response. For example, after a filter pick with "abc"
     * in the box, isFiltered is true and isClientSearch false, so searchString is dropped; with an
     * empty box the method returns early and the picked code is kept for the next search.
     */
    public final void resetSearchState() {
        if (this.isFiltered) {
            if (this.edtSearch.getText().toString().equalsIgnoreCase("")) {
                return;
            }
            if (!this.isClientSearch && this.searchString != null) {
                this.searchString = null;
            }
        } else if (this.searchString != null) {
            this.searchString = null;
            if (!this.edtSearch.getText().toString().equalsIgnoreCase("")) {
                this.edtSearch.setText("");
            }
        }
    }

    /**
     * Shows the box count in the trip id view and picks one of three layouts from the destination
     * city value: "closed", "created" or anything else.
     */
    public final void showTripDetails() {
        TripDetailModel tripDetailModel = this.tripDetailModel;
        if (tripDetailModel != null) {
            this.txtTripId.setText(String.valueOf(tripDetailModel.getBoxCount()));
            // Writes the trip status as an int into the preferences file and key "FTCCashLimit";
            // mode 0 is private, and commit writes before returning.
            SharedPreferences.Editor edit = getSharedPreferences("FTCCashLimit", 0).edit();
            edit.putInt("FTCCashLimit", this.tripDetailModel.getStatus());
            edit.commit();
            // For "closed", actions are hidden, the text is blanked and the stored trip
            // preferences are cleared.
            if (this.tripDetailModel.getDestinationCity().equalsIgnoreCase("closed")) {
                this.btnCreateManualPickup.setVisibility(View.GONE);
                this.btnAddToTrip.setVisibility(View.GONE);
                this.imgTripDetails.setEnabled(false);
                this.txtTripId.setText("");
                TripPrefs.clearCpTripPrefs(this.mContext);
                this.btnSearch.setEnabled(false);
            } else if (this.tripDetailModel.getDestinationCity().equalsIgnoreCase("created")) {
                this.btnCreateManualPickup.setVisibility(View.GONE);
                this.btnAddToTrip.setVisibility(View.GONE);
                this.imgTripDetails.setEnabled(false);
                this.btnSearch.setEnabled(false);
                this.txtTripId.setText(String.valueOf(this.tripDetailModel.getBoxCount()));
            } else {
                this.btnCreateManualPickup.setVisibility(View.VISIBLE);
                this.btnCreateManualPickup.setEnabled(true);
                this.btnAddToTrip.setVisibility(View.VISIBLE);
                this.btnAddToTrip.setEnabled(true);
                this.imgTripDetails.setEnabled(true);
                this.btnSearch.setEnabled(true);
                this.txtTripId.setText(String.valueOf(this.tripDetailModel.getBoxCount()));
            }
        }
    }

    /**
     * Wires every button and icon; the view fields must already be set by initViews.
     */
    public final void setListeners() {
        this.btnCreateManualPickup.setOnClickListener(view -> startActivity(new Intent(this.mContext, CargoCreateManualPickupActivity.class)));
        // Sends the current searchString as the status code and the typed text as the label, then
        // marks the state as a client search.
        this.btnSearch.setOnClickListener(view -> {
            if (validateSearch()) {
                this.isFiltered = false;
                this.isClientSearch = true;
                loadPickups(this.searchString, this.edtSearch.getText().toString());
            }
        });
        // Get-shipment and refresh behave the same: clear the search text, then refresh.
        this.btnGetShipment.setOnClickListener(view -> {
            this.edtSearch.setText("");
            refreshList();
        });
        this.btnRefresh.setOnClickListener(view -> {
            this.edtSearch.setText("");
            refreshList();
        });
        this.btnSync.setOnClickListener(view -> {
            // The service is started from a new thread, and refreshList runs at once, without
            // waiting for the sync to finish.
            new Thread(() -> startService(new Intent(this, DeliveriesSyncService.class))).start();
            refreshList();
        });
        this.imgTripDetails.setOnClickListener(view -> {
            // With no trip loaded yet, the icon does nothing.
            if (this.tripDetailModel != null) {
                TripDetailDialogFragment tripDetailDialogFragment = new TripDetailDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("tripDetails", this.tripDetailModel);
                tripDetailDialogFragment.setArguments(bundle);
                tripDetailDialogFragment.show(getSupportFragmentManager(), "trip_details");
            }
        });
        this.imgFilterByStatus.setOnClickListener(view -> {
            if (this.filterList != null) {
                CargoFilterDialogFragment cargoFilterDialogFragment = new CargoFilterDialogFragment(this);
                Bundle bundle = new Bundle();
                // The dialog receives the filter options and the current search text.
                bundle.putParcelableArrayList("filter_list", this.filterList);
                bundle.putString("editTextValue", this.edtSearch.getText().toString());
                cargoFilterDialogFragment.setArguments(bundle);
                // The "FilterList" tag is what onFailure uses to find and dismiss this dialog.
                cargoFilterDialogFragment.show(getSupportFragmentManager(), "FilterList");
            } else {
                FeedbackUtils.showSnackbar(this.rootView, this, "", "Currently, there are no any filters available", null, null, null, false, true);
            }
        });
        this.btnAddToTrip.setOnClickListener(view -> startActivity(new Intent(this.mContext, AddtoTripActivity.class)));
    }

    // Reloads the list for the status picked in the filter dialog and closes the dialog.
    @Override
    public void onFailure(int i2, String str, String str2) {
        loadPickups(str, str2);
        // The filter state is set after the load has been started; searchString keeps the picked
        // code for later searches.
        this.isFiltered = true;
        this.isClientSearch = false;
        this.searchString = str;
        Fragment fragment = getSupportFragmentManager().findFragmentByTag("FilterList");
        if (fragment != null) {
            ((androidx.fragment.app.DialogFragment) fragment).dismiss();
        }
    }

    /**
     * Rejects an empty search box with a snackbar and returns false; any non-empty text passes.
     */
    public final boolean validateSearch() {
        if (TextUtils.isEmpty(this.edtSearch.getText().toString())) {
            FeedbackUtils.showSnackbar(this.rootView, this, getString(R.string.error), getString(R.string.plz_enter_client_name), null, null, null, false, true);
            return false;
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_cargo_pickup_list);
        // Must be set before initViews, which passes mContext to the layout manager, network
        // checks and preferences.
        this.mContext = this;
        // The content root that every snackbar on this screen is attached to.
        this.rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        setupToolbar();
        initViews();
        AnalyticsHelper.trackScreen(this.mContext, TAG);
        setListeners();
        // The spinner is stopped at once, without waiting for the reload to finish.
        this.swipeRefresh.setOnRefreshListener(() -> {
            this.edtSearch.setText("");
            refreshList();
            this.swipeRefresh.setRefreshing(false);
        });
    }

    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int i2, Bundle bundle) {
        // The dialog cannot be cancelled by the user, so it stays until the handler, a non-empty
        // cursor or the next loader dismisses it.
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        this.progressDialog = ProgressDialog.show(this.mContext, getString(R.string.loading), getString(R.string.wait), true, false);
        // The loader reads all stored parent AWBs; its cursor arrives in onLoadFinished.
        return ParentAwbDao.loaderAll(this.mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops cursor delivery while paused; onResume starts loader 0 again when offline.
        androidx.loader.app.LoaderManager.getInstance(this).destroyLoader(0);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen clears the search text.
        this.edtSearch.setText("");
        // Repeats the switch in initViews; since onResume follows onCreate, the first show also
        // requests the list here.
        if (!NetworkUtil.isOnline(this.mContext)) {
            this.lytSearchAndFilter.setVisibility(View.GONE);
            this.btnCreateManualPickup.setVisibility(View.GONE);
            this.btnAddToTrip.setVisibility(View.GONE);
            this.txtTripId.setText(TripPrefs.getTripId(this));
            this.txtOfflineMessage.setVisibility(View.VISIBLE);
            this.btnSync.setVisibility(View.GONE);
            this.btnRefresh.setVisibility(View.GONE);
            this.imgTripDetails.setVisibility(View.GONE);
            androidx.loader.app.LoaderManager.getInstance(this).initLoader(0, null, this);
            return;
        }
        this.lytSearchAndFilter.setVisibility(View.VISIBLE);
        this.btnCreateManualPickup.setVisibility(View.VISIBLE);
        this.btnAddToTrip.setVisibility(View.VISIBLE);
        this.txtTripId.setText(TripPrefs.getTripId(this.mContext));
        this.txtOfflineMessage.setVisibility(View.GONE);
        this.btnRefresh.setVisibility(View.VISIBLE);
        this.btnSync.setVisibility(View.VISIBLE);
        this.imgTripDetails.setVisibility(View.VISIBLE);
        loadPickups(null, null);
    }

    @Override
    public void onSuccess(int i2, String str, String str2) {
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {
    }
}
