/*
 * Holds one child entry's code, carton number, check flag and quantity, and makes it Parcelable;
 * ParentAWBModel parcels lists of these through CREATOR. writeToParcel and the Parcel constructor
 * must keep the same field order (string, string, byte, int), or every later field is read from
 * the wrong bytes.
 */
package com.selterix.unified_new_arch.cargo.printSticker;

import android.os.Parcel;
import android.os.Parcelable;

public class ChildMPSModel implements Parcelable {
    public String childMps;
    public String cartonNo;
    /**
     * Stays false for objects built with the no-argument constructor; the Parcel constructor
     * overwrites it with the parcelled value.
     */
    public boolean isChecked = false;
    public int quantity;

    public String getCartonNo() {
        return cartonNo;
    }

    public String getChildMps() {
        return childMps;
    }

    public int getQuantity() {
        return quantity;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setCartonNo(String cartonNo) {
        this.cartonNo = cartonNo;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setChildMps(String childMps) {
        this.childMps = childMps;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    @Override
    public String toString() {
        // Prints the child code, carton number and check flag; quantity is not part of the text.
        return "ChildMPSModel{" +
                "childMPS='" + childMps + '\'' +
                ", cartonNo='" + cartonNo + '\'' +
                ", isChecked=" + isChecked +
                '}';
    }

    // Implementing Parcelable
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.childMps);
        dest.writeString(this.cartonNo);
        // The flag is sent as one byte, 1 for true and 0 for false. This matches the readByte
        // check in the constructor, which treats any nonzero value as true.
        dest.writeByte(this.isChecked ? (byte) 1 : (byte) 0);
        dest.writeInt(this.quantity);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChildMPSModel> CREATOR = new Creator<ChildMPSModel>() {
        @Override
        public ChildMPSModel createFromParcel(Parcel in) {
            return new ChildMPSModel(in);
        }

        @Override
        public ChildMPSModel[] newArray(int size) {
            return new ChildMPSModel[size];
        }
    };

    public ChildMPSModel(Parcel in) {
        this.childMps = in.readString();
        this.cartonNo = in.readString();
        this.isChecked = in.readByte() != 0;
        this.quantity = in.readInt();
    }

    public ChildMPSModel() {
    }
}
