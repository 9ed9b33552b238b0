/*
 * Holds a delivery user's name and numeric id, parcels them as a string followed by an int, and
 * supplies the name as a label. The label falls back to an empty string when the name is null.
 * getDelUserId and getUserId read the id, and setDelUserId and setDeliveryUserId write it. The
 * name has matching pairs, so each pair touches one field.
 */
package pda.models.CreateDRSModel;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.adapters.LabelProvider;

public class DelUserNameModel implements Parcelable, LabelProvider {
    public String DelUserName;
    public int DelUserId;

    public DelUserNameModel(){

    }
    /**
     * Reads the name first and then the id, matching writeToParcel. Swapping the two reads would
     * misread the parcel.
     */
    public DelUserNameModel(Parcel in) {
        DelUserName = in.readString();
        DelUserId = in.readInt();
    }

    /**
     * Returns "" instead of null, so a caller can show the label without a null check. A model
     * whose name was never set shows an empty label.
     */
    @Override
    public String getLabel() {
        return DelUserName != null ? DelUserName : "";
    }

    public static final Creator<DelUserNameModel> CREATOR = new Creator<DelUserNameModel>() {
        @Override
        public DelUserNameModel createFromParcel(Parcel in) {
            return new DelUserNameModel(in);
        }

        @Override
        public DelUserNameModel[] newArray(int size) {
            return new DelUserNameModel[size];
        }
    };

    public int getDelUserId() {
        return DelUserId;
    }

    public void setDelUserId(int DelUserId) {
        this.DelUserId = DelUserId;
    }

    public String getDelUserName() {
        return DelUserName;
    }

    public void setDelUserName(String DelUserName) {
        this.DelUserName = DelUserName;
    }

    @Override
    public String toString() {
        return "DelUserNameModel{" +
                "delUserName='" + DelUserName + '\'' +
                ", delUserId=" + DelUserId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(DelUserName);
        parcel.writeInt(DelUserId);
    }

    public int getUserId() {
        return DelUserId;
    }

    public String getUserName() {
        return DelUserName;
    }

    public void setDeliveryUserId(int value) {
        this.DelUserId = value;
    }

    public void setDeliveryUserName(String value) {
        this.DelUserName = value;
    }
}
