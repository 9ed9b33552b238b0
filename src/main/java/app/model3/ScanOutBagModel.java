/*
 * Holds the values for scanning a bag out on a connection: schedule, invoice, connection id, route
 * mode, coloader, bag number and comment. Three alternate setters write the same fields as the
 * originals, and toString renders them all for logging.
 */
package app.model3;

public class ScanOutBagModel {

    public String connectionScheduleID;
    public String invoiceNo;
    public int connectionID;
    public String routeMode;
    public String coloderid;
    public String bagNo;
    public String comment;

    public ScanOutBagModel() {

    }

    public void setConnectionScheduleID(String connectionScheduleID) {
        this.connectionScheduleID = connectionScheduleID;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    /**
     * connectionID is a primitive int, so it reads 0 until set rather than null.
     */
    public void setConnectionID(int connectionID) {
        this.connectionID = connectionID;
    }

    public void setRouteMode(String routeMode) {
        this.routeMode = routeMode;
    }

    public void setColoderid(String coloderid) {
        this.coloderid = coloderid;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    @Override
    public String toString() {
        // Quotes each string field and leaves connectionID unquoted; null strings print as null,
        // so a model with only bagNo "B1" set shows bagNo='B1' and invoiceNo='null'.
        return "ScanOutBtnCanBagOutScanModel{" +
                "connectionScheduleID='" + connectionScheduleID + '\'' +
                ", invoiceNo='" + invoiceNo + '\'' +
                ", connectionID=" + connectionID +
                ", routeMode='" + routeMode + '\'' +
                ", coloderid='" + coloderid + '\'' +
                ", bagNo='" + bagNo + '\'' +
                ", comment='" + comment + '\'' +
                '}';
    }

    public void setColoaderId(String value) {
        // Writes coloderid, as setColoderid does; the later call wins.
        this.coloderid = value;
    }

    public void setConnectionId(int value) {
        // Writes connectionID, as setConnectionID does.
        this.connectionID = value;
    }

    public void setScheduleId(String value) {
        // Writes connectionScheduleID, as setConnectionScheduleID does.
        this.connectionScheduleID = value;
    }
}
