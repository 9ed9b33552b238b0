/*
 * Groups one shipment's delivery model, geofence tracking record, task model and a free-text note.
 * The three model fields are public and also have getters and setters, so they can be set directly
 * or through the setters.
 */
package app.model2;

import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;
import com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryModel;

import app.delivery.geofence.GeofenceRecord;

public class ShipmentItem {
    public DeliveryModel deliveryModel;
    public GeofenceRecord trackingInfo;
    /**
     * Starts as an empty string, so getNote returns "" rather than null until setNote is called
     * with null.
     */
    private String note = "";
    public ShipmentTaskModel shipmentTask;

    public DeliveryModel getDeliveryModel() {
        return this.deliveryModel;
    }

    public GeofenceRecord getTrackingInfo() {
        return this.trackingInfo;
    }

    public String getNote() {
        return this.note;
    }

    public ShipmentTaskModel getShipmentTask() {
        return this.shipmentTask;
    }

    public void setDeliveryModel(DeliveryModel deliveryModel) {
        this.deliveryModel = deliveryModel;
    }

    public void setTrackingInfo(GeofenceRecord trackingInfo) {
        this.trackingInfo = trackingInfo;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setShipmentTask(ShipmentTaskModel shipmentTask) {
        this.shipmentTask = shipmentTask;
    }


}
