package app.model;

/**
 * Holds one scanned AWB row for adding to a trip. All fields are public, so the setters are
 * optional.
 */
public class AddTripScanAWBModel {

    /**
     * awbNumber has a setter but no getter. Read the public field directly.
     */
    public String awbNumber;
    /**
     * mpsCount is kept as a String, not a number, so callers parse it if they need arithmetic.
     */
    public String mpsCount;
    public String clientName;
    public String bookingMode;
    public String routeMode;
    /**
     * noOfInvoices has no accessor. It defaults to 0 until the field is assigned directly, and
     * toString prints that value.
     */
    public int noOfInvoices;
    public String originHub;
    public String destinationHub;

    public AddTripScanAWBModel() {
    }

    /**
     * @param awb The AWB number
     */
    public void setAwbNumber(String awb) {
        this.awbNumber = awb;
    }

    /**
     * @return The mps-count
     */
    public String getMpsCount() {
        return mpsCount;
    }

    /**
     * @param mpscount The MPS Count
     */
    public void setMpsCount(String mpscount) {
        this.mpsCount = mpscount;
    }

    /**
     * @return The client-name
     */
    public String getClientName() {
        return clientName;
    }

    /**
     * @param clientNmae The client name
     */
    public void setClientName(String clientNmae) {
        this.clientName = clientNmae;
    }

    /**
     * @return The booking-mode
     */
    public String getBookingMode() {
        return bookingMode;
    }

    /**
     * @param bookingMode The booking mode
     */
    public void setBookingMode(String bookingMode) {
        this.bookingMode = bookingMode;
    }

    /**
     * @return The route-mode
     */
    public String getRouteMode() {
        return routeMode;
    }

    /**
     * @param routeMode The routemode
     */
    public void setRouteMode(String routeMode) {
        this.routeMode = routeMode;
    }

    /**
     * @return The origin-hub
     */
    public String getOriginHub() {
        return originHub;
    }

    /**
     * @param originHub The orgin-hub
     */
    public void setOriginHub(String originHub) {
        this.originHub = originHub;
    }

    /**
     * @return The destination-hub
     */
    public String getDestinationHub() {
        return destinationHub;
    }

    /**
     * @param destinationHub The destination-hub
     */
    public void setDestinationHub(String destinationHub) {
        this.destinationHub = destinationHub;
    }

    /**
     * Null fields print as null. Quoted fields print as 'null' within quotes, for example
     * awb='null'.
     */
    @Override
    public String toString() {
        return "AddTripScanAWBModel{" +
                "awb='" + awbNumber + '\'' +
                ", mpscount=" + mpsCount +
                ", clientname='" + clientName + '\'' +
                ", bookingmode='" + bookingMode + '\'' +
                ", routemode='" + routeMode + '\'' +
                ", noofinvoices=" + noOfInvoices +
                ", originhub='" + originHub + '\'' +
                ", destinationhub='" + destinationHub + '\'' +
                '}';
    }
}
