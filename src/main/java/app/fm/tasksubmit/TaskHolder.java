/*
 * Holds one first-mile task and one shipment task side by side, using public fields with plain
 * getters and setters. Nothing here checks, copies or links the two values.
 */
package app.fm.tasksubmit;

import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.fm_rto.taskList.model.FMTaskModel;

public class TaskHolder {
    public FMTaskModel fmTask;
    public ShipmentTaskModel shipmentTask;

    public FMTaskModel getFmTask() {
        return fmTask;
    }

    public void setFmTask(FMTaskModel fmTask) {
        this.fmTask = fmTask;
    }

    public ShipmentTaskModel getShipmentTask() {
        return shipmentTask;
    }

    public void setShipmentTask(ShipmentTaskModel shipmentTask) {
        this.shipmentTask = shipmentTask;
    }
}
