/*
 * In-scans an unlisted AWB into a QBP pickup chosen from a list of candidates. When
 * isSeriesIdMatch rejects the code, the bulk dialog lets the user pick a vendor and calls back
 * onVendorPicked or onNotPresent; when it accepts, the session's client id is used directly. Once
 * a pickup is chosen it is updated on the server if online, and finishScan records it locally and
 * in the scan lists. If the user reports it not present, the same AWB is handled as excess.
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
import app.vendor.present.dialog.VendorPresentCallback;
import app.vendor.shipment.db.TaskStore;

import java.util.ArrayList;

import org.json.JSONException;

public class QbpInScan implements VendorPresentCallback {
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
    public Context context;
    public String awb;
    /**
     * Candidate QBP in-scans for the code, shown in the bulk dialog.
     */
    public ArrayList<GlobalInScanModel> shipments;
    public TaskStore loadingView;
    public ScanView screen;
    public ScanLists scanState;
    public PickupAddress shipmentInfo;
    public PrefsHelper userSession;
    /**
     * Pickup chosen in onVendorPicked; buildScanRequest and buildShipmentModel read its ids, so
     * they must not run before a vendor is picked.
     */
    public GlobalInScanModel shipment;
    /**
     * Kept only so onNotPresent can pass it on to ExcessInScan.
     */
    public RalveLinView locationService;

    public QbpInScan(Context context, String awb, ArrayList<GlobalInScanModel> shipments) {
        this.context = context;
        this.awb = awb;
        this.shipments = shipments;
    }

    @Override
    public void onVendorPicked(String vendorId) {
        try {
            GlobalInScanModel qbpPickup = scanState.findQbpPickup(vendorId, scanState.getAllInScans());
            if(scanState.getCurrentInScans().contains(qbpPickup)){
                shipment = scanState.findQbpPickup(vendorId, scanState.getCurrentInScans());
            }else{
                shipment = qbpPickup;
            }
        } catch (Exception e) {
            e.printStackTrace();
            screen.showErrorDialog(e.getMessage());
            screen.clearInput();
            return;
        }
        if(userSession.isNetworkConnected()){
            screen.showProgress();
            submitRequest();
        }else{
            // Offline, the scan is recorded at once with the local success string.
            finishScan(context.getString(R.string.shipment_updated_successfully));
        }
    }

    @Override
    public void onNotPresent() {
        ExcessInScan excess = new ExcessInScan(context, awb);
        excess.startScan(loadingView, screen, scanState, userSession, shipmentInfo, locationService);
    }

    public final void submitRequest() {
        ApiRequest apiCall = new ShipmentUpdateRequest(false, context, messageHandler);
        try{
            apiCall.execute(buildScanRequest());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike the excess request, the client and pickup ids come from the chosen pickup.
     */
    public final PickupDetails buildScanRequest(){
        PickupDetails details = new PickupDetails();
        details.setShippingId(shipmentInfo.getName());
        details.setLatitude(shipmentInfo.getLatitude());
        details.setLongitude(shipmentInfo.getLongitude());
        details.setMarkSection(shipmentInfo.getCode());
        details.resetStatus(shipmentInfo.getAddress());
        details.setClientId(shipment.getClientId());
        details.setPickupId(shipment.getPickupId());
        details.setExcessAllowed(true);
        details.setManifestInscanAvailable(true);
        return details;
    }

    /**
     * Flagged both as an excess item and as manifest in-scan available, under the chosen pickup's
     * id.
     */
    public final ShipmentModel buildShipmentModel(){
        ShipmentModel shipment = new ShipmentModel();
        shipment.setShippingId(shipmentInfo.getName());
        shipment.setScanOffline(isOffline());
        shipment.setScanType(shipmentInfo.getCode());
        shipment.setScannedDateTime(shipmentInfo.getAddress());
        shipment.setPickupId(this.shipment.getPickupId());
        shipment.setExcessScannedItem(true);
        shipment.setMenifestedInScanAvailable(true);
        shipment.setScanned(true);
        return shipment;
    }

    public final boolean isOffline(){
        return !userSession.isNetworkConnected();
    }

    public void startScan(TaskStore loadingView, ScanView screen, ScanLists scanState, PrefsHelper userSession, PickupAddress shipmentInfo, RalveLinView locationService) {
        this.loadingView = loadingView;
        this.screen = screen;
        this.scanState = scanState;
        this.shipmentInfo = shipmentInfo;
        this.userSession = userSession;
        this.locationService = locationService;
        // A match with no client id in the session stops with a not-found message but leaves the
        // input as it is.
        if (!scanState.isSeriesIdMatch(awb)) {
            screen.showBulkDialog(shipments, this);
        }else{
            if(scanState.getClientId() != null){
                onVendorPicked(scanState.getClientId());
            }else{
                screen.showErrorResId(R.string.qbp_pickup_not_found);
            }
        }
    }

    public final void trackScan() {
        AnalyticsHelper.logEventWithLocation(context, shipmentInfo.getName(), null, String.valueOf(shipmentInfo.getLatitude()), String.valueOf(shipmentInfo.getLongitude()), AppUtils.getLoggedInUser(context).getUsername(), "new_qbp_shipment_inscan");
    }

    /**
     * The local upsert runs outside the try, so it stays even if updateExcessScan throws; on
     * success the header is refreshed with the session's series and client ids.
     */
    public final void finishScan(String message) {
        loadingView.upsertUnscannedShipment(context, buildShipmentModel());
        try{
            scanState.updateExcessScan(shipment, buildShipmentModel(), context);
            screen.removeShipments(scanState.getCurrentInScans());
            screen.setHeaderText(scanState.getSeriesId(), scanState.getClientId());
            screen.showErrorAlert(message);
            trackScan();
            screen.clearInput();
        } catch (Exception e) {
            e.printStackTrace();
            screen.showErrorDialog(e.getMessage());
            screen.clearInput();
        }
    }
}
