/*
 * Holds one bag or connection record. It covers connection and destination hub ids and names, a
 * bag seal number, type, status and sub type, grouping values, shipment and barcode data, and
 * flags for parent bag, bagging pattern and XB sealing. It travels as a Parcelable, and
 * writeToParcel and the Parcel constructor use a fixed order that differs from the field
 * declarations. For example, connectionId comes before connectionName, and parentHubId comes right
 * after isGroup. It also serves as a label provider whose text depends on intFilterMode. Many
 * second-name accessors, such as getBagNo, getBagNumber, getRouteMode and getGroupId, read or
 * write the same fields as the original getters and setters.
 */
package pda.models.NewCymerix;

import android.os.Parcel;
import android.os.Parcelable;

import app.ui.adapters.LabelProvider;

public class CymerixModel implements Parcelable, LabelProvider {
    public String  connectionName;
    public int connectionId;
    public String  destinationHubName;
    public int destinationHubID;
    public boolean  isBaggingPattern;
    /**
     * isGroup is an int, not a boolean, and is parceled with writeInt like the other numeric
     * values.
     */
    public int  isGroup;
    public String  rootMode;
    public String  bagType;
    /**
     * bagSealNo sits behind five accessors: getBagSealNo, getBagNo and getBagNumber read it, and
     * setBagSealNo and setBagNo write it.
     */
    public String  bagSealNo;
    public String  parentBagSubType;
    public int  iGroupId;
    public String  bagStatus;
    public String  shippingID;
    public String  packingBarcode;
    public boolean isPrentBag;
    /**
     * Chooses which name getLabel returns. It is parceled, so a copy keeps the same label choice.
     */
    public int  intFilterMode;
    public String  hubID;
    /**
     * Has getters (getShipmentCount and getShipCount) but no setter, so it is set through the
     * public field or a parcel.
     */
    public int  shipmentCount;
    public String  connectionType;
    public int  connectionDestinationHubId;
    public boolean allowXBSeal;
    /**
     * Declared last but parceled third among the leading values, right after isGroup. Only the
     * parcel order matters for reading back.
     */
    public int parentHubId;



    /**
     * Every int starts at 0, every boolean at false and every string at null. With intFilterMode
     * at 0, a fresh instance labels itself by connectionName and shows "" until that name is set.
     */
    public CymerixModel(){

    }
    /**
     * Reads in the order writeToParcel writes, not the declaration order. Any change must be
     * mirrored in writeToParcel, or each later value is read into the wrong field.
     */
    public CymerixModel(Parcel in) {
        connectionId = in.readInt();
        connectionName = in.readString();

        destinationHubID = in.readInt();
        destinationHubName = in.readString();
        // Turns a byte back into a boolean by comparing it with 0, matching the 1 or 0 that
        // writeToParcel writes. The same rule applies to isPrentBag and allowXBSeal.
        isBaggingPattern = in.readByte() != 0;
        isGroup = in.readInt();
        parentHubId = in.readInt();
        rootMode = in.readString();
        bagType = in.readString();
        bagSealNo = in.readString();
        parentBagSubType = in.readString();
        iGroupId = in.readInt();
        bagStatus = in.readString();
        shippingID = in.readString();
        packingBarcode = in.readString();
        isPrentBag = in.readByte() != 0;
        this.intFilterMode = in.readInt();
        hubID = in.readString();
        shipmentCount = in.readInt();
        connectionType = in.readString();
        connectionDestinationHubId = in.readInt();
        allowXBSeal = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild instances and arrays from a Parcel. newArray returns an array
     * of nulls.
     */
    public static final Creator<CymerixModel> CREATOR = new Creator<CymerixModel>() {
        @Override
        public CymerixModel createFromParcel(Parcel in) {
            return new CymerixModel(in);
        }

        @Override
        public CymerixModel[] newArray(int size) {
            return new CymerixModel[size];
        }
    };

    public void setConnectionDestinationHubId(int connectionDestinationHubId) {
        this.connectionDestinationHubId = connectionDestinationHubId;
    }

    public void setConnectionName(String connectionName) {
        this.connectionName = connectionName;
    }

    public void setConnectionType(String connectionType) {
        this.connectionType = connectionType;

    }

    public void setConnectionId(int connectionId) {
        this.connectionId = connectionId;
    }

    public void setDestinationHubID(int destinationHubID) {
        this.destinationHubID = destinationHubID;
    }

    public void setDestinationHubName(String destinationHubName) {
        this.destinationHubName = destinationHubName;
    }

    public void setIntFilterMode(int intFilterMode) {
        this.intFilterMode = intFilterMode;
    }

    public void setHubID(String hubID) {
        this.hubID = hubID;
    }

    public void setIsGroup(int isGroup) {
        this.isGroup = isGroup;
    }

    public void setParentBagSubType(String parentBagSubType) {
        this.parentBagSubType = parentBagSubType;
    }

    public void setParentHubId(int parentHubId) {
        this.parentHubId = parentHubId;
    }

    public void setIsPrentBag(boolean isPrentBag) {
        this.isPrentBag = isPrentBag;
    }



    public void setRootMode(String rootMode) {
        this.rootMode = rootMode;
    }

    public void setShippingID(String shippingID) {
        this.shippingID = shippingID;
    }

    public void setIGroupId(int iGroupId) {
        this.iGroupId = iGroupId;
    }

    // filter mode 0 labels by connection, 1 by destination hub
    @Override
    public String getLabel() {
        // Example: intFilterMode 1 with destinationHubName "X" gives "X". A null name in the
        // chosen mode gives "", and so does any mode other than 0 or 1, such as 2 or -1. The label
        // is never null.
        if(intFilterMode==0){
            return connectionName!=null ? connectionName :"";
        }else if(intFilterMode==1){
            return destinationHubName!=null ? destinationHubName :"";
        }
        return "";
    }

    public String getBagSealNo() {
        return bagSealNo;
    }

    public String getBagStatus() {
        return bagStatus;
    }

    public String getBagType() {
        return bagType;
    }

    public int getConnectionDestinationHubId() {
        return connectionDestinationHubId;
    }

    public String getConnectionName() {
        return connectionName;
    }

    public String getConnectionType() {
        return connectionType;
    }

    public int getConnectionId() {
        return connectionId;

    }

    public int getDestinationHubID() {
        return destinationHubID;
    }

    public String getDestinationHubName() {
        return destinationHubName;
    }

    public String getHubID() {
        return hubID;
    }



    public String getParentBagSubType() {
        return parentBagSubType;
    }

    public int getParentHubId() {
        return parentHubId;
    }



    public String getRootMode() {
        return rootMode;
    }

    public int getShipmentCount() {
        return shipmentCount;
    }

    public String getShippingID() {
        return shippingID;
    }

    public int getIGroupId() {
        return iGroupId;
    }

    public boolean isAllowXBSeal() {
        return allowXBSeal;
    }

    public boolean isBaggingPattern() {
        return isBaggingPattern;
    }

    public boolean isPrentBag() {
        return isPrentBag;
    }

    public void setAllowXBSeal(boolean allowXBSeal) {
        this.allowXBSeal = allowXBSeal;
    }

    public void setBagSealNo(String bagSealNo) {
        this.bagSealNo = bagSealNo;
    }

    public void setBagStatus(String bagStatus) {
        this.bagStatus = bagStatus;
    }

    public void setBagType(String bagType) {
        this.bagType = bagType;
    }

    public void setIsBaggingPattern(boolean isBaggingPattern) {
        this.isBaggingPattern = isBaggingPattern;
    }

    /** The bag (seal) number, under the name the bag screens use. */
    public String getBagNo() {
        return bagSealNo;
    }

    /**
     * Writes bagSealNo, so it also changes what getBagSealNo, getBagNo and getBagNumber return.
     */
    public void setBagNo(String bagNo) {
        this.bagSealNo = bagNo;
    }

    /** The bag (seal) number sent to generate a bag. */
    public String getBagNumber() {
        return bagSealNo;
    }

    /** The parent bag's sub type (master bag sub type). */
    public String getMasterBagSubType() {
        return parentBagSubType;
    }

    /**
     * Returns destinationHubName, the same value as getDestinationHubName.
     */
    public String getDestinationName() {
        return destinationHubName;
    }

    /** The bag's destination hub, sent to generate a bag. */
    public int getBagDestinationHubId() {
        return destinationHubID;
    }

    /** The number of shipments in the bag. */
    public int getShipCount() {
        return shipmentCount;
    }

    /**
     * Reads isPrentBag, the same field that isPrentBag() returns.
     */
    public boolean isParentBag() {
        return isPrentBag;
    }

    /** The route mode (kept as rootMode). */
    public String getRouteMode() {
        return rootMode;
    }

    /** The bagging group (kept as iGroupId). */
    public int getGroupId() {
        return iGroupId;
    }

    /**
     * Getter-style twin of isAllowXBSeal. Both read allowXBSeal.
     */
    public boolean getAllowXBSeal() {
        return allowXBSeal;
    }

    /** The shipment scanned into the bag (kept as shippingID). */
    public void setShipmentId(String shipmentId) {
        // Overwrites the same field as setShippingID, so the later of the two calls decides the
        // value.
        this.shippingID = shipmentId;
    }

    public String getPackingBarcode() {
        return packingBarcode;
    }

    public void setPackingBarcode(String packingBarcode) {
        this.packingBarcode = packingBarcode;
    }

    @Override
    public String toString() {
        return "CymerixModel{" +
                "connectionid=" + connectionId +
                ", connectionName='" + connectionName + '\'' +
                ", destinationHubID=" + destinationHubID +
                ", destinationHubName='" + destinationHubName + '\'' +
                ", IsBaggingPattern=" + isBaggingPattern +
                ", isGroup=" + isGroup +
                ", parentHubId=" + parentHubId +
                ", rootMode='" + rootMode + '\'' +
                ", bagType='" + bagType + '\'' +
                ", bagSealNo='" + bagSealNo + '\'' +
                ", parentBagSubType='" + parentBagSubType + '\'' +
                ", iGroupId=" + iGroupId +
                ", bagStatus='" + bagStatus + '\'' +
                ", shippingID='" + shippingID + '\'' +
                ", packingBarcode='" + packingBarcode + '\'' +
                ", isPrentBag=" + isPrentBag +
                ", intFilterMode=" + intFilterMode +
                ", hubID='" + hubID + '\'' +
                ", shipmentCount=" + shipmentCount +
                ", connectionType='" + connectionType + '\'' +
                ", connectionDestinationHubId=" + connectionDestinationHubId +
                ", allowXBSeal=" + allowXBSeal +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Writes in the constructor's read order. The three booleans go out as single bytes
        // through the ternaries because Parcel is given primitive bytes here.
        parcel.writeInt(connectionId);
        parcel.writeString(connectionName);

        parcel.writeInt(destinationHubID);
        parcel.writeString(destinationHubName);
        parcel.writeByte((byte) (isBaggingPattern ? 1 : 0));
        parcel.writeInt(isGroup);
        parcel.writeInt(parentHubId);
        parcel.writeString(rootMode);
        parcel.writeString(bagType);
        parcel.writeString(bagSealNo);
        parcel.writeString(parentBagSubType);
        parcel.writeInt(iGroupId);
        parcel.writeString(bagStatus);
        parcel.writeString(shippingID);
        parcel.writeString(packingBarcode);
        parcel.writeByte((byte) (isPrentBag ? 1 : 0));
        parcel.writeInt(intFilterMode);
        parcel.writeString(hubID);
        parcel.writeInt(shipmentCount);
        parcel.writeString(connectionType);
        parcel.writeInt(connectionDestinationHubId);
        // allowXBSeal is the last value in the parcel. A new field appended after it must also be
        // read last in the constructor.
        parcel.writeByte((byte) (allowXBSeal ? 1 : 0));
    }

}
