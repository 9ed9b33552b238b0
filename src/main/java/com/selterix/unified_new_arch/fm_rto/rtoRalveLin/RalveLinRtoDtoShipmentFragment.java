/*
 * Lets the user scan shipments to take back out of the current scan session, then undoes their
 * pickup. Scanned barcodes go through saveScanRecord to a barcode processor. Shipments reported
 * through removeShipment build up in shipmentsToRemove and are shown in the view. After a
 * confirmed removal, removeShipments deletes each one from the database and moves it from its
 * group's picked list to the unpicked list. It then drops the shipping id from the bag id list,
 * writes all three lists back to the host activity and navigates up.
 */
package com.selterix.unified_new_arch.fm_rto.rtoRalveLin;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.activity.FMTransformationActivity;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.fm.urls.PrefsHelper;
import app.shared.core.quanovia.data.snpproceed.SnpProceedDatabase;
import app.shared.core.quanovia.data.snpproceed.SnpProceedDatabaseImpl;
import app.ralvelin.RalveLinCallback;
import app.fm.rto.scanlists.PickupAddress;
import app.shared.core.quanovia.ralvelin.RalveLinBarcodeProcessor;
import ralvelin.nav.NavigationHandlerImpl;
import ralvelin.nav.NavigationHandler;
import ralvelin.view.RalveLinView;
import ralvelin.view.RalveLinViewImpl;
import app.shared.core.quanovia.utils.BeepService;

import java.util.ArrayList;

public class RalveLinRtoDtoShipmentFragment extends Fragment implements View.OnClickListener,RalveLinCallback {
    private RalveLinView ui;
    private ArrayList<GlobalInScanModel> globalInScanModelList;
    private ArrayList<GlobalInScanModel> globalInScanModelListPermanent;
    private ArrayList<String> bagIdList;
    private NavigationHandler removeShipmentFromQueueInterface;
    /**
     * Static, so every instance shares it; each onCreateView replaces it with a new instance.
     */
    private static SnpProceedDatabase dataBaseForSnpProceed;
    private NavController navController;
    /**
     * Shipments queued for removal, in scan order, with no two equal entries; onViewCreated resets
     * it so a recreated view starts empty.
     */
    private ArrayList<ShipmentModel> shipmentsToRemove = new ArrayList();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_undo_scan_rto_dto, container,false);
        ui = new RalveLinViewImpl(this, getActivity());
        ui.bindViews(view);
        // Scanning starts in hardware scanner mode; the manual entry button switches it later.
        ui.switchScanMode("HardwareScanner");
        dataBaseForSnpProceed = new SnpProceedDatabaseImpl();
        removeShipmentFromQueueInterface = new NavigationHandlerImpl(getContext());
        // Looked up through the activity's nav host, so the activity layout holding
        // nav_host_fragment must already be in place.
        navController = Navigation.findNavController(getActivity(), R.id.nav_host_fragment);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // These are the lists the activity returns; the edits in removeShipments act on them and
        // are set back on the activity afterwards, so they must be loaded before any scan or
        // removal.
        globalInScanModelList = ((FMTransformationActivity) getActivity()).getScannedItems();
        globalInScanModelListPermanent = ((FMTransformationActivity) getActivity()).getGlobalScanList();
        bagIdList = ((FMTransformationActivity) getActivity()).getSelectedAwbs();

        shipmentsToRemove = new ArrayList<>();
    }

    @Override
    public void saveScanRecord(PickupAddress barcodeInfo) {
        BeepService beepService = new BeepService(getActivity());
        RalveLinBarcodeProcessor cg = new RalveLinBarcodeProcessor(globalInScanModelList, getActivity());
        // The processor works on the current scanned list with the shared database, a new beep
        // service and this view; the two nulls fill parameters this screen passes no value for.
        cg.handleBarcode(dataBaseForSnpProceed,null,null, beepService, barcodeInfo, ui);
        // The scan flag is cleared after each barcode is handled, whatever the processor did with
        // it.
        PrefsHelper.setScanFlag(getActivity(), false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_start_scan:
                ui.startCameraScan(v);
                break;
            case R.id.ivScanManual:
                ui.switchScanMode("ManualEntry");
                break;
            case R.id.iv_stop_scan:
                ui.stopScanner();
                break;
            case R.id.btnRemoveShipmentScan:
                // The view decides whether the queued count allows removal; when it does, the
                // confirmation's positive button passes the queued list to ui.removeShipments, the
                // negative one only dismisses, and the scanner is stopped while the dialog is up.
                if (ui.validateRemovalCount(shipmentsToRemove.size())) {
                    ui.showRemoveConfirmation((dialog, id) -> ui.removeShipments(shipmentsToRemove), (dialog, id) -> dialog.dismiss());
                    ui.stopScanner();
                }
                break;
            case R.id.imgClose:
                ui.navigateBack();
                break;
        }
    }

    @Override
    public void removeShipment(ShipmentModel shipmentModel) {
        // A repeat scan of a queued shipment is rejected with an error; either way the list is
        // redrawn and the input cleared.
        if (!shipmentsToRemove.contains(shipmentModel))
            shipmentsToRemove.add(shipmentModel);
        else {
            ui.showErrorMessage(R.string.shipmentAlreadyScanned);
            ui.clearInput();
        }
        ui.showShipments(shipmentsToRemove);
        ui.clearInput();
    }

    @Override
    public void removeShipments(ArrayList<ShipmentModel> listOfShipmentsToBeRemoved) {
        for (ShipmentModel shipmentModel :
                listOfShipmentsToBeRemoved) {
            // The database delete runs before the in-memory lookup, so a shipment with no owning
            // group is still deleted from storage.
            dataBaseForSnpProceed.deleteShipment(getContext(), shipmentModel);

            try {
                GlobalInScanModel modelToBeRemoved = findGlobalInScanModel(shipmentModel);
                ArrayList<ShipmentModel> shipmentModelListInModelToBeRemoved = modelToBeRemoved.getPickedShipmentList();
                // Moves the shipment from the group's picked list to its unpicked list.
                shipmentModelListInModelToBeRemoved.remove(indexOfShipment(shipmentModelListInModelToBeRemoved, shipmentModel));
                modelToBeRemoved.getUnpickedShipmentList().add(shipmentModel);
                globalInScanModelList.set(indexOfGlobalInScanModel(globalInScanModelList,modelToBeRemoved),modelToBeRemoved);
                // If the group is missing from the permanent list, indexOf gives -1 and set
                // throws; the catch logs it and the loop moves on, keeping the edits already made.
                globalInScanModelListPermanent.set(indexOfGlobalInScanModel(globalInScanModelListPermanent,modelToBeRemoved),modelToBeRemoved);
                // Removes the first equal shipping id string, not an entry by index.
                bagIdList.remove(shipmentModel.getShippingId());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        ((FMTransformationActivity) getActivity()).setScannedItems(globalInScanModelList);
        ((FMTransformationActivity) getActivity()).setGlobalScanList(globalInScanModelListPermanent);
        ((FMTransformationActivity) getActivity()).setSelectedAwbs(bagIdList);
        // Runs once after the whole batch, even when some shipments threw.
        removeShipmentFromQueueInterface.navigateUp(navController);
    }

    private int indexOfGlobalInScanModel(ArrayList<GlobalInScanModel> globalInScanModels, GlobalInScanModel globalInScanModel) {
        return globalInScanModels.indexOf(globalInScanModel);
    }

    private int indexOfShipment(ArrayList<ShipmentModel> shipmentModels, ShipmentModel shipmentModel) {
        return shipmentModels.indexOf(shipmentModel);
    }

    /**
     * Returns the first group in the scanned list whose picked list contains the shipment by
     * equals, and throws when none does; removeShipments catches that.
     */
    public GlobalInScanModel findGlobalInScanModel(ShipmentModel shipmentModel) throws Exception {
        for (GlobalInScanModel globalInScanModel :
                globalInScanModelList) {
            if (globalInScanModel.getPickedShipmentList().contains(shipmentModel)) {
                return globalInScanModel;
            }
        }
        throw new Exception("Shipment not present in global inscan model");
    }
}
