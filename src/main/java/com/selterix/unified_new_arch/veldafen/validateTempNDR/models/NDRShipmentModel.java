package com.selterix.unified_new_arch.veldafen.validateTempNDR.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import data.Node;

/**
 * A shipment with a temporary NDR to validate (NdrShipmentListRequest), and what the validation
 * screen records on it: the call made (through the call bridge, or dialled by hand when the bridge
 * is down), the SMS code resent, the reasons offered and chosen, and whether it was saved.
 * Some values are read under a second name: the current NDR is the temporary NDR, the reasons set
 * after a call are the permanent NDR list.
 */
public class NDRShipmentModel implements Parcelable {

    private String shippingId;
    private Integer srId;
    private String srName;
    private String currentNdr;
    private String createdDate;
    private String callStatus;
    private String remark;
    private String isNdrShipment;
    private String customerName;
    private int otp;
    private String status;
    private String deliveryType;
    private String shipmentType;
    private String clientName;
    private String customerMobileNo;
    private String clientId;
    private String oldClientId;

    private String callBookId;
    private boolean called;
    private boolean smsSent;
    private boolean updated;
    private boolean callEnabled;
    private boolean futureDateRequired;
    private boolean subReasonSelected;
    private int selectedNdrPosition;
    private int selectedSubReasonPosition;
    private String execNdrCodeComment;
    private ArrayList<Node> reasonList;
    private ArrayList<Node> subReasonList;

    public NDRShipmentModel() {
    }

    protected NDRShipmentModel(Parcel in) {
        shippingId = in.readString();
        srId = (Integer) in.readValue(Integer.class.getClassLoader());
        srName = in.readString();
        currentNdr = in.readString();
        createdDate = in.readString();
        callStatus = in.readString();
        remark = in.readString();
        isNdrShipment = in.readString();
        customerName = in.readString();
        otp = in.readInt();
        status = in.readString();
        deliveryType = in.readString();
        shipmentType = in.readString();
        clientName = in.readString();
        customerMobileNo = in.readString();
        clientId = in.readString();
        oldClientId = in.readString();
        callBookId = in.readString();
        called = in.readByte() != 0;
        smsSent = in.readByte() != 0;
        updated = in.readByte() != 0;
        callEnabled = in.readByte() != 0;
        futureDateRequired = in.readByte() != 0;
        subReasonSelected = in.readByte() != 0;
        selectedNdrPosition = in.readInt();
        selectedSubReasonPosition = in.readInt();
        execNdrCodeComment = in.readString();
    }

    public static final Creator<NDRShipmentModel> CREATOR = new Creator<NDRShipmentModel>() {
        @Override
        public NDRShipmentModel createFromParcel(Parcel in) {
            return new NDRShipmentModel(in);
        }

        @Override
        public NDRShipmentModel[] newArray(int size) {
            return new NDRShipmentModel[size];
        }
    };

    public String getShippingId() {
        return shippingId;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    /** The shipping id, as the SMS request names it. */
    public String getAwbNumber() {
        return shippingId;
    }

    public Integer getSrId() {
        return srId;
    }

    public void setSrId(Integer srId) {
        this.srId = srId;
    }

    public String getSrName() {
        return srName;
    }

    public void setSrName(String srName) {
        this.srName = srName;
    }

    public String getCurrentNdr() {
        return currentNdr;
    }

    public void setCurrentNdr(String currentNdr) {
        this.currentNdr = currentNdr;
    }

    /** The temporary NDR being validated: the shipment's current NDR. */
    public String getTmpNdr() {
        return currentNdr;
    }

    public String getCreatedDate() {
        return createdDate;
    }

    public void setCreatedDate(String createdDate) {
        this.createdDate = createdDate;
    }

    /** When the NDR was created. */
    public String getCreatedTime() {
        return createdDate;
    }

    public String getCallStatus() {
        return callStatus;
    }

    public void setCallStatus(String callStatus) {
        this.callStatus = callStatus;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getIsNdrShipment() {
        return isNdrShipment;
    }

    public void setIsNdrShipment(String isNdrShipment) {
        this.isNdrShipment = isNdrShipment;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setOtp(int otp) {
        this.otp = otp;
    }

    /** The code sent to the customer (the shipment's OTP) that the validation checks. */
    public Integer getOtp() {
        return otp;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getShipmentType() {
        return shipmentType;
    }

    public void setShipmentType(String shipmentType) {
        this.shipmentType = shipmentType;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public void setCustomerMobileNo(String customerMobileNo) {
        this.customerMobileNo = customerMobileNo;
    }

    /** The customer's mobile number, dialled by hand when the call bridge is down. */
    public String getMobileNumber() {
        return customerMobileNo;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getOldClientId() {
        return oldClientId;
    }

    public void setOldClientId(String oldClientId) {
        this.oldClientId = oldClientId;
    }

    public void setCallBookId(String callBookId) {
        this.callBookId = callBookId;
    }

    /** The booking id of the bridge call. */
    public String getCallBookId() {
        return callBookId;
    }

    public void setCalled(boolean called) {
        this.called = called;
    }

    /** Whether the customer was dialled by hand (the call bridge was down). */
    public boolean isManualDialed() {
        return called;
    }

    public void setSmsSent(boolean smsSent) {
        this.smsSent = smsSent;
    }

    /** Whether the code SMS was sent again. */
    public boolean isCodeResend() {
        return smsSent;
    }

    public void setUpdated(boolean updated) {
        this.updated = updated;
    }

    /** Whether the validation of this shipment was saved. */
    public boolean isRecordSaved() {
        return updated;
    }

    public boolean isCallEnabled() {
        return callEnabled;
    }

    public void setCallEnabled(boolean callEnabled) {
        this.callEnabled = callEnabled;
    }

    public boolean isFutureDateRequired() {
        return futureDateRequired;
    }

    public void setFutureDateRequired(boolean futureDateRequired) {
        this.futureDateRequired = futureDateRequired;
    }

    public boolean isSubReasonSelected() {
        return subReasonSelected;
    }

    public void setSubReasonSelected(boolean subReasonSelected) {
        this.subReasonSelected = subReasonSelected;
    }

    public int getSelectedNdrPosition() {
        return selectedNdrPosition;
    }

    public void setSelectedNdrPosition(int selectedNdrPosition) {
        this.selectedNdrPosition = selectedNdrPosition;
    }

    public int getSelectedSubReasonPosition() {
        return selectedSubReasonPosition;
    }

    public void setSelectedSubReasonPosition(int selectedSubReasonPosition) {
        this.selectedSubReasonPosition = selectedSubReasonPosition;
    }

    public String getExecNdrCodeComment() {
        return execNdrCodeComment;
    }

    public void setExecNdrCodeComment(String execNdrCodeComment) {
        this.execNdrCodeComment = execNdrCodeComment;
    }

    /** The reasons offered after a call (the prompt first). */
    public void setReasonList(ArrayList<Node> reasonList) {
        this.reasonList = reasonList;
    }

    /** The permanent NDR reasons the spinner offers: the list set after the call. */
    public ArrayList<Node> getPermanentNdrList() {
        return reasonList;
    }

    public ArrayList<Node> getSubReasonList() {
        return subReasonList;
    }

    public void setSubReasonList(ArrayList<Node> subReasonList) {
        this.subReasonList = subReasonList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shippingId);
        dest.writeValue(srId);
        dest.writeString(srName);
        dest.writeString(currentNdr);
        dest.writeString(createdDate);
        dest.writeString(callStatus);
        dest.writeString(remark);
        dest.writeString(isNdrShipment);
        dest.writeString(customerName);
        dest.writeInt(otp);
        dest.writeString(status);
        dest.writeString(deliveryType);
        dest.writeString(shipmentType);
        dest.writeString(clientName);
        dest.writeString(customerMobileNo);
        dest.writeString(clientId);
        dest.writeString(oldClientId);
        dest.writeString(callBookId);
        dest.writeByte((byte) (called ? 1 : 0));
        dest.writeByte((byte) (smsSent ? 1 : 0));
        dest.writeByte((byte) (updated ? 1 : 0));
        dest.writeByte((byte) (callEnabled ? 1 : 0));
        dest.writeByte((byte) (futureDateRequired ? 1 : 0));
        dest.writeByte((byte) (subReasonSelected ? 1 : 0));
        dest.writeInt(selectedNdrPosition);
        dest.writeInt(selectedSubReasonPosition);
        dest.writeString(execNdrCodeComment);
    }
}
