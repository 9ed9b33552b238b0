/*
 * Lists RTO and DTO tasks stored behind TaskContract.fmTaskUri, with two tab cards, a text or
 * scanned-id search, and a refresh. onViewCreated builds the view helper, task store and navigator
 * before it starts any loader, because onCreateLoader and onLoadFinished call into the view
 * helper. Every list comes from a CursorLoader whose id names the request (3000 for default and
 * refresh, 1000 from showCompletedTasks, 2000 from showPendingTasks, 4000 for search). Its query
 * also depends on PrefsHelper flags, so handlers set those flags before restarting a loader. Load
 * results, handler messages and ScanViewModel counts all flow back into the same view helper.
 */
package com.selterix.unified_new_arch.fm_rto.rtoTaskList;

import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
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

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;

import androidx.loader.app.LoaderManager;

import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import app.trip.prefs.TripStateUtils;
import app.fm.urls.PrefsHelper;
import app.rto.nav.RtoActionListener;
import app.rto.nav.RtoNavigation;
import app.rto.nav.RtoNavigator;
import app.rto.nav.RtoTaskListHandler;
import app.rto.tasklist.view.RtoTaskListView;
import app.rto.tasklist.view.RtoTaskListViewImpl;
import app.vendor.shipment.db.SqliteTaskStore;
import app.vendor.shipment.db.TaskContract;
import app.vendor.shipment.db.TaskStore;
import app.vendor.viewmodel.ScanViewModel;
import app.dashboard.hub.fragment.VersionCheckFragment;

import java.util.ArrayList;

public class RtoTaskListFragment extends VersionCheckFragment implements View.OnClickListener,
        LoaderManager.LoaderCallbacks<Cursor>, TextWatcher {

    public int completedCount;
    /**
     * Id of the loader started in onResume and destroyed in onDestroyView. It starts at 3000 and
     * becomes 1000 or 2000 when a tab card is chosen; the other restart calls use literal ids and
     * leave it unchanged.
     */
    public int loaderId = 3000;

    /**
     * Static, so all instances of this fragment share one store; initHelpers replaces it with a
     * new SqliteTaskStore each time a view is created, and the search case of onCreateLoader reads
     * it.
     */
    public static TaskStore shipmentRepository;
    public RtoTaskListView taskListView;
    public RtoNavigation scanController;
    public RtoActionListener scanCallback;

    public RtoTaskListFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_rto_task_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The helpers must exist before initLoader runs, since the loader callbacks use
        // taskListView.
        initHelpers();
        setupView(view);
        initLoader();
        TripStateUtils.setFmScan(getActivity(), false);
        observeViewModel();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initLoader reuses an existing loader with this id and only redelivers its last cursor,
        // whereas the click handlers use restartLoader to run a fresh query.
        LoaderManager.getInstance(this).initLoader(loaderId, null, this);
        // The foreground flag read here is cleared by onLoadFinished once a load returns any
        // tasks.
        scanController.fetchScanned(shipmentRepository, messageHandler, PrefsHelper.isForeground(getActivity()));
        scanController.fetchTasks(messageHandler);
        resetTaskViews();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        LoaderManager.getInstance(this).destroyLoader(loaderId);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnScanShipment) {
            scanController.openScanForVp();
        } else if (v.getId() == R.id.imgRefresh) {
            refreshTasks();
        } else if (v.getId() == R.id.cvCompletedTask) {
            showCompletedTasks();
        } else if (v.getId() == R.id.cvPendingTask) {
            showPendingTasks();
        } else if (v.getId() == R.id.imgSearchVendorAddressShipment) {
            if (taskListView.isSearchInputValid()) {
                searchTasks();
            }
        } else if (v.getId() == R.id.imgReset) {
            resetTaskViews();
            // Reloads the default list under the literal id 3000, while loaderId keeps whatever
            // value it had.
            LoaderManager.getInstance(this).restartLoader(3000, null, this);
        } else if (v.getId() == R.id.imgStartScan) {
            taskListView.startScanning(v);
            taskListView.onScanModeChanged("CameraScanner");
        } else if (v.getId() == R.id.imgStopScan) {
            taskListView.stopScanning();
        } else if (v.getId() == R.id.ivSearch) {
            taskListView.showSearchView();
        }
    }

    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        taskListView.showProgress();
        // Id 1000 falls through to the 2000 checks when its flag is not set. Id 2000 falls back to
        // the default query when none of its flags match; restarts of 1000 and 2000 pass null args.
        switch (id) {
            // With the values from buildStatusArgs, getCompletedSelection matches RTO or DTO rows
            // whose isCompleted equals "0" and getPendingSelection matches those where it differs.
            // Only the completed flag picks the pending selection here; the other three branches
            // build the same query.
            case 3000:
                if (PrefsHelper.isCompletedTask(requireActivity())) {
                    return new CursorLoader(requireActivity(),
                            TaskContract.fmTaskUri,
                            null,
                            getPendingSelection(),
                            buildStatusArgs(),
                            "_id");
                } else if (PrefsHelper.isMarkBulkNpr(requireActivity())) {
                    return new CursorLoader(requireActivity(),
                            TaskContract.fmTaskUri,
                            null,
                            getCompletedSelection(),
                            buildStatusArgs(),
                            "_id");
                } else {
                    if (PrefsHelper.isPendingTask(requireActivity())) {
                        return new CursorLoader(requireActivity(),
                                TaskContract.fmTaskUri,
                                null,
                                getCompletedSelection(),
                                buildStatusArgs(),
                                "_id");
                    } else {
                        return new CursorLoader(requireActivity(),
                                TaskContract.fmTaskUri,
                                null,
                                getCompletedSelection(),
                                buildStatusArgs(),
                                "_id");
                    }
                }
            case 1000:
                if (PrefsHelper.isCompletedTask(requireActivity())) {
                    return new CursorLoader(requireActivity(),
                            TaskContract.fmTaskUri,
                            null,
                            getPendingSelection(),
                            buildStatusArgs(),
                            "_id");
                }
                // falls through
            case 2000:
                if (PrefsHelper.isMarkBulkNpr(requireActivity())) {
                    return new CursorLoader(requireActivity(),
                            TaskContract.fmTaskUri,
                            null,
                            getCompletedSelection(),
                            buildStatusArgs(),
                            "_id");
                } else {
                    return new CursorLoader(requireActivity(),
                            TaskContract.fmTaskUri,
                            null,
                            getCompletedSelection(),
                            buildStatusArgs(),
                            "_id");
                }
            case 4000:
                // args is supplied only through startSearchLoader, which searchTasks fills from
                // the same search text that the lookup below reads.
                String search = args.getString("search");
                ShipmentModel shipmentModelById = shipmentRepository
                        .getShipmentById(getActivity(), taskListView.getSearchText());
                // When the typed text finds a stored shipment with both a shipping id and a pickup
                // id, that pickupId becomes an exact-match alternative. Otherwise an empty string
                // is passed, so the second half of the search selection matches only rows whose
                // pickupid is empty.
                if (shipmentModelById.getShippingId() != null && shipmentModelById.getPickupId() != null) {
                    return buildSearchLoader(search, shipmentModelById.getPickupId());
                } else {
                    return buildSearchLoader(search, "");
                }
        }
        return null;
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        final ArrayList<FMTaskModel> tasks = FMTaskModel.listFromCursor(data);
        // The two counts split the list, so they add up to tasks.size(). completedCount is also
        // written by the ScanViewModel observer, and whichever runs last wins.
        int pendingCount = countPending(tasks);
        completedCount = countCompleted(tasks);
        taskListView.showTasks(tasks);
        if (tasks.isEmpty()) {
            taskListView.showEmptyState();
        }

        // Any non-empty result clears the foreground flag that onResume passes to fetchScanned.
        if (pendingCount > 0 || completedCount > 0) {
            PrefsHelper.setForeground(getActivity(), false);
        }


        // When both flags are set, the bulk-NPR flag wins over the completed flag.
        if (PrefsHelper.isMarkBulkNpr(requireActivity())) {
            taskListView.hideCompletedCard();
            taskListView.resetTabs();
        } else if (PrefsHelper.isCompletedTask(requireActivity())) {
            taskListView.showCompletedTab();
            taskListView.showScanShipmentView();
            taskListView.clearSearch();
            taskListView.stopScanning();
            if (tasks.isEmpty()) {
                taskListView.showEmptyMessage(getString(R.string.no_tasks));
            }
        }

        // An empty search result outside the completed state also shows the no-record message.
        if (loader.getId() == 4000
                && !PrefsHelper.isCompletedTask(requireActivity())) {
            if (tasks.isEmpty()) {
                taskListView.showEmptyMessage(getString(R.string.no_record_found));
            }
        }


        taskListView.hideProgress();
    }

    public final int countPending(ArrayList<FMTaskModel> tasks) {
        int pendingCount = 0;

        for (FMTaskModel task : tasks) {
            if (!task.isCompleted()) {
                pendingCount++;
            }
        }

        return pendingCount;
    }

    public final int countCompleted(ArrayList<FMTaskModel> tasks) {
        int completedCount = 0;

        for (FMTaskModel task : tasks) {
            if (task.isCompleted()) {
                completedCount++;
            }
        }

        return completedCount;
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {

    }

    /**
     * Bound to the main looper, so the view calls below run on the UI thread whichever thread
     * sends the message; the navigator receives this handler in onResume and refreshTasks.
     */
    public final Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Bundle data = msg.getData();

            switch (msg.what) {
                case 10: {
                    // A message with what 10 carries its error text under the key errorMessage in
                    // its data bundle.
                    String errorMessage = data.getString("errorMessage");
                    taskListView.showMessage(errorMessage);

                    break;
                }
                case 70:
                    // A message with what 70 reloads the host's data only while the fragment is
                    // attached; the cast requires the host to be an FMTransformationActivity.
                    if (isAdded() && getActivity() != null) {
                        ((FMTransformationActivity) getActivity()).loadData();
                    }
                    break;
            }
        }
    };

    public final void refreshTasks() {
        // Asks the navigator to fetch scanned data again through the callback handler, then reruns
        // the default loader so the list follows the current PrefsHelper flags.
        scanController.fetchScannedWithCallback
                (shipmentRepository, messageHandler, taskListView, scanCallback, true);
        LoaderManager.getInstance(this).restartLoader(3000, null, this);
        if (!PrefsHelper.isCompletedTask(requireActivity())) {
            resetTaskViews();
        }

    }

    public final void showCompletedTasks() {
        // The flags below must be set before restartCompletedLoader, because onCreateLoader reads
        // them when it builds the loader; for id 1000 the completed flag selects
        // getPendingSelection.
        loaderId = 1000;
        taskListView.showCompletedTab();
        taskListView.clearSearch();
        taskListView.stopScanning();
        taskListView.showScanShipmentView();

        PrefsHelper.setCompletedTask(getActivity(), true);
        PrefsHelper.setPendingTask(getActivity(), false);
        PrefsHelper.setPartialTask(getActivity(), false);

        restartCompletedLoader();
    }

    public final void showPendingTasks() {
        resetTaskViews();
        // loaderId now points at 2000, so onResume and onDestroyView act on this loader. The query
        // for id 2000 is chosen by the bulk-NPR flag, not by the pending flag set here.
        loaderId = 2000;
        taskListView.showPendingTab();

        PrefsHelper.setPendingTask(getActivity(), true);
        PrefsHelper.setCompletedTask(getActivity(), false);
        PrefsHelper.setPartialTask(getActivity(), false);

        restartPendingLoader();
    }

    public void searchTasks() {
        Bundle args = new Bundle();
        args.putString("search", taskListView.getSearchText());
        startSearchLoader(args);
    }

    public final void initHelpers() {
        taskListView = new RtoTaskListViewImpl(this, requireActivity());
        shipmentRepository = new SqliteTaskStore();
        scanCallback = new RtoTaskListHandler(this);
        scanController = new RtoNavigator(getActivity());
    }

    public final void setupView(View view) {
        taskListView.bindViews(view);
    }

    public void initLoader() {
        LoaderManager.getInstance(this).initLoader(3000, null, this);
    }

    public void restartCompletedLoader() {
        LoaderManager.getInstance(this).restartLoader(1000, null, this);
    }

    public void restartPendingLoader() {
        LoaderManager.getInstance(this).restartLoader(2000, null, this);
    }

    public void startSearchLoader(Bundle args) {
        LoaderManager.getInstance(this).restartLoader(4000, args, this);
    }

    /**
     * Returns true when the back flag is not set. Otherwise it clears the back, completed,
     * bulk-NPR and pending flags, reloads with id 3000 (which then takes its last default branch)
     * and returns false.
     */
    public boolean reloadIfPermitted() {
        if (PrefsHelper.isBack(requireActivity())) {
            PrefsHelper.setCompletedTask(getActivity(), false);
            PrefsHelper.setMarkBulkNpr(getActivity(), false);
            PrefsHelper.setBack(getActivity(), false);
            PrefsHelper.setPendingTask(getActivity(), false);
            LoaderManager.getInstance(this).restartLoader(3000, null, this);
            return false;
        } else {
            return true;
        }
    }

    public final String getCompletedSelection() {
        return "(pickuptype = ? OR pickuptype = ? ) AND (isCompleted = ? )";
    }

    public final String getPendingSelection() {
        return "(pickuptype = ? OR pickuptype = ? ) AND isCompleted != ? ";
    }

    public final String getSearchSelection() {
        // SQL AND binds tighter than OR, so there are two alternatives: RTO or DTO rows with
        // isCompleted "0" whose vendor name and address, joined by a space, match the LIKE
        // pattern, or such rows whose pickupid equals the given id.
        return "(pickuptype = ? OR pickuptype = ? ) AND isCompleted = ? AND (vendorname|| ' ' ||vendoraddress like ? ) OR ((pickuptype = ? OR pickuptype = ? ) AND isCompleted = ? AND pickupid = ?  )";
    }

    public void resetTaskViews() {
        taskListView.clearSearch();
        taskListView.stopScanning();
        taskListView.showScanShipmentButton();
    }

    public final String[] buildStatusArgs() {
        // Three values for the three placeholders that the completed and pending selections share.
        return new String[]{"RTO", "DTO", String.valueOf(0)};
    }

    public final String[] buildSearchArgs(String searchQuery, String pickupId) {
        // Example: searching "ram" with pickup id "P1" gives RTO, DTO, "0", "%ram%", RTO, DTO,
        // "0", "P1", which fill the eight placeholders of getSearchSelection in order.
        return new String[]{"RTO", "DTO", String.valueOf(0), "%" + searchQuery + "%", "RTO",
                "DTO", String.valueOf(0), pickupId};
    }

    public final Loader<Cursor> buildSearchLoader(String searchQuery, String pickupId) {
        return new CursorLoader(requireActivity(),
                TaskContract.fmTaskUri,
                null,
                getSearchSelection(),
                buildSearchArgs(searchQuery, pickupId),
                "_id");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Each keystroke restarts loader 4000, which replaces the previous search; no search runs
        // while the completed flag is set.
        if (!PrefsHelper.isCompletedTask(requireActivity())) {
            searchTasks();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public final void observeViewModel() {
        // Scoped to the activity, so this fragment shares one ScanViewModel with the activity's
        // other fragments, and the observers follow the activity's lifecycle rather than the
        // fragment view's.
        ScanViewModel viewModel = ViewModelProviders.of(requireActivity()).get(ScanViewModel.class);
        final Observer<Integer> completedCountObserver = (Integer integer) -> {
            taskListView.setCompletedCount(integer);
            completedCount = integer;
        };

        final Observer<Integer> pendingCountObserver = (Integer integer) -> {
            taskListView.setPendingCount(integer);
        };
        viewModel.getCompletedCount().observe(requireActivity(), completedCountObserver);
        // The value from getRtoCount is shown as the pending count on the view.
        viewModel.getRtoCount().observe(requireActivity(), pendingCountObserver);
    }

}
