/*
 * Routes an AWB that is not in the listed in-scans to excess or QBP handling. After refusing the
 * scan when the session cannot take excess shipments, it extracts the code from the AWB and picks
 * ExcessInScan when an excess shipment already exists for that code, QbpInScan when QBP in-scans
 * exist for it, and ExcessInScan otherwise.
 */
package app.rto.undo;

import android.content.Context;
import android.text.TextUtils;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import app.fm.rto.scanlists.PickupAddress;
import app.fm.rto.scanlists.ScanLists;
import app.fm.urls.PrefsHelper;
import app.rto.scan.view.ScanView;
import app.ralvelin.view.RalveLinView;
import app.vendor.shipment.db.TaskStore;

import java.util.ArrayList;

public class ScanRouter {
    public Context context;
    public boolean isDrop;

    public ScanRouter(Context context, boolean isDrop) {
        this.context = context;
        this.isDrop = isDrop;
    }

    public void routeScan(TaskStore loadingView, ScanView screen, ScanLists scanState, PrefsHelper userSession, PickupAddress shipmentInfo, RalveLinView locationService) {
        // With no current in-scans and a process type matching excess for this mode, the scan is
        // refused with the drop or not-found message.
        if (scanState.getCurrentInScans().size() <= 0 && scanState.isProcessTypeFor("Excess", isDrop)) {
            if (isDrop) {
                screen.showErrorResId(R.string.dropShipmentMessage);
            } else {
                screen.showErrorResId(R.string.shipment_not_found);
            }
            screen.clearInput();
        } else if (scanState.isProcessIncompatible("Excess")) {
            if (scanState.getProcessLabel().equals("Pickup")) {
                screen.showErrorResId(R.string.dropShipmentMessage);
            } else if (scanState.getProcessLabel().equals("Delivery")) {
                screen.showErrorResId(R.string.shipment_not_found);
            }
            screen.clearInput();
        } else {
            String awb = userSession.extractCode(shipmentInfo.getName());
            ArrayList<GlobalInScanModel> qbpList = scanState.getQbpInScans(awb);
            // An empty or null extracted code ends with the invalid AWB message.
            if (!TextUtils.isEmpty(awb)) {
                // An existing excess shipment for the code takes priority over any QBP candidates.
                if(scanState.hasExcessShipment(awb)){
                    ExcessInScan excess = new ExcessInScan(context, awb);
                    excess.startScan(loadingView, screen, scanState, userSession, shipmentInfo, locationService);
                } else if (qbpList.size() > 0) {
                    QbpInScan qbp = new QbpInScan(context, awb, qbpList);
                    qbp.startScan(loadingView, screen, scanState, userSession, shipmentInfo, locationService);
                }else{
                    ExcessInScan excess = new ExcessInScan(context, awb);
                    excess.startScan(loadingView, screen, scanState, userSession, shipmentInfo, locationService);
                }
            } else {
                screen.showErrorResId(R.string.invalid_awb_number);
                screen.clearInput();
            }
        }
    }
}
