/*
 * Lets a user take shipments back out of a first-mile scan. It collects each scanned shipment and,
 * after a confirmed removal, moves each one from its group's picked list back to the unpicked
 * list. onCreateView wires a RalveLinPresenter to the layout, a SqliteTaskStore and a back
 * navigator. onViewCreated then takes the scanned groups, the global list and the selected ids
 * from the host FMTransformationActivity, so the host must be that activity. Of the
 * RalveLinCallback hooks, removeShipment collects scans and removeShipments applies the removal,
 * writes the three lists back to the activity and navigates back.
 */
package com.selterix.unified_new_arch.fm_rto.ralveLinMPSShipment;

import android.os.Bundle;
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
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import androidx.navigation.Navigation;

import app.trip.prefs.TripStateUtils;
import app.fm.rto.scanlists.PickupAddress;
import app.rto.undo.UndoShipmentPresenter;
import app.vendor.shipment.db.TaskStore;
import app.vendor.shipment.db.SqliteTaskStore;
import app.ralvelin.BackNavigator;
import app.ralvelin.Navigator;
import app.ralvelin.RalveLinCallback;
import app.ralvelin.view.RalveLinPresenter;
import app.ralvelin.view.RalveLinView;
import app.fm.urls.PrefsHelper;

import java.util.ArrayList;

public class RalveLinMPSShipmentFragment extends Fragment implements View.OnClickListener, RalveLinCallback {

    public RalveLinView scanHelper;
    /**
     * Static, so one store is shared by every instance of this fragment; each onCreateView
     * replaces it with a new SqliteTaskStore.
     */
    public static TaskStore scanRecorder;
    /**
     * Shipments picked for removal, kept unique by equals and emptied again in onViewCreated.
     */
    public ArrayList<ShipmentModel> scannedShipments = new ArrayList<>();
    /**
     * Both come from the host activity; removeShipments sets a changed group back into each list
     * by indexOf, so each must hold an equal group.
     */
    public ArrayList<GlobalInScanModel> globalInScanModels,globalInScanModelsCopy;
    /**
     * Shipping ids selected in the host activity; each removed shipment's id is dropped from it.
     */
    public ArrayList<String> scannedShipmentIds;
    public Navigator navigator;
    public NavController navController;



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }



    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_undo_scan_mps_shipment, container, false);
        scanHelper = new RalveLinPresenter(this, getActivity());
        scanHelper.bindViews(view);
        // Hardware scanning is the starting mode; the manual icon switches it to ManualEntry.
        scanHelper.selectScanMode("HardwareScanner");
        scanRecorder = new SqliteTaskStore();
        navigator = new BackNavigator(getContext());
        // findNavController throws if the activity has no nav_host_fragment view, and navigateBack
        // in removeShipments needs this controller.
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        return view;
    }



    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        globalInScanModels = ((FMTransformationActivity) getActivity()).getScannedItems();
        globalInScanModelsCopy=((FMTransformationActivity) getActivity()).getGlobalScanList();
        scannedShipmentIds = ((FMTransformationActivity) getActivity()).getSelectedAwbs();
        // Each new view starts with no shipments picked for removal.
        scannedShipments = new ArrayList<>();

    }



    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnRemoveShipmentScan:
                // The presenter checks the number of collected shipments before the confirmation
                // appears. Confirming applies the reason to the whole list and cancelling only
                // closes the dialog. The camera scan is stopped right after the dialog is shown,
                // whichever button is later pressed.
                if (scanHelper.validateRemoval(scannedShipments.size())) {
                    scanHelper.showRemoveConfirmation((dialog, which) -> {
                       scanHelper.applyReasonToShipments(scannedShipments);
                    }, (dialog, which) -> dialog.dismiss());
                    scanHelper.stopCameraScan();
                }
                break;
            case R.id.imgClose:
                scanHelper.goBack();
                break;
            case R.id.iv_start_scan:
                scanHelper.startCameraScan(view);
                break;
            case R.id.iv_stop_scan:
                scanHelper.stopCameraScan();
                break;
            case R.id.ivScanManual:
                scanHelper.selectScanMode("ManualEntry");
                break;
        }
    }

    @Override
    public void saveScanRecord(final PickupAddress pickupAddress) {
        // Passes the groups, the shared store, this fragment's presenter and the pickup address to
        // UndoShipmentPresenter.ralveLin, then sets the FM scan flag to true.
        PrefsHelper prefsHelper = new PrefsHelper(getActivity());
        UndoShipmentPresenter undoShipmentPresenter = new UndoShipmentPresenter(globalInScanModels,getActivity());
        undoShipmentPresenter.ralveLin(scanRecorder, null, null, prefsHelper, pickupAddress, scanHelper);
        TripStateUtils.setFmScan(getActivity(), true);
    }

    @Override
    public void removeShipment(ShipmentModel shipmentModel) {
        // Duplicates are found with equals: a second scan of the same shipment shows the
        // already-scanned alert and is not added. Either way the list is redrawn and the input
        // cleared, so a duplicate clears the input twice.
        if (!scannedShipments.contains(shipmentModel)) {
            scannedShipments.add(shipmentModel);
        }
        else {
            scanHelper.showAlertFromResource(R.string.shipmentAlreadyScanned);
            scanHelper.resetInput();
        }
        scanHelper.showShipmentList(scannedShipments);
        scanHelper.resetInput();
    }

    @Override
    public void removeShipments(ArrayList<ShipmentModel> scans) {
        for (ShipmentModel shipment : scans) {
            // The store update runs before the list move, so it still happens when the move fails.
            scanRecorder.updateShipment(getContext(), shipment);
            // Any exception in this block, such as a shipment that no group holds as picked, is
            // printed and the loop goes on with the next shipment; steps already done for that
            // shipment stay done.
            try {
                // Move the shipment from the scanned list back to the unscanned list of its model
                GlobalInScanModel globalInScanModel = findGlobalInScanModel(shipment);
                int index = indexOfShipment(globalInScanModel.getPickedShipmentList(), shipment);
                globalInScanModel.getPickedShipmentList().remove(index);
                globalInScanModel.getUnpickedShipmentList().add(shipment);

                index = indexOfGlobalInScanModel(globalInScanModels, globalInScanModel);
                globalInScanModels.set(index, globalInScanModel);

                index = indexOfGlobalInScanModel(globalInScanModelsCopy, globalInScanModel);
                globalInScanModelsCopy.set(index, globalInScanModel);

                // The argument is a String, so this removes the first equal id rather than an
                // index.
                scannedShipmentIds.remove(shipment.getShippingId());

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        ((FMTransformationActivity) getActivity()).setScannedItems(globalInScanModels);
        ((FMTransformationActivity) getActivity()).setGlobalScanList(globalInScanModelsCopy);
        ((FMTransformationActivity) getActivity()).setSelectedAwbs(scannedShipmentIds);

        // Runs only after the three lists are written back to the activity, so the removals are in
        // place before this screen is left.
        navigator.navigateBack(navController);

    }

    /**
     * Returns the first group, in list order, whose picked list contains the shipment by equals.
     * An empty list or no match ends in the thrown Exception, which the catch rethrows unchanged.
     */
    public GlobalInScanModel findGlobalInScanModel(ShipmentModel shipmentModel) throws Exception {

        try {
            for (GlobalInScanModel globalInScanModel : globalInScanModels) {
                if (globalInScanModel.getPickedShipmentList().contains(shipmentModel)) {
                    return globalInScanModel;
                }
            }

            throw new Exception("Shipment not present in global inscan model");
        } catch (Exception e) {
            throw e;
        }
    }

    /**
     * Equals-based; it gives -1 when the list holds no equal group, and then set in
     * removeShipments throws and the catch takes over.
     */
    public final int indexOfGlobalInScanModel(ArrayList<GlobalInScanModel> globalInScanModels,GlobalInScanModel globalInScanModel){
        return globalInScanModels.indexOf(globalInScanModel);
    }

    /**
     * Equals-based like the contains check in findGlobalInScanModel, so for a group returned by
     * that method the index is never -1.
     */
    public final int indexOfShipment(ArrayList<ShipmentModel> shipments,ShipmentModel shipmentModel){
        return shipments.indexOf(shipmentModel);
    }


}
