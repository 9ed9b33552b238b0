/*
 * Holds the SR id and shipment config id that GetClientListNetworking sends as SRId and
 * ShipmentConfigId; setComment accepts a value but keeps nothing.
 */
package app.ndr.model2;

public class ClientListRequest {
    public int srId;

    public int getShipmentConfigId() {
        return shipmentConfigId;
    }

    public void setShipmentConfigId(int shipmentConfigId) {
        this.shipmentConfigId = shipmentConfigId;
    }

    public int shipmentConfigId;

    public void setComment(String comment) {
        // Value is not kept.
    }

    public int getSrId() {
        return srId;
    }

    public void setSrId(int srId) {
        this.srId = srId;
    }
}
