/*
 * Models an IRN entry with tri-state Boolean flags and a list of child entries of the same type,
 * so the entries form a tree that is parceled recursively. writeToParcel encodes each Boolean as
 * one byte, and the Parcel constructor decodes the four bytes in the same sequence. It then
 * rebuilds the children through this class's own CREATOR, so every nested entry takes the same
 * path.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CargoIRNModel implements Parcelable {

    public String irn;
    public String ackNumber;
    public int status;
    /**
     * enabled starts false on new objects while the other three flags start null. After a parcel
     * round trip, enabled holds whatever was written, including null.
     */
    public Boolean enabled = false;
    public Boolean cancelled;
    public Boolean acknowledged;
    public Boolean valid;

    /**
     * A null list and an empty list are distinct, and both survive a parcel round trip.
     */
    public ArrayList<CargoIRNModel> children;



    public Boolean getValid() {
        return valid;
    }

    public String getIrn() {
    return irn;
    }

    public int getStatus() {
        return status;
    }

    public Boolean getCancelled() {
        return cancelled;
    }

    public void setAcknowledged(Boolean acknowledged) {
        this.acknowledged = acknowledged;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public void setAckNumber(String ackNumber) {
        this.ackNumber = ackNumber;
    }

    public void setChildren(ArrayList<CargoIRNModel> children) {
        this.children = children;
    }

    public void setIrn(String irn) {
        this.irn = irn;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setCancelled(Boolean cancelled) {
        this.cancelled = cancelled;
    }

    public CargoIRNModel() {
    }

    /**
     * Field order is irn, ackNumber, status, four flag bytes, then children. It mirrors
     * writeToParcel.
     */
    public CargoIRNModel(Parcel in) {
        irn = in.readString();
        ackNumber = in.readString();
        status = in.readInt();
        byte tmpEnabled = in.readByte();
        // Byte decoding: 0 gives null, 1 gives true, and any other value gives false, so a written
        // false (byte 2) reads back as false.
        enabled = tmpEnabled == 0 ? null : tmpEnabled == 1;
        byte tmpCancelled = in.readByte();
        // The second byte holds acknowledged despite the local variable's name, because
        // writeToParcel writes acknowledged second.
        acknowledged = tmpCancelled == 0 ? null : tmpCancelled == 1;
        // cancelled and valid are read from the third and fourth flag bytes
        byte tmpCancelledFlag = in.readByte();
        cancelled = tmpCancelledFlag == 0 ? null : tmpCancelledFlag == 1;
        byte tmpValid = in.readByte();
        valid = tmpValid == 0 ? null : tmpValid == 1;
        // Recurses through CREATOR for each child, so decoding nests as deep as the tree.
        children = in.createTypedArrayList(CREATOR);
    }

    public static final Creator<CargoIRNModel> CREATOR = new Creator<CargoIRNModel>() {
        @Override
        public CargoIRNModel createFromParcel(Parcel in) {
            return new CargoIRNModel(in);
        }

        @Override
        public CargoIRNModel[] newArray(int size) {
            return new CargoIRNModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(irn);
        dest.writeString(ackNumber);
        dest.writeInt(status);
        // Encoding: null becomes 0, true becomes 1, false becomes 2. For example, enabled=false,
        // acknowledged=null, cancelled=true, valid=false writes the bytes 2, 0, 1, 2.
        dest.writeByte((byte) (enabled == null ? 0 : enabled ? 1 : 2));
        dest.writeByte((byte) (acknowledged == null ? 0 : acknowledged ? 1 : 2));
        dest.writeByte((byte) (cancelled == null ? 0 : cancelled ? 1 : 2));
        dest.writeByte((byte) (valid == null ? 0 : valid ? 1 : 2));
        dest.writeTypedList(children);
    }
}
