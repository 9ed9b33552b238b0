package app.callbacks;

import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import java.util.ArrayList;

/** Told which row of a shipment list was chosen, with the list it belongs to. */
public interface ShipmentTasksListener {
    void onTasksLoaded(int position, ArrayList<ShipmentTaskModel> shipments);
}
