/*
 * Holds one scanned shipment for bagging and copies eight of its fields through Android Parcels.
 * The fields are shipping id, bag seal number, bag type, status, parent bag sub-type, connection
 * id, two form flags and a selected bag type. writeToParcel and the Parcel constructor agree on
 * the order, which puts status before bagType even though the fields are declared the other way
 * round. selectedBagType stays out of the Parcel.
 */
package pda.models;

import android.os.Parcel;
import android.os.Parcelable;

public class CymeRixScanShipmentModel implements Parcelable {
    public String shippingId;
    public String bagSealNo;
    public String bagType;
    public String status;
    public String parentBagSubType;
    public int connectionId;
    public boolean isFormSeventeen;
    public boolean isFormAvailable;
    public String selectedBagType;

    public CymeRixScanShipmentModel() {
    }

    public CymeRixScanShipmentModel(Parcel in) {
        shippingId = in.readString();
        bagSealNo = in.readString();
        // status is read third and bagType fourth, the same positions writeToParcel gives them;
        // following declaration order instead would swap the two values.
        status = in.readString();
        bagType = in.readString();
        parentBagSubType = in.readString();
        connectionId = in.readInt();
        // Each flag is one byte, read in the order isFormSeventeen then isFormAvailable; nonzero
        // means true.
        isFormSeventeen = in.readByte() != 0;
        isFormAvailable = in.readByte() != 0;
    }

    public static final Creator<CymeRixScanShipmentModel> CREATOR = new Creator<CymeRixScanShipmentModel>() {
        @Override
        public CymeRixScanShipmentModel createFromParcel(Parcel in) {
            return new CymeRixScanShipmentModel(in);
        }

        @Override
        public CymeRixScanShipmentModel[] newArray(int size) {
            return new CymeRixScanShipmentModel[size];
        }
    };

    public String getBagSealNo() {
        return bagSealNo;
    }

    public String getShippingId() {
        return shippingId;
    }

    public void setBagType(String bagType) {
        this.bagType = bagType;
    }

    public void setBagSealNo(String bagSealNo) {
        this.bagSealNo = bagSealNo;
    }

    public void setConnectionId(int connectionId) {
        this.connectionId = connectionId;
    }

    public void setParentBagSubType(String parentBagSubType) {
        this.parentBagSubType = parentBagSubType;
    }

    /** The bag type chosen on the screen; not carried through the Parcel. */
    public void setSelectedBagType(String selectedBagType) {
        this.selectedBagType = selectedBagType;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    @Override
    public String toString() {
        // The labels shipingid, bagsealno and isFormAvilable differ from the field names, which
        // matters when matching log output.
        return "CymeRixScanShipmentModel{" +
                "shipingid='" + shippingId + '\'' +
                ", bagsealno='" + bagSealNo + '\'' +
                ", status='" + status + '\'' +
                ", bagType='" + bagType + '\'' +
                ", parentBagSubType='" + parentBagSubType + '\'' +
                ", connectionId=" + connectionId +
                ", isFormSeventeen=" + isFormSeventeen +
                ", isFormAvilable=" + isFormAvailable +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shippingId);
        dest.writeString(bagSealNo);
        dest.writeString(status);
        dest.writeString(bagType);
        dest.writeString(parentBagSubType);
        // connectionId is the only int, placed after the five strings and before the two flag
        // bytes.
        dest.writeInt(connectionId);
        dest.writeByte((byte) (isFormSeventeen ? 1 : 0));
        dest.writeByte((byte) (isFormAvailable ? 1 : 0));
    }
}
