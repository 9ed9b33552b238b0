/*
 * Holds the hub, shipment config id and config type that TmpNdrCountRequest.setParams sends as
 * HubID, ShipmentConfigId and ShipmentConfigType.
 */
package app.ndr.model;

public class ShipmentConfigParams {

    public int hubId;
    public int shipmentConfigId;
    /**
     * Also copied into TmpNdrCountRequest.configType, which labels the result when the count call
     * finds no data.
     */
    public String configType;

    public int getHubId() {
        return hubId;
    }

    public int getShipmentConfigId() {
        return shipmentConfigId;
    }

    public String getConfigType() {
        return configType;
    }

    public void setHubId(int hubId) {
        this.hubId = hubId;
    }

    public void setShipmentConfigId(int shipmentConfigId) {
        this.shipmentConfigId = shipmentConfigId;
    }

    public void setConfigType(String configType) {
        this.configType = configType;
    }
}
