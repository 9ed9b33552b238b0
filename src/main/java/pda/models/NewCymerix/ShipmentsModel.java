package pda.models.NewCymerix;

/**
 * The connection and destination suggested for a shipment being bagged
 * (suggestShipmentConnectionDestinationDetails): where it goes, by which route and group, and its
 * multi-part shipment lot.
 */
public class ShipmentsModel {
    public String connectionName;
    public String destinationName;
    public String parentHubName;
    public String routeMode;
    public String groupName;
    public String groupNo;
    public String serviceType;
    public String mpsId;
    public String shipmentLotNo;
    public String totalShipmentLotNo;

    public ShipmentsModel() {
    }

    public String getConnectionName() {
        return connectionName;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public String getParentHubName() {
        return parentHubName;
    }

    public void setParentHubName(String parentHubName) {
        this.parentHubName = parentHubName;
    }

    public String getRouteMode() {
        return routeMode;
    }

    public void setRouteMode(String routeMode) {
        this.routeMode = routeMode;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public String getMpsId() {
        return mpsId;
    }

    public void setMpsId(String mpsId) {
        this.mpsId = mpsId;
    }

    public String getShipmentLotNo() {
        return shipmentLotNo;
    }

    public void setShipmentLotNo(String shipmentLotNo) {
        this.shipmentLotNo = shipmentLotNo;
    }

    public String getTotalShipmentLotNo() {
        return totalShipmentLotNo;
    }

    public void setTotalShipmentLotNo(String totalShipmentLotNo) {
        this.totalShipmentLotNo = totalShipmentLotNo;
    }

    /** The parent hub of the destination. */
    public String getParentDestHubName() {
        return parentHubName;
    }

    /** The number of lots of the multi-part shipment. */
    public String getShipmentLotTotal() {
        return totalShipmentLotNo;
    }

    @Override
    public String toString() {
        return "ShipmentsModel{connectionName='" + connectionName + "', destinationName='" + destinationName + "', routeMode='" + routeMode + "'}";
    }
}
