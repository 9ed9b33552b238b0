package pda.models.scan_tally_model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Date;

/**
 * Parcelable model for one scan tally line: counts, location and labelling text, and status flags.
 * Several getters turn the literal text "null" into a default value.
 */
public class ScanTallyDetails implements Parcelable
{
    /**
     * scannedCount and expectedCount have no relation enforced here; either may be higher than the
     * other.
     */
    public int         tallyId;
    public int         scannedCount;
    public int         expectedCount;

    public String      gender;
    public String      routeName;
    public String      remarks;
    public String      cartonNo;
    public String      binNo;
    public String      location;
    public String      reference;
    public String      unit;
    public String      status;

    /**
     * Has no setter here and is not among the values the parcel constructor reads.
     */
    public Date        scanDate;

    public boolean     scanned;
    public boolean     verified;
    public boolean     flagged;
    public boolean     locked;
    public boolean     delivered;
    public String     weight;
    public String     volume;

    public boolean     partial;
    public boolean     completed;
    public boolean     permit;

    public ScanTallyDetails()
    {
    }

    public void setReference(String reference)
    {
        this.reference = reference;
    }

    public void setExpectedCount(int expectedCount)
    {
        this.expectedCount = expectedCount;
    }

    public void setTallyId(int tallyId)
    {
        this.tallyId = tallyId;
    }

    public void setFlagged(boolean flagged)
    {
        this.flagged = flagged;
    }

    public void setDelivered(boolean delivered)
    {
        this.delivered = delivered;
    }

    public void setVolume(String volume)
    {
        this.volume = volume;
    }

    public void setLocation(String location)
    {
        this.location = location;
    }

    public void setPartial(boolean partial)
    {
        this.partial = partial;
    }

    public void setWeight(String weight)
    {
        this.weight = weight;
    }

    public void setUnit(String unit)
    {
        this.unit = unit;
    }

    public void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public void setScanned(boolean scanned)
    {
        this.scanned = scanned;
    }

    public void setCompleted(boolean completed)
    {
        this.completed = completed;
    }

    public void setRouteName(String routeName)
    {
        this.routeName = routeName;
    }

    public void setBinNo(String binNo)
    {
        this.binNo = binNo;
    }

    public void setGender(String gender)
    {
        this.gender = gender;
    }

    public void setCartonNo(String cartonNo)
    {
        this.cartonNo = cartonNo;
    }

    public void setVerified(boolean verified)
    {
        this.verified = verified;

    }
    public void setPermit(boolean permit)
    {
        this.permit = permit;
    }

    public String getStatus()
    {
        return status;
    }

    public Date getScanDate()
    {
        return scanDate;
    }

    public int getScannedCount()
    {
        return scannedCount;
    }

    /**
     * Maps the text "null", in any case, to an empty string. An actual null reference is not
     * checked here.
     */
    public String getReference()
    {
        return reference.equalsIgnoreCase("null") ? "" : reference;
    }

    public int getExpectedCount()
    {
        return expectedCount;
    }

    public int getTallyId()
    {
        return tallyId;
    }

    /**
     * Volume is kept as text. A null field, "null" or "NaN" (any case) all become "0", so callers
     * that parse the result always get a number. For example, "NaN" returns "0" and "12.5" is
     * returned unchanged.
     */
    public String getVolume()
    {
        if (volume == null) return  "0";
        if (volume.equalsIgnoreCase("null") || volume.equalsIgnoreCase("NaN") ) return  "0";
        return volume;
    }

    /**
     * Null or the text "null" gives an empty string, so the location displays blank instead of the
     * word null.
     */
    public String getLocation() {
        if (location == null) return  "";
        if (location.equalsIgnoreCase("null")) return  "";
        return location;
    }

    /**
     * Same rules as getVolume: null, "null" and "NaN" all become "0".
     */
    public String getWeight()
    {
        if (weight == null) return  "0";
        if (weight.equalsIgnoreCase("null") || weight.equalsIgnoreCase("NaN") ) return  "0";
        return weight;
    }

    public String getUnit()
    {
        return unit;
    }

    /**
     * Only the text "null" becomes an empty string. A null field is passed straight to
     * equalsIgnoreCase.
     */
    public String getRouteName()
    {
        return routeName.equalsIgnoreCase("null") ? "" : routeName;
    }

    public String getBinNo()
    {
        return binNo;
    }

    public String getGender()
    {
        return gender;
    }

    public String getCartonNo()
    {
        return cartonNo;
    }

    public boolean isFlagged()
    {
        return flagged;
    }

    public boolean isDelivered()
    {
        return delivered;
    }

    public boolean isPartial()
    {
        return partial;
    }

    public boolean isLocked()
    {
        return locked;
    }

    public boolean isScanned()
    {
        return scanned;
    }

    public boolean isCompleted()
    {
        return completed;
    }

    public boolean isVerified()
    {
        return verified;
    }
    public boolean isPermit()
    {
        return permit;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Fixed order: three ints, nine strings, five boolean bytes, weight and volume strings, then
     * three more boolean bytes. The reading constructor must follow the same sequence.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.tallyId);
        dest.writeInt(this.scannedCount);
        dest.writeInt(this.expectedCount);
        dest.writeString(this.gender);
        dest.writeString(this.routeName);
        dest.writeString(this.remarks);
        dest.writeString(this.cartonNo);
        dest.writeString(this.binNo);
        dest.writeString(this.location);
        dest.writeString(this.reference);
        dest.writeString(this.unit);
        dest.writeString(this.status);
        // Booleans are written as single bytes, 1 for true and 0 for false. The reader treats any
        // non-zero byte as true.
        dest.writeByte((byte) (this.scanned ? 1 : 0));
        dest.writeByte((byte) (this.verified ? 1 : 0));
        dest.writeByte((byte) (this.flagged ? 1 : 0));
        dest.writeByte((byte) (this.locked ? 1 : 0));
        dest.writeByte((byte) (this.delivered ? 1 : 0));
        dest.writeString(this.weight);
        dest.writeString(this.volume);
        dest.writeByte((byte) (this.partial ? 1 : 0));
        dest.writeByte((byte) (this.completed ? 1 : 0));
        dest.writeByte((byte) (this.permit ? 1 : 0));
    }

    public void setRemarks(String remarks)
    {
        this.remarks = remarks;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setScannedCount(int scannedCount)
    {
        this.scannedCount = scannedCount;
    }

    /**
     * Reads back in writeToParcel order. Moving weight or volume relative to the boolean bytes
     * would misread everything after them.
     */
    public ScanTallyDetails(Parcel in)
    {
        this.tallyId = in.readInt();
        this.scannedCount = in.readInt();
        this.expectedCount = in.readInt();
        this.gender = in.readString();
        this.routeName = in.readString();
        this.remarks = in.readString();
        this.cartonNo = in.readString();
        this.binNo = in.readString();
        this.location = in.readString();
        this.reference = in.readString();
        this.unit = in.readString();
        this.status = in.readString();
        this.scanned = in.readByte() != 0;
        this.verified = in.readByte() != 0;
        this.flagged = in.readByte() != 0;
        this.locked = in.readByte() != 0;
        this.delivered = in.readByte() != 0;
        this.weight = in.readString();
        this.volume = in.readString();
        this.partial = in.readByte() != 0;
        this.completed = in.readByte() != 0;
        this.permit = in.readByte() != 0;
    }

    public static final Parcelable.Creator<ScanTallyDetails> CREATOR = new Parcelable.Creator<ScanTallyDetails>()
    {
        @Override
        public ScanTallyDetails createFromParcel(Parcel source)
        {
            return new ScanTallyDetails(source);
        }

        @Override
        public ScanTallyDetails[] newArray(int size)
        {
            return new ScanTallyDetails[size];
        }
    };
}
