/*
 * Holds one shipment row of a high-value bag-out and copies it through Android Parcels. A row has
 * a parent bag number, shipping id, status, comments, packing barcode, a last-modified-by string
 * and an integer hub id. writeToParcel and the Parcel constructor handle the seven fields in one
 * fixed order. Three setters (setBagNo, setShipmentId and setStatus) write the same fields as
 * setParentBagNo, setShippingId and setBagStatus, so either name can fill a row.
 */
package pda.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ChkBoxHighValueBagOutShipmentsModel implements Parcelable {
    public String parentBagNo;
    public String shippingId;
    public String lastModifiedBy;
    public int hubId;
    public String bagStatus;
    public String comments;
    public String packingBarcode;

    public ChkBoxHighValueBagOutShipmentsModel() {
    }


    public ChkBoxHighValueBagOutShipmentsModel(Parcel in) {
        parentBagNo = in.readString();
        shippingId = in.readString();
        lastModifiedBy = in.readString();
        // hubId is read as an int at the fourth position, so the writer must call writeInt there;
        // a mismatched read type at this position would misalign the fields after it.
        hubId = in.readInt();
        bagStatus = in.readString();
        comments = in.readString();
        packingBarcode = in.readString();
    }

    public static final Creator<ChkBoxHighValueBagOutShipmentsModel> CREATOR = new Creator<ChkBoxHighValueBagOutShipmentsModel>() {
        @Override
        public ChkBoxHighValueBagOutShipmentsModel createFromParcel(Parcel in) {
            return new ChkBoxHighValueBagOutShipmentsModel(in);
        }

        @Override
        public ChkBoxHighValueBagOutShipmentsModel[] newArray(int size) {
            return new ChkBoxHighValueBagOutShipmentsModel[size];
        }
    };

    public String getBagStatus() {
        return bagStatus;
    }

    public String getComments() {
        return comments;
    }

    public String getPackingBarcode() {
        return packingBarcode;
    }

    public String getParentBagNo() {
        return parentBagNo;
    }

    public String getShippingId() {
        return shippingId;
    }

    public void setBagStatus(String bagStatus) {
        this.bagStatus = bagStatus;
    }

    public void setPackingBarcode(String packingBarcode) {
        this.packingBarcode = packingBarcode;
    }

    public void setParentBagNo(String parentBagNo) {
        this.parentBagNo = parentBagNo;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    /** The bag number is the parent bag number under another name. */
    public void setBagNo(String bagNo) {
        this.parentBagNo = bagNo;
    }

    /**
     * Writes shippingId, the field getShippingId returns.
     */
    public void setShipmentId(String shipmentId) {
        this.shippingId = shipmentId;
    }

    /**
     * Writes bagStatus, the field getBagStatus returns.
     */
    public void setStatus(String status) {
        this.bagStatus = status;
    }

    @Override
    public String toString() {
        // hubId is appended without quotes since it is an int; a default-built row shows hubId=0.
        return "ChkBoxHighValueBagOutShipmentsModel{" +
                "parentBagNo='" + parentBagNo + '\'' +
                ", shippingId='" + shippingId + '\'' +
                ", lastModifiedBy='" + lastModifiedBy + '\'' +
                ", hubId=" + hubId +
                ", bagStatus='" + bagStatus + '\'' +
                ", comments='" + comments + '\'' +
                ", packingBarcode='" + packingBarcode + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(parentBagNo);
        dest.writeString(shippingId);
        dest.writeString(lastModifiedBy);
        // The int sits between lastModifiedBy and bagStatus, matching readInt in the constructor.
        dest.writeInt(hubId);
        dest.writeString(bagStatus);
        dest.writeString(comments);
        dest.writeString(packingBarcode);
    }
}
