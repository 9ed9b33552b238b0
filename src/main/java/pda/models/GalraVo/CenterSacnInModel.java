/*
 * Holds one bag's scan-in record as public fields and passes it between Android components as a
 * Parcelable. writeToParcel writes all thirteen fields in a fixed order, and the Parcel
 * constructor, reached through CREATOR, reads them back in that same order. The two lists must
 * therefore be edited together. The no-argument constructor leaves every field at its Java default
 * (null strings, 0 ints, false) until setters or direct field writes fill it.
 */
package pda.models.GalraVo;

import android.os.Parcel;
import android.os.Parcelable;

public class CenterSacnInModel implements Parcelable {

    /**
     * xbKey, currentHubId, lastModifiedBy and inScanFromDevice have no accessors and are used only
     * as public fields, yet they still travel in the parcel and appear in toString.
     */
    public String xbKey;
    public int currentHubId;
    public String bagNo;
    public String comments;
    public String lastModifiedBy;
    public String offloadStatusCode;
    public String sealNo;
    public String sealType;
    public String bagReceiveCondition;
    public String bagReceiveDate;
    /**
     * The receive time is an int, parcelled with writeInt, while the receive date is a separate
     * String; nothing here combines the two.
     */
    public int bagReceiveTime;
    public boolean isNDDSDDBag;
    public String inScanFromDevice;

    /**
     * A Parcel has no field names, so reads must follow writeToParcel's order exactly; reading
     * bagReceiveTime before bagReceiveDate, for example, would take the wrong bytes and shift
     * every later value.
     */
    public CenterSacnInModel(Parcel in) {
        xbKey = in.readString();
        currentHubId = in.readInt();
        bagNo = in.readString();
        comments = in.readString();
        lastModifiedBy = in.readString();
        offloadStatusCode = in.readString();
        sealNo = in.readString();
        sealType = in.readString();
        bagReceiveCondition = in.readString();
        bagReceiveDate = in.readString();
        bagReceiveTime = in.readInt();
        // The flag travels as one byte, and any nonzero byte reads as true, which matches the 1
        // written for true.
        isNDDSDDBag = in.readByte() != 0;
        inScanFromDevice = in.readString();
    }

    public String getBagNo() {
        return bagNo;
    }

    public String getBagReceiveCondition() {
        return bagReceiveCondition;
    }

    public String getBagReceiveDate() {
        return bagReceiveDate;
    }

    public int getBagReceiveTime() {
        return bagReceiveTime;
    }

    public String getComments() {
        return comments;
    }

    public String getOffloadStatusCode() {
        return offloadStatusCode;
    }

    public String getSealNo() {
        return sealNo;
    }

    public String getSealType() {
        return sealType;
    }

    public boolean isNDDSDDBag() {
        return isNDDSDDBag;
    }

    public void setBagNo(String bagNo) {
        this.bagNo = bagNo;
    }

    public void setBagReceiveCondition(String bagReceiveCondition) {
        this.bagReceiveCondition = bagReceiveCondition;
    }

    public void setBagReceiveDate(String bagReceiveDate) {
        this.bagReceiveDate = bagReceiveDate;
    }

    public void setBagReceiveTime(int bagReceiveTime) {
        this.bagReceiveTime = bagReceiveTime;
    }

    public void setNDDSDDBag(boolean NDDSDDBag) {
        isNDDSDDBag = NDDSDDBag;
    }

    public void setOffloadStatusCode(String offloadStatusCode) {
        this.offloadStatusCode = offloadStatusCode;
    }

    public void setSealType(String sealType) {
        this.sealType = sealType;
    }

    @Override
    public String toString() {
        return "CenterSacnInModel{" +
                "xbKey='" + xbKey + '\'' +
                ", currentHubId=" + currentHubId +
                ", bagNo='" + bagNo + '\'' +
                ", comments='" + comments + '\'' +
                ", lastModifiedBy='" + lastModifiedBy + '\'' +
                ", offloadStatusCode='" + offloadStatusCode + '\'' +
                ", sealNo='" + sealNo + '\'' +
                ", sealType='" + sealType + '\'' +
                ", bagReceiveCondition='" + bagReceiveCondition + '\'' +
                ", bagReceiveDate='" + bagReceiveDate + '\'' +
                ", bagReceiveTime=" + bagReceiveTime +
                ", isNDDSDDBag=" + isNDDSDDBag +
                ", inScanFromDevice='" + inScanFromDevice + '\'' +
                '}';
    }

    /**
     * Android calls createFromParcel to rebuild an instance and newArray when unparcelling typed
     * arrays; the framework finds this object only as a public static final field named CREATOR.
     */
    public static final Creator<CenterSacnInModel> CREATOR = new Creator<CenterSacnInModel>() {
        @Override
        public CenterSacnInModel createFromParcel(Parcel in) {
            return new CenterSacnInModel(in);
        }

        @Override
        public CenterSacnInModel[] newArray(int size) {
            return new CenterSacnInModel[size];
        }
    };

    public CenterSacnInModel(){}

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(xbKey);
        dest.writeInt(currentHubId);
        dest.writeString(bagNo);
        dest.writeString(comments);
        dest.writeString(lastModifiedBy);
        dest.writeString(offloadStatusCode);
        dest.writeString(sealNo);
        dest.writeString(sealType);
        dest.writeString(bagReceiveCondition);
        dest.writeString(bagReceiveDate);
        dest.writeInt(bagReceiveTime);
        // The flag is written as 1 or 0, so the constructor's nonzero test restores the same
        // value.
        dest.writeByte((byte) (isNDDSDDBag ? 1 : 0));
        dest.writeString(inScanFromDevice);
    }
}
