/*
 * Records an in-scan of a heavy shipment that is already in the listed in-scans. Online, startScan
 * first runs an RTO check on the AWB: a success means the shipment is RTO notified and the scan is
 * refused, while a failure lets finishScan record it. Offline, finishScan runs directly.
 * finishScan updates the stored shipment, re-marks it in the scan lists and refreshes the screen.
 */
package app.rto.undo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.fm.rto.apirequests.RtoHeaviesCheckRequest;
import app.fm.rto.scanlists.PickupAddress;
import app.fm.rto.scanlists.ScanLists;
import app.fm.urls.PrefsHelper;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.network.ApiRequest;
import app.rto.scan.view.ScanView;
import app.ralvelin.view.RalveLinView;
import app.vendor.shipment.db.TaskStore;

import org.json.JSONException;

public class HeavyInScan {
    public Context context;
    public ScanView screen;
    public TaskStore loadingView;
    public PrefsHelper userSession;
    /**
     * Listed shipment chosen by InScanHandler; its pickup id goes into every shipment model built
     * here.
     */
    public final GlobalInScanModel shipment;
    public ScanLists scanState;
    public PickupAddress shipmentInfo;

    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            msg.getData();
            // The check's outcome is inverted compared with the other handlers: a failed check
            // (20) is what lets the scan go on, and any other code does nothing.
            switch (msg.what) {
                // a successful check means the shipment is already RTO notified
                case 10:
                    screen.showErrorDialog(context.getString(R.string.shipment_is_rto_notified));
                    screen.clearInput();
                    break;
                case 20:
                    finishScan();
                    break;
            }
        }
    };

    public HeavyInScan(Context context, GlobalInScanModel shipment) {
        this.context = context;
        this.shipment = shipment;
    }

    /**
     * The reply reaches messageHandler; a JSONException from execute is only printed.
     */
    public final void requestScan(String awbNumber){
        ApiRequest apiCall = new RtoHeaviesCheckRequest(true, context, messageHandler);
        try{
            apiCall.execute(awbNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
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
     * Fields are stored before the branch because finishScan and the handler both read them.
     */
    public void startScan(TaskStore loadingView, ScanView screen, ScanLists scanState, PrefsHelper userSession, PickupAddress shipmentInfo, RalveLinView locationService){
        this.userSession = userSession;
        this.loadingView = loadingView;
        this.screen = screen;
        this.scanState = scanState;
        this.shipmentInfo = shipmentInfo;
        if(userSession.isNetworkConnected()){
            requestScan(shipmentInfo.getName());
        }else{
            finishScan();
        }
    }

    public final void trackScan() {
        AnalyticsHelper.logEventWithLocation(context, shipmentInfo.getName(), null, String.valueOf(shipmentInfo.getLatitude()), String.valueOf(shipmentInfo.getLongitude()), AppUtils.getLoggedInUser(context).getUsername(), "new_heavies_shipment_inscan");
    }

    /**
     * The local store update runs before and outside the try, so it stands even if rescanShipment
     * throws; on an exception the message is shown and the input cleared, with no success alert or
     * event.
     */
    public final void finishScan(){
        loadingView.updateShipment(context, buildShipmentModel());
        try{
            scanState.rescanShipment(buildShipmentModel(), context);
            screen.removeShipments(scanState.getCurrentInScans());
            screen.showErrorAlert(context.getString(R.string.shipment_updated_successfully));
            trackScan();
            screen.clearInput();
        } catch (Exception e) {
            screen.showErrorDialog(e.getMessage());
            screen.clearInput();
        }
    }
}
