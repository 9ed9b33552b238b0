/*
 * Carries a connection id and name, a bag number, a schedule id, a route mode, a co-loader id, an
 * invoice number and a comment between Android components as a Parcelable. writeToParcel writes
 * one int followed by seven Strings. The Parcel constructor, used by CREATOR, reads them back in
 * the same order, so the two lists must change in step.
 */
package pda.models.centerscanout_model;

import android.os.Parcel;
import android.os.Parcelable;

public class JalleToOutModel implements Parcelable
{
    /**
     * Set to 0 explicitly, the same value an unset int would have; the parcel carries it as its
     * first value.
     */
    public int connectionId = 0;
    /**
     * Set and read only through the public field, yet it is parcelled second and printed by
     * toString.
     */
    public String connectionName;
    public String bagNo;
    public String connectionScheduleMasterID;
    public String routeMode;
    public String coloaderID;
    public String invoiceNo;
    public String comment;

    public JalleToOutModel()
    {
    }

    public String getBagNo()
    {
        return bagNo;
    }

    public String getColoaderID()
    {
        return coloaderID;
    }

    public String getComment()
    {
        return comment;
    }

    public int getConnectionId()
    {
        return connectionId;
    }

    public String getConnectionScheduleMasterID()
    {
        return connectionScheduleMasterID;
    }

    public String getInvoiceNo()
    {
        return invoiceNo;
    }

    public String getRouteMode()
    {
        return routeMode;
    }

    public void setBagNo(String bagNo)
    {
        this.bagNo = bagNo;
    }

    public void setColoaderID(String coloaderID)
    {
        this.coloaderID = coloaderID;
    }

    public void setComment(String comment)
    {
        this.comment = comment;
    }

    public void setConnectionId(int connectionId)
    {
        this.connectionId = connectionId;
    }

    public void setConnectionScheduleMasterID(String connectionScheduleMasterID)
    {
        this.connectionScheduleMasterID = connectionScheduleMasterID;
    }

    public void setInvoiceNo(String invoiceNo)
    {
        this.invoiceNo = invoiceNo;
    }

    public void setRouteMode(String routeMode)
    {
        this.routeMode = routeMode;
    }

    @Override
    public String toString()
    {
        // Strings appear in single quotes, and a null one prints as 'null'.
        return "JalleToOutModel{" +
                "ConnectionId=" + connectionId +
                ", connectionName='" + connectionName + '\'' +
                ", bagNo='" + bagNo + '\'' +
                ", connectionScheduleMasterID='" + connectionScheduleMasterID + '\'' +
                ", routeMode='" + routeMode + '\'' +
                ", coloderID='" + coloaderID + '\'' +
                ", invoiceNo='" + invoiceNo + '\'' +
                ", comment='" + comment + '\'' +
                '}';
    }

    @Override
    public int describeContents()
    {
        // 0 declares that no file descriptors are among the parcelled values.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        dest.writeInt(this.connectionId);
        dest.writeString(this.connectionName);
        dest.writeString(this.bagNo);
        dest.writeString(this.connectionScheduleMasterID);
        dest.writeString(this.routeMode);
        dest.writeString(this.coloaderID);
        dest.writeString(this.invoiceNo);
        dest.writeString(this.comment);
    }

    /**
     * Must read in the write order: connectionId, connectionName, bagNo,
     * connectionScheduleMasterID, routeMode, coloaderID, invoiceNo, comment. Moving one read would
     * put each later String into the wrong field without any error.
     */
    public JalleToOutModel(Parcel in)
    {
        this.connectionId = in.readInt();
         this.connectionName=in.readString();
        this.bagNo = in.readString();
        this.connectionScheduleMasterID = in.readString();
        this.routeMode = in.readString();
        this.coloaderID = in.readString();
        this.invoiceNo = in.readString();
        this.comment = in.readString();
    }

    public static final Parcelable.Creator<JalleToOutModel> CREATOR = new Parcelable.Creator<JalleToOutModel>() {
        @Override
        public JalleToOutModel createFromParcel(Parcel source) {
            return new JalleToOutModel(source);
        }

        @Override
        public JalleToOutModel[] newArray(int size) {
            // Slots start null; filling them is left to the caller.
            return new JalleToOutModel[size];
        }
    };
}
