/*
 * Holds one record of client, vendor, vehicle and trip values as public fields with plain
 * accessors, and moves it between Android components through the Parcelable protocol.
 * writeToParcel flattens all twenty fields in a fixed order. The Parcel constructor, reached
 * through CREATOR, reads them back in that same order, so the two lists must change together.
 * getLabel supplies the text a LabelProvider consumer shows, built from clientName. A few
 * accessors at the end reach the same fields under other names, so two methods can write one field
 * and the later call wins.
 */
package pda.models.RTODTOModel;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.adapters.LabelProvider;

public class RTODTOModel implements Parcelable, LabelProvider
{

    /**
     * Int fields start at 0 and String fields at null until set. A record from the no-arg
     * constructor therefore reports 0 for openKM, closeKM and every id.
     */
    public int clientId;
    public String clientName;
    public String vendorName;
    /**
     * Written both by setDeliveryUserID and by setBelbeviaId; whichever runs last decides what
     * getDeliveryUserID returns.
     */
    public int deliveryUserID;
    public String status;
    public String tripType;
    public String vehicleNo;
    public int openKM;
    public String date;
    public int tripID;
    public int closeKM;
    /**
     * Read both by getVehicleNameNo and by getVehicleName, so the two always return the same
     * value.
     */
    public String vehicleNameNo;
    /**
     * Written both by setVehicleNumber and by setVendorVehicleNo; the later call wins.
     */
    public String vehicleNumber;
    /**
     * Held as a String, unlike the int vendorId, so it is parcelled with writeString rather than
     * writeInt.
     */
    public String vehicleVendorId;
    public int vehicleId;
    public int vendorVehicleDetailsId;
    public int vendorId;
    public String shippingId;
    public String packingBarcode;
    public String reason;


    public void setPackingBarcode(String packingBarcode)
    {
        this.packingBarcode = packingBarcode;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public void setShippingId(String shippingId)
    {
        this.shippingId = shippingId;
    }

        public String getVendorName()
    {
        return vendorName;
    }

    public int getVendorId()
        {
            return vendorId;
        }

    public String getVehicleNumber()
    {
        return vehicleNumber;
    }

    public String getVehicleVendorId()
    {
        return vehicleVendorId;
    }

    public String getVehicleNameNo()
    {
        return vehicleNameNo;
    }

    public void setStatus(String status)
    {
        this.status = status;
    }

    public void setTripID(int tripID)
    {
        this.tripID = tripID;
    }

    public void setTripType(String tripType)
    {
        this.tripType = tripType;
    }

    public void setVehicleId(int vehicleId)
    {
        this.vehicleId = vehicleId;
    }

    public void setVehicleNameNo(String vehicleNameNo)
    {
        this.vehicleNameNo = vehicleNameNo;
    }

    public void setVehicleNo(String vehicleNo)
    {
        this.vehicleNo = vehicleNo;
    }

    public void setVehicleNumber(String vehicleNumber)
    {
        this.vehicleNumber = vehicleNumber;
    }

    public void setVehicleVendorId(String vehicleVendorId)
    {
        this.vehicleVendorId = vehicleVendorId;
    }

    public void setVendorId(int vendorId)
    {
        this.vendorId = vendorId;
    }

    public void setVendorName(String vendorName)
    {
        this.vendorName = vendorName;
    }

    public void setVendorVehicleDetailsId(int vendorVehicleDetailsId)
    {
        this.vendorVehicleDetailsId = vendorVehicleDetailsId;
    }

    @Override
    public String getLabel()
    {
        // Never returns null, so a label consumer can show the result without a check. For
        // example, a null clientName gives "" and "Client A" gives "Client A".
        return clientName == null ? "" : clientName;
    }

    public int getClientId()
    {
        return clientId;
    }


    public String getClientName()
    {
        return clientName;
    }


    public int getCloseKM()
    {
        return closeKM;
    }


    public String getDate()
    {
        return date;
    }


    public int getDeliveryUserID()
    {
        return deliveryUserID;
    }


    public int getOpenKM()
    {
        return openKM;
    }

    public String getPackingBarcode()
    {
        return packingBarcode;
    }

    public String getReason()
    {
        return reason;
    }

    public String getShippingId()
    {
        return shippingId;
    }

    public String getStatus()
    {
        return status;
    }

    public int getTripID()
    {
        return tripID;
    }

    public String getTripType()
    {
        return tripType;
    }

    @Override
    public String toString()
    {
        // Each String value is wrapped in single quotes and each int is not. A null String prints
        // as 'null' because string concatenation turns null into that text.
        return "RTODTOModel{" +
                "clientId=" + clientId +
                ", clientName='" + clientName + '\'' +
                ", vendorName='" + vendorName + '\'' +
                ", deliveryUserID=" + deliveryUserID +
                ", status='" + status + '\'' +
                ", tripType='" + tripType + '\'' +
                ", vehicleNo='" + vehicleNo + '\'' +
                ", openKM=" + openKM +
                ", date='" + date + '\'' +
                ", tripID=" + tripID +
                ", closeKM=" + closeKM +
                ", vehicleNameNo='" + vehicleNameNo + '\'' +
                ", vehicleNumber='" + vehicleNumber + '\'' +
                ", vehicleVendorId='" + vehicleVendorId + '\'' +
                ", vehicleId=" + vehicleId +
                ", vendorVehicleDetailsId=" + vendorVehicleDetailsId +
                ", vendorId=" + vendorId +
                ", shippingId='" + shippingId + '\'' +
                ", packingBarcode='" + packingBarcode + '\'' +
                ", reason='" + reason + '\'' +
                '}';
    }


    public String getVehicleNo()
    {
        return vehicleNo;
    }


    public void setClientId(int clientId)
    {
        this.clientId = clientId;
    }


    public void setClientName(String clientName)
    {
        this.clientName = clientName;
    }


    public void setCloseKM(int closeKM)
    {
        this.closeKM = closeKM;
    }


    public void setDate(String date)
    {
        this.date = date;
    }


    public void setDeliveryUserID(int deliveryUserID)
    {
        this.deliveryUserID = deliveryUserID;
    }


    public void setOpenKM(int openKM)
    {
        this.openKM = openKM;
    }

    /**
     * Used when the record is filled through setters or the public fields rather than from a
     * parcel.
     */
    public RTODTOModel()
    {
    }

    /**
     * Reads the twenty values in exactly the order writeToParcel wrote them, ints with readInt and
     * Strings with readString. A read out of step would shift every later field, so a new field
     * must be added at the same position in both methods.
     */
    public RTODTOModel(Parcel in)
    { // Deserialize parcel
        clientId = in.readInt();
        clientName = in.readString();
        vendorName = in.readString();
        deliveryUserID = in.readInt();
        status = in.readString();
        tripType = in.readString();
        vehicleNo = in.readString();
        openKM = in.readInt();
        date = in.readString();
        tripID = in.readInt();
        closeKM = in.readInt();
        vehicleNameNo = in.readString();
        vehicleNumber = in.readString();
        vehicleVendorId = in.readString();
        vehicleId = in.readInt();
        vendorVehicleDetailsId = in.readInt();
        vendorId = in.readInt();
        shippingId = in.readString();
        packingBarcode = in.readString();
        reason = in.readString();
    }


    @Override
    public int describeContents()
    {
        // 0 declares that the flattened content holds no file descriptors; every parcelled value
        // is an int or a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // This sequence is the layout the Parcel constructor depends on: clientId first and reason
        // last on both sides. A null String is written as null and read back as null.
        dest.writeInt(clientId);
        dest.writeString(clientName);
        dest.writeString(vendorName);
        dest.writeInt(deliveryUserID);
        dest.writeString(status);
        dest.writeString(tripType);
        dest.writeString(vehicleNo);
        dest.writeInt(openKM);
        dest.writeString(date);
        dest.writeInt(tripID);
        dest.writeInt(closeKM);
        dest.writeString(vehicleNameNo);
        dest.writeString(vehicleNumber);
        dest.writeString(vehicleVendorId);
        dest.writeInt(vehicleId);
        dest.writeInt(vendorVehicleDetailsId);
        dest.writeInt(vendorId);
        dest.writeString(shippingId);
        dest.writeString(packingBarcode);
        dest.writeString(reason);
    }

    /**
     * Android looks this field up by the name CREATOR when unparcelling. createFromParcel hands
     * the Parcel to the constructor above.
     */
    public static final Creator<RTODTOModel> CREATOR = new Creator<RTODTOModel>()
    {

        @Override
        public RTODTOModel createFromParcel(Parcel source)
        {
            return new RTODTOModel(source);
        }

        @Override
        public RTODTOModel[] newArray(int size)
        {
            // Only allocates the array; every slot starts null.
            return new RTODTOModel[size];
        }
    };

    /** The vehicle's display text. */
    public String getVehicleName() {
        // Returns vehicleNameNo, the same field getVehicleNameNo returns.
        return vehicleNameNo;
    }

    /** The run sheet's delivery user trip, sent as DeliveryUserId. */
    public void setBelbeviaId(int value) {
        // Stores into deliveryUserID, the field setDeliveryUserID also sets, so getDeliveryUserID
        // returns this value afterwards.
        this.deliveryUserID = value;
    }

    /** The vendor vehicle picked, sent as VehicleNumber. */
    public void setVendorVehicleNo(String value) {
        // Stores into vehicleNumber, replacing any value given through setVehicleNumber;
        // getVehicleNumber then returns it.
        this.vehicleNumber = value;
    }
}
