/*
 * Callback receiving either a scanned shipment's details or a list of matching in-scan shipments.
 */
package app.rto.undo;

import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.model.GlobalInScanModel;

import app.fm.rto.scanlists.PickupAddress;

import java.util.ArrayList;

public interface ShipmentScanCallback {
    void onShipmentReady(PickupAddress shipmentInfo);
    void onShipmentsFound(ArrayList<GlobalInScanModel> shipments);
}
