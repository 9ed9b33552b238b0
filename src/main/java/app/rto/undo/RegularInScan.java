/*
 * Records an in-scan of a regular shipment that is in the listed in-scans. Online, requestScan
 * shows progress and posts an update built from the shipment's ids; the handler hides progress,
 * then calls finishScan with the server message on success or shows the error on failure. Offline,
 * startScan calls finishScan at once with the local success string. finishScan updates the stored
 * shipment, re-marks it in the scan lists and refreshes the screen.
 */
package app.rto.undo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.fm.rto.apirequests.ShipmentUpdateRequest;
import app.fm.rto.scanlists.PickupAddress;
import app.fm.rto.scanlists.PickupDetails;
import app.fm.rto.scanlists.ScanLists;
import app.fm.urls.PrefsHelper;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.network.ApiRequest;
import app.rto.scan.view.ScanView;
import app.ralvelin.view.RalveLinView;
import app.vendor.shipment.db.TaskStore;

import org.json.JSONException;

public class RegularInScan {
    public Context context;
    public ScanView screen;
    public TaskStore loadingView;
    public ScanLists scanState;
    public PickupAddress shipmentInfo;
    /**
     * Listed shipment this scan belongs to; its client and pickup ids go into both the request and
     * the shipment model.
     */
    public final GlobalInScanModel shipment;
    public PrefsHelper userSession;
    @SuppressLint("HandlerLeak")
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Bundle data = msg.getData();
            switch (msg.what) {
                // 10: request succeeded, 20: request failed
                case 10:
                    screen.hideProgress();
                    finishScan(data.getString("successMessage"));
                    break;
                case 20:
                    screen.hideProgress();
                    screen.showErrorDialog(data.getString("errorMessage"));
                    screen.clearInput();
                    break;
            }
        }
    };

    public RegularInScan(Context context, GlobalInScanModel shipment) {
        this.context = context;
        this.shipment = shipment;
    }

    /**
     * Progress is shown on the screen passed in, while the handler later hides it on the stored
     * field; startScan passes the same view to both.
     */
    public final void requestScan(ScanView screen) {
        screen.showProgress();
        ApiRequest apiCall = new ShipmentUpdateRequest(false, context, messageHandler);
        try{
            apiCall.execute(buildScanRequest());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Scan details come from shipmentInfo and the ids from the listed shipment; both flags are
     * always true.
     */
    public final PickupDetails buildScanRequest() {
        PickupDetails request = new PickupDetails();
        request.setShippingId(shipmentInfo.getName());
        request.setLatitude(shipmentInfo.getLatitude());
        request.setLongitude(shipmentInfo.getLongitude());
        request.setMarkSection(shipmentInfo.getCode());
        request.resetStatus(shipmentInfo.getAddress());
        request.setClientId(shipment.getClientId());
        request.setPickupId(shipment.getPickupId());
        request.setExcessAllowed(true);
        request.setManifestInscanAvailable(true);
        return request;
    }

    /**
     * Each call builds a new model, and the offline flag is read at that moment.
     */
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
     * Fields are stored before either branch, since every later step reads them.
     */
    public void startScan(TaskStore loadingView, ScanView screen, ScanLists scanState, PrefsHelper userSession, PickupAddress shipmentInfo, RalveLinView locationService){
        this.loadingView = loadingView;
        this.screen = screen;
        this.scanState = scanState;
        this.shipmentInfo = shipmentInfo;
        this.userSession = userSession;
        if (userSession.isNetworkConnected()) {
            requestScan(screen);
        } else {
            finishScan(context.getString(R.string.shipment_updated_successfully));
        }
    }

    public final void trackScan() {
        AnalyticsHelper.logEventWithLocation(context, shipmentInfo.getName(), null, String.valueOf(shipmentInfo.getLatitude()), String.valueOf(shipmentInfo.getLongitude()), AppUtils.getLoggedInUser(context).getUsername(), "new_regular_shipment_inscan");
    }

    /**
     * The local update runs before and outside the try, so it stands if rescanShipment throws; in
     * that case the error is shown instead of the message and no event is logged.
     */
    public final void finishScan(String message) {
        loadingView.updateShipment(context, buildShipmentModel());
        try{
            scanState.rescanShipment(buildShipmentModel(), context);
            screen.removeShipments(scanState.getCurrentInScans());
            screen.showErrorAlert(message);
            trackScan();
            screen.clearInput();
        } catch (Exception e) {
            screen.showErrorDialog(e.getMessage());
            screen.clearInput();
        }
    }
}
