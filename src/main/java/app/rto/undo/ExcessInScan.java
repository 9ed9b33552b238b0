/*
 * Records a scanned AWB as an excess shipment, either by checking it with the server or, when
 * offline, by filing it locally under a fixed type. startScan stores the collaborators it is given
 * and must run first, since every other method reads them. Online, fetchExcessDetails learns the
 * type, submitScan posts the update, and the handler calls completeScan once the update succeeds.
 * Offline, startScan goes straight to resolveScanData and completeScan. scanData, shipmentType,
 * existingShipment and excessResponse are filled in along the way and read by later steps.
 */
package app.rto.undo;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.ExcessResponseModel;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.fm.rto.apirequests.ExcessPrefixRequest;
import app.fm.rto.apirequests.ShipmentUpdateRequest;
import app.fm.rto.scanlists.PickupAddress;
import app.fm.rto.scanlists.PickupDetails;
import app.fm.rto.scanlists.ScanLists;
import app.fm.urls.PrefsHelper;
import app.helpers.AnalyticsHelper;
import app.helpers.AppUtils;
import app.network.ApiRequest;
import app.pickup.model.PickupRecord;
import app.rto.scan.view.ScanView;
import app.ralvelin.view.RalveLinView;
import app.vendor.shipment.db.TaskStore;

import org.json.JSONException;

public class ExcessInScan {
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
                    completeScan(data.getString("successMessage"));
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
    /**
     * Set by the constructor; the callers shown pass the code extracted from the scanned AWB, and
     * resolveScanData looks up existing excess groups by it.
     */
    public String awb;
    /**
     * Excess type, taken from the server's reason when online or fixed to "EPQ" offline; together
     * with awb it selects the excess group.
     */
    public String shipmentType;
    /**
     * Pickup id the scan is filed under, set by resolveScanData and copied into the request and
     * both local records.
     */
    public String scanData;
    public PrefsHelper userSession;
    public ScanView screen;
    public TaskStore loadingView;
    public ScanLists scanState;
    public PickupAddress shipmentInfo;
    /**
     * Matching excess group found by resolveScanData; the second branch of completeScan counts its
     * picked shipments.
     */
    public GlobalInScanModel existingShipment;
    /**
     * Server reply from fetchExcessDetails; it stays null on the offline path, and completeScan
     * then keeps the record as built locally.
     */
    public ExcessResponseModel excessResponse;

    public ExcessInScan(Context context, String awb) {
        this.context = context;
        this.awb = awb;
    }

    /**
     * Only a 100 status with a body continues, taking the type from the reply's reason before
     * submitScan. Any other outcome ends the scan with the server message and a cleared input.
     */
    public final void fetchExcessDetails(String awbNumber) {
        ApiRequest apiCall = new ExcessPrefixRequest(false, context, (requestId, response, statusCode, message) -> {
            // 100 is the success status of the request
            if (statusCode == 100 && response != null) {
                excessResponse = response;
                shipmentType = response.getReason();
                submitScan();
            } else {
                screen.hideProgress();
                screen.clearInput();
                screen.showErrorDialog(message);
            }
        });

        try {
            apiCall.execute(awbNumber);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The pickup id is resolved first because buildScanRequest copies scanData into the request.
     */
    public final void submitScan() {
        resolveScanData();
        ApiRequest apiCall = new ShipmentUpdateRequest(false, context, messageHandler);
        try {
            apiCall.execute(buildScanRequest());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * With no group for this awb and type, a new id is generated from the AWB and type; otherwise
     * the group's pickup id is reused and the group is kept for completeScan. If the lookup
     * throws, the error is shown and scanData keeps its earlier value.
     */
    public final void resolveScanData() {
        if (!scanState.hasExcessMatch(awb, shipmentType)) {
            scanData = userSession.generateShippingId(shipmentInfo.getName(), shipmentType);
        } else {
            try {
                existingShipment = scanState.findExcessShipment(awb, shipmentType);
                scanData = existingShipment.getPickupId();
            } catch (Exception e) {
                e.printStackTrace();
                screen.showErrorDialog(e.getMessage());
            }
        }
    }

    /**
     * The client id is extracted from the AWB rather than taken from a listed shipment, and both
     * the excess and manifest in-scan flags are always true.
     */
    public final PickupDetails buildScanRequest() {
        PickupDetails request = new PickupDetails();
        request.setShippingId(shipmentInfo.getName());
        request.setLatitude(shipmentInfo.getLatitude());
        request.setLongitude(shipmentInfo.getLongitude());
        request.setMarkSection(shipmentInfo.getCode());
        request.resetStatus(shipmentInfo.getAddress());
        request.setClientId(userSession.extractCode(shipmentInfo.getName()));
        request.setPickupId(scanData);
        request.setExcessAllowed(true);
        request.setManifestInscanAvailable(true);
        return request;
    }

    /**
     * Each call builds a new model, flagged as an excess item; the offline flag is read at the
     * moment of the call.
     */
    public final ShipmentModel buildShipmentModel() {
        ShipmentModel shipment = new ShipmentModel();
        shipment.setShippingId(shipmentInfo.getName());
        shipment.setScanOffline(isOffline());
        shipment.setScanType(shipmentInfo.getCode());
        shipment.setScannedDateTime(shipmentInfo.getAddress());
        shipment.setPickupId(scanData);
        shipment.setExcessScannedItem(true);
        shipment.setScanned(true);
        return shipment;
    }

    public final boolean isOffline() {
        return !userSession.isNetworkConnected();
    }

    /**
     * Checks run in order: a process that cannot take excess scans stops, with a message chosen by
     * the process label (other labels only clear the input); with a network the server is
     * consulted; offline, clients not allowed excess are refused; otherwise the scan is filed
     * locally as "EPQ" with the local success string.
     */
    public void startScan(TaskStore loadingView, ScanView screen, ScanLists scanState, PrefsHelper userSession, PickupAddress shipmentInfo, RalveLinView locationService) {
        this.loadingView = loadingView;
        this.screen = screen;
        this.scanState = scanState;
        this.shipmentInfo = shipmentInfo;
        this.userSession = userSession;
        if (scanState.isProcessIncompatible("Excess")) {
            if (scanState.getProcessLabel().equals("Pickup")) {
                screen.showErrorResId(R.string.dropShipmentMessage);
            } else if (scanState.getProcessLabel().equals("Delivery")) {
                screen.showErrorResId(R.string.shipment_not_found);
            }
            screen.clearInput();
        } else if (userSession.isNetworkConnected()) {
            screen.showProgress();
            fetchExcessDetails(shipmentInfo.getName());
        } else if (!scanState.isExcessAllowedClient(awb)) {
            screen.showErrorResId(R.string.excess_not_allowed_client);
            screen.clearInput();
        } else {
            shipmentType = "EPQ";
            resolveScanData();
            completeScan(context.getString(R.string.shipment_updated_successfully));
        }

    }

    public final void trackScan() {
        AnalyticsHelper.logEventWithLocation(context, shipmentInfo.getName(), null, String.valueOf(shipmentInfo.getLatitude()), String.valueOf(shipmentInfo.getLongitude()), AppUtils.getLoggedInUser(context).getUsername(), "new_excess_shipment_inscan");
    }

    /**
     * With no matching group, a record with a count of 1 is added to the scan lists; otherwise the
     * count becomes the group's picked shipments plus one, so a group holding 3 becomes 4, and the
     * group's scan is replaced. The list refresh and input clear at the end run in every case.
     */
    public final void completeScan(String message) {
        String clientId = userSession.extractCode(shipmentInfo.getName());
        if (!scanState.hasExcessMatch(clientId, shipmentType)) {
            PickupRecord req = userSession.buildExcessShipment(shipmentInfo.getName(), scanData);
            req.setShipmentCount(1);
            // Server values overwrite the locally built record only after an online check.
            if (excessResponse != null) {
                req.setPickupId(excessResponse.getAwbNumber());
                req.setClientName(excessResponse.getClientCode());
                req.setAddress(String.valueOf(excessResponse.getCount()));
                req.setPickupType(String.valueOf(excessResponse.getStatus()));
                req.setContactName(String.valueOf(excessResponse.getMessage()));
            }
            scanState.addExcessShipment(req, clientId, buildShipmentModel(), shipmentType);
            loadingView.savePickup(context, req);
            loadingView.saveShipment(context, buildShipmentModel(), scanData);
            screen.showErrorAlert(message);
            trackScan();
        } else {
            // existingShipment must have been set by resolveScanData; any exception here shows its
            // message instead of the success alert and event.
            try {
                PickupRecord req = userSession.buildExcessShipment(shipmentInfo.getName(), scanData);
                req.setShipmentCount(existingShipment.getPickedShipmentList().size() + 1);
                scanState.replaceInScan(existingShipment, buildShipmentModel(), context);
                if (excessResponse != null) {
                    req.setPickupId(excessResponse.getAwbNumber());
                    req.setClientName(excessResponse.getClientCode());
                    req.setAddress(String.valueOf(excessResponse.getCount()));
                    req.setPickupType(String.valueOf(excessResponse.getStatus()));
                    req.setContactName(String.valueOf(excessResponse.getMessage()));
                }
                loadingView.savePickup(context, req);
                loadingView.saveShipment(context, buildShipmentModel(), scanData);
                screen.showErrorAlert(message);
                trackScan();
            } catch (Exception e) {
                screen.showErrorDialog(e.getMessage());
                screen.clearInput();
            }
        }
        screen.removeShipments(scanState.getCurrentInScans());
        screen.clearInput();
    }
}
