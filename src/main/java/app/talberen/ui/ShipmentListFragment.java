/*
 * Shows the shipment tasks stored behind TaskTable.contentUri in a RecyclerView and lets the user
 * search them, filter them and start or close a trip. Each query is a CursorLoader chosen by
 * numeric loader id. The filter dialog, search suggestions and reset button each restart the
 * loader with a different id and arguments, and onLoadFinished rebuilds the adapter and touch
 * helper from each cursor. statusType is read from the hosting activity's intent in onCreateView
 * and shared by the base query, the search suggestions and the extra status condition added to
 * search and filter queries. onPause writes the adapter's item order back as priorities unless a
 * search or filter has run, and onResume sets the trip button from TripPrefs and may prompt to
 * close a long-running trip.
 */
package app.talberen.ui;

import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.db.tables.TaskTable;
import app.helpers.AppUtils;
import app.helpers.DialogHelper;
import app.helpers.NetworkUtils;
import app.home.adapter.ShipmentListAdapter;
import app.network.ApiRequest;
import app.trip.net.VehicleListRequest;
import app.trip.prefs.TripPrefs;
import app.upload.touch.DragStartListener;
import app.upload.touch.SwipeDismissCallback;
import app.upload.touch.SwipeListener;
import app.vendor.scan.DeliveryStarter;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.common.trip.screens.StartPelreNexActivity;
import com.selterix.unified_new_arch.firstmile.elvavio.models.PickupModel;
import com.selterix.unified_new_arch.firstmile.elvavio.models.VendorShipmentModel;
import com.selterix.unified_new_arch.firstmile.elvavio.screens.PickupDetailsActivity;

import androidx.loader.app.LoaderManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Serves as the loader callback for every list query, and as the drag and swipe listener handed to
 * ShipmentListAdapter.
 */
public class ShipmentListFragment extends Fragment implements LoaderManager.LoaderCallbacks<Cursor>, AdapterView.OnItemClickListener, DragStartListener, SwipeListener {

    public RecyclerView recyclerView;
    public ShipmentListAdapter adapter;
    public AutoCompleteTextView searchEdit;
    public Button tripButton;
    public ImageView filterIcon;
    public LinearLayout emptyLayout;
    public LinearLayout searchLayout;
    /**
     * Last id passed to onCreateLoader; onDestroy destroys the loader with this id.
     */
    public int loaderId;
    /**
     * Set by searchShipments, filterByType and filterByPaymentType; while true, onPause skips
     * saving the order.
     */
    public boolean filterApplied;
    public androidx.recyclerview.widget.ItemTouchHelper itemTouchHelper;
    /**
     * Base view: 3000 all, 2000 pending, 1000 completed, matching the loader ids. It defaults to
     * 3000 when the intent has no "status_type" extra.
     */
    public int statusType = 3000;
    public TextView filterLabel, resetButton;
    /**
     * Replaced on every load; onSwiped indexes into it by adapter position, so it must be the same
     * list the adapter holds.
     */
    public List<ShipmentTaskModel> shipments = new ArrayList<>();

    // Loader ids: 1000 completed, 2000 pending, 3000 all, 4000 search, 5000 type filter, 6000 COD filter
    @Override
    public androidx.loader.content.Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // The id is kept so onDestroy and the filters know which query is active.
        loaderId = id;
        switch (id) {
            case 2000:
                // Every list query sorts by priority; onPause writes the adapter's order back to that
                // column.
                return new androidx.loader.content.CursorLoader(getActivity(), TaskTable.contentUri, null, "status = ? ", new String[]{String.valueOf(ShipmentTaskModel.statusPending)}, "priority");
            case 1000:
                // Completed here means any status other than pending.
                return new androidx.loader.content.CursorLoader(getActivity(), TaskTable.contentUri, null, "status != ? ", new String[]{String.valueOf(ShipmentTaskModel.statusPending)}, "priority");
            case 3000:
                return new androidx.loader.content.CursorLoader(getActivity(), TaskTable.contentUri, null, null, null, "priority");
            case 4000:
                // Exact match on id, name and pincode, substring match on address. No sort order
                // is given, so results do not follow priority.
                String text = args.getString("search");
                String selection = "(unique_shipment_id  = ? OR customer_name  = ? OR customer_address  like ? OR pincode  = ? ) ";
                // Adds a status condition only when statusType is not 3000, and buildSearchArgs
                // adds the matching fifth argument.
                selection += getExcludedStatusClause();
                return new androidx.loader.content.CursorLoader(getActivity(), TaskTable.contentUri, null, selection, buildSearchArgs(text), null);

            case 5000:
                String type = args.getString("ftype");
                String tyselection = "type_id  = ? ";
                tyselection += getExcludedStatusClause();
                return new androidx.loader.content.CursorLoader(getActivity(), TaskTable.contentUri, null, tyselection, buildTypeArgs(type), null);

            case 6000:
                boolean isCod = args.getBoolean("is_cod");
                // The second placeholder is always bound to type 700 by buildCodArgs, so the COD
                // and prepaid filters only cover that type.
                String codselection = "is_cod  = ? AND type_id = ? ";
                codselection += getExcludedStatusClause();
                return new androidx.loader.content.CursorLoader(getActivity(), TaskTable.contentUri, null, codselection, buildCodArgs(isCod), null);
            default:
                // An unknown id yields no loader.
                return null;

        }
    }


    @Override
    public void onLoadFinished(androidx.loader.content.Loader<Cursor> loader, Cursor data) {

        // The list from each load replaces the old one, so adapter positions and the shipments
        // field stay in step.
        shipments = ShipmentTaskModel.listFromCursor(data);
        adapter = new ShipmentListAdapter(getActivity(), this, this, shipments);
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // A new touch helper is built and attached for each new adapter, and startDrag uses the
        // latest one.
        SwipeDismissCallback callback = new SwipeDismissCallback(adapter);
        itemTouchHelper = new androidx.recyclerview.widget.ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
        // A null cursor is handled like an empty one: the empty layout shows, and the list, trip
        // button and search bar are hidden.
        if (data != null) {
            if (data.getCount() == 0) {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                tripButton.setVisibility(View.GONE);
                searchLayout.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                tripButton.setVisibility(View.VISIBLE);
                searchLayout.setVisibility(View.VISIBLE);
            }
        } else {
            emptyLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            tripButton.setVisibility(View.GONE);
            searchLayout.setVisibility(View.GONE);
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_shipment_list, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.lv_common_list);
        // resetButton must be found before loadSearchSuggestions below, which sets its click
        // listener.
        resetButton = (TextView) view.findViewById(R.id.txt_reset);

        ApiRequest vehicleListRequest = new VehicleListRequest(true, getActivity(), null);

        // A failure to start the vehicle list request is logged and ignored, so the list still
        // opens.
        try {
            vehicleListRequest.execute(null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Intent intent = getActivity().getIntent();
        // statusType has to be set before loadSearchSuggestions and before onStart starts the
        // loader with it as the id.
        statusType = intent.getIntExtra("status_type", 3000);

        TextView emptyText = (TextView) view.findViewById(R.id.tv_no_shipments);
        Button tryAgainButton = (Button) view.findViewById(R.id.btnGetShipment);
        emptyLayout = (LinearLayout) view.findViewById(R.id.llGetShipments);
        filterIcon = (ImageView) view.findViewById(R.id.iv_filter_by);
        filterLabel = (TextView) view.findViewById(R.id.txt_fliter_by);

        searchEdit = (AutoCompleteTextView) view.findViewById(R.id.edt_search);
        tripButton = (Button) view.findViewById(R.id.startTripButton);
        searchLayout = (LinearLayout) view.findViewById(R.id.ll_search);
        searchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEdit.requestFocus();
            }
        });

        tripButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetworkUtils.isNetworkAvailable(getActivity())) {
                    DialogHelper.showSingleButtonDialog(getActivity(), getString(R.string.error),
                            getString(R.string.please_connect_to_internet), getString(R.string.ok), null, null);
                    return;
                }
                Intent intent = new Intent(getActivity(), StartPelreNexActivity.class);
                startActivity(intent);
            }
        });
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The retry button on the empty layout goes through the same DeliveryStarter call
                // as onViewCreated.
                requestLocationAccess();
            }
        });
        loadSearchSuggestions();

        // Any statusType other than these three leaves the empty text as the layout defines it.
        switch (statusType) {
            case 3000:
                emptyText.setText(getString(R.string.empty_total_shipments));
                break;
            case 1000:
                emptyText.setText(getString(R.string.empty_complete_shipments));
                break;
            case 2000:
                emptyText.setText(getString(R.string.empty_pending_shipments));
                break;
        }

        filterIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                com.afollestad.materialdialogs.MaterialDialog.Builder builder = new com.afollestad.materialdialogs.MaterialDialog.Builder(v.getContext());
                builder.title(R.string.select_filter_option);
                builder.titleColorRes(R.color.orange_xb);
                builder.items(R.array.filter_list);
                builder.itemsCallback(new com.afollestad.materialdialogs.MaterialDialog.ListCallback() {

                    @Override
                    public void onSelection(com.afollestad.materialdialogs.MaterialDialog dialog, View itemView, int which, CharSequence text) {
                        // Maps the dialog item index to a type code. Indexes 5 and 6 pick a
                        // payment filter instead, for example index 0 gives filterByType(700) and
                        // index 5 gives the COD filter. Each of the eight type codes used here has
                        // a label case in filterByType.
                        switch (which) {
                            case 9:
                                filterByType(1100);
                                break;
                            case 8:
                                filterByType(1000);
                                break;
                            case 7:
                                filterByType(900);
                                break;
                            case 6:
                                filterByPaymentType(false);
                                break;
                            case 5:
                                filterByPaymentType(true);
                                break;
                            case 4:
                                filterByType(600);
                                break;
                            case 3:
                                filterByType(100);
                                break;
                            case 2:
                                filterByType(300);
                                break;
                            case 1:
                                filterByType(400);
                                break;
                            case 0:
                                filterByType(700);
                                break;
                        }
                    }
                });
                builder.show();
            }
        });
        return view;
    }

    /**
     * Sets filterApplied so onPause does not write a filtered subset back as the priority order. The
     * type is passed as a string because it is bound as a selection argument.
     */
    public final void filterByType(int type) {
        filterApplied = true;
        Bundle bundle = new Bundle();
        bundle.putString("ftype", String.valueOf(type));
        filterLabel.setVisibility(View.VISIBLE);
        switch (type) {

            case 700:
                filterLabel.setText(getString(R.string.filter_by) + " " + getString(R.string.delivery));
                break;
            case 600:
                filterLabel.setText(getString(R.string.filter_by) + " " + getString(R.string.cash_collection));
                break;
            case 400:
                filterLabel.setText(getString(R.string.filter_by) + " " + getString(R.string.vender_pickup));
                break;
            case 1000:
                filterLabel.setText(getString(R.string.filter_by) + " " + getString(R.string.reverse_pickup));
                break;
            case 900:
                filterLabel.setText(getString(R.string.filter_by) + " " + getString(R.string.rto_handover));
                break;
            case 1100:
                filterLabel.setText(getString(R.string.filter_by) + " " + getString(R.string.dto_shipments));
                break;
            case 300:
                filterLabel.setText(getString(R.string.filter_by) + " " + getString(R.string.address_verification_display_name));
                break;
            case 100:
                filterLabel.setText(getString(R.string.filter_by) + " " + getString(R.string.kyc));
                break;
        }
        // restartLoader drops any earlier cursor for id 5000, so a second filter replaces the
        // first one.
        getLoaderManager().restartLoader(5000, bundle, this);
    }

    public final void filterByPaymentType(boolean isCod) {
        filterApplied = true;
        Bundle bundle = new Bundle();
        bundle.putBoolean("is_cod", isCod);
        filterLabel.setVisibility(View.VISIBLE);
        // The label uses fixed English text here, while filterByType takes its labels from string
        // resources.
        String type = isCod ? "COD" : "Prepaid";
        filterLabel.setText(getString(R.string.filter_by) + " " + type);
        getLoaderManager().restartLoader(6000, bundle, this);
    }

    /**
     * Returns the extra condition for non-total views. getStatusArg supplies its value: pending is
     * excluded for 1000, and TRIP_START for 2000.
     */
    public final String getExcludedStatusClause() {
        String clause = "";
        if (statusType != 3000) {
            clause = " AND ( status != ? )";
        }
        return clause;
    }

    /**
     * Arguments follow placeholder order. For type "700" with statusType 1000 this gives ["700",
     * pending status]; with 3000 it gives just ["700"].
     */
    public final String[] buildTypeArgs(String type) {
        String[] args;
        if (statusType == 3000) {
            args = new String[]{type};
        } else {
            args = new String[]{type, getStatusArg()};
        }
        return args;
    }

    /**
     * Booleans are bound as "1" or "0" because selection arguments are strings. For example, isCod
     * true with statusType 3000 gives ["1", "700"].
     */
    public final String[] buildCodArgs(boolean isCod) {
        String[] args;
        if (statusType == 3000) {
            args = new String[]{isCod ? "1" : "0", String.valueOf(700)};
        } else {
            args = new String[]{isCod ? "1" : "0", String.valueOf(700), getStatusArg()};
        }
        return args;
    }

    /**
     * The text fills four placeholders in order: id, name, address pattern, pincode. For "Pune"
     * with statusType 3000 the result is ["Pune", "Pune", "%Pune%", "Pune"], and for 1000 or 2000
     * a fifth status value follows.
     */
    public final String[] buildSearchArgs(String text) {
        String[] args;
        if (statusType == 3000) {
            args = new String[]{text, text, "%" + text + "%", text};
        } else {
            args = new String[]{text, text, "%" + text + "%", text, getStatusArg()};
        }
        return args;
    }

    /**
     * Runs a one-off query on the calling thread, chosen by statusType (3000 all rows, 2000
     * pending, otherwise TRIP_START rows). It then flattens four columns of each row into one
     * suggestion list.
     */
    public final void loadSearchSuggestions() {
        ArrayList<String> suggestionList = new ArrayList<>();
        Cursor cursor;
        if (statusType == 3000) {
            cursor = getActivity().getContentResolver().query(TaskTable.contentUri, null, null, null, null);
        } else if (statusType == 2000) {
            cursor = getActivity().getContentResolver().query(TaskTable.contentUri, null, "status = ? ", new String[]{String.valueOf(ShipmentTaskModel.statusPending)}, null);
        } else {
            cursor = getActivity().getContentResolver().query(TaskTable.contentUri, null, "status = ? ", new String[]{String.valueOf(ShipmentTaskModel.TRIP_START)}, null);
        }
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // Values from different columns share one list, so picking any of them runs the
                // same four-way search.
                suggestionList.add(cursor.getString(cursor.getColumnIndex("unique_shipment_id")));
                suggestionList.add(cursor.getString(cursor.getColumnIndex("customer_name")));
                suggestionList.add(cursor.getString(cursor.getColumnIndex("customer_address")));
                suggestionList.add(cursor.getString(cursor.getColumnIndex("pincode")));
            }
            cursor.close();
        }
        // Duplicates are removed so that, for example, a pincode shared by many shipments appears
        // once.
        ArrayList<String> suggestionListFinal = AppUtils.removeDuplicates(suggestionList);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1,
                android.R.id.text1, suggestionListFinal);
        searchEdit.setAdapter(adapter);
        searchEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long idz) {
                // The chosen suggestion text is used as the exact search term.
                String result = ((TextView) view).getText().toString();
                searchShipments(result);
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                resetSearch();
            }
        });
    }

    /**
     * Returns to the base query for statusType. Passing null args is fine because cases 1000, 2000
     * and 3000 of onCreateLoader read no arguments.
     */
    public final void resetSearch() {
        searchEdit.setText("");
        filterLabel.setVisibility(View.GONE);
        getLoaderManager().restartLoader(statusType, null, this);
    }

    /**
     * Returns null for 3000, where getExcludedStatusClause adds no placeholder to fill.
     */
    public final String getStatusArg() {
        String statusArg = null;
        switch (statusType) {
            case 1000:
                statusArg = String.valueOf(ShipmentTaskModel.statusPending);
                break;
            case 2000:
                statusArg = String.valueOf(ShipmentTaskModel.TRIP_START);
                break;
        }
        return statusArg;
    }

    public final void searchShipments(String result) {
        filterApplied = true;
        Bundle bundle = new Bundle();
        bundle.putString("search", result);
        // Restarting with the new bundle replaces any earlier search results.
        getLoaderManager().restartLoader(4000, bundle, this);
    }

    @Override
    public void startDrag(RecyclerView.ViewHolder viewHolder) {
        itemTouchHelper.startDrag(viewHolder);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the most recently created loader is destroyed.
        getLoaderManager().destroyLoader(loaderId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Nothing happens unless AppUtils.handleVersionCheck returns true. After that, shipments
        // marked for deletion only show a message, and shouldBlockPickup decides between the
        // start-trip prompt and the details screen.
        if (AppUtils.handleVersionCheck(getActivity())) {
            ListView listView = (ListView) parent;
            ShipmentTaskModel shipment = (ShipmentTaskModel) listView.getItemAtPosition(position);
            if (shipment.isToBeDeleted()) {
                DialogHelper.showMessageDialog(getActivity(), getString(R.string.error), getString(R.string.deleted_shipment_onclick_msg));
            } else {
                ShipmentTaskModel task = (ShipmentTaskModel) listView.getItemAtPosition(position);
                if (shouldBlockPickup(getActivity(), task.getStatus())) {
                    showStartTripDialog(getString(R.string.alert_starttrip_msg));
                } else {
                    Intent intent = new Intent(getActivity(), PickupDetailsActivity.class);
                    task.setLatitude(19.0164556);
                    task.setLongitude(72.8448316);
                    intent.putExtra("SHIPMENT_TASK", task);

                    PickupModel pickup = new PickupModel();
                    pickup.setPickupId("12345678");
                    pickup.setExcessAllowed(false);
                    shipment.setPickupCount(3);
                    pickup.setAwbPrefix("123,234");
                    ArrayList<VendorShipmentModel> shipmentModelz = new ArrayList<>();
                    for (int i = 0; i < 10; i++) {
                        VendorShipmentModel vendorShipmentModel = new VendorShipmentModel();
                        vendorShipmentModel.setShipmentTaskId("12345678");
                        vendorShipmentModel.setShipmentId("123456" + i);
                        shipmentModelz.add(vendorShipmentModel);
                    }
                    pickup.setShipments(shipmentModelz);
                    intent.putExtra("PICKUP", pickup);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Never blocks when TripPrefs does not allow a new trip. When it does, an empty trip status
     * blocks, "start" lets the task through, and any other status blocks unless the task's own
     * status is TRIP_START. For example, allowed with status "end" and a pending task returns
     * true.
     */
    public final boolean shouldBlockPickup(Context context, int status) {
        String fmTripStatus = TripPrefs.getFmTripStatus(context);
        boolean b = TripPrefs.isAllowNewTrip(context);
        if (b) {
            if (!TextUtils.isEmpty(fmTripStatus)) {
                if (fmTripStatus.equals("start")) {
                    return false;
                }
                return status != ShipmentTaskModel.TRIP_START;
            }
            return true;
        }
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();

        // adapter is null until the first load finishes, so pausing earlier saves nothing.
        if (!filterApplied && adapter != null) {
            List<ShipmentTaskModel> shipments = adapter.copyShipments();
            Log.d("list ", String.valueOf(shipments));
            if (shipments != null) {
                for (int i = 0; i < shipments.size(); i++) {
                    ContentValues contentValues = new ContentValues();
                    // Each row is updated by unique_shipment_id with the priority held by the
                    // adapter's copy, one update per shipment on the calling thread. The next load
                    // that sorts by "priority" then shows this order.
                    contentValues.put("priority", Long.valueOf(shipments.get(i).getPriority()));
                    getActivity().getContentResolver().update(TaskTable.contentUri, contentValues, "unique_shipment_id = ?", new String[]{shipments.get(i).getUniqueShipmentId()});
                }
            }

        }
    }

    @Override
    public void onResume() {

        super.onResume();
        // Only when a new trip is allowed does the label depend on the stored trip status, and the
        // close-trip prompt can appear.
        if (TripPrefs.isAllowNewTrip(getActivity())) {
            updateTripButton();
        } else {
            tripButton.setText(R.string.btn_get_trip);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        searchEdit.clearFocus();
        // initLoader reuses an existing loader with this id, so returning to the fragment does not
        // re-run a query already held.
        getLoaderManager().initLoader(statusType, null, this);
        // Hides the label, but the loader started above is the base query, not an earlier filter.
        filterLabel.setVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(androidx.loader.content.Loader<Cursor> loader) {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        requestLocationAccess();
    }

    @Override
    public void onSwiped(int position) {

        // Looks up the swiped item in the list most recently given to the adapter.
        ShipmentTaskModel task = shipments.get(position);

        Intent intent = new Intent(getActivity(), PickupDetailsActivity.class);

        task.setLatitude(19.0164556);
        task.setLongitude(72.8448316);
        intent.putExtra("SHIPMENT_TASK", task);

        PickupModel pickup = new PickupModel();
        pickup.setPickupId("12345678");
        pickup.setExcessAllowed(false);
        task.setPickupCount(3);
        pickup.setAwbPrefix("123,234");
        ArrayList<VendorShipmentModel> shipmentModelz = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            VendorShipmentModel vendorShipmentModel = new VendorShipmentModel();
            vendorShipmentModel.setShipmentTaskId("12345678");
            vendorShipmentModel.setShipmentId("123456" + i);
            shipmentModelz.add(vendorShipmentModel);
        }
        pickup.setShipments(shipmentModelz);
        intent.putExtra("PICKUP", pickup);
        startActivity(intent);
    }

    public final void requestLocationAccess() {
        // Called both on view creation and from the empty-layout retry button.
        DeliveryStarter.startDelivery(true, getActivity(), null);
    }

    public final void updateTripButton() {
        // A status of "start" means a trip is open and the button offers to close it; any other or
        // empty status offers to start one.
        if (!TextUtils.isEmpty(TripPrefs.getFmTripStatus(getActivity()))) {
            if (TripPrefs.getFmTripStatus(getActivity()).equals("start")) {
                tripButton.setText("Close Trip");
                String currentTime = AppUtils.getCurrentDateTimeString();
                // The reminder is considered only when a trip start time has been recorded.
                if (!android.text.TextUtils.isEmpty(AppUtils.getTripStartedTime(getActivity()))) {
                    if (daysBetween(currentTime) < 1) {
                        double hours = hoursBetween(currentTime);
                        // A result of 0.0 comes from a parse failure or a zero gap, and suppresses
                        // the prompt. Recording the current time makes the next prompt wait at
                        // least two more hours. For example, last prompt 10:00 and now 12:30 gives
                        // 2.5, so the prompt shows and 12:30 is stored.
                        if (hours != 0.0 && hours >= 2) {
                            showPelreNexDialog("Please close your trip");
                            AppUtils.setCloseDialogTime(getActivity(), AppUtils.getCurrentDateTimeString());
                        }
                    } else {
                        // Once a full day has passed, the prompt shows on each resume and no
                        // dialog time is stored.
                        showPelreNexDialog("Please close your trip, its more than 1 day");
                    }
                }
            } else {
                tripButton.setText("Start Trip");

            }
        } else {
            tripButton.setText("Start Trip");
        }
    }

    /**
     * Whole days from the recorded trip start to endDate, both parsed with the same pattern.
     * Division truncates, so 47 hours gives 1 and 23 hours gives 0. A parse failure returns 0.
     */
    public final long daysBetween(String endDate) {
        String beginDate = AppUtils.getTripStartedTime(getActivity());
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy hh:mm");
        Date startDate = null;
        Date stopDate = null;
        long days = 0;
        try {
            startDate = formatter.parse(beginDate);
            stopDate = formatter.parse(endDate);
            long difference = stopDate.getTime() - startDate.getTime();
            days = (difference / (1000 * 60 * 60 * 24));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return days;
    }

    /**
     * Measures from the last close-dialog time, not from the trip start. 3.6E06 is milliseconds
     * per hour, so 90 minutes gives 1.5. A parse failure returns 0.0, which updateTripButton
     * treats as no prompt.
     */
    public final double hoursBetween(String endDate) {
        String beginDateTime = AppUtils.getCloseDialogTime(getActivity());
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yy hh:mm");
        Date startDate;
        Date stopDate = null;
        double diffInHours = 0;
        try {
            startDate = formatter.parse(beginDateTime);
            stopDate = formatter.parse(endDate);
            long difference = stopDate.getTime() - startDate.getTime();
            diffInHours = difference / 3.6E06;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return diffInHours;
    }

    /**
     * Both of these dialogs open StartPelreNexActivity on confirm; cancel only dismisses the
     * dialog.
     */
    public final void showPelreNexDialog(String message) {
        DialogHelper.showDialogWithListeners(getActivity(), "Alert", message, "CLOSE TRIP", "CANCEL",
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getActivity(), StartPelreNexActivity.class);
                        startActivity(intent);
                    }
                },
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
    }

    public final void showStartTripDialog(String message) {
        DialogHelper.showDialogWithListeners(getActivity(), "Alert", message, "START TRIP", "CANCEL",
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getActivity(), StartPelreNexActivity.class);
                        startActivity(intent);
                    }
                },
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
    }
}
