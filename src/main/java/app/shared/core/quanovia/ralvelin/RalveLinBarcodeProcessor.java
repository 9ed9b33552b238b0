package app.shared.core.quanovia.ralvelin;

import android.content.Context;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import java.util.ArrayList;

import app.fm.rto.scanlists.PickupAddress;
import app.fm.rto.scanlists.ScanLists;
import app.rto.scan.view.ScanView;
import app.shared.core.quanovia.data.snpproceed.SnpProceedDatabase;
import app.shared.core.quanovia.utils.BeepService;
import app.ui2.AnalyticsLogger;
import ralvelin.view.RalveLinView;

/**
 * Checks a barcode read on the RTO/DTO undo screen: only a shipment already scanned into one of
 * the in-scan groups, and not yet RTO-notified, is handed to the view for removal; anything else
 * beeps and shows why.
 */
public class RalveLinBarcodeProcessor {
    private final ArrayList<GlobalInScanModel> scannedGroups;
    private final Context context;

    public RalveLinBarcodeProcessor(ArrayList<GlobalInScanModel> scannedGroups, Context context) {
        this.scannedGroups = scannedGroups;
        this.context = context;
    }

    public void handleBarcode(SnpProceedDatabase database, ScanView scanView, ScanLists scanLists,
                              BeepService beepService, PickupAddress barcodeInfo, RalveLinView ui) {
        ShipmentModel scanned = new ShipmentModel();
        scanned.setShippingId(barcodeInfo.getName());
        scanned.setScanType(barcodeInfo.getCode());
        scanned.setScannedDateTime(barcodeInfo.getAddress());

        GlobalInScanModel group = findScannedGroup(scanned);
        if (group == null) {
            beepService.beepError();
            ui.showErrorMessage(R.string.shipment_not_scanned);
            ui.clearInput();
            return;
        }
        ShipmentModel stored = group.getPickedShipmentList().get(group.getPickedShipmentList().indexOf(scanned));
        if (stored.isRtoNotified()) {
            beepService.beepError();
            ui.showErrorMessage(R.string.shipment_is_rto_notified);
            ui.clearInput();
        } else {
            ui.removeShipment(stored);
            AnalyticsLogger.logSuccess(context);
        }
    }

    /** The first group whose scanned list holds the shipment (matched by shipping id), or null. */
    private GlobalInScanModel findScannedGroup(ShipmentModel shipment) {
        if (scannedGroups == null) {
            return null;
        }
        for (GlobalInScanModel group : scannedGroups) {
            if (group.getPickedShipmentList().contains(shipment)) {
                return group;
            }
        }
        return null;
    }
}
