package app.rto.undo;

import android.content.Context;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.fm.rto.scanlists.PickupAddress;
import app.fm.rto.scanlists.ScanLists;
import app.fm.urls.PrefsHelper;
import app.rto.scan.view.ScanView;
import app.ui2.AnalyticsLogger;
import app.ralvelin.view.RalveLinView;
import app.vendor.shipment.db.TaskStore;

import java.util.ArrayList;

/**
 * Undoes one scanned shipment from the in-scan groups. dataSource and view are set on each
 * ralveLin call, so createShipmentModel and isNotOffline must not run before the first call.
 */
public class UndoShipmentPresenter {
    public PrefsHelper dataSource;
    public PickupAddress view;
    public ArrayList<GlobalInScanModel> scannedShipments;
    public GlobalInScanModel currentInScan;
    public Context context;

    public UndoShipmentPresenter(ArrayList<GlobalInScanModel> scannedShipments, Context context) {
        this.scannedShipments = scannedShipments;
        this.context = context;
    }

    /**
     * The lookup relies on ShipmentModel equality in contains(). The first group holding an equal
     * model wins. If no group matches, the exception message is what the user sees in the undo
     * alert.
     */
    public GlobalInScanModel findScannedShipment(ShipmentModel shipmentModel) throws Exception {
        for (GlobalInScanModel scanModel : scannedShipments) {
            if (scanModel.getPickedShipmentList().contains(shipmentModel))
                return scanModel;
        }
        throw new Exception("The shipment you are trying to undo is not scanned");
    }

    public final int indexOfShipment(ArrayList<ShipmentModel> pickedShipmentList, ShipmentModel shipmentModel) {
        return pickedShipmentList.indexOf(shipmentModel);
    }

    /**
     * The model gets its pickup id only when currentInScan is set. The same scan can therefore
     * build a different model before and after findScannedShipment has run.
     */
    public final ShipmentModel createShipmentModel() {
        ShipmentModel shipmentModel = new ShipmentModel();
        // TODO : shipment model which you create here will use to find the shipment from list
        // so don't create an issue when you create object of ShipmentModel from anywhere.
        // because if content of both object don't match with each other then shipment will not found
        shipmentModel.setShippingId(view.getName());
        shipmentModel.setScanOffline(isNotOffline());
        shipmentModel.setScanType(view.getCode());
        shipmentModel.setScannedDateTime(view.getAddress());
        if (currentInScan != null)
            shipmentModel.setPickupId(currentInScan.getPickupId());

        shipmentModel.setExcessScannedItem(false);
        shipmentModel.setScanned(false);
        return shipmentModel;
    }

    /**
     * This returns true when the network is down, even though the name suggests the opposite. The
     * value goes into setScanOffline.
     */
    public final boolean isNotOffline() {
        return !dataSource.isNetworkConnected();
    }

    public void ralveLin(TaskStore dataBase, ScanView localView, ScanLists scanLists,
                         PrefsHelper dataSource, PickupAddress viewEntity, RalveLinView view) {
        this.dataSource = dataSource;
        this.view = viewEntity;
        try {
            // The name is sanitized before any model is built, so every model built below carries
            // the sanitized id.
            viewEntity.setName(dataSource.sanitize(viewEntity.getName()));
            currentInScan = findScannedShipment(createShipmentModel());
            // the model is built again from here on, now carrying the matched pickup id
            if (currentInScan.getPickedShipmentList().contains(createShipmentModel())) {
                // Only shipments in a "Heavies" group can be undone. Any other process type gets
                // an alert and the input is reset.
                if (currentInScan.getProcessType().equals("Heavies")) {
                    // indexOfShipment cannot return -1 here, because the contains() check above
                    // matched the same model.
                    ShipmentModel sModel = currentInScan.getPickedShipmentList().get(indexOfShipment(currentInScan.getPickedShipmentList(), createShipmentModel()));
                    if (sModel.isRtoNotified()) {
                       view.showAlertFromResource(R.string.shipment_is_rto_notified);
                        view.resetInput();
                    } else {
                        view.removeShipment(createShipmentModel());
                        AnalyticsLogger.logSuccess(context);
                    }
                } else {
                    view.showAlertFromResource(R.string.shipment_not_heavies);
                    view.resetInput();
                }
            } else {
                view.showAlertFromResource(R.string.shipment_not_scanned);
                view.resetInput();
            }

        } catch (Exception e) {
            e.printStackTrace();
            view.showAlert(e.getMessage());
            view.resetInput();
        }
    }

}
