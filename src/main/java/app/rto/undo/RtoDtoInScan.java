/*
 * Records an in-scan of a listed RTO or DTO shipment entirely on the device, with no server call:
 * startScan updates the stored shipment, re-marks it in the scan lists, refreshes the screen and
 * logs an event named after the process type.
 */
package app.rto.undo;

import android.content.Context;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.fm.rto.scanlists.PickupAddress;
import app.fm.rto.scanlists.ScanLists;
import app.fm.urls.PrefsHelper;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.rto.scan.view.ScanView;
import app.ralvelin.view.RalveLinView;
import app.vendor.shipment.db.TaskStore;

public class RtoDtoInScan {
    public Context context;
    public final GlobalInScanModel shipment;
    public PickupAddress shipmentInfo;
    public PrefsHelper userSession;
    /**
     * Set by trackScan just before logging.
     */
    public String eventName;

    public RtoDtoInScan(Context context, GlobalInScanModel shipment) {
        this.context = context;
        this.shipment = shipment;
    }

    public final ShipmentModel buildShipmentModel(){
        ShipmentModel shipment = new ShipmentModel();
        shipment.setShippingId(shipmentInfo.getName());
        shipment.setScanOffline(isOffline());
        shipment.setScanType(shipmentInfo.getCode());
        shipment.setScannedDateTime(shipmentInfo.getAddress());
        shipment.setPickupId(this.shipment.getPickupId());
        shipment.setExcessScannedItem(false);
        shipment.setScanned(true);
        return shipment;
    }

    public final boolean isOffline(){
        return !userSession.isNetworkConnected();
    }

    /**
     * Only shipmentInfo and userSession are stored, since buildShipmentModel and isOffline read
     * them. The local update runs before the try and stays if rescanShipment throws, in which case
     * no alert or event follows.
     */
    public void startScan(TaskStore loadingView, ScanView screen, ScanLists scanState, PrefsHelper userSession, PickupAddress shipmentInfo, RalveLinView locationService){
        this.shipmentInfo = shipmentInfo;
        this.userSession = userSession;
        loadingView.updateShipment(context, buildShipmentModel());
        try{
            scanState.rescanShipment(buildShipmentModel(), context);
            screen.removeShipments(scanState.getCurrentInScans());
            screen.clearInput();
            screen.showErrorAlert(context.getString(R.string.shipment_updated_successfully));
            trackScan(shipmentInfo);
        } catch (Exception e) {
            screen.showErrorDialog(e.getMessage());
            screen.clearInput();
        }
    }

    /**
     * The process type is compared ignoring case: "rto" or "RTO" logs the RTO event, while "DTO"
     * or any other value logs the DTO event.
     */
    public final void trackScan(PickupAddress shipmentInfo) {
        if(shipment.getProcessType().equalsIgnoreCase("RTO")){
            eventName = "new_rto_shipment_inscan";
        }else{
            eventName = "new_dto_shipment_inscan";
        }
        AnalyticsHelper.logEventWithLocation(context, shipmentInfo.getName(), null, String.valueOf(shipmentInfo.getLatitude()), String.valueOf(shipmentInfo.getLongitude()), AppUtils.getLoggedInUser(context).getUsername(), eventName);
    }
}
