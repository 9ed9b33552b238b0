/*
 * Mutable holder for one trip summary: hub, driver, client, delivery date and route type as
 * strings, plus shipment and parcel counts. Each field is public and also has a plain getter and
 * setter, with no validation or derived values.
 */
package app.model;

public class TripSummaryModel {

    public String hubName;
    public String driverName;
    public String clientName;
    public String deliveryDate;
    public String routeType;
    /**
     * Counts are primitive ints, so an unset summary reports 0 shipments and 0 parcels rather than
     * null.
     */
    public int shipmentCount;
    public int parcelCount;

    /**
     * Leaves the strings null and the counts 0 until set.
     */
    public TripSummaryModel() {

    }

    public String getHubName() {
        return hubName;
    }

    public String getDriverName() {
        return driverName;
    }

    public String getClientName() {
        return clientName;
    }

    public String getDeliveryDate() {
        return deliveryDate;
    }

    public String getRouteType() {
        return routeType;
    }

    public int getShipmentCount() {
        return shipmentCount;
    }

    public int getParcelCount() {
        return parcelCount;
    }

    public void setHubName(String hubName) {
        this.hubName = hubName;
    }

    public void setDriverName(String driverName) {
        this.driverName = driverName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setDeliveryDate(String deliveryDate) {
        this.deliveryDate = deliveryDate;
    }

    public void setRouteType(String routeType) {
        this.routeType = routeType;
    }

    public void setShipmentCount(int shipmentCount) {
        this.shipmentCount = shipmentCount;
    }

    public void setParcelCount(int parcelCount) {
        this.parcelCount = parcelCount;
    }
}
