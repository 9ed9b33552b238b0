/*
 * Records an invoice check: system and physical invoice totals, excess and short counts, and two
 * status strings. It is parceled in one fixed order and printed by toString for logs. No
 * arithmetic happens here. Excess and short are stored exactly as set and are not derived from the
 * two totals. For example, totals of 5 and 7 with excess left at 0 stay that way.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.models;

import android.os.Parcel;
import android.os.Parcelable;

public class InvoiceDetailModel implements Parcelable {

    public String scannedStatus;
    public int totalinvoicesInsystem;
    public int totalinvoicesInPhysical;
    public String status;
    public int excessCount;
    public int shortCount;

    /**
     * Reads string, int, int, string, int, int. writeToParcel uses the same pattern, and a change
     * to one must be made to the other.
     */
    public InvoiceDetailModel(Parcel in) {
        scannedStatus = in.readString();
        totalinvoicesInsystem = in.readInt();
        totalinvoicesInPhysical = in.readInt();
        status = in.readString();
        excessCount = in.readInt();
        shortCount = in.readInt();
    }

    public static final Creator<InvoiceDetailModel> CREATOR = new Creator<InvoiceDetailModel>() {
        @Override
        public InvoiceDetailModel createFromParcel(Parcel in) {
            return new InvoiceDetailModel(in);
        }

        @Override
        public InvoiceDetailModel[] newArray(int size) {
            return new InvoiceDetailModel[size];
        }
    };

    public int getExcessCount() {
        return excessCount;
    }

    public String getScannedStatus() {
        return scannedStatus;
    }

    public int getShortCount() {
        return shortCount;
    }

    public String getStatus() {
        return status;
    }

    public int getTotalinvoicesInPhysical() {
        return totalinvoicesInPhysical;
    }

    public void setExcessCount(int excessCount) {
        this.excessCount = excessCount;
    }

    public void setScannedStatus(String scannedStatus) {
        this.scannedStatus = scannedStatus;
    }

    public void setShortCount(int shortCount) {
        this.shortCount = shortCount;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTotalinvoicesInPhysical(int totalinvoicesInPhysical) {
        this.totalinvoicesInPhysical = totalinvoicesInPhysical;
    }

    public void setTotalinvoicesInsystem(int totalinvoicesInsystem) {
        this.totalinvoicesInsystem = totalinvoicesInsystem;
    }

    /**
     * A new instance has null status strings and zero counts until the setters fill them.
     */
    public InvoiceDetailModel() {
    }

    /**
     * Quotes the two string fields. With defaults it prints
     * InvoiceDetailModel{scannedStatus='null', totalinvoicesInsystem=0, totalinvoicesInPhysical=0,
     * status='null', excessCount=0, shortCount=0}.
     */
    @Override
    public String toString() {
        return "InvoiceDetailModel{" +
                "scannedStatus='" + scannedStatus + '\'' +
                ", totalinvoicesInsystem=" + totalinvoicesInsystem +
                ", totalinvoicesInPhysical=" + totalinvoicesInPhysical +
                ", status='" + status + '\'' +
                ", excessCount=" + excessCount +
                ", shortCount=" + shortCount +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the six fields in the order the Parcel constructor expects.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(scannedStatus);
        dest.writeInt(totalinvoicesInsystem);
        dest.writeInt(totalinvoicesInPhysical);
        dest.writeString(status);
        dest.writeInt(excessCount);
        dest.writeInt(shortCount);
    }
}
