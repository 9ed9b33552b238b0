/*
 * Hosts the navigation graph for the FM and RTO/DTO task lists and their scan, summary and close
 * screens, and holds the scan state those screens share. On create it picks the start screen from
 * the trip state, creates the task store and toolbar, and loads the stored tasks and shipments on
 * a background thread. It turns them into a ScanLists object and task counters, which are posted
 * to the ScanViewModel on the UI thread. The scan in progress is written to preferences as JSON on
 * pause and restored on the next create, which can jump straight back to the scan screen. The
 * hosted fragments read and change the public fields and counters, and back presses are routed by
 * current destination.
 */
package com.selterix.unified_new_arch.fm_rto.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;

import com.google.android.material.navigation.NavigationView;
import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.dropScanSummary.DropScanSummaryFragment;
import com.selterix.unified_new_arch.fm_rto.nprNdrCompleteClose.NprNdrCompleteCloseFragment;
import com.selterix.unified_new_arch.fm_rto.pickScanSummary.PickScanSummaryFragment;
import com.selterix.unified_new_arch.fm_rto.rtoDtoNdrCompleteClose.RtoDtoNdrCompleteCloseFragment;
import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.model.PerformaResponseModel;
import com.selterix.unified_new_arch.fm_rto.rtoSendOtp.uiInterface.PartialListModel;
import com.selterix.unified_new_arch.fm_rto.rtoTaskList.RtoTaskListFragment;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.ScanShipmentsForVPFragment;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model.SendOTPResponse;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model.VendorContactDetailModel;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.TaskListFragment;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.NavGraph;
import androidx.navigation.Navigation;

import com.google.gson.Gson;
import app.base.BaseActivity;
import app.helpers.UserPrefs;
import app.vendor.toolbar.ToolbarBinder;
import app.vendor.toolbar.ToolbarPresenter;
import app.fm.rto.scanlists.ScanEventListener;
import app.fm.rto.scanlists.ScanLists;
import app.vendor.viewmodel.ScanViewModel;
import app.fm.urls.PrefsHelper;
import app.trip.prefs.TripStateUtils;
import app.network.ApiRequest;
import app.pickup.network.AllowedClientsRequest;
import app.vendor.shipment.db.SqliteTaskStore;
import app.vendor.shipment.db.TaskStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;

/**
 * The public fields are shared with the hosted fragments, which read and replace them directly or
 * through the getters and setters.
 */
public class FMTransformationActivity extends BaseActivity {
    // Items of the scan in progress.
    public ArrayList<GlobalInScanModel> scannedItems = new ArrayList<>();

    /**
     * Handed out by getPickupHelper and set back to null by clearSession.
     */
    public ScanEventListener pickupHelper;

    /**
     * saveSession persists these as the last scanned client id and pickup id, and onCreate
     * restores them when a scan was in progress.
     */
    public String shipmentQuery,shipmentFilter;
    public ToolbarBinder presenter;
    /**
     * When false, onCreateOptionsMenu hides the bulk-mark item; onCreate clears it when it resumes
     * an interrupted scan.
     */
    public boolean menuEnabled = true;
    // Selected parcel ids.
    public ArrayList<String> selectedAwbs = new ArrayList<>();
    /**
     * RTO/DTO tasks, replaced on every load by collectTransformationData; being static, the list
     * outlives the activity instance.
     */
    public static ArrayList<FMTaskModel> sharedTasks = new ArrayList<>();

    /**
     * Starts the activity with no extras; a context that is not an Activity needs the new-task
     * flag for startActivity to succeed.
     */
    public static void start2(Context context) {
        Intent starter = new Intent(context, FMTransformationActivity.class);
        context.startActivity(starter);
    }

    public void setSelectedTask(FMTaskModel selectedTask) {
        this.selectedTask = selectedTask;
    }

    public void setShipmentQuery(String shipmentQuery) {
        this.shipmentQuery = shipmentQuery;
    }

    public void setShipmentFilter(String shipmentFilter) {
        this.shipmentFilter = shipmentFilter;
    }

    /**
     * Set in onCreate and read by the menu, bulk-mark and back-press code, so none of those may
     * run before onCreate.
     */
    public NavController navController;

    /**
     * Kept so onDestroy can dismiss a dialog that is still showing.
     */
    private ProgressDialog loadingDialog;



    public final void loadTaskData(Activity activity) {
        // Indeterminate and not cancelable, so the user cannot dismiss it while the data loads.
        ProgressDialog progressDialog = ProgressDialog.show(activity, getString(R.string.loading), getString(R.string.fetch_data), true, false);
        loadingDialog = progressDialog;
        // A single-thread executor runs the load off the UI thread; shutdown below lets the
        // submitted task finish but accepts no new ones.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        executorService.submit(() -> {
            ScanLists scanLists = collectTransformationData(activity);
            // Counters and scan status go to the view model on the UI thread. Because onCreate is
            // still running on that thread when loading starts, this runs after viewModel has been
            // assigned.
            runOnUiThread(() -> {
                // If onDestroy already dismissed the dialog, nothing is published, so the view
                // model is left alone once the activity is gone.
                if (progressDialog != null && progressDialog.isShowing()) {
                    // RTO/DTO trips outside FM scanning count only the RTO/DTO tasks. For example,
                    // 5 tasks with 2 completed give a completed count of 2 and an RTO count of 3.
                    if (TripStateUtils.isRtoDto(FMTransformationActivity.this) && !TripStateUtils.isFmScan(FMTransformationActivity.this)) {
                        nprCount = countMarked(sharedTasks);
                        viewModel.setCompletedCount(nprCount);
                        ndrCount = countUnmarked(sharedTasks);
                        viewModel.setRtoCount(ndrCount);
                    } else {
                        // Otherwise the non-RTO/DTO tasks are counted four ways. For tasks A
                        // (completed, not partial), B (completed, partial), C (not completed,
                        // partial) and D (neither): pending 1 (A), failed 1 (D), vendor 2 (C and
                        // D) and completed 1 (B).
                        nprClosedCount = countNprClosed(allTasks);
                        viewModel.setPendingCount(nprClosedCount);
                        markedNdrCount = countPendingUnmarked(allTasks);
                        viewModel.setFailedCount(markedNdrCount);
                        vpPendingCount = countUnmarkedPending(allTasks);
                        viewModel.setVendorCount(vpPendingCount);
                        completedCount = countMarkedClosed(allTasks);
                        viewModel.setCompletedCount(completedCount);
                    }
                    viewModel.setScanStatus(scanLists);
                    progressDialog.dismiss();
                }
            });
        });
        executorService.shutdown();
    }


    public final void initConfig() {
        // The request gets this activity and handler2 and is sent with a null body; a
        // JSONException is only printed, so setup goes on without it.
        ApiRequest allowedClientsRequest = new AllowedClientsRequest(false, FMTransformationActivity.this, handler2);
        try {
            allowedClientsRequest.send(null);
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }

    public ScanViewModel viewModel;

    // Task and scan counters published to the view model.
    public Integer nprCount = 0, ndrCount = 0, nprClosedCount = 0, markedNdrCount = 0,
            vpPendingCount = 0, completedCount = 0, scannedCount = 0;

    public ArrayList<GlobalInScanModel> globalScanList = new ArrayList<>();

    public ArrayList<FMTaskModel> allTasks = new ArrayList<>();

    /**
     * Empties the persisted session and the in-memory scan state. The scanning flag is cleared, so
     * the next onCreate does not resume a scan.
     */
    public void clearSession() {
        sessionStore.setCurrentFmList("");
        sessionStore.setAllFmList("");
        scannedItems.clear();
        pickupHelper = null;
        shipmentQuery = "";
        shipmentFilter = "";
        sessionStore.setLastScannedVendor("");
        // shipmentQuery and shipmentFilter were blanked just above, so empty strings are stored as
        // the last client and pickup ids.
        sessionStore.setLastScannedClientId(shipmentQuery);
        sessionStore.setLastScannedPickupId(shipmentFilter);
        sessionStore.setScanningCurrent(false);
    }

    /**
     * Returns an empty list when the store has nothing for the task's pickup id; otherwise the
     * stored value is split on commas, so "A1,B2" gives [A1, B2].
     */
    public final ArrayList<String> getAwbsForTask(Context context, FMTaskModel task) {
        ArrayList<String> awbs = new ArrayList<>();
        String awbString = dataRepository.getAwbPrefix(context, task.getPickupId());
        if (awbString != null)
            awbs = new ArrayList<>(Arrays.asList(awbString.split(",")));
        return awbs;
    }

    // Builds the scan lists from the stored FM and RTO tasks and their shipments.
    public final ScanLists collectTransformationData(Activity activity) {
        // Runs on the loader's background thread and replaces both task fields. Non-RTO/DTO tasks
        // come first in the combined list, then RTO/DTO tasks.
        allTasks = dataRepository.getNonRtoDtoTasks(activity);
        sharedTasks = dataRepository.getRtoDtoTasks(activity);
        ArrayList<FMTaskModel> fmTaskModels = new ArrayList<>();
        ArrayList<String> awbList = new ArrayList<>();
        ArrayList<String> shipmentIds = new ArrayList<>();
        ArrayList<GlobalInScanModel> globalScanList = new ArrayList<>();
        ArrayList<String> savedAwbs;
        ArrayList<String> taskRefs = new ArrayList<>();
        ArrayList<String> closedRefs = new ArrayList<>();

        fmTaskModels.addAll(allTasks);
        fmTaskModels.addAll(sharedTasks);


        ArrayList<ShipmentModel> shipmentList = dataRepository.getAllShipments(activity);


        // Each task scans the whole shipment list in groupShipments, so the work grows with tasks
        // times shipments. The returned lists are read by position: 0 is all ids, 1 is scanned ids
        // and 2 is unscanned shipments.
        for (int i = 0; i < fmTaskModels.size(); i++) {
            List<ArrayList> res = groupShipments(shipmentList, fmTaskModels.get(i).getPickupId());
            awbList.addAll(res.get(0));
            closedRefs.addAll(res.get(1));
            GlobalInScanModel sm = toGlobalInScan(fmTaskModels.get(i), res.get(2));
            globalScanList.add(sm);
            shipmentIds.addAll(getAwbsForTask(activity, fmTaskModels.get(i)));
            // Only tasks flagged as non-QBP excess give a reference (their client id); the rest
            // return an empty string and are skipped.
            if (!TextUtils.isEmpty(getTaskReference(fmTaskModels.get(i)))) {
                taskRefs.add(getTaskReference(fmTaskModels.get(i)));
            }
        }
        savedAwbs = getSavedAwbs(activity);
        return buildTransformationData(activity, globalScanList, awbList, shipmentIds, savedAwbs, closedRefs, taskRefs);
    }

    /**
     * The cast requires the passed activity to be an FMTransformationActivity, or a
     * ClassCastException is thrown. The local list built by the caller becomes the globalScanList
     * field here.
     */
    public final ScanLists buildTransformationData(Activity activity, ArrayList<GlobalInScanModel> globalScanList, ArrayList<String> allAwbs,
                                              ArrayList<String> taskAwbs, ArrayList<String> savedAwbs,
                                              ArrayList<String> closedRefs, ArrayList<String> taskRefs)  {
        ScanLists scanLists = new ScanLists();
        ((FMTransformationActivity) activity).setGlobalScanList(globalScanList);
        // Each argument is stored under its own ScanLists setter: allAwbs as all shipments,
        // savedAwbs as excess allowed clients, taskAwbs as allowed series, closedRefs as scanned
        // shipments and taskRefs as EPQ client ids.
        scanLists.setAllInScans(globalScanList);
        scanLists.setAllShipments(allAwbs);
        scanLists.setExcessAllowedClients(savedAwbs);
        scanLists.setAllowedSeries(taskAwbs);
        scanLists.setScannedShipments(closedRefs);
        scanLists.setEpqClientIds(taskRefs);
        return scanLists;
    }

    /**
     * Copies the task's identity, vendor and contact fields into a new in-scan entry, with its
     * unscanned shipments attached.
     */
    public final GlobalInScanModel toGlobalInScan(FMTaskModel task, ArrayList<ShipmentModel> shipmentModels) {
        GlobalInScanModel globalInScanModel = new GlobalInScanModel();
        globalInScanModel.setPickupId(task.getPickupId());
        globalInScanModel.setDsrId(task.getDsrId());
        globalInScanModel.setClientId(task.getClientId());
        globalInScanModel.setVendorName(task.getVendorNameValue());
        globalInScanModel.setVendorAddress(task.getVendorAddress());
        // A task shipment count of zero or less falls back to the number of unscanned shipments. A
        // count of 0 with 3 unscanned gives 3 to pick; a count of 5 gives 5 whatever the list
        // holds.
        if (task.getShipmentCount() <= 0) {
            globalInScanModel.setToBePicked(shipmentModels.size());
        } else {
            globalInScanModel.setToBePicked(task.getShipmentCount());
        }
        globalInScanModel.setUnpickedShipmentList(shipmentModels);
        globalInScanModel.setProcessType(task.getPickupType());
        globalInScanModel.setPhoneNo(task.getPocContactNo());
        globalInScanModel.setEmailId(task.getEmailId());
        globalInScanModel.setPinCode(task.getPinCode());
        return globalInScanModel;
    }

    public ArrayList<GlobalInScanModel> getGlobalScanList() {
        return globalScanList;
    }


    // Counts completed tasks that are not partially completed.
    public final int countNprClosed(ArrayList<FMTaskModel> task) {
        int count = 0;
        for (FMTaskModel taskModel : task) {
            if (taskModel.isCompleted() && !taskModel.isPartialCompleted()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts completed tasks whether or not they are partially completed.
     */
    public final int countMarked(ArrayList<FMTaskModel> task) {
        int count = 0;
        for (FMTaskModel taskModel : task) {
            if (taskModel.isCompleted())
                count++;
        }
        return count;
    }

    public ArrayList<GlobalInScanModel> getScannedItems() {
        return scannedItems;
    }

    /**
     * Yields the client id for non-QBP excess tasks and an empty string otherwise, which callers
     * treat as "no reference".
     */
    public final String getTaskReference(FMTaskModel task) {
        if (task.isNonQbpExcess()) {
            return task.getClientId();
        } else {
            return "";
        }
    }

    public ArrayList<SendOTPResponse> otpResponses = new ArrayList<>();

    public ArrayList<SendOTPResponse> getOtpResponses() {
        return otpResponses;
    }

    public FMTaskModel selectedTask;

    public FMTaskModel getSelectedTask() {
        return selectedTask;
    }


    /**
     * Reads the saved list from preferences and splits it on commas.
     */
    public final ArrayList<String> getSavedAwbs(Context context) {
        ArrayList<String> awbList;
        String awbString = new PrefsHelper(context).getSavedAwbs();
        awbList = new ArrayList<>(Arrays.asList(awbString.split(",")));
        return awbList;
    }


    public String getShipmentQuery() {
        return shipmentQuery;
    }

    public String getShipmentFilter() {
        return shipmentFilter;
    }

    // Splits the shipments of a pickup into all ids, scanned ids and unscanned shipments.
    public final List<ArrayList> groupShipments(ArrayList<ShipmentModel> shipmentList, String pickupId) {
        List<ArrayList> res = new ArrayList<ArrayList>();
        ArrayList<String> alllocal = new ArrayList<String>();
        ArrayList<String> markedlocal = new ArrayList<String>();
        ArrayList<ShipmentModel> unmarkedlocal = new ArrayList<ShipmentModel>();

        for (ShipmentModel shipment : shipmentList) {
            if (shipment.getPickupId().equals(pickupId)) {
                alllocal.add(shipment.getShippingId());
                if (shipment.isScanned()) {
                    markedlocal.add(shipment.getShippingId());
                } else {
                    unmarkedlocal.add(shipment);
                }
            }
        }
        res.add(alllocal);
        res.add(markedlocal);
        res.add(unmarkedlocal);
        return res;
    }

    /**
     * Counts tasks that are both completed and partially completed; these are published as the
     * completed count.
     */
    public final int countMarkedClosed(ArrayList<FMTaskModel> task) {
        int count = 0;
        for (FMTaskModel taskModel : task) {
            if (taskModel.isCompleted() && taskModel.isPartialCompleted()) {
                count++;
            }
        }
        return count;
    }

    /**
     * Counts tasks that are neither completed nor partially completed; these are published as the
     * failed count.
     */
    public final int countPendingUnmarked(ArrayList<FMTaskModel> task) {
        int count = 0;
        for (FMTaskModel taskModel : task) {
            if (!taskModel.isCompleted() && !taskModel.isPartialCompleted()) {
                count++;
            }
        }
        return count;
    }

    // Counts tasks not yet completed.
    public final int countUnmarked(ArrayList<FMTaskModel> task) {
        int count = 0;
        for (FMTaskModel taskModel : task) {
            if (!taskModel.isCompleted())
                count++;
        }
        return count;
    }

    /**
     * Uses the same test as countUnmarked; its result feeds the vendor count rather than the RTO
     * count.
     */
    public final int countUnmarkedPending(ArrayList<FMTaskModel> task) {
        int count = 0;
        for (FMTaskModel taskModel : task) {
            if (!taskModel.isCompleted())
                count++;
        }
        return count;
    }

    public ArrayList<PerformaResponseModel> performaResponses = new ArrayList<>();

    /**
     * These maps stay null until the setters are called, so the getters can return null.
     */
    public void setVendorContactMap(HashMap<String, ArrayList<VendorContactDetailModel>> vendorContactMap) {
        this.vendorContactMap = vendorContactMap;
    }

    public void setPartialListMap(HashMap<String, ArrayList<PartialListModel>> partialListMap) {
        this.partialListMap = partialListMap;
    }

    public HashMap<String, ArrayList<VendorContactDetailModel>> vendorContactMap;
    public HashMap<String, ArrayList<PartialListModel>> partialListMap;

    public HashMap<String, ArrayList<VendorContactDetailModel>> getVendorContactMap() {
        return vendorContactMap;
    }

    public HashMap<String, ArrayList<PartialListModel>> getPartialListMap() {
        return partialListMap;
    }

    public ScanEventListener getPickupHelper() {
        return pickupHelper;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must come first, because the nav host fragment has to exist before
        // findNavController can find it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fm_transformation);


        navController = Navigation.findNavController(this, R.id.nav_host_fragment);
        NavGraph navGraph = navController.getNavInflater().inflate(R.navigation.nav_graph);
        // The start destination has to be set on the inflated graph before setGraph; after that it
        // has no effect on the first screen.
        if (TripStateUtils.isRtoDto(this)) {
            navGraph.setStartDestination(R.id.rtoTaskListFragment);
        } else {
            navGraph.setStartDestination(R.id.taskListFragment);
        }
        navController.setGraph(navGraph);

        NavigationView navigationView = findViewById(R.id.nav_view);
        androidx.navigation.ui.NavigationUI.setupWithNavController(navigationView, navController);
        //for custom toolbar
        View rootView = getWindow().getDecorView().findViewById(android.R.id.content);
        // bindToolbar creates the task store and toolbar presenter. resetState needs the presenter
        // and the background load needs the task store, so this call must come before both.
        bindToolbar(rootView);

        resetState();
        loadData();
        // Assigned after loadData has started; the load publishes through a UI-thread post, which
        // runs only after onCreate returns.
        viewModel = ViewModelProviders.of(this).get(ScanViewModel.class);
        UserPrefs.updateDrawerMenu(this, navigationView);
        // Created before the session is read below; clearSession and saveSession also depend on
        // it.
        sessionStore = new PrefsHelper(this);
        // Rebuilds the full in-scan list from the JSON that saveSession wrote. This runs before
        // any check on the scanning flag, and the restored list is used only when it exists and
        // no list has been loaded yet.
        ArrayList<GlobalInScanModel> restoredGlobalList = new Gson().fromJson(
            sessionStore.getAllFmList(),
            new com.google.gson.reflect.TypeToken<ArrayList<GlobalInScanModel>>() {}.getType());
        if (restoredGlobalList != null && (globalScanList == null || globalScanList.isEmpty())) {
            globalScanList = restoredGlobalList;
        }
        // Resumes an interrupted scan. It restores the scanned items and the query and filter,
        // clears the selection and hides the menu, then opens the scan screen. RTO/DTO trips open
        // it with isFromVP false and other trips with true.
        if (sessionStore.isScanningCurrent()) {
            ArrayList<GlobalInScanModel> restoredScannedItems = new Gson().fromJson(
                sessionStore.getCurrentFmList(),
                new com.google.gson.reflect.TypeToken<ArrayList<GlobalInScanModel>>() {}.getType());
            scannedItems = restoredScannedItems;
            shipmentQuery = sessionStore.getLastScannedClientId();
            shipmentFilter = sessionStore.getLastScannedPickupId();
            selectedAwbs = new ArrayList<>();
            if (TripStateUtils.isRtoDto(this)) {
                // Each navigate call is guarded by the current destination, because these actions
                // are defined only from their source screen.
                if (navController.getCurrentDestination().getId() == R.id.taskListFragment) {
                    navController.navigate(R.id.action_taskListFrag_to_rtoTaskListFragment);
                }

                menuEnabled = false;

                Bundle nprBundle = new Bundle();
                nprBundle.putBoolean("isFromVP", false);
                if (navController.getCurrentDestination().getId() == R.id.rtoTaskListFragment) {
                    navController.navigate(R.id.action_rtoTaskListFragment_to_scanShipmentsForVPFragment, nprBundle);
                }
            } else {
                menuEnabled = false;

                Bundle vpBundle = new Bundle();
                vpBundle.putBoolean("isFromVP", true);
                if (navController.getCurrentDestination().getId() == R.id.taskListFragment) {
                    navController.navigate(R.id.action_taskListFragment_to_scanShipmentsForVPFragment, vpBundle);
                }
            }
        }
        // RTO/DTO trips that are still on the FM task list are moved to the RTO task list even
        // when no scan was resumed.
        initConfig();
        if (TripStateUtils.isRtoDto(this)) {
            if (navController.getCurrentDestination().getId() == R.id.taskListFragment) {
                navController.navigate(R.id.action_taskListFrag_to_rtoTaskListFragment);
            }
        }
    }

    public PrefsHelper sessionStore;

    // Updates the counters after a shipment is scanned.
    public void updateScanCounts(String status) {
        // Outside FM scanning one task moves from the RTO count to the completed count; nprCount 2
        // and ndrCount 3 become 3 and 2.
        if (!TripStateUtils.isFmScan(this)) {
            nprCount = nprCount + 1;
            viewModel.setCompletedCount(nprCount);
            ndrCount = ndrCount - 1;
            viewModel.setRtoCount(ndrCount);
        } else {
            nprClosedCount = nprClosedCount + 1;
            viewModel.setPendingCount(nprClosedCount);
            // status must not be null. An "Excess" scan raises only the pending count and leaves
            // the failed and vendor counts alone.
            if (!status.equals("Excess")) {
                markedNdrCount = markedNdrCount - 1;
                viewModel.setFailedCount(markedNdrCount);
                // The vendor count is lowered only while vpPendingCount is at least scannedCount,
                // and it is published net of scannedCount. With 5 pending and 2 scanned,
                // vpPendingCount becomes 4 and the view model gets 2.
                if ((vpPendingCount-scannedCount)>=0) {
                    vpPendingCount = vpPendingCount - 1;
                    viewModel.setVendorCount(vpPendingCount - scannedCount);
                }
            }
        }
    }

    // Updates the counters when a task is added to or removed from the scanned set.
    public void updateVpCounts(boolean isAdd) {
        // Adding a task raises the scanned and completed counts and lowers the failed count;
        // removing does the reverse. With scannedCount 0 and vpPendingCount 4, an add publishes 1
        // scanned and 3 for the vendor count.
        if (isAdd) {
            // the view model receives the count after the change
            viewModel.setScannedCount(++scannedCount);
            viewModel.setVendorCount(vpPendingCount - scannedCount);
            completedCount = completedCount + 1;
            viewModel.setCompletedCount(completedCount);
            markedNdrCount = markedNdrCount - 1;
            viewModel.setFailedCount(markedNdrCount);
        } else {
            // Pre-decrement, mirroring the add branch: the decremented scannedCount is published
            // and the pending count uses the same value. For example, with scannedCount 3 and
            // vpPendingCount 10, the view model gets 2 and 8.
            viewModel.setScannedCount(--scannedCount);
            viewModel.setVendorCount(vpPendingCount - scannedCount);
            completedCount = completedCount - 1;
            viewModel.setCompletedCount(completedCount);
            markedNdrCount = markedNdrCount + 1;
            viewModel.setFailedCount(markedNdrCount);
        }
    }

    public void setPerformaResponses(ArrayList<PerformaResponseModel> performaResponses) {
        this.performaResponses = performaResponses;
    }

    public ArrayList<PerformaResponseModel> getPerformaResponses() {
        return performaResponses;
    }

    public ArrayList<String> getSelectedAwbs() {
        return selectedAwbs;
    }

    public void setSelectedAwbs(ArrayList<String> selectedAwbs) {
        this.selectedAwbs = selectedAwbs;
    }

    /**
     * Besides binding the toolbar, this creates the SQLite task store that every later data call
     * uses.
     */
    public final void bindToolbar(View root){
        dataRepository = new SqliteTaskStore();
        presenter = new ToolbarPresenter(this, this);
        presenter.bindViews(root);
    }

    public TaskStore dataRepository;
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The menu is inflated fresh on each call, so any later call to this method applies the
        // current menuEnabled value and destination.
        new MenuInflater(this).inflate(R.menu.menu_fm_rto, menu);
        // Group 0 and its first item are hidden while a resumed scan is active. Otherwise the
        // title depends on the list shown: "Mark NPR" for the FM task list and "Mark NDR" anywhere
        // else.
        if(!menuEnabled){
            menu.setGroupVisible(0, false);
            MenuItem item = menu.getItem(0);
            item.setVisible(false);
        }else{
            menu.setGroupVisible(0, true);
            MenuItem item = menu.getItem(0);
            item.setVisible(true);
            if (navController.getCurrentDestination().getId() == R.id.taskListFragment) {
                item.setTitle("Mark NPR");
            } else {
                item.setTitle("Mark NDR");
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        // Dismissing here keeps the dialog window from outliving the activity. It also makes the
        // loader's UI callback skip publishing, because it checks isShowing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        super.onDestroy();
    }

    public void resetState() {
        // Depends on the presenter created in bindToolbar.
        initBaseViews();
        presenter.setupToolbar();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_mark_bulk) {
            // Turns bulk marking on and clears the task-selection flags before the list fragment
            // reloads and reads them.
            PrefsHelper.setMarkBulkEnabled(this, true);
            PrefsHelper.setMarkBulkRequested(this, true);
            PrefsHelper.setTaskSelectionShown(this, false);
            PrefsHelper.setTaskSelectionPending(this, false);

            FragmentManager fm = getSupportFragmentManager();
            Fragment frag = fm.findFragmentById(R.id.nav_host_fragment);
            handleMarkBulk(frag, item);
        }
        return super.onOptionsItemSelected(item);
    }

    // Refreshes the list and applies the next bulk-selection mode.
    public void handleMarkBulk(Fragment frag, MenuItem item) {
        // The first child of the nav host's fragment manager must be the screen's fragment. Any
        // destination other than the FM task list must host an RtoTaskListFragment, or the cast
        // fails.
        if (navController.getCurrentDestination().getId() == R.id.taskListFragment) {
            TaskListFragment fragment = (TaskListFragment) frag.getChildFragmentManager().getFragments().get(0);
            fragment.requestReload();
            fragment.loadPendingTasks();
            item.setTitle("Mark NPR");
            fragment.resetSearchUi();
            fragment.releasePendingTasks();
        } else {
            RtoTaskListFragment fragment = (RtoTaskListFragment) frag.getChildFragmentManager().getFragments().get(0);
            fragment.restartPendingLoader();
            item.setTitle("Mark NDR");
            fragment.resetTaskViews();
        }
    }

    @Override
    public void onBackPressed() {
        FragmentManager fm = getSupportFragmentManager();
        Fragment frag = fm.findFragmentById(R.id.nav_host_fragment);
        // Each destination gets its own back handling, with the fragment taken from the nav host's
        // first child and cast to that destination's type.
        if (navController.getCurrentDestination().getId() == R.id.taskListFragment) {
            TaskListFragment fragment = (TaskListFragment) frag.getChildFragmentManager().getFragments().get(0);
            // When the fragment returns true the default back runs. Otherwise the selection flags
            // are cleared and the task list navigates to itself, so it is shown again in its
            // normal state.
            if (fragment.resetFiltersIfNeeded()) {
                super.onBackPressed();
            } else {
                if (navController.getCurrentDestination().getId() == R.id.taskListFragment) {
                    PrefsHelper.setTaskSelectionShown(this, false);
                    PrefsHelper.setTaskSelectionPending(this, false);
                    navController.navigate(R.id.action_taskListFragment_taskListFragment);
                }
            }
        } else if (navController.getCurrentDestination().getId() == R.id.rtoTaskListFragment) {
            RtoTaskListFragment fragment = (RtoTaskListFragment) frag.getChildFragmentManager().getFragments().get(0);
            // Same pattern for the RTO task list, driven by reloadIfPermitted.
            if (fragment.reloadIfPermitted()) {
                super.onBackPressed();
            } else {
                if (navController.getCurrentDestination().getId() == R.id.rtoTaskListFragment) {
                    PrefsHelper.setTaskSelectionShown(this, false);
                    PrefsHelper.setTaskSelectionPending(this, false);
                    navController.navigate(R.id.action_rtoTaskListFragment_rtoTaskListFragment);
                }
            }
        } else if (navController.getCurrentDestination().getId() == R.id.scanShipmentsForVPFragment) {
            ScanShipmentsForVPFragment fragment = (ScanShipmentsForVPFragment) frag.getChildFragmentManager().getFragments().get(0);
            // While the scan screen blocks exit, the fragment does its own back navigation instead
            // of the default one.
            if (fragment.shouldBlockExit()) {
                fragment.navigateBack();
            } else {
                super.onBackPressed();
            }
        } else if (navController.getCurrentDestination().getId() == R.id.pickScanSummaryFragment) {
            PickScanSummaryFragment fragment = (PickScanSummaryFragment) frag.getChildFragmentManager().getFragments().get(0);
            // The summary and close screens delete their records before the default back
            // navigation leaves them.
            fragment.deleteSignatureRecords();
            super.onBackPressed();
        } else if (navController.getCurrentDestination().getId() == R.id.nordeRexCompleteCloseFragment) {
            NprNdrCompleteCloseFragment fragment = (NprNdrCompleteCloseFragment) frag.getChildFragmentManager().getFragments().get(0);
            fragment.deleteTaskRecords();
            super.onBackPressed();
        } else if (navController.getCurrentDestination().getId() == R.id.dropScanSummaryFragment) {
            DropScanSummaryFragment fragment = (DropScanSummaryFragment) frag.getChildFragmentManager().getFragments().get(0);
            fragment.deleteScanRecord();
            super.onBackPressed();
        } else if (navController.getCurrentDestination().getId() == R.id.rtoDtoMarkNdrCompleteCloseFragment) {
            RtoDtoNdrCompleteCloseFragment fragment = (RtoDtoNdrCompleteCloseFragment) frag.getChildFragmentManager().getFragments().get(0);
            fragment.deleteTaskRecords();
            super.onBackPressed();
        } else {
            // Use default back press
            super.onBackPressed();
        }

    }

    public void setGlobalScanList(ArrayList<GlobalInScanModel> globalList) {
        this.globalScanList = globalList;
    }


    public void setScannedItems(ArrayList<GlobalInScanModel> globalList) {
        this.scannedItems = globalList;
    }

    public void setOtpResponses(ArrayList<SendOTPResponse> otpResponses) {
        this.otpResponses = otpResponses;
    }

    public void loadData() {
        loadTaskData(this);
    }

    @Override
    public boolean onSupportNavigateUp() {
        return super.onSupportNavigateUp();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause writes the session so that the next onCreate can resume the scan.
        saveSession();
    }

    public final void saveSession() {
        // Saving happens only when the preference allows it. The writes run on a new thread, so
        // onPause does not wait for the JSON encoding.
        if (PrefsHelper.isSessionSaveEnabled(getApplicationContext())) {
            Thread ui = new Thread() {
                @Override
                public void run() {
                    Gson jsonParser = new Gson();
                    sessionStore.setCurrentFmList(jsonParser.toJson(getScannedItems()));
                    sessionStore.setAllFmList(jsonParser.toJson(getGlobalScanList()));
                    sessionStore.setLastScannedClientId(getShipmentQuery());
                    sessionStore.setLastScannedPickupId(getShipmentFilter());
                    // The scanning flag is true only when there are scanned items, and onCreate
                    // reads it to decide whether to resume.
                    sessionStore.setScanningCurrent(getScannedItems().size() > 0);
                }
            };
            ui.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

}
