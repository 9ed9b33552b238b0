/*
 * Shows a dashboard of delivery tasks, read from the task content provider: task counts, a grid
 * with one tile per task type, and cash-on-delivery totals split by payment mode. A CursorLoader
 * over every task whose type_id is not 400 drives the refreshes. Each time it finishes,
 * onLoadFinished recounts the summary, reloads the delivery models, rebuilds the grid and
 * recomputes the payment totals into shared fields. The formatters and the COD summary dialog then
 * read those fields. onViewCreated binds the views, and in the fragment lifecycle it runs before
 * onStart, where refreshSummary first uses them. Clicks open shipment lists, the COD dialog, a
 * barcode scan that leads to a task's detail screen, or a shipment download.
 */
package app.dashboard2;

import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.common.extras.broadcast.StartAtBootService;
import com.selterix.unified_new_arch.common.extras.broadcast.SyncLogService;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.common.screens.DashboardActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.DetailActivity;
import com.selterix.unified_new_arch.lastmile.common.screens.LastmileShipmentListActivity;
import com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryModel;

import androidx.loader.app.LoaderManager;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;
import app.attendance.model.ShipmentCountModel;
import app.db.tables.TaskTable;
import app.home.adapter.DashboardGridAdapter;
import app.network.PagedApiRequest;
import app.lastmile.request.ShipmentDownloadTask;
import app.helpers.AppUtils;
import app.helpers.LogFileHelper;
import app.helpers.NetworkUtils;
import app.helpers.UserPrefs;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseSequence;

import java.util.ArrayList;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;

public class DashboardFragment extends Fragment implements View.OnClickListener, LoaderManager.LoaderCallbacks<Cursor> {
    public static final String TAG = DashboardFragment.class.getSimpleName();
    public TextView totalCountView;
    public TextView pendingCountView;
    public TextView completedCountView;
    public MaterialShowcaseSequence slidingMenu;
    public FloatingActionButton scanFab;

    public TextView collectedCodView;
    public TextView pendingCodView;
    public TextView cashTotalView;
    /**
     * Cash-on-delivery sum over rows whose status is not statusNone, excluding the RTO handover
     * label; written only at the end of computeTotals.
     */
    public double totalCod;
    public LinearLayout completedCodLayout;
    /**
     * Cash-on-delivery sum over all counted rows regardless of status, excluding the RTO handover
     * label; the pending figure is this minus totalCod.
     */
    public double grandTotal;
    public View rootView;
    public double zeroAmount;

    /**
     * Reloaded on each loader finish, before computeTotals runs, because findModelIndex scans this
     * list to find a row's payment details.
     */
    public ArrayList<DeliveryModel> deliveryModels;
    /**
     * Per-mode payment buckets filled by computeTotals and passed to CodSummaryDialog; they hold
     * zero until the first loader finish.
     */
    public double lannonexTotal;
    public double razorpayTotal;
    public double walletTotal;
    public double cashTotal;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        Log.d("tag", "onCreateView: test by jordan");
        return inflater.inflate(R.layout.dashboard_fragment, container, false);
    }




    @Override
    public void onStart() {
        super.onStart();
        // Loader id 100 is started here and destroyed with the same id in onDestroy, so the dashboard
        // refreshes only while this lifecycle span is active.
        LoaderManager.getInstance(this).initLoader(100, null, this);
        // The views used here were bound in onViewCreated, which runs earlier in the fragment
        // lifecycle, so the counts appear before the loader delivers its first result.
        refreshSummary();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LoaderManager.getInstance(this).destroyLoader(100);
    }

    @Override
    public void onViewCreated(View root, Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        // The sync-log service is started on every view creation, not only on first run.
        getActivity().startService(new Intent(getActivity(), SyncLogService.class));

        // First-run work is gated on the help_shown preference, which is written first so the
        // scheduling below happens once per stored preference set; both branches hide the overlay.
        if (!isHelpShown()) {
            SharedPreferences.Editor pref = PreferenceManager.getDefaultSharedPreferences(getActivity()).edit();
            pref.putBoolean("help_shown", true);
            pref.apply();
            root.findViewById(R.id.rl_overlay).setVisibility(View.GONE);
            NetworkUtils.scheduleFirstRunTasks(getContext());
            NetworkUtils.registerFirstRunAlarms(getContext());
            getActivity().startService(new Intent(getActivity(), StartAtBootService.class));
        } else
            root.findViewById(R.id.rl_overlay).setVisibility(View.GONE);

        // Realtime sync is enabled once and then recorded under the realtime key, so later views
        // skip it.
        if (!PreferenceManager.getDefaultSharedPreferences(getActivity()).getBoolean("realtime", false)) {
            NetworkUtils.enableRealtimeSync(getContext());
            PreferenceManager.getDefaultSharedPreferences(getActivity()).edit().putBoolean("realtime", true).apply();
        }
        rootView = root;
        totalCountView = root.findViewById(R.id.bt_total);
        pendingCountView = root.findViewById(R.id.bt_pending);
        completedCountView = root.findViewById(R.id.bt_completed);

        LinearLayout totalCodLayout = root.findViewById(R.id.ll_total_cod);
        LinearLayout pendingCodLayout = root.findViewById(R.id.ll_pending_cod);
        completedCodLayout = root.findViewById(R.id.ll_completed_cod);


        scanFab = root.findViewById(R.id.scanFloatingActionButton);
        // The scan starts only if the version check passes; forSupportFragment routes the
        // scanner's result back to this fragment's onActivityResult.
        scanFab.setOnClickListener(v -> {

            if (AppUtils.handleVersionCheck(getContext())) {
                IntentIntegrator intentIntegrator = IntentIntegrator.forSupportFragment(this);
                intentIntegrator.setOrientationLocked(true);
                intentIntegrator.setPrompt(getString(R.string.scan_barcode_shipment));
                intentIntegrator.initiateScan();
            }

        });

        // This fragment's onClick handles these views by id; the two ids in each pair, such as
        // bt_total and bt_total_u, lead to the same action.
        completedCodLayout.setOnClickListener(this);
        collectedCodView = root.findViewById(R.id.tv_collected_cod);
        pendingCodView = root.findViewById(R.id.tv_pending_cod);
        cashTotalView = root.findViewById(R.id.tv_cash_total);
        root.findViewById(R.id.iv_map).setOnClickListener(this);
        totalCountView.setOnClickListener(this);
        pendingCountView.setOnClickListener(this);
        completedCountView.setOnClickListener(this);


        root.findViewById(R.id.bt_total_u).setOnClickListener(this);
        root.findViewById(R.id.bt_completed_u).setOnClickListener(this);
        root.findViewById(R.id.bt_pending_u).setOnClickListener(this);


        // Tapping the overlay only hides it; handleBackPress also hides it when it is visible.
        rootView.findViewById(R.id.rl_overlay).setOnClickListener(view -> view.setVisibility(View.GONE));

        root.findViewById(R.id.bt_get_shipments).setOnClickListener(v -> {
            // The cast requires the hosting activity to be a DashboardActivity, whose handler
            // receives the download's results; the task is built even if the version check then
            // fails.
            PagedApiRequest shipmentDownloadTask = new ShipmentDownloadTask(true, getActivity(), ((DashboardActivity) getActivity()).getHandler());
            if (AppUtils.handleVersionCheck(getActivity())) {
                try
                {
                    // A JSONException from starting the request is only printed, so the user gets
                    // no feedback from this handler.
                    shipmentDownloadTask.execute(null);
                } catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
        });


        // The fresh-install flag is cleared before logging, so the log line and the tracked event
        // are written once; both carry the current time and the logged-in user name.
        if (AppUtils.isFreshInstall(getActivity())) {
            AppUtils.setFreshInstall(getActivity(), false);
            LogFileHelper.writeLog("Fresh Install", AppUtils.getCurrentDateTimeString() + " | " + AppUtils.getLoggedInUser(getActivity()).getUserName(), "", getActivity());
            AppUtils.trackEvent("Fresh Install", AppUtils.getCurrentDateTimeString() + " | " + AppUtils.getLoggedInUser(getActivity()).getUserName(), "", getActivity());
        }
    }


    @Override
    public void onClick(View v) {
        // Each list opens with a fixed code, 1000, 2000 or 3000, plus the count from
        // TaskTable.countPendingReturns; what each code selects is decided by
        // LastmileShipmentListActivity.
        switch (v.getId()) {
            case R.id.bt_completed_u:
            case R.id.bt_completed:
                LastmileShipmentListActivity.openShipmentList(1000, getActivity(), TaskTable.countPendingReturns(getActivity()));
                break;
            case R.id.ll_completed_cod:
                // The dialog shows the totals from the last computeTotals pass, so they can trail
                // the database until the loader next finishes.
                CodSummaryDialog dialog = CodSummaryDialog.newInstance(zeroAmount, walletTotal, lannonexTotal, cashTotal, totalCod, razorpayTotal);
                dialog.show(getFragmentManager(), "example");

                break;
            case R.id.bt_pending_u:
            case R.id.bt_pending:
                LastmileShipmentListActivity.openShipmentList(2000, getActivity(), TaskTable.countPendingReturns(getActivity()));
                break;
            case R.id.bt_total_u:
            case R.id.bt_total:
                LastmileShipmentListActivity.openShipmentList(3000, getActivity(), TaskTable.countPendingReturns(getActivity()));
                break;
        }
    }

    /**
     * Guards onActivityResult: a null task gets a toast and false, so no detail screen opens for
     * an unknown barcode.
     */
    public final boolean isShipmentValid(ShipmentTaskModel shipmentTask) {
        if (shipmentTask == null) {
            Toast.makeText(getContext(), R.string.shipment_not_present, Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        return true;
    }

    /**
     * An empty or null scan result, as from a cancelled scan, shows a toast and returns false.
     */
    public final boolean isBarcodeValid(String barcode) {
        if (TextUtils.isEmpty(barcode)) {
            Toast.makeText(getContext(), R.string.barcode_value_empty, Toast.LENGTH_LONG)
                    .show();
            return false;
        }
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The scanner library returns null when the request code is not its own, so results from
        // other requests reach the else branch and show the generic error toast.
        IntentResult intentResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);

        // A result that arrives after the fragment has been detached is only logged.
        if (getActivity() != null) {
            if (intentResult != null) {
                String taskId = intentResult.getContents();
                if (isBarcodeValid(taskId)) {
                    Intent launchIntent = new Intent(getActivity(), DetailActivity.class);
                    // The scanned contents are used directly as the task id for the lookup.
                    ShipmentTaskModel shipmentTask = ShipmentTaskModel.getLastMileTask(taskId, getActivity());
                    if (isShipmentValid(shipmentTask)) {
                        // A user who is not active gets the start-trip alert instead of the detail
                        // screen when the task's status calls for a trip start; otherwise the task
                        // goes to DetailActivity under the SHIPMENT_TASK extra.
                        if (!UserPrefs.isActiveUser(getActivity()) && LastmileShipmentListActivity.shouldPromptTripStart(getActivity(), shipmentTask.getStatus())) {
                            LastmileShipmentListActivity.showStartTripAlert(getActivity().getResources().getString(R.string.alert_starttrip_msg), getActivity());
                        } else {
                            launchIntent.putExtra("SHIPMENT_TASK", shipmentTask);
                            getActivity().startActivity(launchIntent);
                        }
                    }
                }
            } else {
                Toast.makeText(getActivity(), "Something went wrong", Toast.LENGTH_LONG).show();
            }
        } else Log.i(TAG, "onActivityResult: getActivity() = " + getActivity());
    }

    public final String formatGrandTotal() {
        return AppUtils.formatRupeeAmount(grandTotal, getActivity());
    }

    /**
     * Each view gets a row count as text; a method returns null when its query yields no cursor,
     * and the view then shows empty text.
     */
    public final void refreshSummary() {
        // Going by the queries, the total view counts all non-400 rows, the pending view counts
        // rows with statusNone, and the completed view counts rows with statusPending.
        totalCountView.setText(countAllTasks());
        pendingCountView.setText(countCompletedTasks());
        completedCountView.setText(countRejectedTasks());
    }

    public final String countRejectedTasks() {
        // Counts rows whose status equals statusPending, excluding type_id 400; the cursor is
        // closed once its count is read.
        Cursor rejectedTasksCursor = getActivity().getContentResolver().query(TaskTable.contentUri, null, "status = ? AND type_id != ? ", new String[]{String.valueOf(ShipmentTaskModel.statusPending), String.valueOf(400)}, null);
        String rejected = null;
        if (rejectedTasksCursor != null) {
            rejected = String.valueOf(rejectedTasksCursor.getCount());
            rejectedTasksCursor.close();
        }
        return rejected;
    }

    public final boolean isHelpShown() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        return sharedPreferences.getBoolean("help_shown", false);
    }

    public final String formatPendingCod() {
        // Because grandTotal includes every status and totalCod only rows whose status is not
        // statusNone, the difference is the cash of statusNone rows: rows of 200 (statusNone) and
        // 500 (other) give 700 - 500 = 200.
        return AppUtils.formatRupeeAmount(grandTotal - totalCod, getActivity());
    }

    public final String formatCollectedCod() {
        return AppUtils.formatRupeeAmount(totalCod, getActivity());
    }

    public final String countCompletedTasks() {
        // Counts rows whose status equals statusNone, excluding type_id 400.
        Cursor completedTasksCursor = getActivity().getContentResolver().query(TaskTable.contentUri, null, "status = ? AND type_id != ? ", new String[]{String.valueOf(ShipmentTaskModel.statusNone), String.valueOf(400)}, null);
        String completed = null;
        if (completedTasksCursor != null) {
            completed = String.valueOf(completedTasksCursor.getCount());
            completedTasksCursor.close();
        }
        return completed;
    }

    public final String countAllTasks() {
        String[] selectionArgs = new String[]{String.valueOf(400)};
        String selection = "type_id != ? ";
        Cursor taskCursor = getActivity().getContentResolver().query(TaskTable.contentUri, null, selection, selectionArgs, null);
        String total = null;
        if (taskCursor != null) {
            total = String.valueOf(taskCursor.getCount());

            // Only the first row's status is read, and only for the debug log.
            if (taskCursor.moveToNext()) {
                String taskStatus = (taskCursor.getString(taskCursor.getColumnIndex("status")));
                Log.d("pending", "pending = " + taskStatus);
            }
            taskCursor.close();
        }
        return total;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {

        super.onCreateOptionsMenu(menu, inflater);

    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        String selection = "type_id != ? ";

        String[] selectionArgs = new String[]{String.valueOf(400)};
        // Same row set as countAllTasks; a CursorLoader watches the content URI, so changes to the
        // tasks rerun the query and call onLoadFinished again.
        return new CursorLoader(getActivity(), TaskTable.contentUri, null, selection, selectionArgs, null);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        // Order matters below: deliveryModels must be loaded before computeTotals, and
        // computeTotals must finish before the three COD views are formatted from its fields.
        refreshSummary();

        // Reload the delivery models used for the payment split
        deliveryModels = DeliveryModel.getAll(getActivity());
        ArrayList<ShipmentCountModel> dashboardList = buildDashboardItems();
        computeTotals();
        GridView gridView = rootView.findViewById(R.id.dashboard_grid);
        DashboardGridAdapter dashboardGridAdapter = new DashboardGridAdapter(getActivity(), dashboardList);
        gridView.setAdapter(dashboardGridAdapter);
        cashTotalView.setText(formatGrandTotal());
        pendingCodView.setText(formatPendingCod());
        collectedCodView.setText(formatCollectedCod());
        // The empty view replaces the grid when the loader gives no cursor or zero rows.
        if (data != null) {
            if (data.getCount() == 0) {
                rootView.findViewById(R.id.ll_empty_view).setVisibility(View.VISIBLE);
                rootView.findViewById(R.id.dashboard_grid).setVisibility(View.GONE);
            } else {
                rootView.findViewById(R.id.ll_empty_view).setVisibility(View.GONE);
                rootView.findViewById(R.id.dashboard_grid).setVisibility(View.VISIBLE);
            }
        } else {
            rootView.findViewById(R.id.ll_empty_view).setVisibility(View.VISIBLE);
            rootView.findViewById(R.id.dashboard_grid).setVisibility(View.GONE);
        }
    }

    public final void computeTotals() {

        // The set of type ids is collected first, excluding 400; TreeSet removes duplicates and
        // walks them in ascending order.
        String[] typeMaster = new String[]{String.valueOf(400)};
        String typeMasterSelection = "type_id != ? ";

        Set<Integer> typeIdSet = new TreeSet<>();
        Cursor typeCursor = getActivity().getContentResolver().query(TaskTable.contentUri, null, typeMasterSelection, typeMaster, null);

        if (typeCursor != null) {
            while (typeCursor.moveToNext()) {
                typeIdSet.add(typeCursor.getInt(typeCursor.getColumnIndex("type_id")));
            }
            typeCursor.close();
        }

        // Locals shadow the fields, so the fields are replaced together only after every type has
        // been summed.
        double totalCod = 0;
        double grandTotal = 0;
        double zeroAmount = 0;
        double walletTotal = 0;
        double cashTotal = 0;
        double lannonexTotal = 0;
        double razorpayTotal = 0;

        for (Integer typeId : typeIdSet) {
            // Multi-piece shipments paid together are taken once per group
            String[] taskTypeSelectionArg = new String[]{String.valueOf(typeId),"0","1",String.valueOf(typeId),"1"};
            // As written, the first SELECT keeps one row per non-zero Multipart_group_id among
            // rows sharing a common payment, and the UNION adds every row of the type whose
            // is_Common_MPS_Payment is not 1; UNION also drops identical rows.
            String taskTypeSelection = "type_id = ? AND Multipart_group_id != ? AND is_Common_MPS_Payment = ? " +
                    " GROUP BY Multipart_group_id " +
                    "UNION " +
                    "SELECT * FROM Tasks WHERE type_id = ? AND is_Common_MPS_Payment != ? ";
            Cursor sts = getActivity().getContentResolver().query(TaskTable.contentUri, null, taskTypeSelection, taskTypeSelectionArg, null);
            if (sts != null) {
                while (sts.moveToNext()) {
                    String type = sts.getString(sts.getColumnIndex("type_display_name"));
                    // The payment split and totalCod cover only rows whose status is not
                    // statusNone; grandTotal, added after this block, covers every row.
                    if (sts.getInt(sts.getColumnIndex("status")) != ShipmentTaskModel.statusNone) {
                        if (!type.equalsIgnoreCase("RTO Handover"))
                            totalCod += sts.getDouble(sts.getColumnIndex("cod_cash"));
                        // A row without a matching delivery model, or whose model has no mode of
                        // payment, adds to totalCod and grandTotal but to no payment bucket.
                        if (findModelIndex(sts) != -1) {
                            if (deliveryModels.get(findModelIndex(sts)).getModeOfPayment() != null) {
                                // A hybrid payment is split: the model's cash amount goes to
                                // cashTotal, and its digital amount goes to the bucket named by
                                // the sub type, matched case-sensitively.
                                if (deliveryModels.get(findModelIndex(sts)).getModeOfPayment().equalsIgnoreCase("Hybrid")){
                                    cashTotal = cashTotal + deliveryModels.get(findModelIndex(sts)).getCashAmount();

                                    switch (deliveryModels.get(findModelIndex(sts)).getSubTypePayment()){
                                        case "Lannonex":
                                            lannonexTotal = lannonexTotal + deliveryModels.get(findModelIndex(sts)).getDigitalAmount();
                                            break;
                                        case "Wallet":
                                            walletTotal = walletTotal + deliveryModels.get(findModelIndex(sts)).getDigitalAmount();
                                            break;
                                        case "Razorpay":
                                            razorpayTotal = razorpayTotal+ deliveryModels.get(findModelIndex(sts)).getDigitalAmount();
                                            break;
                                    }
                                }
                                else {
                                    // Non-hybrid labels are matched case-sensitively. Here it is
                                    // "LannoNex", but the hybrid sub type uses "Lannonex"; a label
                                    // that matches neither case falls to default and is left out
                                    // of every bucket.
                                    switch (deliveryModels.get(findModelIndex(sts)).getModeOfPayment()){
                                        case "Cash":
                                            // Non-hybrid rows add the row's cod_cash, not an
                                            // amount from the model, to the bucket chosen by the
                                            // mode.
                                            cashTotal =  cashTotal + sts.getDouble(sts.getColumnIndex("cod_cash"));
                                            break;
                                        case "LannoNex":
                                            lannonexTotal = lannonexTotal + sts.getDouble(sts.getColumnIndex("cod_cash"));
                                            break;
                                        case "Wallet":
                                            walletTotal = walletTotal + sts.getDouble(sts.getColumnIndex("cod_cash"));
                                            break;
                                        case "Razorpay":
                                            razorpayTotal =  razorpayTotal + sts.getDouble(sts.getColumnIndex("cod_cash"));
                                            break;
                                        default:
                                            Log.d(TAG, "getDashboardList: ");

                                    }
                                }

                            }
                        }
                    }

                    // The RTO handover label is skipped by display name ignoring case; the type
                    // comes from each row's type_display_name.
                    if (!type.equalsIgnoreCase("RTO Handover"))
                        grandTotal += sts.getDouble(sts.getColumnIndex("cod_cash"));

                }
                sts.close();
            }
        }
        this.totalCod = totalCod;
        this.grandTotal = grandTotal;
        this.zeroAmount = zeroAmount;
        this.walletTotal = walletTotal;
        this.cashTotal = cashTotal;
        this.lannonexTotal = lannonexTotal;
        this.razorpayTotal = razorpayTotal;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Builds one grid tile per distinct type_id other than 400, in ascending id order, each from a
     * separate query over that type's rows.
     */
    public final ArrayList<ShipmentCountModel> buildDashboardItems() {

        ArrayList<ShipmentCountModel> items = new ArrayList<>();

        String[] taskTypeSelectionArg = new String[]{String.valueOf(400)};
        String taskTypeSelection = "type_id != ? ";

        Set<Integer> typeSet = new TreeSet<>();

        Cursor cursor = getActivity().getContentResolver().query(TaskTable.contentUri, null, taskTypeSelection, taskTypeSelectionArg, null);
        if (cursor != null) {

            while (cursor.moveToNext()) {
                typeSet.add(cursor.getInt(cursor.getColumnIndex("type_id")));
            }

            cursor.close();
        }


        for (Integer typeId : typeSet) {
            String label = null;
            int total = 0;
            int pending = 0;
            int ndr = 0;

            String[] taskTypeSelectionArgs = new String[]{String.valueOf(typeId)};
            String taskTypeSelections = "type_id = ? ";

            Cursor sts = getActivity().getContentResolver().query(TaskTable.contentUri, null, taskTypeSelections, taskTypeSelectionArgs, null);
            if (sts != null) {

                // The total is the row count; pending counts rows whose status is not statusNone,
                // and ndr counts those pending rows with is_ndr_npr equal to 1.
                total = sts.getCount();

                while (sts.moveToNext()) {

                    // The label is overwritten on each row, so the tile shows the display name of
                    // the last row read.
                    label = sts.getString(sts.getColumnIndex("type_display_name"));

                    if (sts.getInt(sts.getColumnIndex("status")) != ShipmentTaskModel.statusNone) {
                        pending++;
                        if (sts.getInt(sts.getColumnIndex("is_ndr_npr")) == 1) ndr++;
                    }
                }

                ShipmentCountModel shipmentCountModel = new ShipmentCountModel();
                shipmentCountModel.setLabel(label);
                shipmentCountModel.setTotalCount(total);
                shipmentCountModel.setPendingCount(pending);
                // Example: 10 rows with 3 at statusNone give pending 7 and delivered 3; if 2 of
                // the 7 have is_ndr_npr = 1, returned is 2 and failed is 7 - 2 = 5.
                shipmentCountModel.setDeliveredCount(total - pending);
                shipmentCountModel.setReturnedCount(ndr);
                shipmentCountModel.setFailedCount(pending - ndr);
                items.add(shipmentCountModel);
                sts.close();
            }
        }

        return items;

    }

    /**
     * Linear scan that returns the first delivery model whose shipment task id equals the row's
     * unique_shipment_id ignoring case, or -1 when none matches; computeTotals calls it once per
     * lookup, so each call rescans the whole list.
     */
    public final int findModelIndex(Cursor cursor) {

        for (int i = 0; i < deliveryModels.size(); i++) {
            if (deliveryModels.get(i).getShipmentTaskId().equalsIgnoreCase(cursor.getString(cursor.getColumnIndex("unique_shipment_id")))) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Back press first hides a visible overlay, then dismisses a sliding menu that has fired, and
     * only otherwise finishes the activity.
     */
    public void handleBackPress() {
        if ((rootView.findViewById(R.id.rl_overlay)).getVisibility() == View.VISIBLE)
            rootView.findViewById(R.id.rl_overlay).setVisibility(View.GONE);
        else if (slidingMenu != null && slidingMenu.hasFired()) closeSlidingMenu();
        else getActivity().finish();
    }

    /**
     * Returns true only when a sliding menu exists, has fired and was dismissed here; a null menu
     * returns false.
     */
    public boolean closeSlidingMenu() {
        if (slidingMenu == null) return false;
        if (slidingMenu.hasFired()) {
            slidingMenu.dismiss();
            return true;
        }
        return false;
    }
}
