/*
 * Lists the pickup tasks with type_id 400 from the TaskTable content provider and lets the user
 * narrow them to all, pending or completed tasks, or search them by shipment id, customer name,
 * address or pincode. Every list change goes through a CursorLoader whose id is a FILTER_ constant
 * or 200; onCreateLoader builds the query for that id, and onLoadFinished hands the cursor to the
 * adapter, switches between the empty panel and the list, and refreshes the counters. The count
 * tiles set viewMode and filterType, rebuild the autocomplete suggestions and restart the matching
 * loader, while a picked suggestion restarts the search loader, whose clause and arguments both
 * follow filterType. Server fetches go through DeliveryStarter, which reports back to
 * messageHandler.
 */
package com.selterix.unified_new_arch.firstmile.elvavio.screens;

import android.app.LoaderManager;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.db.tables.TaskTable;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.trip.prefs.TripPrefs;
import app.home.adapter.PickupListAdapter;
import app.vendor.scan.DeliveryStarter;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.view.activities.PickupListActivityOld;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.common.trip.screens.StartPelreNexActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Global inscan screen.
 */
public class PickupListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor> {

    private final List<String> recievedAwbs = new ArrayList<>();

    /**
     * Each value is both a loader id given to the LoaderManager and a filterType value read by
     * buildStatusClause, getStatusFilterValue and buildSearchArgs; the extra loader id 200 used by
     * onNewIntent must stay distinct from all four.
     */
    private final static int FILTER_ALL = 3000;
    private final static int FILTER_PENDING = 2000;
    private final static int FILTER_COMPLETED = 1000;
    private final static int FILTER_SEARCH = 4000;


    /**
     * 1 is the all-tasks view, 2 completed and 3 pending, as the count tiles set it; only mode 1
     * shows the empty get-shipments panel and refreshes the counters, and the mode also picks the
     * query in loadAutoCompleteList.
     */
    public int viewMode = 1;
    public Button getShipmentButton, tripButton, tempInscanButton;
    public LinearLayout getShipmentsLayout, totalCountLayout, pendingCountLayout, completedCountLayout;
    public RecyclerView rvShipments;
    public PickupListAdapter adapter;
    /**
     * Id of the loader most recently built in onCreateLoader; onDestroy destroys only this one.
     */
    public int loaderId;
    public AutoCompleteTextView auto_search_layout;

    //help overlay
    public ImageView imgHelp;
    public MaterialShowcaseSequence taskRunner;
    public TextView tvTotalCount, tvPending, tvCompleteCount, txt_reset;
    public ArrayList<ShipmentTaskModel> shipmentTasks = new ArrayList<>();
    /**
     * Read while building the search query, so a search stays inside the tile currently chosen; it
     * starts as FILTER_ALL to match the first loader.
     */
    public int filterType = FILTER_ALL;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_global_inscan);
        setupToolbar();
        // bindViews must run before the later steps, because they all use the view fields it
        // fills.
        bindViews();
        loadAutoCompleteList();
        setListeners();
        // setAdapter comes before initLoader because onLoadFinished calls adapter.loadFromCursor
        // and would otherwise find adapter null.
        setAdapter();
        fetchShipmentsFromServer();
        updateStartPelreNexButton();
        getLoaderManager().initLoader(FILTER_ALL, null, this);
    }

    /**
     * Only the status "start" makes the button visible and labels it Close Trip; any other or
     * empty status (TextUtils.isEmpty also accepts null) labels it Start Trip and leaves its
     * visibility as it was.
     */
    public final void updateStartPelreNexButton() {
        if (!TextUtils.isEmpty(TripPrefs.getFmTripStatus(this))) {
            if (TripPrefs.getFmTripStatus(this).equals("start")) {

                tripButton.setVisibility(View.VISIBLE);
                tripButton.setText("Close Trip");
            } else {
                tripButton.setText("Start Trip");

            }
        } else {
            tripButton.setText("Start Trip");

        }

    }

    public final void bindViews() {

        getShipmentButton = (Button) findViewById(R.id.btnGetShipment);
        getShipmentsLayout = (LinearLayout) findViewById(R.id.llGetShipments);
        imgHelp = findViewById(R.id.imgHelp);
        tvTotalCount = findViewById(R.id.tvTotalCount);
        tvPending = findViewById(R.id.tvPendingCount);
        tvCompleteCount = findViewById(R.id.tvCompleteCount);
        totalCountLayout = findViewById(R.id.llTotalCount);
        pendingCountLayout = findViewById(R.id.llPendingCount);
        completedCountLayout = findViewById(R.id.llCompletedCount);
        tripButton = findViewById(R.id.startTripButton);
        tempInscanButton = findViewById(R.id.tempInscanButton);

        rvShipments = (RecyclerView) findViewById(R.id.rv_tasks);
        auto_search_layout = (AutoCompleteTextView) findViewById(R.id.edt_search);
        txt_reset = (TextView) findViewById(R.id.txt_reset);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Stored so that onDestroy can destroy this loader.
        loaderId = id;
        // Shared by FILTER_ALL and the default branch, which run the same query sorted by
        // priority; the default branch serves id 200 from onNewIntent.
        String[] execSelectionArgs = new String[]{String.valueOf(400)};

        switch (id) {
            // Completed means any status other than statusNone and pending means exactly
            // statusNone; both keep the type_id 400 limit and the priority order.
            case FILTER_COMPLETED:
                return new CursorLoader(this, TaskTable.contentUri, null,
                        "status != ? AND type_id = ? ",
                        new String[]{String.valueOf(ShipmentTaskModel.statusNone), String.valueOf(400)}, "priority");
            case FILTER_PENDING:
                return new CursorLoader(this, TaskTable.contentUri, null,
                        "status = ? AND type_id = ? ",
                        new String[]{String.valueOf(ShipmentTaskModel.statusNone), String.valueOf(400)}, "priority");
            case FILTER_ALL:
                return new CursorLoader(this, TaskTable.contentUri, null,
                        "type_id = ? ", execSelectionArgs, "priority");
            // args must carry "search"; only restartSearchLoader starts this id, always with a
            // bundle. The OR terms are grouped, so the type_id test and the appended status clause
            // apply to every match.
            case FILTER_SEARCH:
                String searchText = args.getString("search");
                return new CursorLoader(this, TaskTable.contentUri, null,
                        "type_id  = ? AND ( unique_shipment_id  = ? OR "
                                + "customer_name  = ? OR customer_address  like ? OR pincode  = ? ) "
                                + buildStatusClause(),
                        buildSearchArgs(searchText), null);
            default:
                String selection = "type_id = ?";
                return new CursorLoader(this, TaskTable.contentUri, null,
                        selection, execSelectionArgs, "priority");
        }
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The adapter gets the cursor first, even a null one; the visibility switching below
        // depends only on the row count and viewMode.
        adapter.loadFromCursor(data);

        if (data != null) {
            // The get-shipments panel replaces the list only for an empty result in mode 1; in
            // modes 2 and 3 an empty result still shows the list and scan bar.
            if ((data.getCount()) == 0 && viewMode == 1) {
                getShipmentsLayout.setVisibility(View.VISIBLE);
                rvShipments.setVisibility(View.GONE);
                findViewById(R.id.llScanLayout).setVisibility(View.GONE);
            } else {
                getShipmentsLayout.setVisibility(View.GONE);
                rvShipments.setVisibility(View.VISIBLE);

                // With location sync disabled, the label follows the trip status when a new trip
                // is allowed and shows btn_get_trip otherwise; with sync enabled the button is
                // hidden.
                if (TripPrefs.isLocationSyncDisabled(PickupListActivity.this)) {
                    if (TripPrefs.isAllowNewTrip(PickupListActivity.this)) {
                        updateStartPelreNexButton();
                    } else {
                        tripButton.setText(R.string.btn_get_trip);
                    }
                } else {
                    tripButton.setVisibility(View.GONE);
                }
                findViewById(R.id.llScanLayout).setVisibility(View.VISIBLE);
            }

        } else {
            // A null cursor is handled like an empty one, whatever viewMode is.
            getShipmentsLayout.setVisibility(View.VISIBLE);
            rvShipments.setVisibility(View.GONE);
            findViewById(R.id.llScanLayout).setVisibility(View.GONE);
        }

        shipmentTasks.clear();

        // cursorToTasks returns a new list, so shipmentTasks now refers to a fresh list built from
        // the same cursor the adapter got.
        shipmentTasks = cursorToTasks(data);

        // Counters refresh only for a mode 1 load that is not a search, so a filtered subset never
        // overwrites the totals.
        if (viewMode == 1 && loader.getId() != FILTER_SEARCH)
            updateCounts(shipmentTasks);
    }


    public final void setListeners() {
        imgHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startHelpOverlay(); // Starting overlay for Global Inscan Screen

            }
        });

        // Each tile sets viewMode and filterType first, because loadAutoCompleteList reads
        // viewMode and the search query reads filterType, then destroys the other loaders so only
        // the chosen one delivers results, then restarts it.
        totalCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewMode = 1;
                filterType = FILTER_ALL;
                loadAutoCompleteList();
                destroyOtherLoaders(FILTER_ALL);
                getLoaderManager().restartLoader(FILTER_ALL, null, PickupListActivity.this);
            }
        });

        pendingCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewMode = 3;
                filterType = FILTER_PENDING;
                loadAutoCompleteList();
                destroyOtherLoaders(FILTER_PENDING);
                getLoaderManager().restartLoader(FILTER_PENDING, null, PickupListActivity.this);
            }
        });


        completedCountLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                viewMode = 2;
                filterType = FILTER_COMPLETED;
                loadAutoCompleteList();
                destroyOtherLoaders(FILTER_COMPLETED);
                getLoaderManager().restartLoader(FILTER_COMPLETED, null, PickupListActivity.this);
            }
        });

        tripButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Both branches open StartPelreNexActivity; nothing happens when a new trip is
                // not allowed.
                if (TripPrefs.isAllowNewTrip(PickupListActivity.this)) {
                    String stringTripState = TripPrefs.getFmTripStatus(PickupListActivity.this);
                    if (!TripPrefs.isTripNotStarted(stringTripState)) {
                        Intent startCloseIntent = new Intent(PickupListActivity.this, StartPelreNexActivity.class);
                        startActivity(startCloseIntent);
                    } else {
                        Intent startCloseIntent = new Intent(PickupListActivity.this, StartPelreNexActivity.class);
                        startActivity(startCloseIntent);
                    }
                }
            }

        });

        tempInscanButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With location sync disabled and shouldShowStartTripAlert true for -1, the
                // temp-inscan alert is shown instead of opening TempInScanActivity.
                if (TripPrefs.isLocationSyncDisabled(PickupListActivity.this) && PickupListActivityOld.shouldShowStartTripAlert(PickupListActivity.this, -1)) {
                    PickupListActivityOld.showStartTripAlert(getString(R.string.alert_starttrip_msg_tempinscan), PickupListActivity.this);
                } else {
                    Intent intent = new Intent(PickupListActivity.this, TempInScanActivity.class);
                    startActivity(intent);
                }

            }
        });

        txt_reset.setOnClickListener(view -> clearSearch());

        getShipmentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fetchShipmentsFromServer();
            }
        });
    }

    /**
     * Empties the search box and restarts the FILTER_ALL loader; viewMode and filterType keep
     * their values, so this load refreshes the counters only when viewMode is already 1.
     */
    public final void clearSearch() {

        auto_search_layout.setText("");

        getLoaderManager().restartLoader(FILTER_ALL, null, this);
    }


    /**
     * Destroys every known loader id except keepId, 200 included, so a loader left from an earlier
     * filter no longer delivers cursors after the switch.
     */
    private void destroyOtherLoaders(int keepId) {
        for (int id : new int[]{FILTER_ALL, FILTER_PENDING, FILTER_COMPLETED, FILTER_SEARCH, 200}) {
            if (id != keepId) {
                getLoaderManager().destroyLoader(id);
            }
        }
    }

    /**
     * Restarting rather than initializing makes new search text take effect even when the search
     * loader already exists with an older bundle.
     */
    public final void restartSearchLoader(String text) {
        Bundle bundle = new Bundle();
        bundle.putString("search", text);
        getLoaderManager().restartLoader(FILTER_SEARCH, bundle, this);
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        getLoaderManager().destroyLoader(loaderId);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Id 200 matches no FILTER_ case, so onCreateLoader's default branch reloads the
        // unfiltered type 400 list.
        getLoaderManager().restartLoader(200, null, this);
    }

    public final void setAdapter() {
        rvShipments.setLayoutManager(new LinearLayoutManager(this));
        // The adapter starts empty; its first cursor arrives through onLoadFinished.
        adapter = new PickupListAdapter(null, this);
        rvShipments.setAdapter(adapter);
    }


    public final ArrayList<ShipmentTaskModel> cursorToTasks(Cursor tempCursor) {
        ArrayList<ShipmentTaskModel> dataList = new ArrayList<>();
        // A null cursor or one with no rows gives an empty list; otherwise each row from the first
        // on becomes a ShipmentTaskModel, leaving the cursor past its last row.
        if (tempCursor != null)

            if (tempCursor.moveToFirst()) {
                do {
                    ShipmentTaskModel taskModel = ShipmentTaskModel.fromCursor(tempCursor);
                    dataList.add(taskModel);

                } while (tempCursor.moveToNext());
            }
        return dataList;
    }


    /**
     * Must agree with buildSearchArgs, which reads the same filterType: the empty clause pairs
     * with five arguments and the status clause with a sixth.
     */
    public final String buildStatusClause() {
        switch (filterType) {
            case FILTER_ALL:
                return "";
            case FILTER_PENDING:
            case FILTER_COMPLETED:
                return " AND ( status = ? )";
        }
        return "";
    }

    /**
     * Pending maps to statusNone and completed to statusPending, as strings; all other filters get
     * null because their query has no status placeholder.
     */
    public final String getStatusFilterValue() {
        switch (filterType) {
            case FILTER_ALL:
                return null;
            case FILTER_PENDING:
                return String.valueOf(ShipmentTaskModel.statusNone);
            case FILTER_COMPLETED:
                return String.valueOf(ShipmentTaskModel.statusPending);
        }
        return null;
    }

    /**
     * Example: with filterType FILTER_PENDING and text "AB", the arguments are "400", "AB", "AB",
     * "%AB%", "AB" and the statusNone value, filling type_id, shipment id, name, the address LIKE,
     * pincode and status in that order.
     */
    public final String[] buildSearchArgs(String text) {
        switch (filterType) {
            case FILTER_ALL:
                return new String[]{"400", text, text, "%" + text + "%", text};
            case FILTER_PENDING:
            case FILTER_COMPLETED:
                return new String[]{"400", text, text, "%" + text + "%", text, getStatusFilterValue()};
        }
        return new String[]{"400", text, text, "%" + text + "%", text};
    }


    /**
     * Suggestions are the shipment id and customer name of each row, queried synchronously on the
     * calling thread; mode 1 queries the table with no selection, mode 2 the completed and any
     * other mode the pending type 400 rows.
     */
    public final void loadAutoCompleteList() {
        ArrayList<String> dataList = new ArrayList<>();
        Cursor tempCursor;
        if (viewMode == 1) {
            tempCursor = getContentResolver().query(TaskTable.contentUri, null, null, null, null);
        } else if (viewMode == 2) {
            tempCursor = getContentResolver().query(TaskTable.contentUri, null, "status != ? AND type_id = ? ",
                    new String[]{String.valueOf(ShipmentTaskModel.statusNone), String.valueOf(400)}, null);
        } else {
            tempCursor = getContentResolver().query(TaskTable.contentUri, null, "status = ? AND type_id = ? ",
                    new String[]{String.valueOf(ShipmentTaskModel.statusNone), String.valueOf(400)}, null);
        }


        if (tempCursor != null) {
            // A fresh cursor sits before its first row, so moveToNext alone visits every row; it
            // is closed here because no loader manages this query.
            while (tempCursor.moveToNext()) {

                String awb = tempCursor.getString(tempCursor.getColumnIndex("unique_shipment_id"));
                String name = tempCursor.getString(tempCursor.getColumnIndex("customer_name"));
                dataList.add(awb);
                dataList.add(name);
            }
            tempCursor.close();
        }

        // Rows sharing an id or name would otherwise repeat entries in the suggestion list.
        dataList = AppUtils.removeDuplicates(dataList);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                android.R.layout.simple_list_item_1, android.R.id.text1, dataList);

        auto_search_layout.setAdapter(adapter);
        auto_search_layout.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The search uses the picked suggestion's exact text.
                String text = ((TextView) view).getText().toString();
                restartSearchLoader(text);
            }
        });

    }


    // Used to show help overlay over different views
    public final void startHelpOverlay() {
        ShowcaseConfig config = new ShowcaseConfig();
        // Each showcase step waits 500 ms before it appears.
        config.setDelay(500);

        // The sequence id comes from the current time, so each run gets a different id.
        taskRunner = new MaterialShowcaseSequence(PickupListActivity.this, String.valueOf(System.currentTimeMillis()));
        taskRunner.setConfig(config);
        taskRunner.setConfig(config);
        taskRunner.setConfig(config);
        taskRunner.setConfig(config);

        taskRunner.start();
    }

    public final void fetchShipmentsFromServer() {

        DeliveryStarter.startDelivery(false, PickupListActivity.this, messageHandler);
    }

    public final void updateCounts(ArrayList<ShipmentTaskModel> modelList) {
        // completed counts the tasks whose status is statusPending, and pending is the remainder;
        // for example 10 tasks with 3 at statusPending show total 10, completed 3 and pending 7.
        int total = modelList.size();
        int completed = getPendingShipmentIds(modelList).size();
        int pending = total - completed;
        tvTotalCount.setText(String.valueOf(modelList.size()));
        tvCompleteCount.setText(String.valueOf(completed));
        tvPending.setText(String.valueOf(pending));
    }

    /**
     * Returns the shipment ids of tasks whose status equals statusPending, in list order;
     * updateCounts uses only the size.
     */
    public final List<String> getPendingShipmentIds(List<ShipmentTaskModel> modelList) {
        List<String> pendingShipmentsReceived = new ArrayList<>();

        for (int i = 0; i < modelList.size(); i++) {
            if (modelList.get(i).getStatus() == ShipmentTaskModel.statusPending)
                pendingShipmentsReceived.add(modelList.get(i).getUniqueShipmentId());
        }

        return pendingShipmentsReceived;
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread building the activity,
     * so the dialogs run there; messages other than 10 are ignored.
     */
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Bundle bundle = message.getData();
            // 10: the server returned an error message
            if (message.what == 10) {
                String errorMsg = bundle.getString("errorMessage");
                // Only this exact text, compared ignoring case, uses showErrorDialog; any other
                // text uses showSingleButtonDialog, both with the error title and an OK button.
                if (errorMsg.equalsIgnoreCase("RTO instruction is received, you can not pick the shipment")) {
                    DialogHelper.showErrorDialog(PickupListActivity.this, PickupListActivity.this.getString(R.string.error), bundle.getString("errorMessage"), PickupListActivity.this.getString(R.string.ok), null, null);
                } else {
                    DialogHelper.showSingleButtonDialog(PickupListActivity.this, PickupListActivity.this.getString(R.string.error), bundle.getString("errorMessage"), PickupListActivity.this.getString(R.string.ok), null, null);
                }
            }
        }

    };


}
