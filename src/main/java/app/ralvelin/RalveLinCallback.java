/*
 * Callback contract that receives a scan record to save and shipments to remove, either one at a
 * time or as a list.
 */
package app.ralvelin;

import com.selterix.unified_new_arch.fm_rto.taskList.model.ShipmentModel;

import app.fm.rto.scanlists.PickupAddress;

import java.util.ArrayList;

public interface RalveLinCallback {

    void saveScanRecord(PickupAddress pickup);

    void removeShipments(ArrayList<ShipmentModel> shipments);

    void removeShipment(ShipmentModel shipment);


}
