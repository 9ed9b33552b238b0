/*
 * Runs the shipment scanning screen. It reads the scan model from a shared ScanViewModel, copies
 * data both ways between that model and FMTransformationActivity, shows the scanned list and
 * routes the user onward once scanning is marked complete. The model can arrive before or after
 * the view exists, so both the observer and onViewCreated call fillModelFromActivity when they
 * can. Sync actions run through ScanActions and report back to messageHandler on the main thread,
 * and some replies start the pending sync again. Scanner results arrive through the
 * ShipmentScanCallback methods, which update the activity, the model and the list together.
 */
package com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import androidx.lifecycle.ViewModelProviders;
import androidx.navigation.Navigation;

import app.helpers.NetworkUtils;
import app.quanovia.scan.ScanActions;
import app.quanovia.scan.ScanActionHandler;
import app.quanovia.scan.list.ScanListAdapter;
import app.rto.undo.InScanHandler;
import app.rto.undo.ShipmentScanCallback;
import app.vendor.shipment.db.TaskStore;
import app.vendor.shipment.db.SqliteTaskStore;
import app.vendor.viewmodel.ScanViewModel;
import app.rto.scan.view.ScanView;
import app.rto.scan.view.ScanShipmentsViewImpl;
import app.fm.rto.scanlists.ScanLists;
import app.fm.rto.scanlists.PickupAddress;
import app.fm.urls.PrefsHelper;
import app.trip.prefs.TripStateUtils;
import tasklist.presenter.TaskListPresenter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class ScanShipmentsForVPFragment extends Fragment implements
        View.OnClickListener, ShipmentScanCallback, ScanListAdapter.OnUndoClickListener
{
    public ScanActions dataLoader;
    /**
     * Static, so every instance of this fragment shares it. Each onViewCreated replaces it with a
     * new SqliteTaskStore, and onResume, the handler and onShipmentReady all use whichever store
     * is current.
     */
    public static TaskStore scanStorage;
    public ScanView scanPresenter;
    public NavController navController;
    /**
     * Only the observer in observeShipmentModel sets this. It stays null until the ScanViewModel
     * delivers a value.
     */
    public ScanLists shipmentModel;

    /**
     * Set from the isFromVP argument and left false when there are no arguments. It picks the back
     * destination and the refresh sync, and it is passed to InScanHandler and TripStateUtils.
     */
    public boolean fromVp;
    public ArrayList<GlobalInScanModel> scanModels;

    public Activity mainActivity;
    public WeakReference<FMTransformationActivity> activityRef;

    public ArrayList<String> shippingData;

    // Receives the results of the sync actions started from this screen
    public Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A reply that arrives after the screen is left has no screen left to update.
            if (!isAdded()) return;
            Bundle bundle = msg.getData();
            // Dispatches on msg.what and ignores codes not listed here. Codes 20 and 50 call
            // runPendingSync again with this same handler, so either reply keeps the sync going
            // until a different code comes back.
            switch (msg.what) {
                case 10:
                    scanPresenter.showErrorDialog(bundle.getString("errorMessage"));
                    break;

                case 20:
                    ((FMTransformationActivity) getContext()).loadData();
                    dataLoader.runPendingSync(scanStorage, messageHandler);
                    break;

                // Keeps the shipping_data list in shippingData and shows it in the RTO-marked
                // dialog, then refreshes the list from the activity's scanned items.
                case 30:
                    ((FMTransformationActivity) mainActivity).loadData();
                    shippingData = bundle.getStringArrayList("shipping_data");
                    scanPresenter.showRtoMarkedDialog(shippingData);
                    scanPresenter.showScannedList(((FMTransformationActivity) getActivity()).getScannedItems());
                    break;

                case 50:
                    scanPresenter.showErrorDialog(bundle.getString("errorMessage"));
                    dataLoader.runPendingSync(scanStorage, messageHandler);
                    break;

                // Reloads only when isResumed() holds; otherwise the message has no effect.
                case 70:
                    if (isResumed()) {
                        ((FMTransformationActivity) mainActivity).loadData();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered in onCreate, before the view exists, so a model delivered early can still fill from
        // the activity once getActivity() is non-null.
        observeShipmentModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                    @Nullable ViewGroup container,
                    @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(
                R.layout.fragment_scan_shipmentfor_vp,
                container,
                false
        );

        // This is the controller of the activity's nav_host_fragment, and every later navigation
        // on this screen goes through it.
        navController =
                Navigation.findNavController(getActivity(), R.id.nav_host_fragment);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        FMTransformationActivity activity = (FMTransformationActivity) getActivity();
        mainActivity = (activityRef = new WeakReference<>(activity)).get();

        // The presenter must exist and have its views bound before startScanMode. Each time the
        // view is created, hardware scanning is the starting mode.
        scanPresenter = new ScanShipmentsViewImpl(this, getContext());

        dataLoader = new ScanActionHandler(getContext());

        scanPresenter.initViews(view);
        scanPresenter.startScanMode("HardwareScanner");

        readIsFromVp();

        scanModels = ((FMTransformationActivity) getActivity()).getScannedItems();

        // Null while the ViewModel has not delivered yet, and the observer fills the model later
        // in that case. When the model is present, it is filled first and then given the
        // activity's selected AWBs and global scan list.
        if (shipmentModel != null) {
            fillModelFromActivity(getActivity());
            shipmentModel.setScannedShipments(
                    ((FMTransformationActivity) getActivity()).getSelectedAwbs());
            shipmentModel.setAllInScans(
                    ((FMTransformationActivity) getActivity()).getGlobalScanList());
        }

        scanPresenter.showScannedList(scanModels);

        // Created before onResume, whose runPendingSync is the first call that uses it.
        scanStorage = new SqliteTaskStore();
        new TaskListPresenter(getActivity());

        PrefsHelper.setActivityBack(getActivity(), true);
    }

    public final void readIsFromVp()
    {
        if (getArguments() != null) {
            fromVp = getArguments().getBoolean("isFromVP");
        }
    }

    /**
     * The host must be an FMTransformationActivity. The model's scanned shipments go to the
     * activity, while the activity's scanned items, pickup helper, shipment query and filter go
     * into the model.
     */
    public final void fillModelFromActivity(Activity host)
    {
        FMTransformationActivity act =
                (FMTransformationActivity) host;

        act.setSelectedAwbs(
                shipmentModel.getScannedShipments()
        );

        ArrayList<GlobalInScanModel> scans =
                act.getScannedItems();

        shipmentModel.setCurrentInScans(scans);

        shipmentModel.addEventListener(
                act.getPickupHelper()
        );

        shipmentModel.setSeriesId(
                act.getShipmentQuery()
        );

        shipmentModel.setClientId(
                act.getShipmentFilter()
        );

        // The process type comes from the first scan only; for example, a first entry of type RTO
        // marks the whole model RTO. With no scans the type is set empty.
        if (!scans.isEmpty()) {
            shipmentModel.setProcessType(
                    scans.get(0).getProcessType()
            );
        } else {
            shipmentModel.setProcessType("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Releases the camera whenever the screen leaves the foreground; onResume toggles the
        // scanner back.
        scanPresenter.stopCamera();
    }

    /**
     * Navigates only while this fragment is the current destination, because both actions start
     * from it and the controller rejects an action that the current destination does not define.
     * fromVp true goes to TaskListFragment and false goes to rtoTaskListFragment.
     */
    public void navigateBack() {
        NavController nav = navController;

        if (!fromVp) {
            if (nav.getCurrentDestination()
                    .getId() == R.id.scanShipmentsForVPFragment) {

                nav.navigate(
                        R.id.action_scanShipmentsForVPFragment_to_rtoTaskListFragment);
            }

        } else {

            if (nav.getCurrentDestination()
                    .getId() == R.id.scanShipmentsForVPFragment) {

                nav.navigate(
                        R.id.action_scanShipmentsForVPFragment_to_TaskListFragment);
            }
        }
    }

    /**
     * Needs at least one current scan, and the first scan's type decides the route. RTO or DTO
     * opens the RTO proceed screen, Regular, Excess, Heavies or QBP take the other route, and any
     * other type stays here.
     */
    public final void routeByShipmentType() {
        ArrayList<GlobalInScanModel> list =
                shipmentModel.getCurrentInScans();

        String type = list.get(0)
                .getProcessType();

        if (type.equals("RTO") || type.equals("DTO")) {
            scanPresenter.navigateToRtoProceed(navController);
        } else if (type.equals("Regular")
                || type.equals("Excess")
                || type.equals("Heavies")
                || type.equals("QBP")) {

            scanPresenter.navigateToTelsaLix(navController);
        }
    }

    /**
     * Stores whether any scanned items exist, then reads that flag back, so the result is the
     * negation of what was just stored: an empty list gives true.
     */
    public boolean shouldBlockExit() {
        PrefsHelper prefs =
                new PrefsHelper(getActivity());

        prefs.setScanningCurrent(
                scanModels.size() > 0
        );

        return !prefs.isScanningCurrent();
    }

    // False as soon as one shipment group is only partly picked
    public final boolean isAllScanned()
    {
        // Groups with nothing picked yet are skipped. With toBePicked 5, picked 0 passes, picked 3
        // fails and picked 5 passes.
        for (int i = 0;
             i < shipmentModel.getCurrentInScans().size();
             i++) {

            GlobalInScanModel m =
                    shipmentModel.getCurrentInScans().get(i);

            if (m.getPickedShipmentList().size() > 0 &&
                    m.getPickedShipmentList().size()
                            < m.getToBePicked()) {

                return false;
            }
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        scanPresenter.toggleScanner();
        // Every resume starts a pending sync, and its replies come back through messageHandler.
        dataLoader.runPendingSync(scanStorage, messageHandler);
    }

    /**
     * Called from onCreate, where getActivity() is already set. Because the ViewModel is scoped to
     * the activity, other fragments of that activity see the same instance, and the observer
     * follows the activity's lifecycle.
     */
    public final void observeShipmentModel() {
        ScanViewModel vm =
                ViewModelProviders.of(getActivity())
                        .get(ScanViewModel.class);

        vm.getScanStatus().observe(getActivity(), shipments -> {
            shipmentModel = shipments;
            if (getActivity() != null) {
                // requireActivity() is passed as the host once getActivity() is known to be non-null; it must also be the
                // FMTransformationActivity.
                fillModelFromActivity(requireActivity());
            }
        });
    }

    /**
     * Each ready shipment gets a new InScanHandler built with fromVp. The handler is given the
     * shared store, presenter, model and prefs, and TripStateUtils records the same fromVp flag
     * afterwards.
     */
    @Override
    public void onShipmentReady(PickupAddress sample) {
        PrefsHelper prefs =
                new PrefsHelper(getContext());

        InScanHandler inScan =
                new InScanHandler(getContext(), fromVp);

        inScan.startScan(
                scanStorage,
                scanPresenter,
                shipmentModel,
                prefs,
                sample,
                null
        );

        TripStateUtils.setFmScan(
                getContext(),
                fromVp
        );
    }

    @Override
    public void onUndoClick(int position) {
        // The position is not used, so every undo tap makes the same navigation through the data
        // loader.
        dataLoader.navigateToRalveLin(navController);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnMarkComplete) {

            // With no current scans the button does nothing. Otherwise the presenter must find
            // shipments among them, or an error asks for a scan first.
            if (!shipmentModel.getCurrentInScans().isEmpty()) {

                if (scanPresenter.hasShipments(
                        shipmentModel.getCurrentInScans())) {

                    boolean isAllScanned = isAllScanned();
                    // Both dialogs have the same positive action: the activity receives the
                    // model's scanned shipments and full in-scan list before routeByShipmentType
                    // reads the first scan's type. isAllScanned only decides which dialog is
                    // shown.
                    if (isAllScanned)
                        scanPresenter.showMarkCompleteDialog(
                                (dlg, which) -> {

                                    ((FMTransformationActivity) getActivity()).setSelectedAwbs(shipmentModel.getScannedShipments());
                                    ((FMTransformationActivity) getActivity()).setGlobalScanList(shipmentModel.getAllInScans());
                                    routeByShipmentType();
                                },
                                (dlg, which) -> {
                                    dlg.dismiss();
                                }
                        );
                    else
                        scanPresenter.showPartialScanDialog(
                                (dlg, which) -> {

                                    ((FMTransformationActivity) getActivity()).setSelectedAwbs(shipmentModel.getScannedShipments());
                                    ((FMTransformationActivity) getActivity()).setGlobalScanList(shipmentModel.getAllInScans());
                                    routeByShipmentType();
                                },
                                (dlg, which) -> {
                                    dlg.dismiss();
                                }
                        );
                } else {
                    scanPresenter.showErrorResId(
                            R.string.scan_before_mark_complete);
                }
            }

        } else if (id == R.id.ivRefresh) {
            // Refresh does nothing without a network. fromVp picks the full sync over the legacy
            // sync, and both reply through messageHandler.
            if (NetworkUtils.isNetworkAvailable(getContext())) {
                if (fromVp) {
                    dataLoader.runFullSync(scanStorage,
                            messageHandler);
                } else {
                    dataLoader.runLegacySync(scanStorage,
                            messageHandler);
                }
            }

        } else if (id == R.id.iv_start_scan) {
            // Showing the camera also switches to camera scanning and clears typed input. Stopping
            // it hides the preview and clears input but leaves the scan mode as it was.
            scanPresenter.showCameraView(v);
            scanPresenter.startScanMode("CameraScanner");
            scanPresenter.clearInput();

        } else if (id == R.id.iv_stop_scan) {
            scanPresenter.hideCameraView();
            scanPresenter.clearInput();

        } else if (id == R.id.ivScanManual) {
            scanPresenter.startScanMode("ManualEntry");
        }
    }

    /**
     * Writes the new list to the activity, the model and the screen in turn, so all three hold the
     * same scans.
     */
    @Override
    public void onShipmentsFound(ArrayList<GlobalInScanModel> list) {
        ((FMTransformationActivity) getActivity()).setScannedItems(list);
        shipmentModel.setCurrentInScans(list);
        scanPresenter.showScannedList(list);
    }
}
