/*
 * Carries one partial-payment record for a delivery: a partial amount, a collected amount, a
 * settled flag and a note, plus references to a shipment task and a delivery model. It flattens
 * all six into a Parcel and back, so it can be handed between Android components.
 */
package com.selterix.unified_new_arch.lastmile.delivery.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

public class DeliveryPartialAmountModel implements Parcelable {

	public boolean settled;
	public String note;
	public double collectedAmount;
	public double partialAmount;
	public com.selterix.unified_new_arch.common.models.ShipmentTaskModel shipmentTask;
	public com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryModel delivery;

	public com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryModel getDelivery() {
		return delivery;
	}

	public String getNote() {
		return note;
	}

	public double getPartialAmount() {
		return partialAmount;
	}

	public com.selterix.unified_new_arch.common.models.ShipmentTaskModel getShipmentTask() {
		return shipmentTask;
	}

	public double getCollectedAmount() {
		return collectedAmount;
	}

	public boolean isSettled() {
		return settled;
	}

	public void setDelivery(com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryModel delivery) {
		this.delivery = delivery;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public void setSettled(boolean settled) {
		this.settled = settled;
	}

	public void setPartialAmount(double partialAmount) {
		this.partialAmount = partialAmount;
	}

	public void setShipmentTask(com.selterix.unified_new_arch.common.models.ShipmentTaskModel shipmentTask) {
		this.shipmentTask = shipmentTask;
	}

	public void setCollectedAmount(double collectedAmount) {
		this.collectedAmount = collectedAmount;
	}

    public DeliveryPartialAmountModel() {

    }

    public static final Parcelable.Creator<DeliveryPartialAmountModel> CREATOR = new Parcelable.Creator<DeliveryPartialAmountModel>() {
        public DeliveryPartialAmountModel createFromParcel(Parcel in) {
            return new DeliveryPartialAmountModel(in);
        }

        public DeliveryPartialAmountModel[] newArray(int size) {
            return new DeliveryPartialAmountModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeParcelable records the task's class name with its data, so the reader can rebuild
        // it using the class loader it is given; a null task is written as null and read back as
        // null.
        dest.writeParcelable(shipmentTask, flags);
        dest.writeDouble(partialAmount);
        // The Parcel gets no boolean here, only one byte: 1 for true and 0 for false. The reader
        // turns any non-zero byte back into true.
        dest.writeByte((byte) (settled ? 1 : 0));
        dest.writeString(note);
        dest.writeDouble(collectedAmount);
        // writeValue puts a type tag before the value so readValue can choose the matching reader.
        // The delivery object therefore has to be of a type writeValue supports, such as a
        // Parcelable, or the call throws at runtime.
        dest.writeValue(delivery);
    }

    public DeliveryPartialAmountModel(Parcel in) {
        // Reads in the same order writeToParcel writes: shipment task, partial amount,
        // settled as one byte, note, collected amount, then delivery.
        shipmentTask = in.readParcelable(ShipmentTaskModel.class.getClassLoader());
        partialAmount = in.readDouble();
        settled = in.readByte() != 0;
        note = in.readString();
        collectedAmount = in.readDouble();
        // readValue returns Object, hence the cast. DeliveryModel's class loader lets it resolve
        // that class when the tag names a Parcelable.
        delivery = (com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryModel) in.readValue(com.selterix.unified_new_arch.lastmile.delivery.models.DeliveryModel.class.getClassLoader());
    }
}
