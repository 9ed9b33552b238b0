/*
 * Holds one pending shipment row as twelve strings (ids, reference number, date, payment, item
 * count, status, creator, pending days, attempt count and last attempt status) plus a Boolean
 * same-day flag, and parcels it. writeToParcel and the Parcel constructor handle the twelve
 * strings in one fixed order, which must stay the same in both. Only some fields have getters and
 * setters. shipRefNo, totItems, status, createdBy, rpShippingId and isSameDayDelivery are reached
 * only through their public fields. setPoId, setShippingDate, setTotalAttempts and
 * setLastDeliveryStatus write the same fields as setPoid, setShipDate, setSrdelAttempts and
 * setSrLastAttemptStatus.
 */
package pda.models.CreateDRSModel;

import android.os.Parcel;
import android.os.Parcelable;

public class PendingShipListCreateDRSModel implements Parcelable {

    public String shippingId;
    public String shipRefNo;
    public String poid;
    public String shipDate;
    /**
     * Numeric-looking values such as netPayment, totItems and pendingDays are held as strings. Any
     * comparison or sum needs parsing by the caller.
     */
    public String netPayment;
    public String totItems;
    public String status;
    public String createdBy;
    public String pendingDays;
    public String srdelAttempts;
    public String srLastAttemptStatus;
    public String rpShippingId;

    // not written to the parcel
    public Boolean isSameDayDelivery;

    /**
     * All fields start null, including the Boxed isSameDayDelivery.
     */
    public PendingShipListCreateDRSModel(){

    }
    /**
     * Reads the twelve strings in writeToParcel's order. isSameDayDelivery is not read, so a copy
     * rebuilt from a parcel has it null even if the sender set it. Unboxing that null into a
     * boolean throws NullPointerException, so readers of a parceled copy must allow for null.
     */
    public PendingShipListCreateDRSModel(Parcel in) {
        shippingId = in.readString();
        shipRefNo = in.readString();
        poid = in.readString();
        shipDate = in.readString();
        netPayment = in.readString();
        totItems = in.readString();
        status = in.readString();
        createdBy = in.readString();
        pendingDays = in.readString();
        srdelAttempts = in.readString();
        srLastAttemptStatus = in.readString();
        rpShippingId = in.readString();
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel. newArray returns an array
     * of nulls.
     */
    public static final Creator<PendingShipListCreateDRSModel> CREATOR = new Creator<PendingShipListCreateDRSModel>() {
        @Override
        public PendingShipListCreateDRSModel createFromParcel(Parcel in) {
            return new PendingShipListCreateDRSModel(in);
        }

        @Override
        public PendingShipListCreateDRSModel[] newArray(int size) {
            return new PendingShipListCreateDRSModel[size];
        }
    };

    public String getNetPayment() {
        return netPayment;
    }

    public String getPendingDays() {
        return pendingDays;
    }

    public String getPoid() {
        return poid;
    }

    public String getShipDate() {
        return shipDate;
    }

    public String getShippingId() {
        return shippingId;
    }

    public String getSrLastAttemptStatus() {
        return srLastAttemptStatus;
    }

    public String getSrdelAttempts() {
        return srdelAttempts;
    }

    public void setNetPayment(String netPayment) {
        this.netPayment = netPayment;
    }

    public void setPendingDays(String pendingDays) {
        this.pendingDays = pendingDays;
    }

    public void setPoid(String poid) {
        this.poid = poid;
    }

    public void setShipDate(String shipDate) {
        this.shipDate = shipDate;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public void setSrLastAttemptStatus(String srLastAttemptStatus) {
        this.srLastAttemptStatus = srLastAttemptStatus;
    }

    public void setSrdelAttempts(String srdelAttempts) {
        this.srdelAttempts = srdelAttempts;
    }

    @Override
    public String toString() {
        // Includes isSameDayDelivery, so a parceled copy prints null for it.
        return "PendingShipListCreateDRSModel{" +
                "shippingId='" + shippingId + '\'' +
                ", shipRefNo='" + shipRefNo + '\'' +
                ", poid='" + poid + '\'' +
                ", shipDate='" + shipDate + '\'' +
                ", netPayment='" + netPayment + '\'' +
                ", totItems='" + totItems + '\'' +
                ", status='" + status + '\'' +
                ", createdBy='" + createdBy + '\'' +
                ", pendingDays='" + pendingDays + '\'' +
                ", srdelAttempts='" + srdelAttempts + '\'' +
                ", srLastAttemptStatus='" + srLastAttemptStatus + '\'' +
                ", rpShippingId='" + rpShippingId + '\'' +
                ", IsSameDayDelivery=" + isSameDayDelivery +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes the twelve strings in the constructor's read order. A new parceled field must be
        // added at the same position in both methods, or every later value shifts.
        parcel.writeString(shippingId);
        parcel.writeString(shipRefNo);
        parcel.writeString(poid);
        parcel.writeString(shipDate);
        parcel.writeString(netPayment);
        parcel.writeString(totItems);
        parcel.writeString(status);
        parcel.writeString(createdBy);
        parcel.writeString(pendingDays);
        parcel.writeString(srdelAttempts);
        parcel.writeString(srLastAttemptStatus);
        parcel.writeString(rpShippingId);
    }

    /**
     * Writes the same field as setPoid, differing only in the name's case.
     */
    public void setPoId(String value) {
        this.poid = value;
    }

    /**
     * Writes shipDate, like setShipDate.
     */
    public void setShippingDate(String value) {
        this.shipDate = value;
    }

    /** The delivery attempts so far. */
    public void setTotalAttempts(String value) {
        this.srdelAttempts = value;
    }

    /** The status of the last delivery attempt. */
    public void setLastDeliveryStatus(String value) {
        this.srLastAttemptStatus = value;
    }
}
