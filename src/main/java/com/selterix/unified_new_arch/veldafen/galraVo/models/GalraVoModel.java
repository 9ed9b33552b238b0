/*
 * Holds one record of trip, vehicle, seal, bag and offload details, so it can be shown as a
 * labelled item and passed between Android components. LabelProvider supplies the display text
 * through getLabel. Parcelable handles transfer: writeToParcel writes the fields in a fixed order,
 * the Parcel constructor reads them back in that same order, and CREATOR calls that constructor
 * when the platform rebuilds the object. Fields are public and only some have getters or setters.
 * No method here checks or links values, so keeping them consistent is up to the callers.
 */
package com.selterix.unified_new_arch.veldafen.galraVo.models;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.adapters.LabelProvider;

/**
 * The public fields are the real state; the accessors below cover only some of them, and the rest
 * are read or assigned directly.
 */
public class GalraVoModel implements LabelProvider, Parcelable{

    /**
     * Dates, times, counts and ids such as scheduleDate, eta, noOfBags and zalviVanReasonMasterId
     * are held as Strings, so this class does no parsing or range checks on them.
     */
    public String scheduleDate;
    public int linehaulDetailsId;
    public String connectionId;
    public String vehicleNo;
    public String bagNo;
    public String originHubName;
    public String vehicleSealNo;
    public String offloadReason;
    public String offloadStatusCode;
    public String invoiceNo;
    public String vendorVehicleTripId;
    public String bagReceivedCondition;
    public String sealType;
    public String zalviVanReasonMasterId;
    public String zalviVanReasons;
    public String coloaderName;
    public String vendorName;
    public String colorCode;
    public int confirmLinehaulDetailId;
    public String connectionName;
    public int conSchdMasterId;
    public String eta;
    public String thcNo;
    /**
     * position and pageIndexToCall have no accessors here; they appear only in the parcel and in
     * toString.
     */
    public int position;
    public int tripId;
    public int pageIndexToCall;
    public String outscanDate;
    public String routeMode;
    public String tripStartDate;
    public String tripEntryTime;
    public String vehicleType;
    public String noOfBags;
    public String departureDate;
    public String departureTime;
    public String connectionType;
    public int offloadReasonMasterId;
    /**
     * These three weights are doubles, while weight further down is an int; each has its own field
     * and its own parcel slot.
     */
    public double chargeableWeight;
    public double physicalWeight;
    public double volumetricWeight;
    public String status;
    public String paperBag;
    /**
     * isChecked has no accessor; like the other booleans, it travels through the parcel as one
     * byte.
     */
    public boolean isChecked;
    public String invalidReasonMasterId;
    public String displayField;
    /**
     * This field is reached through getCsmId and setCsmId.
     */
    public String CSMID;
    public String photoUrl;
    public boolean isNddBagConfirm;
    public int mpsCount;
    public int weight;
    public String plsBagNo;
    public boolean processNonPDDBag;
    public boolean paperworkFirst;
    public boolean isException;
    public String currentKm;
    public String vehicleSealCondition;
    public boolean isDestination;
    public String newVehicleSealNo;
    public String misrouteReason;
    public boolean missingType;

    /**
     * Reads the fields in exactly the order writeToParcel writes them, with the same type for each
     * slot. Adding, removing or reordering a field on only one side shifts all later values; for
     * example, an extra writeString before mpsCount would make mpsCount be read from that string's
     * bytes.
     */
    public GalraVoModel(Parcel in) {
        connectionId = in.readString();
        CSMID = in.readString();
        vehicleNo = in.readString();
        bagNo = in.readString();
        originHubName = in.readString();
        vehicleSealNo = in.readString();
        offloadReason = in.readString();
        offloadStatusCode = in.readString();
        invoiceNo = in.readString();
        thcNo = in.readString();
        vendorVehicleTripId = in.readString();
        bagReceivedCondition = in.readString();
        sealType = in.readString();
        zalviVanReasonMasterId = in.readString();
        zalviVanReasons = in.readString();
        coloaderName = in.readString();
        vendorName = in.readString();
        colorCode = in.readString();
        confirmLinehaulDetailId = in.readInt();
        connectionName = in.readString();
        conSchdMasterId = in.readInt();
        eta = in.readString();
        linehaulDetailsId = in.readInt();
        position = in.readInt();
        tripId = in.readInt();
        pageIndexToCall = in.readInt();
        outscanDate = in.readString();
        routeMode = in.readString();
        tripStartDate = in.readString();
        tripEntryTime = in.readString();
        vehicleType = in.readString();
        noOfBags = in.readString();
        departureDate = in.readString();
        departureTime = in.readString();
        connectionType = in.readString();
        offloadReasonMasterId = in.readInt();
        chargeableWeight = in.readDouble();
        physicalWeight = in.readDouble();
        volumetricWeight = in.readDouble();
        scheduleDate = in.readString();
        invalidReasonMasterId = in.readString();
        displayField = in.readString();
        photoUrl = in.readString();
        // Booleans are stored as one byte: writeToParcel writes 1 or 0, and any nonzero byte reads
        // back as true.
        isChecked = in.readByte() != 0;
        isNddBagConfirm = in.readByte() != 0;
        currentKm = in.readString();
        plsBagNo = in.readString();
        processNonPDDBag = in.readByte() != 0;
        paperworkFirst = in.readByte() != 0;
        isException = in.readByte() != 0;
        vehicleSealCondition = in.readString();
        isDestination = in.readByte() != 0;
        newVehicleSealNo = in.readString();
        misrouteReason = in.readString();
        // paperBag and status are read here, after missingType, even though they are declared
        // earlier, because parcel order follows writeToParcel and not the declaration order.
        missingType = in.readByte() != 0;
        paperBag = in.readString();
        status = in.readString();
        mpsCount = in.readInt();
        weight = in.readInt();
    }

    /**
     * Joins the vehicle number and the THC number, so vehicleNo "V1" and thcNo "42" give "V1 (THC
     * No - 42)". If either is null the label is an empty string, which is what an object from the
     * no-argument constructor shows until both are set.
     */
    @Override
    public String getLabel() {
        if (vehicleNo!=null && thcNo!=null)
        return vehicleNo+" (THC No - "+thcNo+")";
        else return "";
    }


    public String getDisplayField() {
        return displayField;
    }

    public String getInvalidReasonMasterId() {
        return invalidReasonMasterId;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    /**
     * Returns the CSMID field under the name CsmId.
     */
    public String getCsmId() {
        return CSMID;
    }

    public String getBagNo() {
        return bagNo;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    /**
     * Reads the thcNo field, which setTHCNo writes and getLabel also uses.
     */
    public String getTHCNo() {
        return thcNo;
    }

    public int getTripId() {
        return tripId;
    }

    public String getBagReceivedCondition() {
        return bagReceivedCondition;
    }

    public String getZalviVanReasonMasterId() {
        return zalviVanReasonMasterId;
    }

    public String getZalviVanReasons() {
        return zalviVanReasons;
    }

    /**
     * Prints all fields for logging, with Strings in single quotes and nulls printed as null. Some
     * printed keys differ from the field names, for example thcNo prints as THCNo and
     * offloadReasonMasterId as offloadReasonMasterID, so search logs by the printed key.
     */
    @Override
    public String toString() {
        return "GalraVoModel{" +
                "connectionId='" + connectionId + '\'' +
                ", CSMID='" + CSMID + '\'' +
                ", vehicleNo='" + vehicleNo + '\'' +
                ", bagNo='" + bagNo + '\'' +
                ", originHubName='" + originHubName + '\'' +
                ", vehicleSealNo='" + vehicleSealNo + '\'' +
                ", offloadReason='" + offloadReason + '\'' +
                ", offloadStatusCode='" + offloadStatusCode + '\'' +
                ", invoiceNo='" + invoiceNo + '\'' +
                ", THCNo='" + thcNo + '\'' +
                ", vendorVehicleTripID='" + vendorVehicleTripId + '\'' +
                ", bagReceivedCondition='" + bagReceivedCondition + '\'' +
                ", sealType='" + sealType + '\'' +
                ", zalviVanReasonMasterID='" + zalviVanReasonMasterId + '\'' +
                ", zalviVanReasons='" + zalviVanReasons + '\'' +
                ", coloaderName='" + coloaderName + '\'' +
                ", vendorName='" + vendorName + '\'' +
                ", colorCode='" + colorCode + '\'' +
                ", confirmLinehaulDetailId=" + confirmLinehaulDetailId +
                ", connectionName='" + connectionName + '\'' +
                ", conSchdMasterId=" + conSchdMasterId +
                ", eta='" + eta + '\'' +
                ", linehaulDetailsId=" + linehaulDetailsId +
                ", position=" + position +
                ", tripId=" + tripId +
                ", pageIndexToCall=" + pageIndexToCall +
                ", outscanDate='" + outscanDate + '\'' +
                ", routeMode='" + routeMode + '\'' +
                ", tripStatrtDate='" + tripStartDate + '\'' +
                ", tripEntryTime='" + tripEntryTime + '\'' +
                ", vehicleType='" + vehicleType + '\'' +
                ", noOfBags='" + noOfBags + '\'' +
                ", departureDate='" + departureDate + '\'' +
                ", departureTime='" + departureTime + '\'' +
                ", connectionType='" + connectionType + '\'' +
                ", offloadReasonMasterID=" + offloadReasonMasterId +
                ", chargeableWeight=" + chargeableWeight +
                ", physicalWeight=" + physicalWeight +
                ", volumetricWeight=" + volumetricWeight +
                ", scheduleDate='" + scheduleDate + '\'' +
                ", invalidReasonMasterId='" + invalidReasonMasterId + '\'' +
                ", displayField='" + displayField + '\'' +
                ", photoUrl='" + photoUrl + '\'' +
                ", ischeacked=" + isChecked +
                ", isNddBagConfirm=" + isNddBagConfirm +
                ", currentKm='" + currentKm + '\'' +
                ", plsBagNo='" + plsBagNo + '\'' +
                ", processNonPDDBag=" + processNonPDDBag +
                ", paperworkFirst=" + paperworkFirst +
                ", isException=" + isException +
                ", vehicleSealCondition='" + vehicleSealCondition + '\'' +
                ", isDestination=" + isDestination +
                ", newVehicleSealNo='" + newVehicleSealNo + '\'' +
                ", misrouteReason='" + misrouteReason + '\'' +
                ", missingType=" + missingType +
                ", paperBag='" + paperBag + '\'' +
                ", status='" + status + '\'' +
                ", mpsCount=" + mpsCount +
                ", weight=" + weight +
                '}';
    }

    public String getConnectionId() {
        return connectionId;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public int getConSchdMasterId() {
        return conSchdMasterId;
    }

    public String getVehicleNo() {
        return vehicleNo;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Each of these setters changes one field only; offloadReason, offloadReasonMasterId and
     * offloadStatusCode are not kept in step with each other here.
     */
    public void setOffloadReason(String offloadReason) {
        this.offloadReason = offloadReason;
    }

    public void setOffloadReasonMasterId(int offloadReasonMasterId) {
        this.offloadReasonMasterId = offloadReasonMasterId;
    }

    public void setOffloadStatusCode(String offloadStatusCode) {
        this.offloadStatusCode = offloadStatusCode;
    }

    public boolean isPaperworkFirst() {
        return paperworkFirst;
    }

    public void setPaperworkFirst(boolean paperworkFirst) {
        this.paperworkFirst = paperworkFirst;
    }

    /**
     * This accessor pair wraps the isNddBagConfirm field; the setter drops the "is" prefix from
     * its name.
     */
    public boolean isNddBagConfirm() {
        return isNddBagConfirm;
    }

    public void setNddBagConfirm(boolean nddBagConfirm) {
        isNddBagConfirm = nddBagConfirm;
    }

    public boolean isProcessNonPDDBag() {
        return processNonPDDBag;
    }

    public void setProcessNonPDDBag(boolean processNonPDDBag) {
        this.processNonPDDBag = processNonPDDBag;
    }

    public String getPlsBagNo() {
        return plsBagNo;
    }

    public void setPlsBagNo(String plsBagNo) {
        this.plsBagNo = plsBagNo;
    }

    public String getSealType() {
        return sealType;
    }

    public String getPaperBag() {
        return this.paperBag;
    }

    /**
     * Reads and writes the isException flag, which goes into the parcel as a byte between
     * paperworkFirst and vehicleSealCondition.
     */
    public boolean isException() {
        return isException;
    }

    public void setException(boolean anException) {
        this.isException = anException;
    }

    /**
     * currentKm is a String, so the setter accepts any text, including null.
     */
    public String getCurrentKm() {
        return currentKm;
    }

    public void setCurrentKm(String currentKm) {
        this.currentKm = currentKm;
    }

    /**
     * mpsCount and weight are the last two ints in the parcel.
     */
    public int getMpsCount() {
        return mpsCount;
    }

    /**
     * Returns the int weight, not any of the three double weights.
     */
    public int getWeight() {
        return weight;
    }

    public String getOffloadStatusCode() {
        return offloadStatusCode;
    }

    public String getOffloadReason() {
        return offloadReason;
    }

    public String getMisrouteReason() {
        return misrouteReason;
    }

    public void setMisrouteReason(String misrouteReason) {
        this.misrouteReason = misrouteReason;
    }

    public boolean isMissingType() {
        return missingType;
    }

    public void setMissingType(boolean missingType) {
        this.missingType = missingType;
    }

    /**
     * isDestination() and setDestination() wrap the isDestination field.
     */
    public boolean isDestination() {
        return isDestination;
    }

    public void setDestination(boolean destination) {
        isDestination = destination;
    }

    /**
     * The setters from here on assign one field each, without checks; null Strings are accepted
     * and pass through the parcel as null.
     */
    public void setConnectionId(String connectionId) {
        this.connectionId = connectionId;
    }

    public void setTripId(int tripId) {
        this.tripId = tripId;
    }

    public void setVehicleNo(String vehicleNo) {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleSealNo(String vehicleSealNo) {
        this.vehicleSealNo = vehicleSealNo;
    }

    /**
     * Writes thcNo, the field that getLabel and getTHCNo read.
     */
    public void setTHCNo(String THCNo) {
        this.thcNo = THCNo;
    }

    public void setInvalidReasonMasterId(String invalidReasonMasterId) {
        this.invalidReasonMasterId = invalidReasonMasterId;
    }

    public void setDisplayField(String displayField) {
        this.displayField = displayField;
    }

    /**
     * Writes CSMID, which getCsmId returns and which writeToParcel writes second.
     */
    public void setCsmId(String CSMID) {
        this.CSMID = CSMID;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public void setSealType(String sealType) {
        this.sealType = sealType;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setBagReceivedCondition(String bagReceivedCondition) {
        this.bagReceivedCondition = bagReceivedCondition;
    }

    public void setZalviVanReasonMasterId(String zalviVanReasonMasterId) {
        this.zalviVanReasonMasterId = zalviVanReasonMasterId;
    }

    public void setZalviVanReasons(String zalviVanReasons) {
        this.zalviVanReasons = zalviVanReasons;
    }

    public void setConSchdMasterId(int conSchdMasterId) {
        this.conSchdMasterId = conSchdMasterId;
    }

    public void setVehicleSealCondition(String vehicleSealCondition) {
        this.vehicleSealCondition = vehicleSealCondition;
    }

    public void setMpsCount(int mpsCount) {
        this.mpsCount = mpsCount;
    }

    /**
     * Sets the int weight; the double weights have no setters here and are assigned directly.
     */
    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getVehicleSealNo() {
        return vehicleSealNo;
    }

    public String getVendorVehicleTripId() {
        return vendorVehicleTripId;
    }

    public void setVendorVehicleTripId(String vendorVehicleTripId) {
        this.vendorVehicleTripId = vendorVehicleTripId;
    }

    /**
     * The platform uses this to rebuild instances from a Parcel; it is found by being a public
     * static field named CREATOR.
     */
    public static final Creator<GalraVoModel> CREATOR = new Creator<GalraVoModel>() {
        @Override
        public GalraVoModel createFromParcel(Parcel in) {
            return new GalraVoModel(in);
        }

        @Override
        public GalraVoModel[] newArray(int size) {
            // Returns an array of nulls of the given size, as the Parcelable contract expects.
            return new GalraVoModel[size];
        }
    };

    /**
     * Leaves each field at its Java default: Strings null, numbers 0 and booleans false.
     */
    public GalraVoModel() {
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in the order the Parcel constructor reads them: Strings may be null, ints
     * and doubles are written as they are, and each boolean becomes one byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(connectionId);
        dest.writeString(CSMID);
        dest.writeString(vehicleNo);
        dest.writeString(bagNo);
        dest.writeString(originHubName);
        dest.writeString(vehicleSealNo);
        dest.writeString(offloadReason);
        dest.writeString(offloadStatusCode);
        dest.writeString(invoiceNo);
        dest.writeString(thcNo);
        dest.writeString(vendorVehicleTripId);
        dest.writeString(bagReceivedCondition);
        dest.writeString(sealType);
        dest.writeString(zalviVanReasonMasterId);
        dest.writeString(zalviVanReasons);
        dest.writeString(coloaderName);
        dest.writeString(vendorName);
        dest.writeString(colorCode);
        dest.writeInt(confirmLinehaulDetailId);
        dest.writeString(connectionName);
        dest.writeInt(conSchdMasterId);
        dest.writeString(eta);
        dest.writeInt(linehaulDetailsId);
        dest.writeInt(position);
        dest.writeInt(tripId);
        dest.writeInt(pageIndexToCall);
        dest.writeString(outscanDate);
        dest.writeString(routeMode);
        dest.writeString(tripStartDate);
        dest.writeString(tripEntryTime);
        dest.writeString(vehicleType);
        dest.writeString(noOfBags);
        dest.writeString(departureDate);
        dest.writeString(departureTime);
        dest.writeString(connectionType);
        dest.writeInt(offloadReasonMasterId);
        dest.writeDouble(chargeableWeight);
        dest.writeDouble(physicalWeight);
        dest.writeDouble(volumetricWeight);
        dest.writeString(scheduleDate);
        dest.writeString(invalidReasonMasterId);
        dest.writeString(displayField);
        dest.writeString(photoUrl);
        // isChecked and isNddBagConfirm sit between photoUrl and currentKm in the stream, matching
        // the order of the reads.
        dest.writeByte((byte) (isChecked ? 1 : 0));
        dest.writeByte((byte) (isNddBagConfirm ? 1 : 0));
        dest.writeString(currentKm);
        dest.writeString(plsBagNo);
        dest.writeByte((byte) (processNonPDDBag ? 1 : 0));
        dest.writeByte((byte) (paperworkFirst ? 1 : 0));
        dest.writeByte((byte) (isException ? 1 : 0));
        dest.writeString(vehicleSealCondition);
        dest.writeByte((byte) (isDestination ? 1 : 0));
        dest.writeString(newVehicleSealNo);
        dest.writeString(misrouteReason);
        dest.writeByte((byte) (missingType ? 1 : 0));
        dest.writeString(paperBag);
        dest.writeString(status);
        dest.writeInt(mpsCount);
        // weight is the last slot, so a new field appended after it must also be read last in the
        // Parcel constructor.
        dest.writeInt(weight);
    }
}
