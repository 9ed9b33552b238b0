package app.ndr.model2;

/**
 * Request for the corrected NDR reason list; only shipmentConfigId is sent.
 */
public class ShipmentConfigRequest {
    public int shipmentConfigId;

    public int getShipmentConfigId() {
        return shipmentConfigId;
    }

    public void setShipmentConfigId(int shipmentConfigId) {
        this.shipmentConfigId = shipmentConfigId;
    }

    public void setEnabled(boolean enabled) {
        // Value is not kept.
    }


    public void setVisible(boolean visible) {
        // Value is not kept.
    }

    /** The shipment's config id, under the name the shipping-id screen sets it by. */
    public void setClientId(int clientId) {
        this.shipmentConfigId = clientId;
    }

    public void setTordeVan(boolean tordeVan) {
        // Value is not kept, as with setEnabled.
    }

    public void setForwardShipment(boolean forwardShipment) {
        // Value is not kept, as with setVisible.
    }
}
