/*
 * Entry point for one scanned AWB: cleans it, decides whether it may be in-scanned, and hands it
 * to the handler that fits. AWBs not in the listed in-scans go to ScanRouter; listed ones are
 * matched to their in-scan and dispatched by its process type to RegularInScan, HeavyInScan or
 * RtoDtoInScan, sometimes after a vendor confirmation. Every refusal shows a message and clears
 * the input, and any exception does the same with its own message.
 */
package app.rto.undo;

import android.content.Context;

import com.selterix.unified_new_arch.R;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.fm.rto.scanlists.PickupAddress;
import app.fm.rto.scanlists.ScanLists;
import app.fm.urls.PrefsHelper;
import app.rto.scan.view.ScanView;
import app.ralvelin.view.RalveLinView;
import app.vendor.shipment.db.TaskStore;

public class InScanHandler {
    public PrefsHelper userSession;
    public Context context;
    public PickupAddress shipmentInfo;
    /**
     * Chooses between the drop and pickup messages and is passed to isProcessTypeFor and
     * ScanRouter.
     */
    public boolean isDrop;

    public InScanHandler(Context context, boolean isDrop) {
        this.context = context;
        this.isDrop = isDrop;
    }

    /**
     * Used here only to find the matching in-scan, so it carries no pickup id.
     */
    public final ShipmentModel buildShipmentModel(){
        ShipmentModel shipment = new ShipmentModel();
        shipment.setShippingId(shipmentInfo.getName());
        shipment.setScanOffline(isOffline());
        shipment.setScanType(shipmentInfo.getCode());
        shipment.setScannedDateTime(shipmentInfo.getAddress());
        shipment.setExcessScannedItem(false);
        shipment.setScanned(true);
        return shipment;
    }

    public final boolean isOffline(){
        return !userSession.isNetworkConnected();
    }

    public void startScan(TaskStore loadingView, ScanView screen, ScanLists scanState, PrefsHelper userSession, PickupAddress shipmentInfo, RalveLinView locationService){
        this.shipmentInfo = shipmentInfo;
        this.userSession = userSession;
        try{
            // The cleaned AWB is written back into shipmentInfo so that every later handler, model
            // and request uses the same value.
            String refinedAwb = userSession.sanitize(shipmentInfo.getName());
            shipmentInfo.setName(refinedAwb);
            if(scanState.isScanned(refinedAwb)){
                screen.showErrorResId(R.string.shipmentAlreadyScanned);
                screen.clearInput();
            }else if(scanState.isUnlisted(refinedAwb)){
                ScanRouter router = new ScanRouter(context, isDrop);
                router.routeScan(loadingView, screen, scanState, userSession, shipmentInfo, locationService);
            }else{
                GlobalInScanModel shipment = scanState.findInScanContaining(buildShipmentModel(), scanState.getAllInScans(), context);
                // In drop mode, an AWB already scanned within its shipment is refused as RTO
                // notified.
                if(isDrop && scanState.hasScannedShipment(shipment, refinedAwb)){
                    screen.showErrorResId(R.string.shipment_is_rto_notified);
                    screen.clearInput();
                }else if(scanState.getCurrentInScans().size() <= 0 && scanState.isProcessTypeFor(shipment.getProcessType(), isDrop)){
                    if(isDrop){
                        screen.showErrorResId(R.string.dropShipmentMessage);
                    }else{
                        screen.showErrorResId(R.string.pickShipmentMessage);
                    }
                    screen.clearInput();
                }else if(scanState.isProcessIncompatible(shipment.getProcessType())){
                    if(scanState.getProcessLabel().equals("Pickup")){
                        screen.showErrorResId(R.string.dropShipmentMessage);
                    }else if(scanState.getProcessLabel().equals("Delivery")){
                        screen.showErrorResId(R.string.pickShipmentMessage);
                    }
                    screen.clearInput();
                }else{
                    // A unique entry needs the user to confirm its vendor summary first;
                    // cancelling dismisses the dialog, clears the input and dispatches nothing.
                    if (scanState.isUniqueEntry(shipment)) {
                        screen.showVendorConfirmDialog(shipment.getVendorSummary(), (dialogInterface, i) -> {
                            dispatchByType(loadingView, screen, scanState, userSession, shipmentInfo, locationService, shipment);
                        }, (dialogInterface, i) -> {
                            dialogInterface.dismiss();
                            screen.clearInput();
                        });
                    } else {
                        dispatchByType(loadingView, screen, scanState, userSession, shipmentInfo, locationService, shipment);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            screen.showErrorDialog(e.getMessage());
            screen.clearInput();
        }
    }

    /**
     * Matches the process type exactly; any other type, including a different case, does nothing
     * and leaves the input as it is.
     */
    public final void dispatchByType(TaskStore loadingView, ScanView screen, ScanLists scanState, PrefsHelper userSession, PickupAddress shipmentInfo, RalveLinView locationService, GlobalInScanModel shipment) {
        if (shipment.getProcessType().equals("Regular")) {
            RegularInScan regular = new RegularInScan(context, shipment);
            regular.startScan(loadingView, screen, scanState, userSession, shipmentInfo, locationService);
        } else if (shipment.getProcessType().equals("Heavies")) {
            HeavyInScan heavies = new HeavyInScan(context, shipment);
            heavies.startScan(loadingView, screen, scanState, userSession, shipmentInfo, locationService);
        } else if (shipment.getProcessType().equals("RTO") || shipment.getProcessType().equals("DTO")) {
            RtoDtoInScan rtoDto = new RtoDtoInScan(context, shipment);
            rtoDto.startScan(loadingView, screen, scanState, userSession, shipmentInfo, locationService);
        }
    }
}
