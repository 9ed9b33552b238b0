/*
 * Undoes a scanned shipment in the RTO in-scan flow. undoShipment stores the session and scan
 * helper in fields and sanitizes the helper's name. It then builds a ShipmentModel from the helper
 * and searches the in-scan models for the one whose picked list holds it. A match with process
 * type RTO or DTO has the shipment removed through the view and an analytics event logged. Other
 * process types, or no match, show an error and clear the input. buildUndoModel and isUndoAllowed
 * read the session and scanHelper fields, so undoShipment has to set them before either is called.
 */
package app.rto.inscan;

import android.content.Context;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.fm.rto.scanlists.PickupAddress;
import app.fm.rto.scanlists.ScanLists;
import app.fm.urls.PrefsHelper;
import app.rto.scan.view.ScanView;
import app.ui2.AnalyticsLogger;
import app.vendor.shipment.db.TaskStore;
import ralvelin.view.RalveLinView;

import java.util.ArrayList;

public class ShipmentUndoManager {

    public Context context;
    public ArrayList<GlobalInScanModel> inScanModels;
    public GlobalInScanModel currentInScan;
    public PrefsHelper session;
    public PickupAddress scanHelper;

    public ShipmentUndoManager(ArrayList<GlobalInScanModel> inScanModels,  Context context) {
        this.inScanModels = inScanModels;
        this.context = context;
    }


    /**
     * Returns the first in-scan whose picked list contains the model, using List.contains, so
     * matching follows ShipmentModel's equals. When none holds it, it throws, and undoShipment
     * shows that exception's message as an alert.
     */
    public GlobalInScanModel findInScanFor(ShipmentModel undoShipment) throws Exception {
        for (GlobalInScanModel globalInScanModel : inScanModels) {
            if (globalInScanModel.getPickedShipmentList().contains(undoShipment)) {
                return globalInScanModel;
            }
        }

        throw new Exception("The shipment you are trying to undo is not scanned");
    }

    /**
     * Copies scanHelper's name into the shipping id, its code into the scan type and its address
     * into the scanned time. The pickup id comes from whatever currentInScan holds at call time:
     * before the lookup that is the previous undo's match, or null on the first undo.
     */
    public final ShipmentModel buildUndoModel() {
        ShipmentModel undoShipment = new ShipmentModel();
        undoShipment.setShippingId(scanHelper.getName());
        undoShipment.setScanOffline(isUndoAllowed());
        undoShipment.setScanType(scanHelper.getCode());
        undoShipment.setScannedDateTime(scanHelper.getAddress());
        if (currentInScan != null) {
            undoShipment.setPickupId(currentInScan.getPickupId());
        }
        undoShipment.setExcessScannedItem(false);
        undoShipment.setScanned(false);
        return undoShipment;
    }

    /**
     * The scan-offline flag is true exactly when the session reports no network, and it needs
     * session already assigned.
     */
    public final boolean isUndoAllowed() {
        return !session.isNetworkConnected();
    }

    public void undoShipment(TaskStore taskStore, ScanView scanView, ScanLists inscanShipmentsForRTO, PrefsHelper session, PickupAddress scanHelper, RalveLinView ralveLinView) {
        this.session = session;
        this.scanHelper = scanHelper;

        try {

            // The name is sanitized before any model is built, so the lookup model and every
            // rebuilt model below carry the same cleaned shipping id.
            this.scanHelper.setName(session.sanitize(scanHelper.getName()));
            ShipmentModel undoShipment = buildUndoModel();
            currentInScan = findInScanFor(undoShipment);

            // Models are rebuilt here so they carry the pickup id of the matched in-scan
            if (currentInScan.getPickedShipmentList().contains(buildUndoModel())) {
                // RTO and DTO take identical steps. A null process type would throw a
                // NullPointerException here, and the catch below turns it into an alert.
                if (currentInScan.getProcessType().equals("RTO")) {
                    ralveLinView.removeShipment(buildUndoModel());
                    AnalyticsLogger.logEvent(context);
                }
                else if (currentInScan.getProcessType().equals("DTO")) {
                    ralveLinView.removeShipment(buildUndoModel());
                    AnalyticsLogger.logEvent(context);
                }
                else {
                    ralveLinView.showErrorMessage(R.string.shipment_not_heavies);
                    ralveLinView.clearInput();

                }
            }
            else {
                ralveLinView.showErrorMessage(R.string.shipment_not_scanned);
                ralveLinView.clearInput();
            }
        }
        catch (Exception ex) {
            // Every failure in the try block, including the not-scanned exception from
            // findInScanFor, ends here: its message is shown as an alert and the input is cleared.
            ex.printStackTrace();
            ralveLinView.showAlert(ex.getMessage());
            ralveLinView.clearInput();

        }


    }


}
