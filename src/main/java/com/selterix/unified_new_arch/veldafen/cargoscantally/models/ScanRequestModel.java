/*
 * Carries the filter and scan fields of a request as public strings plus one boolean, and moves
 * them between Android components through a Parcel. writeToParcel and the Parcel constructor
 * handle the eleven fields in one fixed order, so the two must always change together. CREATOR is
 * the entry point Android uses to rebuild an instance. Several fields can be set either through a
 * plain setter or through an alternate setter near the end, and both kinds write the same field.
 * The boolean has no getter or setter and is reached only as a public field.
 */
package com.selterix.unified_new_arch.veldafen.cargoscantally.models;

import android.os.Parcel;
import android.os.Parcelable;

public class ScanRequestModel implements Parcelable
{
    /**
     * Android rebuilds an instance from a Parcel through this field, which must be public, static
     * and named CREATOR for the framework to find it.
     */
    public static final Creator<ScanRequestModel> CREATOR = new Creator<ScanRequestModel>()
    {
        @Override
        public ScanRequestModel createFromParcel(final Parcel in)
        {
            // Delegates to the Parcel constructor, which reads the fields back in the order
            // writeToParcel wrote them.
            return new ScanRequestModel(in);
        }

        @Override
        public ScanRequestModel[] newArray(final int size)
        {
            // Returns an array whose slots are all null for the framework to fill.
            return new ScanRequestModel[size];
        }
    };
    public String  batchId;
    public String  awbId;
    public String  mpsId;
    public String  actionType;
    public String  batchStatus;
    public String  createdFromDate;
    public String  createdToDate;
    public String  closedFromDate;
    public String  closedToDate;
    public String  bagId;
    /**
     * Travels as a single byte, 1 for true and 0 for false.
     */
    public boolean isScanPodBag;

    /**
     * Leaves every string null and the boolean false, so callers set only the fields a request
     * needs; the fragment sets just batch, AWB and action type.
     */
    public ScanRequestModel()
    {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; reordering one side alone
     * shifts every later value into the wrong field. The final byte becomes true for any nonzero
     * value.
     */
    public ScanRequestModel(final Parcel in)
    {
        batchId = in.readString();
        awbId = in.readString();
        mpsId = in.readString();
        actionType = in.readString();
        batchStatus = in.readString();
        createdFromDate = in.readString();
        createdToDate = in.readString();
        closedFromDate = in.readString();
        closedToDate = in.readString();
        bagId = in.readString();
        isScanPodBag = in.readByte() != 0;
    }

    @Override
    public int describeContents()
    {
        // Zero, since the object holds only strings and a byte and no file descriptors.
        return 0;
    }

    public String getActionType()
    {
        return actionType;
    }

    public String getAwbId()
    {
        return awbId;
    }

    public String getBagId()
    {
        return bagId;
    }

    public String getBatchId()
    {
        return batchId;
    }

    public String getBatchStatus()
    {
        return batchStatus;
    }

    public String getClosedFromDate()
    {
        return closedFromDate;
    }

    public String getClosedToDate()
    {
        return closedToDate;
    }

    public String getCreatedFromDate()
    {
        return createdFromDate;
    }

    public String getCreatedToDate()
    {
        return createdToDate;
    }

    public String getMpsId()
    {
        return mpsId;
    }

    public void setActionType(final String actionType)
    {
        this.actionType = actionType;
    }

    public void setAwbId(final String awbId)
    {
        this.awbId = awbId;
    }

    public void setBagId(final String bagId)
    {
        this.bagId = bagId;
    }

    public void setBatchId(final String batchId)
    {
        this.batchId = batchId;
    }

    public void setBatchStatus(final String batchStatus)
    {
        this.batchStatus = batchStatus;
    }

    public void setClosedFromDate(final String closedFromDate)
    {
        this.closedFromDate = closedFromDate;
    }

    public void setClosedToDate(final String closedToDate)
    {
        this.closedToDate = closedToDate;
    }

    public void setCreatedFromDate(final String createdFromDate)
    {
        this.createdFromDate = createdFromDate;
    }

    public void setCreatedToDate(final String createdToDate)
    {
        this.createdToDate = createdToDate;
    }

    public void setMpsId(final String mpsId)
    {
        this.mpsId = mpsId;
    }

    @Override
    public String toString()
    {
        // Includes every field, with null fields printed as the text null, so one log line shows
        // the whole request.
        return "ScanRequestModel{" +
                "batchId='" + batchId + '\'' +
                ", awbId='" + awbId + '\'' +
                ", mpsId='" + mpsId + '\'' +
                ", actionType='" + actionType + '\'' +
                ", batchStatus='" + batchStatus + '\'' +
                ", createdFromDate='" + createdFromDate + '\'' +
                ", createdToDate='" + createdToDate + '\'' +
                ", closedFromDate='" + closedFromDate + '\'' +
                ", closedToDate='" + closedToDate + '\'' +
                ", bagId='" + bagId + '\'' +
                ", isScanPodBag=" + isScanPodBag +
                '}';
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags)
    {
        // This order is the wire format that the Parcel constructor reads back; a null string is
        // written and read back as null.
        dest.writeString(batchId);
        dest.writeString(awbId);
        dest.writeString(mpsId);
        dest.writeString(actionType);
        dest.writeString(batchStatus);
        dest.writeString(createdFromDate);
        dest.writeString(createdToDate);
        dest.writeString(closedFromDate);
        dest.writeString(closedToDate);
        dest.writeString(bagId);
        dest.writeByte((byte) (isScanPodBag ? 1 : 0));
    }

    /**
     * This setter and the ones below duplicate the earlier setters under other names, each writing
     * the same field as its counterpart: setScanType and setActionType both set actionType, and
     * setAwbNo and setAwbId both set awbId.
     */
    public void setScanType(String actionType) {
        this.actionType = actionType;
    }

    public void setAwbNo(String awbId) {
        this.awbId = awbId;
    }

    public void setBagNo(String bagId) {
        this.bagId = bagId;
    }

    public void setMpsNo(String mpsId) {
        this.mpsId = mpsId;
    }

    public void setCreatedDateFrom(String createdFromDate) {
        this.createdFromDate = createdFromDate;
    }

    public void setCreatedDateTo(String createdToDate) {
        this.createdToDate = createdToDate;
    }

    public void setClosedDateFrom(String closedFromDate) {
        this.closedFromDate = closedFromDate;
    }

    public void setClosedDateTo(String closedToDate) {
        this.closedToDate = closedToDate;
    }
}
