/*
 * Describes a generated MPS record: its number, AWB number, pickup location, piece and box counts,
 * total weight and SKU count, plus lists of SKU details and invoices. It is built with setters and
 * passed as a Parcelable. The nested lists are parcelled with writeTypedList and rebuilt with each
 * element type's CREATOR, so the element classes must stay Parcelable.
 */
package com.selterix.unified_new_arch.cargo.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class GenerateMPSModel implements Parcelable {

    public String mpsNumber;
    public String awbNumber;
    public String pickupLocation;
    public int totalPieces;
    public int boxCount;
    public int pieceCount;
    /**
     * Weight is a double carried by writeDouble, unlike the int weights in the pickup models, so a
     * fractional value such as 12.5 survives the parcel.
     */
    public double totalWeight;
    public int skuCount;
    /**
     * Both lists start null; a null list is written as null and comes back as null, not as an
     * empty list.
     */
    public List<GenerateMpsSkuDeatilModel> skuDetails = null;
    public List<GenerateMpsInvoiceModel> invoices = null;

    public GenerateMPSModel() {
    }

    /**
     * Reads three strings, three ints, a double, an int, then the two lists, exactly as
     * writeToParcel writes them.
     */
    public GenerateMPSModel(Parcel in) {
        mpsNumber = in.readString();
        awbNumber = in.readString();
        pickupLocation = in.readString();
        totalPieces = in.readInt();
        boxCount = in.readInt();
        pieceCount = in.readInt();
        totalWeight = in.readDouble();
        skuCount = in.readInt();
        skuDetails = in.createTypedArrayList(GenerateMpsSkuDeatilModel.CREATOR);
        invoices = in.createTypedArrayList(GenerateMpsInvoiceModel.CREATOR);
    }

    public static final Creator<GenerateMPSModel> CREATOR = new Creator<GenerateMPSModel>() {
        @Override
        public GenerateMPSModel createFromParcel(Parcel in) {
            return new GenerateMPSModel(in);
        }

        @Override
        public GenerateMPSModel[] newArray(int size) {
            return new GenerateMPSModel[size];
        }
    };

    public String getMpsNumber() {
        return mpsNumber;
    }

    public int getPieceCount() {
        return pieceCount;
    }

    public double getTotalWeight() {
        return totalWeight;
    }

    public int getTotalPieces() {
        return totalPieces;
    }

    public void setMpsNumber(String mpsNumber) {
        this.mpsNumber = mpsNumber;
    }

    public void setPieceCount(int pieceCount) {
        this.pieceCount = pieceCount;
    }

    public void setBoxCount(int boxCount) {
        this.boxCount = boxCount;
    }

    public void setTotalWeight(double totalWeight) {
        this.totalWeight = totalWeight;
    }

    public void setTotalPieces(int totalPieces) {
        this.totalPieces = totalPieces;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mpsNumber);
        dest.writeString(awbNumber);
        dest.writeString(pickupLocation);
        dest.writeInt(totalPieces);
        dest.writeInt(boxCount);
        dest.writeInt(pieceCount);
        dest.writeDouble(totalWeight);
        dest.writeInt(skuCount);
        dest.writeTypedList(skuDetails);
        dest.writeTypedList(invoices);
    }
}
