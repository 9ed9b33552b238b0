/*
 * Shows task rows from TaskContract.fmTaskUri in a fragment, picking the SQL filter for each
 * loader from preference flags that the tab clicks set, and hands the rows to a TaskListView.
 * Clicks, search text changes and lifecycle calls start or restart one of the loaders (ids 1000,
 * 2000, 3000, 4000 and 5000). onCreateLoader builds the query, and onLoadFinished splits the rows
 * into pending, partial and completed lists, updates counts and shows empty messages. A presenter
 * runs sync and trip actions and reports back through messageHandler, which clears the refresh
 * flag and asks the host FMTransformationActivity to reload. Counts also arrive from an
 * activity-scoped ScanViewModel, and the lists are written back through the TaskStore on pause and
 * tab changes.
 */
package com.selterix.unified_new_arch.fm_rto.taskList;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.trip.prefs.TripPrefs;
import app.trip.prefs.TripStateUtils;
import app.fm.urls.PrefsHelper;
import app.vendor.shipment.db.SqliteTaskStore;
import app.vendor.shipment.db.TaskContract;
import app.vendor.shipment.db.TaskStore;
import tasklist.presenter.TaskListActions;
import tasklist.presenter.TaskListCallback;
import tasklist.presenter.TaskListFragmentWrapper;
import tasklist.presenter.TaskListPresenter;
import tasklist.view.TaskListView;
import tasklist.view.TaskListViewImpl;
import app.vendor.viewmodel.ScanViewModel;
import app.dashboard.hub.fragment.VersionCheckFragment;

import androidx.lifecycle.ViewModelProviders;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Most decisions here read the completed, pending, partial and mark-bulk-NPR preference flags
 * through PrefsHelper rather than fields, so the tab methods must set the flags before restarting
 * a loader, or onCreateLoader and onLoadFinished see the old tab.
 */
public class TaskListFragment extends VersionCheckFragment implements
        View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor>,
        TextWatcher {

    /* ================= View Layer ================= */

    public TaskListView taskView;

    /* ================= Task Lists ================= */

    public ArrayList<FMTaskModel> completedTasks;
    /**
     * These lists are rebuilt by partitionTasks and stay null until the first partition, which is
     * why the release methods check for null.
     */
    public ArrayList<FMTaskModel> pendingTasks;
    public ArrayList<FMTaskModel> partialTasks;

    /* ================= State ================= */

    public boolean tripStarted = false;
    /**
     * Set in onStart and cleared by handler messages 20, 50 and 80; while it is true, refreshAll
     * skips the presenter's loadTasks call.
     */
    public boolean isRefreshing = false;
    /**
     * Written both by the vendor-count observer and by updateRemainingCount; onLoadFinished reads
     * it together with partialCount to decide whether to clear the foreground flag.
     */
    public int remainingCount = 0;
    /**
     * Starts at the default loader and is changed by each tab method, so onStart initialises and
     * onDestroy destroys the loader of the current tab.
     */
    public int loaderId = 3000;

    /**
     * When true, the next onLoadFinished partitions whatever rows that loader delivered, whatever
     * its id, and then clears the flag, so a tab switch refreshes the lists once.
     */
    public boolean needsReload = true;
    /**
     * Fed by the observer of the view model's pending count in observeCounts.
     */
    public int partialCount;


    /* ================= Presenter / Data ================= */

    public static TaskStore taskDataStore;
    /**
     * Created in initHelpers; the handler and onStart call it, so it must exist before any message
     * arrives.
     */
    public TaskListActions tripController;
    public TaskListCallback scanCallback;

    /* ================= App Context ================= */

    public Activity activity;
    /**
     * The host is held weakly here, but the activity field below takes a strong reference from it
     * for the preference reads.
     */
    public WeakReference<FMTransformationActivity> activityRef;

    /* ================= Message Handler ================= */

    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            Bundle data = message.getData();

            // Only these four codes are handled; any other message is ignored after the superclass
            // call.
            switch (message.what) {

                case 20:
                    // Code 20 refetches notifications, ends the refresh and asks the host to
                    // reload; the null check covers a fragment already detached when the message
                    // arrives.
                    tripController.fetchRtoNotifications(taskDataStore, messageHandler);
                    isRefreshing = false;
                    if (getActivity() != null) {
                        ((FMTransformationActivity) getActivity()).loadData();
                    }
                    break;

                case 30:
                    // Code 30 passes the message bundle to the presenter to show the shipments,
                    // then asks the host to reload, without touching isRefreshing.
                    tripController.showShipmentList(data);
                    if (getActivity() != null) {
                        ((FMTransformationActivity) getActivity()).loadData();
                    }
                    break;

                case 50:
                    // Code 50 shows the "errorMessage" string from the bundle, then refetches
                    // notifications and ends the refresh as code 20 does, without reloading the
                    // host.
                    taskView.showAlert(data.getString("errorMessage"));
                    tripController.fetchRtoNotifications(taskDataStore, messageHandler);
                    isRefreshing = false;
                    break;

                case 80:
                    // Code 80 only ends the refresh, so a later refreshAll can call loadTasks
                    // again.
                    isRefreshing = false;
                    break;
            }
        }
    };

    /* ================= Lifecycle ================= */

    @Override
    public View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
                R.layout.fragment_task_list,
                container,
                false
        );
    }

    @Override
    public void onViewCreated(
            View view,
            Bundle savedInstanceState
    ) {
        super.onViewCreated(view, savedInstanceState);

        FMTransformationActivity act =
                (FMTransformationActivity) requireActivity();
        // The cast requires the host to be an FMTransformationActivity; the handler casts
        // getActivity() the same way.
        activityRef = new WeakReference<>(act);
        activity = activityRef.get();

        // Order matters: initHelpers creates taskView, which bindView, initSearchLoader (through
        // onCreateLoader's showProgress) and observeCounts all use.
        initHelpers();
        bindView(view);
        initSearchLoader();
        observeCounts();

        // Marks the scan mode in the trip preferences each time the view is created.
        TripStateUtils.setFmScan(getActivity(), true);
    }

    @Override
    public void onStart() {
        super.onStart();
        // initLoader reuses a loader that already exists with this id and only creates one through
        // onCreateLoader when none exists.
        LoaderManager.getInstance(this)
                .initLoader(loaderId, null, this);

        // Cleared later by handler messages 20, 50 or 80 sent by the presenter.
        isRefreshing = true;

        // Starts the pickup sync; its results come back through messageHandler.
        tripController.syncPickups(
                taskDataStore,
                messageHandler,
                PrefsHelper.getActivity(getActivity())
        );

        tripController.fetchAllowedClients(messageHandler);
        // Each start clears search text, stops the scanner and closes the search view.
        resetSearchUi();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Destroys only the loader whose id is in loaderId; other loader ids started on this
        // fragment are left to the LoaderManager.
        LoaderManager.getInstance(this).destroyLoader(loaderId);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Writes the current pending and completed lists back to the store before the fragment
        // leaves the foreground.
        releasePendingTasks();
        releaseCompletedTasks();
    }

    /* ================= Init ================= */

    public final void initHelpers() {
        taskView = new TaskListViewImpl(this, requireActivity());
        // The store is static, so each view creation replaces the one instance shared by all
        // instances of this fragment.
        taskDataStore = new SqliteTaskStore();
        scanCallback = new TaskListFragmentWrapper(this);
        tripController = new TaskListPresenter(getActivity());
    }

    public final void bindView(View view) {
        taskView.initViews(view);
        // The trip-started state is read once here; scanShipment, updateButtonState and
        // updateTripButtons use this cached value.
        tripStarted = TripPrefs.isStartTrip(requireActivity());
        updateButtonState();
    }

    /* ================= Loader ================= */

    public void initSearchLoader() {
        // Always uses id 3000, not loaderId, so search resets and the first start land on the
        // default query.
        LoaderManager.getInstance(this)
                .initLoader(3000, null, this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {

        // Every loader creation shows progress; onLoadFinished hides it.
        taskView.showProgress();

        switch (id) {

            case 3000:
                // The flags are checked in a fixed order: completed, then mark bulk NPR, then
                // pending, then partial, with the pending query as the fallback, so when several
                // flags are set the earliest one wins.
                if (PrefsHelper.isCompletedTask(requireActivity())) {
                    return new CursorLoader(
                            requireActivity(),
                            TaskContract.fmTaskUri,
                            null,
                            getCompletedWhere(),
                            getCompletedArgs(),
                            "_id"
                    );
                }
                // ✅ ONLY PRIORITY FILTER
                if (PrefsHelper.isMarkBulkNpr(requireActivity())) {
                    return new CursorLoader(
                            requireActivity(),
                            TaskContract.fmTaskUri,
                            null,
                            getPriorityWhere(),
                            getPriorityArgs(),
                            "priority"
                    );
                }

                if (PrefsHelper.isPendingTask(requireActivity())) {
                    return new CursorLoader(
                            requireActivity(),
                            TaskContract.fmTaskUri,
                            null,
                            getPendingWhere(),
                            getPendingArgs(),
                            "priority"
                    );
                }

                if (PrefsHelper.isPartialTask(requireActivity())) {
                    return new CursorLoader(
                            requireActivity(),
                            TaskContract.fmTaskUri,
                            null,
                            getPartialWhere(),
                            getPartialArgs(),
                            "priority"
                    );
                }

                // ✅ DEFAULT → PENDING
                return new CursorLoader(
                        requireActivity(),
                        TaskContract.fmTaskUri,
                        null,
                        getPendingWhere(),
                        getPendingArgs(),
                        "priority"
                );

            // Cases 1000, 2000 and 5000 each try their own filters and, when none of their flags
            // is set, fall through to the next case, ending at the search query of case 4000.
            case 1000:
                if (PrefsHelper.isCompletedTask(requireActivity())) {
                    return new CursorLoader(
                            requireActivity(),
                            TaskContract.fmTaskUri,
                            null,
                            getCompletedWhere(),
                            getCompletedArgs(),
                            "_id"
                    );
                }
                // fall through

            case 2000:
                // ✅ ONLY PRIORITY FILTER
                if (PrefsHelper.isMarkBulkNpr(requireActivity())) {
                    return new CursorLoader(
                            requireActivity(),
                            TaskContract.fmTaskUri,
                            null,
                            getPriorityWhere(),
                            getPriorityArgs(),
                            "priority"
                    );
                }

                if (PrefsHelper.isPendingTask(requireActivity())) {
                    return new CursorLoader(
                            requireActivity(),
                            TaskContract.fmTaskUri,
                            null,
                            getPendingWhere(),
                            getPendingArgs(),
                            "priority"
                    );
                }
                // fall through

            case 5000:
                if (PrefsHelper.isPartialTask(requireActivity())) {
                    return new CursorLoader(
                            requireActivity(),
                            TaskContract.fmTaskUri,
                            null,
                            getPartialWhere(),
                            getPartialArgs(),
                            "priority"
                    );
                }
                // fall through

            case 4000:
                // The search text comes from the loader bundle for the query, while the shipment
                // lookup uses the text currently in the view.
                String query = args.getString("search");
                ShipmentModel model =
                        taskDataStore.getShipmentById(
                                getActivity(),
                                taskView.getSearchText()
                        );

                // When the looked-up shipment has no shipping id or no pickup id, the empty string
                // is bound as the pickup id, so only the name and address match can select rows.
                return buildSearchLoader(
                        query,
                        model.getShippingId() == null || model.getPickupId() == null
                                ? ""
                                : model.getPickupId()
                );
        }
        return null;
    }

    @Override
    public void onLoadFinished(
            Loader<Cursor> loader,
            Cursor cursor
    ) {
        // The rows are read into models once and reused by every step below.
        ArrayList<FMTaskModel> data = FMTaskModel.listFromCursor(cursor);

        // The 3000 loader splits rows into the three lists only when neither the completed nor the
        // partial flag is set, and shows the empty message once no row is left.
        if (!PrefsHelper.isCompletedTask(activity)
                && !PrefsHelper.isPartialTask(activity)) {

            if (loader.getId() == 3000) {
                partitionTasks(data);
                showEmptyMessage(data);
            }
        }

        // Because the branch above may already have partitioned the rows, a 3000 load with
        // needsReload set partitions the same data twice.
        if (needsReload){
            partitionTasks(data);
            showEmptyMessage(data);
            needsReload = false;
        }
        taskView.hideProgress();
        // Example: after a load with remainingCount 0 and partialCount 2, the foreground flag is
        // set to false.
        if (remainingCount > 0 || partialCount > 0) {
            PrefsHelper.setForeground(getActivity(), false);
        }

        // These three steps run for every loader id, after the lists and empty message are
        // updated.
        updateViewForRole(data);
        resetListViewIfEmpty(loader, data);
        updateRemainingCount(data);

        // The bottom layout is hidden unless location sync is disabled.
        if (!TripPrefs.isLocationSyncDisabled(activity)) {
            taskView.hideBottomLayout();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) { }

    /* ================= Search ================= */

    public void runSearch() {

        // Force reload of the task lists
        needsReload = true;

        Bundle bundle = new Bundle();
        // The current search text is passed to loader 4000 through the "search" key that
        // onCreateLoader reads.
        bundle.putString("search", taskView.getSearchText());
        startSearchLoader(bundle);
    }

    public void startSearchLoader(Bundle args) {
        // restartLoader drops any existing 4000 loader and builds a new one with the new bundle,
        // so each search runs a fresh query.
        LoaderManager.getInstance(this)
                .restartLoader(4000, args, this);
    }

    /* ================= UI Actions ================= */

    public final void refreshAll() {

        // Skipped while a sync is still running, but the list reload below happens either way.
        if (!isRefreshing) {
            tripController.loadTasks(
                    taskDataStore,
                    messageHandler,
                    taskView,
                    scanCallback,
                    true
            );
        }

        needsReload = true;   // 🔥 force full reload on next cycle
        // Restarts the default loader so the list reloads from the store even when the sync was
        // skipped.
        LoaderManager.getInstance(this)
                .restartLoader(3000, null, this);


        // The search UI is reset only on the pending side; the completed and partial tabs hide
        // their search views themselves.
        if (!PrefsHelper.isCompletedTask(requireActivity()) &&
                !PrefsHelper.isPartialTask(requireActivity())) {
            resetSearchUi();
        }
    }

    public final void scanShipment() {

        // The first branch opens scanning when a trip has started and location sync is disabled.
        if (tripStarted && TripPrefs.isLocationSyncDisabled(activity)) {

            tripController.openScanShipments();

        } else if (!tripStarted && !TripPrefs.isAllowNewTrip(activity)
                || !TripPrefs.isLocationSyncDisabled(activity)) {

            // Since && binds tighter than ||, this branch is taken when no trip has started and
            // new trips are not allowed, or whenever location sync is enabled; only the remaining
            // case asks the user to start a trip first.
            tripController.openScanShipments();

        } else {
            // The dialog's OK action opens the start-trip screen and then dismisses the dialog.
            taskView.showDialog(
                    requireActivity(),
                    getString(R.string.error),
                    getString(R.string.alert_starttrip_msg),
                    getString(R.string.ok),
                    null,
                    (dialog, which) -> {
                        tripController.openStartTrip();
                        dialog.dismiss();
                    }
            );
        }
    }

    public final void showPendingTasks() {

        resetSearchUi();
        // Each tab sets loaderId to its own loader, so onDestroy destroys the right one.
        loaderId = 2000;

        // The flags are set before the restart because onCreateLoader reads them to pick the
        // query.
        taskView.showPendingIndicator();

        PrefsHelper.setPendingTask(activity, true);
        PrefsHelper.setCompletedTask(activity, false);
        PrefsHelper.setPartialTask(activity, false);
        needsReload = true;
        // The loader restarts first and the current lists are saved afterwards; the load finishes
        // asynchronously, so the lists saved here are still those of the earlier partition.
        loadPendingTasks();
        releasePendingTasks();
        releaseCompletedTasks();
        needsReload = true;
    }

    public final void showCompletedTasks() {

        // Same tab pattern: remember the loader id, update the indicator, clear and hide search,
        // set the flags, then restart.
        loaderId = 1000;

        taskView.showCompletedIndicator();
        taskView.clearSearchText();

        taskView.stopScanner();
        taskView.hideSearchViews();

        PrefsHelper.setCompletedTask(activity, true);
        PrefsHelper.setPendingTask(activity, false);
        PrefsHelper.setPartialTask(activity, false);
        needsReload = true;
        // Loader 1000 returns the completed query because the completed flag was just set.
        loadDefaultTasks();
        releasePendingTasks();
        releaseCompletedTasks();
    }

    public final void showPartialTasks() {

        // Partial tab: loader 5000 with only the partial flag set.
        loaderId = 5000;

        taskView.showPartialIndicator();
        taskView.clearSearchText();

        taskView.stopScanner();
        taskView.hideSearchViews();

        PrefsHelper.setPendingTask(activity, false);
        PrefsHelper.setCompletedTask(activity, false);
        PrefsHelper.setPartialTask(activity, true);
        needsReload = true;

        // Loader 5000 picks the partial query because the partial flag is now true.
        loadPartialTasks();
        releasePendingTasks();
        releaseCompletedTasks();
        needsReload = true;
    }

    /* ================= Helpers ================= */

    public final void partitionTasks(ArrayList<FMTaskModel> data) {
        // New lists are created on every call, so rows from an earlier load never carry over.
        pendingTasks = new ArrayList<>();
        completedTasks = new ArrayList<>();
        partialTasks = new ArrayList<>();

        for (FMTaskModel task : data) {
            // A task is in at most one list. Every completed row goes to the completed list.
            if (!task.isPartialCompleted() && !task.isCompleted()) {
                pendingTasks.add(task);
            }

            // Example: a row with ispartialcompleted true and isCompleted false goes only to the
            // partial list; a row with isCompleted true goes only to the completed list.
            if (task.isPartialCompleted() && !task.isCompleted()) {
                partialTasks.add(task);
            }

            if (task.isCompleted()) {
                completedTasks.add(task);
            }
        }

        // The view gets one of the three lists, chosen by the current tab flags.
        updateListsByRole(pendingTasks, partialTasks, completedTasks);
    }

    /* Loader Helpers */

    public void loadDefaultTasks() {
        // Restarting rather than initialising forces onCreateLoader to run again with the current
        // flags.
        LoaderManager.getInstance(this)
                .restartLoader(1000, null, this);
    }

    public void loadPendingTasks() {
        LoaderManager.getInstance(this)
                .restartLoader(2000, null, this);
    }

    public void loadPartialTasks() {
        LoaderManager.getInstance(this)
                .restartLoader(5000, null, this);
    }

    /**
     * Called from partitionTasks after each split, so the list shown always comes from the latest
     * load.
     */
    public final void updateListsByRole(
            ArrayList<FMTaskModel> pending,
            ArrayList<FMTaskModel> partial,
            ArrayList<FMTaskModel> completed
    ) {
        // The completed tab gets the completed list, and the partial tab also gets the completed
        // list, which holds the rows its query returns.
        if (PrefsHelper.isCompletedTask(requireActivity())) {
            taskView.showCompletedTasks(completed);
        } else if (PrefsHelper.isPartialTask(requireActivity())) {
            taskView.showPartialTasks(completed);
        } else {
            taskView.showPendingTasks(pending);
        }
    }


    public final void updateViewForRole(ArrayList<FMTaskModel> data) {


        // Mark bulk NPR takes precedence: it shows only the pending card and hides the tab
        // indicators, and the other branches are then skipped.
        if (PrefsHelper.isMarkBulkNpr(requireActivity())) {
            taskView.showPendingCard();
            taskView.showOnlyPendingCard();
            taskView.hideTabIndicators();

        }

        else if (PrefsHelper.isCompletedTask(requireActivity())) {
            taskView.showCompletedIndicator();
            // On the completed and partial tabs the indicator is refreshed and the search views
            // are hidden after each load.
            resetListView();

        }

        else if (PrefsHelper.isPartialTask(requireActivity())) {
            taskView.showPartialIndicator();
            resetListView();
        }
    }

    public final void resetListViewIfEmpty(
            Loader<Cursor> loader,
            ArrayList<FMTaskModel> data
    ) {

        // Only an empty search result (loader 4000) on the pending side sets the "no record found"
        // text.
        if (loader.getId() == 4000 &&
                !PrefsHelper.isCompletedTask(requireActivity()) &&
                !PrefsHelper.isPartialTask(requireActivity()) &&
                data.isEmpty()) {

            taskView.setNoTaskText(
                    requireActivity().getResources().getString(R.string.no_record_found)
            );
        }
    }

    public final void showEmptyMessage(ArrayList<FMTaskModel> data) {

        if (data.isEmpty()) {
            // The no_tasks text is set only when the completed and partial flags are not both
            // true; in that case the existing text is shown as it is.
            if (PrefsHelper.isCompletedTask(requireActivity()) &&
                    PrefsHelper.isPartialTask(requireActivity())) {

                taskView.showNoTasks();
            } else {
                taskView.setNoTaskText(
                        requireActivity().getResources().getString(R.string.no_tasks)
                );
                taskView.showNoTasks();
            }
        }
    }

    public final void updateRemainingCount(ArrayList<FMTaskModel> data) {
        // Only in mark-bulk-NPR mode is the pending count taken from the loaded rows, replacing
        // the value the view model last set.
        if (PrefsHelper.isMarkBulkNpr(requireActivity())) {
            remainingCount = countRemaining(data);
            taskView.setPendingCount(remainingCount);
        }
    }
    /* ================= SQL Where ================= */

    public final String[] buildSearchArgs(String query, String pickupId) {
        // Example: query "abc" with pickup id "P1" gives RTO, DTO, 0, %abc%, RTO, DTO, 0, P1,
        // matching in order the eight placeholders of getSearchWhere.
        return new String[]{
                "RTO", "DTO", "0",
                "%" + query + "%",
                "RTO", "DTO", "0", pickupId
        };
    }

    /**
     * Every branch builds the same search loader ordered by "_id", whatever the flags.
     */
    public final Loader<Cursor> buildSearchLoader(String query, String pickupId) {
        if (PrefsHelper.isMarkBulkNpr(requireActivity())) {
            return new CursorLoader(
                    requireActivity(),
                    TaskContract.fmTaskUri,
                    null,
                    getSearchWhere(),
                    buildSearchArgs(query, pickupId),
                    "_id"
            );
        }

        if (PrefsHelper.isPendingTask(requireActivity())) {
            return new CursorLoader(
                    requireActivity(),
                    TaskContract.fmTaskUri,
                    null,
                    getSearchWhere(),
                    buildSearchArgs(query, pickupId),
                    "_id"
            );
        }

        return new CursorLoader(
                requireActivity(),
                TaskContract.fmTaskUri,
                null,
                getSearchWhere(),
                buildSearchArgs(query, pickupId),
                "_id"
        );

    }

    /**
     * Binds the three placeholders of getPriorityWhere: both excluded pickup types, then
     * isCompleted 0.
     */
    public final String[] getPriorityArgs() {

        return new String[]{
                "RTO",
                "DTO",
                String.valueOf(0)
        };
    }

    public final String getPriorityWhere() {

        return "(pickuptype != ? AND pickuptype != ? ) AND isCompleted = ? ";
    }

    public final String[] getCompletedArgs() {
        return new String[]{
                String.valueOf(0), String.valueOf(0),
                "RTO", "DTO"
        };
    }

    /**
     * With getCompletedArgs this selects rows where ispartialcompleted is 0 and isCompleted is not
     * 0, excluding the RTO and DTO pickup types; note that the argument order differs from the
     * other filters.
     */
    public final String getCompletedWhere() {

        return "ispartialcompleted = ? AND isCompleted != ? AND pickuptype != ? AND pickuptype != ? ";
    }

    public final String[] getPartialArgs() {
        return new String[]{
                "RTO", "DTO",
                String.valueOf(0), String.valueOf(0)
        };
    }

    /**
     * With getPartialArgs this keeps rows other than RTO and DTO whose ispartialcompleted and
     * isCompleted are both not 0.
     */
    public final String getPartialWhere() {

        return "(pickuptype != ? AND pickuptype != ? ) AND (ispartialcompleted != ? AND isCompleted != ? )";
    }

    public final String[] getPendingArgs() {
        return new String[]{
                "RTO", "DTO",
                String.valueOf(0)
        };
    }

    /**
     * Same text as the priority filter, so pending and priority loads return the same rows; only
     * the caller's flag differs.
     */
    public final String getPendingWhere() {

        return "(pickuptype != ? AND pickuptype != ? ) AND isCompleted = ?  ";
    }

    public final String getSearchWhere() {

        // SQL binds AND tighter than OR, so a row matches when it is a non-completed task of
        // another pickup type whose vendor name and address, joined by a space, contain the text,
        // or a non-completed task of such a type with the given pickup id.
        return "(pickuptype != ? AND pickuptype != ? ) AND isCompleted = ? AND "
                + "(vendorname|| ' ' ||vendoraddress like ? ) OR ("
                + "(pickuptype != ? AND pickuptype != ? ) AND isCompleted = ? AND pickupid = ?  )";
    }

    /* ================= TextWatcher ================= */

    @Override
    public void afterTextChanged(Editable s) { }

    @Override
    public void beforeTextChanged(CharSequence s, int st, int cnt, int a) { }

    @Override
    public void onTextChanged(
            CharSequence s,
            int st,
            int before,
            int count
    ) {


        // Typing only searches on the pending side; the completed and partial tabs ignore text
        // changes.
        if (!PrefsHelper.isCompletedTask(activity)
                && !PrefsHelper.isPartialTask(activity)) {

            if (!s.toString().isEmpty()) {
                runSearch();
            } else {
                // Clearing the text goes back to the default loader, with a forced reload;
                // initLoader reuses loader 3000 if it still exists.
                needsReload = true;
                initSearchLoader();
            }
        }
    }

    /**
     * Lets other code force the next finished load to rebuild the lists.
     */
    public void requestReload() {
        needsReload = true;
    }
    /* ================= Utilities ================= */

    public final int countRemaining(ArrayList<FMTaskModel> list) {
        // Counts rows that are not partially completed; for example three rows with one partial
        // give 2.
        int count = 0;
        for (FMTaskModel t : list) {
            if (!t.isPartialCompleted()) count++;
        }
        return count;
    }

    public final void resetListView() {
        // Used after loads on the completed and partial tabs: hides the search views as well as
        // clearing them.
        taskView.hideSearchViews();
        taskView.clearSearchText();
        taskView.stopScanner();
    }

    public void resetSearchUi() {
        // Unlike resetListView, this closes the search view instead of hiding the search views.
        taskView.clearSearchText();
        taskView.stopScanner();
        taskView.closeSearch();
    }

    public final void updateButtonState() {
        // The bottom layout is hidden in the else branch and, when no trip has started and
        // location sync is disabled, only if new trips are not allowed.
        if (!tripStarted && TripPrefs.isLocationSyncDisabled(activity)) {

            if (!tripStarted && !TripPrefs.isAllowNewTrip(activity)) {

                taskView.hideBottomLayout();

            } else if (!tripStarted && !TripPrefs.isLocationSyncDisabled(activity)) {

                taskView.hideBottomLayout();
            }
        } else {

            taskView.hideBottomLayout();
        }


    }

    public final void updateTripButtons(int count) {
        // The end-trip button is shown only when the count is 0, a trip has started, location sync
        // is disabled and new trips are allowed; any other case hides it.
        if (isLoaderZero(count)
                && tripStarted
                && TripPrefs.isLocationSyncDisabled(activity)
                && TripPrefs.isAllowNewTrip(activity)) {

            taskView.showEndTrip();

        } else {
            taskView.hideEndTripButton();
        }
    }

    public final boolean isLoaderZero(int count) {
        return count == 0;
    }

    public final void observeCounts() {

        // The view model is scoped to the activity, so every fragment of that activity shares
        // these counts, and the observers follow the activity's lifecycle, not the fragment's.
        ScanViewModel vm =
                ViewModelProviders.of(requireActivity())
                        .get(ScanViewModel.class);

        // The view model's pending count sets the view's completed count and partialCount.
        vm.getPendingCount().observe(
                requireActivity(),
                completed -> {
                    taskView.setCompletedCount(completed);
                    partialCount = completed;
                }
        );

        // The vendor count sets the view's pending count and remainingCount.
        vm.getVendorCount().observe(
                requireActivity(),
                pending -> {
                    taskView.setPendingCount(pending);
                    remainingCount = pending;
                }
        );

        // The scanned count sets only the view's partial count; no field is updated here.
        vm.getScannedCount().observe(
                requireActivity(),
                partial -> {
                    taskView.setPartialCount(partial);
                    partial.intValue();
                }
        );

        // The failed count decides whether the end-trip button is shown.
        vm.getFailedCount().observe(
                requireActivity(),
                failureAttempt -> updateTripButtons(failureAttempt)
        );
    }

    public void releasePendingTasks() {
        // Saves each model of the last partition through the store; a null list means no load has
        // finished yet, so nothing is saved.
        if (pendingTasks != null) {
            for (FMTaskModel t : pendingTasks) {
                taskDataStore.saveTask(requireActivity(), t);
            }
        }
    }

    public void releaseCompletedTasks() {
        if (completedTasks != null) {
            for (FMTaskModel t : completedTasks) {
                taskDataStore.saveTask(requireActivity(), t);
            }
        }
    }

    public boolean resetFiltersIfNeeded() {
        // Clears every tab flag, including the back flag, and reloads the default list, returning
        // false; with no back flag set it changes nothing and returns true.
        if (PrefsHelper.isBack(requireActivity())) {
            PrefsHelper.setCompletedTask(getActivity(), false);
            PrefsHelper.setMarkBulkNpr(getActivity(), false);
            PrefsHelper.setBack(getActivity(), false);
            PrefsHelper.setPendingTask(getActivity(), false);
            PrefsHelper.setPartialTask(getActivity(), false);
            needsReload = true;
            LoaderManager.getInstance(this)
                    .restartLoader(3000, null, this);
            return false;
        }
        return true;
    }

    /* ================= Click Listener ================= */

    @Override
    public void onClick(View v) {
        // One listener serves every clickable view; unknown ids do nothing.
        switch (v.getId()) {
            case R.id.imgStartScan:
                taskView.startScanner(v);
                // The scanner is started on the clicked view and then set up with the
                // "CameraScanner" mode.
                taskView.initScanner("CameraScanner");
                break;

            case R.id.imgStopScan:
                taskView.stopScanner();
                break;

            case R.id.ivSearch:
                taskView.openSearch();
                break;

            case R.id.imgReset:
                resetSearchUi();
                // Reset clears the search and reruns the default loader, discarding any filtered
                // result.
                LoaderManager.getInstance(this)
                        .restartLoader(3000, null, this);
                break;

            case R.id.imgRefresh:
                refreshAll();
                break;

            case R.id.cvCompletedTask:
                showCompletedTasks();
                break;

            case R.id.cvPendingTask:
                showPendingTasks();
                break;

            case R.id.cvPartialTask:
                showPartialTasks();
                break;
            case R.id.imgSearchVendorAddressShipment:
                // A search runs only when the view reports the entered text as valid.
                if (taskView.isSearchValid()) {
                    runSearch();
                }
                break;
            case R.id.btnScanShipment:
                scanShipment();
                break;

            case R.id.btnStartTrip:
                // Start trip is only opened when location sync is disabled; otherwise the click
                // does nothing.
                if (TripPrefs.isLocationSyncDisabled(activity)) {
                    tripController.openStartTrip();
                }
                break;

            case R.id.btnEndTrip:
                tripController.endTrip();
                break;
        }
    }
}
