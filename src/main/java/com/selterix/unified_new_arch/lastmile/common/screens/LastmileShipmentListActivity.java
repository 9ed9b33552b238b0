/*
 * Lists last-mile shipment tasks from the Tasks content provider and lets the driver search,
 * filter, reorder, call customers and open or close a trip. onCreate wires the views and starts a
 * loader whose id is the statusType from the intent. Each search, filter or reset restarts a
 * loader under an id that onCreateLoader turns, with its Bundle, into a selection string and an
 * argument array whose order must match the selection's placeholders. onLoadFinished hands every
 * cursor to the adapter and toggles the empty-state layout and the trip buttons. Row priorities
 * held by the adapter are written back in onPause unless a search or filter has run, and one
 * main-thread handler, shared with the adapter and the sync helpers, turns their messages into an
 * error alert or the trip-close screen.
 */
package com.selterix.unified_new_arch.lastmile.common.screens;

import android.app.LoaderManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Intent;
import android.content.Loader;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.common.trip.screens.StartPelreNexLastMileActivity;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;

import androidx.recyclerview.widget.ItemTouchHelper;

import app.db.tables.TaskTable;
import app.swipe.EmptyMarker;
import app.swipe.SwipeCallback;
import app.base.BaseActivity;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.helpers.AppUtils;
import app.trip.prefs.TripStateUtils;
import app.trip.prefs.TripPrefs;
import app.fm.urls.PrefsHelper;
import app.lastmile.request.ShipmentDownloadTask;
import app.core.lib.sync.shipment.request.ShipmentFetcher;
import app.belnonor.BelnonorCall;
import app.belnonor.ShippingPrefs;
import app.shipment.list.ShipmentListAdapter;
import app.callbacks.ShipmentTasksListener;
import app.delivery.details.BelnonorCallingDialog;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;
import uk.co.deanwild.materialshowcaseview.ShowcaseConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class LastmileShipmentListActivity extends BaseActivity implements LoaderManager.LoaderCallbacks<Cursor>, EmptyMarker, ShipmentTasksListener {

    public RecyclerView recyclerView;
    public ShipmentListAdapter adapter;
    public ItemTouchHelper itemTouchHelper;
    public Button startTripButton;
    public Button pelreNexButton;
    public LinearLayout getShipmentsLayout;
    public TextView resetText;
    public TextView filterLabel;
    public Button rtoDtoButton;
    /**
     * Id of the loader most recently built by onCreateLoader; onDestroy destroys only this one.
     */
    public int loaderId;
    /**
     * Calling-dialog helper passed to BelnonorCall.openTaskOrCall when a delivery or reverse task
     * is tapped.
     */
    public final BelnonorCallingDialog tripDialogHelper = new BelnonorCallingDialog();
    public AutoCompleteTextView searchInput;
    /**
     * Set to true by searchShipments, filterByType and filterByCod, and no code here sets it back
     * to false, so after the first search or filter onPause stops writing priorities for the rest
     * of this activity's life.
     */
    public boolean isFiltering;
    public MaterialShowcaseSequence activeFlowHelper;
    private ArrayList<ShipmentTaskModel> previousList = new ArrayList<>();
    /**
     * 3000 selects the list with no status condition; 1000 and 2000 select the two status-filtered
     * lists, both in the loaders and in the search suggestions.
     */
    public int statusType = 3000;
    /**
     * Main-thread handler handed to the adapter, ShipmentFetcher and ShipmentDownloadTask, so
     * their messages are handled on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle b = msg.getData();
            switch (msg.what) {
                // what 10 carries the text to show under the "errorMessage" key of the message's
                // data Bundle.
                case 10:
                    DialogHelper.showAlert(LastmileShipmentListActivity.this, getString(R.string.error),
                            b.getString("errorMessage"), getString(R.string.ok), null, null);
                    break;
                // what 20 opens the trip screen with tripEvent "tripClose", which is how
                // requestTripClose reaches the close flow once its task reports back.
                case 20:
                    Intent intent = new Intent(LastmileShipmentListActivity.this, StartPelreNexLastMileActivity.class).putExtra("tripEvent", "tripClose");
                    startActivity(intent);
            }
        }
    };

    /**
     * Launcher used by other screens; the two extras are read back in onCreate, where a
     * PENDING_COUNT of 0 disables the RTO/DTO button.
     */
    public static void openShipmentList(int statusType, Context context, int rtoCount) {
        Intent i = new Intent(context, LastmileShipmentListActivity.class);
        i.putExtra("status_type", statusType);
        i.putExtra("PENDING_COUNT", rtoCount);
        context.startActivity(i);

    }

    // Prompt to start a trip unless it is already started or the shipment is completed.
    public static boolean shouldPromptTripStart(Context context, int status) {
        // Example: no saved trip status gives true; "start" gives false for every shipment; any
        // other status gives true except for a completed shipment.
        String tripStatus = TripPrefs.getLmTripStatus(context);
        if (TextUtils.isEmpty(tripStatus)) {
            return true;
        }
        if (tripStatus.equals("start")) {
            return false;
        }
        return status != ShipmentTaskModel.STATUS_COMPLETED;
    }

    // ---------------- LifeCycle ----------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lastmile_shipment_list);

        // The adapter starts with no data; rows arrive only through loadFromCursor in
        // onLoadFinished.
        recyclerView = findViewById(R.id.rv_tasks);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ShipmentListAdapter(null, this, this, this, handler);
        recyclerView.setAdapter(adapter);

        // SwipeCallback acts on the adapter's items, and onPause reads priorities from those same
        // items.
        SwipeCallback callback = new SwipeCallback(adapter);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        // This local Button shares its name with the LinearLayout field below; the button triggers
        // a fetch, while the field is the empty-state container that onLoadFinished shows or
        // hides.
        Button getShipmentsLayout = findViewById(R.id.btnGetShipment);
        this.getShipmentsLayout = findViewById(R.id.llGetShipments);
        ImageView imgHelp = findViewById(R.id.imgHelp);
        startTripButton = findViewById(R.id.startTripButton);
        pelreNexButton = findViewById(R.id.pelreNexButton);
        searchInput = findViewById(R.id.edt_search);
        resetText = findViewById(R.id.txt_reset);
        ImageView filterBy = findViewById(R.id.iv_filter_by);
        filterLabel = findViewById(R.id.txt_fliter_by);
        rtoDtoButton = findViewById(R.id.btnRtoDto);

        // statusType must be read before loadSearchSuggestions and initLoader, because both branch
        // on it.
        statusType = getIntent().getIntExtra("status_type", 3000);
        int rtoCount = getIntent().getIntExtra("PENDING_COUNT", 0);
        // Example: a PENDING_COUNT of 5 puts 5 into the rto_pending_count text and enables the
        // button; a missing extra gives 0 and a disabled button.
        rtoDtoButton.setText(getString(R.string.rto_pending_count, rtoCount));
        rtoDtoButton.setEnabled(rtoCount > 0);
        loadSearchSuggestions();

        setupToolbar();

        imgHelp.setOnClickListener(v -> showHelpSequence());

        startTripButton.setOnClickListener(v -> {
            Intent i = new Intent(LastmileShipmentListActivity.this, StartPelreNexLastMileActivity.class).putExtra("tripEvent", "tripStart");
            startActivity(i);
        });

        // Closing a trip is allowed only when TripStateUtils reports everything synced; otherwise
        // the validate_close_trip alert is shown and no close is requested.
        pelreNexButton.setOnClickListener(v -> {

            if (TripStateUtils.isAllSynced(this)) {
                requestTripClose();
            } else {
                DialogHelper.showAlert(
                        LastmileShipmentListActivity.this,
                        getString(R.string.error),
                        getString(R.string.validate_close_trip),
                        getString(R.string.ok),
                        null, null
                );
            }
        });

        getShipmentsLayout.setOnClickListener(v -> fetchShipments(true));

        // The loader id is the statusType itself, so 3000, 1000 and 2000 pick their matching query
        // in onCreateLoader, and any other value falls through to the default 3000 query.
        getLoaderManager().initLoader(statusType, null, this);
        // Fetches shipments on open, passing the isStatusLogin extra, which defaults to false; the
        // empty-state button always passes true.
        fetchShipments(getIntent().getBooleanExtra("isStatusLogin", false));

        filterBy.setOnClickListener(view -> {

            com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(LastmileShipmentListActivity.this);
            builder.title(R.string.select_filter_option);
            builder.titleColorRes(R.color.orange_xb);
            builder.items(R.array.filter_list);
            // The indexes follow the item order of R.array.filter_list, so reordering that array
            // changes which filter each entry runs: 0 delivery (700), 1 type 300, 2 COD, 3
            // prepaid, 4 RTO handover (900), 5 reverse pickup (1000), 6 DTO (1100).
            builder.itemsCallback((dialog, itemView, which, text) -> {
                switch (which) {
                    case 0:
                        filterByType(700);
                        break;

                    case 1:
                        filterByType(300);
                        break;

                    case 2:
                        filterByCod(true);
                        break;

                    case 3:
                        filterByCod(false);
                        break;
                    case 4:
                        filterByType(900);
                        break;
                    case 5:
                        filterByType(1000);
                        break;
                    case 6:
                        filterByType(1100);
                        break;

                    default:
                        break;
                }
            });
            builder.show();
        });
        // Attaches the RTO/DTO click handler; the button's text and enabled state were already set
        // from PENDING_COUNT.
        setupRtoButton();
    }

    @Override
    public void onStart() {super.onStart();}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the last loader created is destroyed, since loaderId is overwritten on every
        // onCreateLoader call.
        getLoaderManager().destroyLoader(loaderId);
    }
    @Override
    public void onPause(){
        super.onPause();
        // Priorities are saved only for the unfiltered list; a search or filter shows a subset in
        // another order, and that order is not written back.
        if(!isFiltering) {

            List<ShipmentTaskModel> list = adapter.getItems();
            Log.d("list ", list.toString());
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    ContentValues cv = new ContentValues();
                    cv.put("priority", list.get(i).getPriority());
                    // Each item's priority is written to the Tasks row with the same
                    // unique_shipment_id; the status loaders sort by priority, so this decides the
                    // order on the next load.
                    getContentResolver().update(TaskTable.contentUri, cv, "unique_shipment_id = ?", new String[]{list.get(i).getUniqueShipmentId()});
                }
            }
        }

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Id 100 matches no case in onCreateLoader, so the default branch reloads the unfiltered
        // 3000 query.
        getLoaderManager().restartLoader(100, null, this);
    }

    /**
     * Returns a selection that carries its own GROUP BY and two UNION SELECT branches over Tasks,
     * so each query is three parts: multipart rows of one type collapsed to one row per group,
     * rows without a group excluding three types, and the grouped rows of one other type in full.
     * The number and order of "?" must match getDefaultTypeArgs (6) for 3000 and
     * getTypeArgsForStatus (9) for 1000 and 2000; any other type gives null.
     */
    public final String getShipmentQuery(int type) {
        switch (type) {
            case 1000:
                // Status 1000: every branch adds status != ?, so with getTypeArgsForStatus only
                // rows whose status is not STATUS_PENDING are listed.
                return "status != ? AND type_id = ? AND Multipart_group_id != ? AND LENGTH(Multipart_group_id) > 0 " +
                        " GROUP BY Multipart_group_id UNION SELECT * FROM Tasks WHERE status != ? AND type_id != ? AND type_id != ? AND type_id != ? AND " +
                        " LENGTH(Multipart_group_id) = 0  UNION SELECT * FROM Tasks WHERE status != ? AND type_id = ? AND LENGTH(Multipart_group_id) > 0 ";
            // With getDefaultTypeArgs this is: type 700 with a non-empty group id other than "0",
            // one row per group; ungrouped rows whose type is not 400, 900 or 1100; and type 1000
            // rows that have a group.
            case 3000:
                return "type_id = ? AND Multipart_group_id != ? AND LENGTH(Multipart_group_id) > 0" +
                        " GROUP BY Multipart_group_id UNION SELECT * FROM Tasks WHERE type_id != ? AND type_id != ? AND type_id != ? AND" +
                        " LENGTH(Multipart_group_id) = 0  UNION SELECT * FROM Tasks WHERE type_id = ? AND LENGTH(Multipart_group_id) > 0 ";
            // Status 2000: the same three branches with status = ?, which getTypeArgsForStatus
            // fills with STATUS_PENDING.
            case 2000:
                return "status = ? AND type_id = ? AND Multipart_group_id != ? AND LENGTH(Multipart_group_id) > 0 " +
                        " GROUP BY Multipart_group_id UNION SELECT * FROM Tasks WHERE status = ? AND type_id != ? AND type_id != ? AND type_id != ? AND " +
                        " LENGTH(Multipart_group_id) = 0  UNION SELECT * FROM Tasks WHERE status = ? AND type_id = ? AND LENGTH(Multipart_group_id) > 0 ";
            default:
                return null;
        }
    }

    /**
     * Builds the search box suggestions from every Tasks row: shipment id, customer name, address
     * and pincode, four entries per row that passes the status check.
     */
    public final void loadSearchSuggestions() {
        Cursor c = getContentResolver().query(TaskTable.contentUri, null, null, null, null);

        ArrayList<String> searchData = new ArrayList<>();

        if (c != null) {
            while (c.moveToNext()) {
                switch (statusType) {
                    // These checks compare status with 1 and 0 directly, while the list loaders
                    // use ShipmentTaskModel constants.
                    case 1000:
                        if (c.getInt(c.getColumnIndex("status")) == 1) {
                            searchData.add(c.getString(c.getColumnIndex("unique_shipment_id")));
                            searchData.add(c.getString(c.getColumnIndex("customer_name")));
                            searchData.add(c.getString(c.getColumnIndex("customer_address")));
                            searchData.add(c.getString(c.getColumnIndex("pincode")));
                        }
                        break;
                    case 2000:
                        if (c.getInt(c.getColumnIndex("status")) == 0) {
                            searchData.add(c.getString(c.getColumnIndex("unique_shipment_id")));
                            searchData.add(c.getString(c.getColumnIndex("customer_name")));
                            searchData.add(c.getString(c.getColumnIndex("customer_address")));
                            searchData.add(c.getString(c.getColumnIndex("pincode")));
                        }
                        break;
                    default:
                        searchData.add(c.getString(c.getColumnIndex("unique_shipment_id")));
                        searchData.add(c.getString(c.getColumnIndex("customer_name")));
                        searchData.add(c.getString(c.getColumnIndex("customer_address")));
                        searchData.add(c.getString(c.getColumnIndex("pincode")));
                        break;

                }
            }
            c.close();
        }
        // Duplicates are dropped so a name or pincode shared by several shipments appears once in
        // the dropdown.
        ArrayList<String> arrayList = AppUtils.removeDuplicates(searchData);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, android.R.id.text1, arrayList);
        searchInput.setAdapter(adapter);
        // Picking a suggestion searches for its exact text; the id, name and pincode are matched
        // exactly and the address by a LIKE on that text.
        searchInput.setOnItemClickListener((parent, view, position, id) -> searchShipments(((TextView) view).getText().toString()));

        resetText = findViewById(R.id.txt_reset);
        resetText.setOnClickListener(view -> resetSearch());
    }

    /**
     * Clears the search text and filter label and reloads the list for the screen's own
     * statusType; isFiltering is left as it is.
     */
    public final void resetSearch() {
        searchInput.setText("");
        filterLabel.setVisibility(View.GONE);
        getLoaderManager().restartLoader(statusType, null, this);
    }

    public final void searchShipments(String keyword) {
        isFiltering = true;
        Bundle b = new Bundle();
        b.putString("search", keyword);
        // Loader 4000 reads the keyword from the "search" key of this Bundle.
        getLoaderManager().restartLoader(4000, b, this);
    }

    /**
     * Shows a label for the chosen type and restarts loader 5000 with the type as a string; types
     * without a case here, such as 300, leave the label visible with its previous text.
     */
    public final void filterByType(int type) {
        isFiltering = true;
        Bundle b = new Bundle();
        b.putString("ftype", String.valueOf(type));
        filterLabel.setVisibility(View.VISIBLE);
        switch (type) {
            case 700:
                filterLabel.setText(getString(R.string.filter_by) + " "+getString(R.string.delivery));
                break;
            case 300:
                filterLabel.setText(getString(R.string.filter_by) + " "+getString(R.string.address_verification_display_name));
                break;
            case 100:
                filterLabel.setText(getString(R.string.filter_by) + " "+getString(R.string.kyc));
                break;
            case 400:
                filterLabel.setText(getString(R.string.filter_by) + " "+getString(R.string.vender_pickup));
                break;
            case 600:
                filterLabel.setText(getString(R.string.filter_by) + " "+getString(R.string.cash_collection));
                break;
            case 900:
                filterLabel.setText(getString(R.string.filter_by) + " "+getString(R.string.rto_handover));
                break;
            case 1100:
                filterLabel.setText(getString(R.string.filter_by) + " "+getString(R.string.dto_shipments));
                break;
            case 1000:
                filterLabel.setText(getString(R.string.filter_by) + " "+getString(R.string.reverse_pickup));
                break;

        }
        // Loader 5000 reads "ftype" from this Bundle and builds its arguments through getTypeArgs.
        getLoaderManager().restartLoader(5000, b, this);
    }

    /**
     * Restarts loader 6000 for COD or prepaid shipments; the query also fixes type_id to 700, so
     * only that type is ever returned by this filter.
     */
    public final void filterByCod(boolean isCod) {
        isFiltering = true;
        Bundle b = new Bundle();
        b.putBoolean("is_cod", isCod);
        filterLabel.setVisibility(View.VISIBLE);
        String filter;
        if (isCod) {
            filter = "COD";
        } else {
            filter = "Prepaid";
        }
        filterLabel.setText(getString(R.string.filter_by) + " " + filter);
        getLoaderManager().restartLoader(6000, b, this);
    }

    // ---------------- Loader ----------------


    public final String[] getDefaultTypeArgs() {
        // Fills the six placeholders of the 3000 query in order: type 700, the "0" group id to
        // skip, the three excluded types 400, 900 and 1100, then type 1000.
        return new String[]{
                String.valueOf(700),
                "0",
                String.valueOf(400),
                String.valueOf(900),
                String.valueOf(1100),
                String.valueOf(1000)
        };
    }

    /**
     * Adds one extra placeholder to the search and filter loaders when the screen is
     * status-filtered; the matching value is appended by getStatusArgument in each args builder.
     */
    public final String getStatusExcludeClause() {
        return statusType != 3000 ?
                " AND ( status != ? )" : "";
    }

    public final String[] getTypeArgsForStatus() {
        // Nine values for the 1000 and 2000 queries: each of the three branches gets
        // STATUS_PENDING first, followed by the same type values as getDefaultTypeArgs.
        return new String[]{
                String.valueOf(ShipmentTaskModel.STATUS_PENDING),
                String.valueOf(700),
                "0",
                String.valueOf(ShipmentTaskModel.STATUS_PENDING),
                String.valueOf(400),
                String.valueOf(900),
                String.valueOf(1100),
                String.valueOf(ShipmentTaskModel.STATUS_PENDING),
                String.valueOf(1000)

        };

    }

    /**
     * The status that the extra status != ? clause excludes: STATUS_PENDING on screen 1000,
     * STATUS_COMPLETED on screen 2000, and null for any other statusType.
     */
    public final String getStatusArgument() {
        switch (statusType) {
            case 1000:
                return String.valueOf(ShipmentTaskModel.STATUS_PENDING);

            case 2000:
                return String.valueOf(ShipmentTaskModel.STATUS_COMPLETED);

            default:
                return null;
        }
    }

    /**
     * The argument order must follow the loader 5000 selection: the type, then the status value
     * when the status clause is present, then "400" for the last type_id != ?. Example: type "700"
     * on screen 3000 gives {"700", "400"}.
     */
    public final String[] getTypeArgs(String type) {
        if (statusType != 3000) {
            return new String[]{
                    type,
                    getStatusArgument(),
                    "400"
            };
        }

        return new String[]{
                type,
                "400"
        };

    }

    /**
     * Follows the loader 6000 selection: "1" for COD or "0" for prepaid, type 700, the status
     * value when the status clause is present, then "400".
     */
    public final String[] getCodArgs(boolean isCod) {
        if (statusType != 3000) {
            return new String[]{
                    isCod ? "1" : "0",
                    String.valueOf(700),
                    getStatusArgument(),
                    "400"
            };
        }

        return new String[]{
                isCod ? "1" : "0",
                String.valueOf(700),
                "400"
        };

    }

    /**
     * Follows the loader 4000 selection: id, name, the address wrapped in % for LIKE, pincode, and
     * the status value when the status clause is present. Example: "560001" on screen 3000 gives
     * {"560001", "560001", "%560001%", "560001"}.
     */
    public final String[] getSearchArgs(String search) {
        if (statusType != 3000) {
            return new String[]{
                    search,
                    search,
                    "%" + search + "%",
                    search,
                    getStatusArgument()
            };
        }

        return new String[]{
                search,
                search,
                "%" + search + "%",
                search
        };

    }


    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // Recorded for onDestroy; each restartLoader call lands here and overwrites it.
        loaderId = id;

        switch (id) {

            case 3000:
                return new CursorLoader(
                        this,
                        TaskTable.contentUri,
                        null,
                        getShipmentQuery(3000),
                        getDefaultTypeArgs(),
                        "priority"
                );

            case 1000:
                return new CursorLoader(
                        this,
                        TaskTable.contentUri,
                        null,
                        getShipmentQuery(1000),
                        getTypeArgsForStatus(),
                        "priority"
                );

            case 2000:
                return new CursorLoader(
                        this,
                        TaskTable.contentUri,
                        null,
                        getShipmentQuery(2000),
                        getTypeArgsForStatus(),
                        "priority"
                );

            case 4000: {
                // Id 4000 needs the "search" key, which only searchShipments supplies.
                String search = args.getString("search");
                Log.d("fjsodfjko", search);
                return new CursorLoader(
                        this,
                        TaskTable.contentUri,
                        null,
                        "(unique_shipment_id  = ?" +
                                " OR customer_name  = ?" +
                                " OR customer_address  like ?" +
                                " OR pincode  = ? ) " +
                                getStatusExcludeClause(),
                        getSearchArgs(search),
                        null
                );
            }

            case 5000: {
                String type = args.getString("ftype");
                return new CursorLoader(
                        this,
                        TaskTable.contentUri,
                        null,
                        "type_id  = ? " +
                                getStatusExcludeClause() + " AND type_id != ? ",
                        getTypeArgs(type),
                        null
                );
            }

            case 6000: {
                boolean isCod = args.getBoolean("is_cod");
                return new CursorLoader(
                        this,
                        TaskTable.contentUri,
                        null,
                        "is_cod  = ?" +
                                " AND type_id = ? " +
                                getStatusExcludeClause() + " AND type_id != ? ",
                        getCodArgs(isCod),
                        null
                );
            }

            // Reached by id 100 from onNewIntent and by any statusType other than 3000, 1000 or
            // 2000.
            default:
                return new CursorLoader(
                        this,
                        TaskTable.contentUri,
                        null,
                        getShipmentQuery(3000),
                        getDefaultTypeArgs(),
                        "priority"
                );
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // The adapter receives the cursor before the null check, so it must accept null as well.
        adapter.loadFromCursor(data);

        if(data != null) {
            // An empty or null result shows the get-shipments layout in place of the list, so the
            // driver can fetch again.
            if (data.getCount() == 0) {
                getShipmentsLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            } else {
                getShipmentsLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
            }
        } else {
            getShipmentsLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        }

        // The trip buttons are refreshed on every load, so they follow the trip state as it was
        // when the last query finished.
        if(TripStateUtils.isTripIdle(this)){
            startTripButton.setVisibility(View.VISIBLE);
        } else {
            startTripButton.setVisibility(View.GONE);
        }

        if (TripStateUtils.isTripStarted(this)){
            pelreNexButton.setVisibility(View.VISIBLE);
        } else{
            pelreNexButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds and starts a showcase sequence under an id taken from the current time, so each call
     * uses a new id.
     */
    public final void showHelpSequence() {
        ShowcaseConfig config = new ShowcaseConfig();
        config.setDelay(500L);

        activeFlowHelper = new MaterialShowcaseSequence(this, String.valueOf(System.currentTimeMillis()));

        activeFlowHelper.setConfig(config);
        activeFlowHelper.setConfig(config);
        activeFlowHelper.setConfig(config);
        activeFlowHelper.setConfig(config);
        activeFlowHelper.start();


    }

    /**
     * Returns true and dismisses the sequence only when one exists and hasFired reports true;
     * onBackPressed uses the result to consume the back press instead of leaving the screen.
     */
    public boolean closeActiveFilter() {
        if (activeFlowHelper == null)
            return false;

        if (!activeFlowHelper.hasFired())
            return false;

        activeFlowHelper.dismiss();
        return true;
    }

    // ---------------- Trip ----------------

    public final void requestTripClose() {
        try {
            // The task runs with this handler, which opens the trip-close screen on message 20 or
            // shows an alert on message 10.
            new ShipmentDownloadTask(true, this,handler,true).execute(null);
        } catch (JSONException e) {
            // A JSONException from building the task is only printed; the driver sees no message
            // and the trip stays open.
            e.printStackTrace();
        }
    }


    public final void setupRtoButton() {
        rtoDtoButton.setOnClickListener(view -> {

            // These four flags are cleared before the trip check, so both branches start from
            // false.
            PrefsHelper.setMarkBulkNpr(this, false);
            PrefsHelper.setCompletedTask(this, false);
            PrefsHelper.setPartialTask(this,false);
            TripStateUtils.setRtoDto(this, false);

            // Trip idle → start trip
            if (TripStateUtils.isTripIdle(this)) {
                showStartTripAlert(
                        getString(R.string.alert_start_trip_msg),
                        this
                );

            }
            // Trip started → FM
            else {
                // The RTO/DTO flag is set just before the FM screen opens, so that screen starts
                // in RTO/DTO mode.
                TripStateUtils.setRtoDto(this,true);
                startActivity(new Intent(this, FMTransformationActivity.class));

            }
        });
    }

    /**
     * Static so other screens can reuse it with any Context; the positive button opens the trip
     * screen with tripEvent "tripStart", and the negative one only dismisses the dialog.
     */
    public static void showStartTripAlert(String message, Context context) {
        DialogHelper.showConfirmation(
                context,
                "Alert",
                message,
                "START TRIP",
                "CANCEL",
                (dialog, which) -> {
                    Intent i = new Intent(context, StartPelreNexLastMileActivity.class)
                            .putExtra("tripEvent", "tripStart");
                    context.startActivity(i);
                },
                (dialog, which) -> dialog.dismiss()
        );
    }

    // ---------------- Belnonor ----------------

    @Override
    public void onTasksLoaded(final int position, ArrayList<ShipmentTaskModel> shipments) {
        // Type text "d" or "R", compared without regard to case, opens the task or call flow
        // through BelnonorCall; any other type dials the customer directly through NetworkUtils.
        // Every branch saves the tapped shipment's id.
        if (shipments.get(position).getTypeText().equalsIgnoreCase("d")) {
            BelnonorCall.openTaskOrCall(this, null, shipments, tripDialogHelper, getSupportFragmentManager(), true, position);
            ShippingPrefs.saveShippingId(this, shipments.get(position).getUniqueShipmentId());
        } else if (shipments.get(position).getTypeText().equalsIgnoreCase("R")) {
            BelnonorCall.openTaskOrCall(this, null, shipments, tripDialogHelper, getSupportFragmentManager(), true, position);
            ShippingPrefs.saveShippingId(this, shipments.get(position).getUniqueShipmentId());
        } else {
            // Passes the mobile number together with the virtual pin, the Belnonor flag and the
            // Belnonor virtual number, so NetworkUtils can pick which number to dial.
            NetworkUtils.openContact(this, shipments.get(position).getMobileNumber(), shipments.get(position).getVirtualPin(), shipments.get(position).isBelnonor(), shipments.get(position).getBelnonorVirtualNumber(), shipments.get(position).getUniqueShipmentId());
            ShippingPrefs.saveShippingId(this, shipments.get(position).getUniqueShipmentId());
        }
    }

    public void fetchShipments(boolean isLoginDone) {
        // Passes this screen's handler, so fetch errors come back as message 10 and are shown in
        // an alert.
        ShipmentFetcher.fetch(isLoginDone, this, handler);
    }

    @Override
    public void onBackPressed() {
        if (!closeActiveFilter())
            super.onBackPressed();
    }
}
