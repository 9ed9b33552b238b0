/*
 * Holds one offload reason entry (an xbKey, a type, an active flag, a code and the reason text)
 * and makes it Parcelable so it can pass between Android components. writeToParcel and the Parcel
 * constructor handle the five fields in one shared order, with the active flag carried as a single
 * byte. Only the code and the reason text have accessors; the other fields are used directly.
 */
package pda.models.GalraVo;

import android.os.Parcel;
import android.os.Parcelable;

public class OffLoadReasonListModel implements Parcelable {

    public String xbKey;
    public String offloadReasonType;
    public boolean isActive;
    public String offloadReasonCode;
    public String offloadReason;

    /**
     * Reads must mirror writeToParcel's order: xbKey, offloadReasonType, isActive,
     * offloadReasonCode, offloadReason.
     */
    public OffLoadReasonListModel(Parcel in) {
        xbKey = in.readString();
        offloadReasonType = in.readString();
        isActive = in.readByte() != 0;
        offloadReasonCode = in.readString();
        offloadReason = in.readString();
    }

    public String getOffloadReason() {
        return offloadReason;
    }

    public String getOffloadReasonCode() {
        return offloadReasonCode;
    }

    public void setOffloadReason(String offloadReason) {
        this.offloadReason = offloadReason;
    }

    public void setOffloadReasonCode(String offloadReasonCode) {
        this.offloadReasonCode = offloadReasonCode;
    }

    @Override
    public String toString() {
        return "OffLoadReasonListModel{" +
                "xBkey='" + xbKey + '\'' +
                ", offloadReasonType='" + offloadReasonType + '\'' +
                ", isActive=" + isActive +
                ", getOffloadReasoncode='" + offloadReasonCode + '\'' +
                ", getGetOffloadReason='" + offloadReason + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(xbKey);
        dest.writeString(offloadReasonType);
        // true is written as 1 and false as 0; the constructor treats any nonzero byte as true.
        dest.writeByte((byte) (isActive ? 1 : 0));
        dest.writeString(offloadReasonCode);
        dest.writeString(offloadReason);
    }

    public static final Creator<OffLoadReasonListModel> CREATOR = new Creator<OffLoadReasonListModel>() {
        @Override
        public OffLoadReasonListModel createFromParcel(Parcel in) {
            return new OffLoadReasonListModel(in);
        }

        @Override
        public OffLoadReasonListModel[] newArray(int size) {
            return new OffLoadReasonListModel[size];
        }
    };

    /**
     * Leaves all strings null and isActive false until they are set.
     */
    public OffLoadReasonListModel() {
    }
}
