/*
 * Holds one shipment's delivery record (receiver, proof, OTP, payment and return details) and
 * moves it between four forms: a booking JSON object, a row behind DeliveryTable.CONTENT_URI, an
 * Android Parcel and a debug string. Rows are keyed by shipment_task_id, which always holds a
 * shipment task's unique shipment id. Every write is an update-then-insert pair: fillValues builds
 * the column map, updateRecord updates by id, and logWriteResult inserts when no row was updated.
 * saveForShipments repeats that write for a list of shipments and splits COD amounts per shipment.
 * The Parcel constructor and writeToParcel must list the fields in the same order.
 */
package com.selterix.unified_new_arch.lastmile.delivery.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import app.db.tables.DeliveryTable;
import app.belnonor.DistanceCalc;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Fields are public and their setters only assign, so direct writes and setter calls behave the
 * same. Each persisted field needs an entry in fromCursor, fillValues, the Parcel constructor and
 * writeToParcel, or it is lost on one of those paths.
 */
public class DeliveryModel implements Parcelable {
    /**
     * fromJson copies this from the shipment task. fromCursor reads it back only when the otp
     * column exists.
     */
    public int otp;
    /**
     * Stored through fillValues as a Boolean in is_delivered and read back by matching the text
     * "1". Through the deliveryModel argument of saveForShipments it also decides whether COD
     * amounts are split.
     */
    public boolean delivered;
    /**
     * fromJson sets this to 2222 or 1111 from DeliveryType. No other value is assigned in this
     * class.
     */
    public int type;
    /**
     * fromJson forces this to true whenever rbl is set, whatever IsRelationship says.
     */
    public boolean hasRelationship;
    public String shipmentTaskId;
    /**
     * These receiver and photo fields start as empty strings, so a new model writes "" rather than
     * null for them. fromCursor then replaces them with whatever the row holds, which may be null.
     */
    public String receivedBy = "";
    public String receiverName = "";
    public String relationship = "";
    public String receiverMobileNumber = "";
    public String remark;
    public String signUri;
    public String reason;
    /**
     * Keeps its "" default unless fromCursor reads a non-empty date. fillValues leaves the column
     * out when this is null or empty.
     */
    public String futureAppointmentDate = "";
    public String photoIdType = "";
    public String photoIdProof = "";

    /**
     * Payment Related Data
     */
    public String modeOfPayment;
    public String subTypePayment;
    public String transactionId;
    public String transactionDateTime;
    public String transactionStatusCode;
    public String cardType;
    public String cardNum;
    public String merchantId;
    public String transactionDeviceId;
    public String cardHolderName;
    public String invoiceNo;
    public String transctionMode;
    public String chequeNo;
    /**
     * Held as text, while cashAmount and digitalAmount below are doubles.
     */
    public String transctionAmt;
    public String transctionMsg;
    /**
     * fromCursor maps a null or empty is_payment_done to false.
     */
    public boolean paymentDone;
    /**
     * Set in fromJson when IsRBLRelationship is "1". When true it also forces hasRelationship.
     */
    public boolean rbl;
    public boolean bb;
    public boolean opnDel;

    public String opnReasnTxt;
    /**
     * Read back only when the opn_reasn_code column exists, and otherwise stays 0.
     */
    public int opnReasnCode;

    public boolean openDelivered;
    public boolean podTakenForOd;

    public int closeDelStatusCode;
    public int deliverySubStatus;
    public String deliveredTo;
    public boolean delAltAddr;
    public int googlePayCount;
    /**
     * Declared false so that rows without is_temporary_otp, or with an empty value there, load as
     * false.
     */
    public boolean temporaryOtp = false;


    public boolean docProofAllow = false;
    public String deliveredToDisputeCode;

    public boolean authenticNdr = false;
    public boolean codeResend = false;

    public String ndrCodeComments;
    public boolean complete;

    /**
     * fromJson fills this with optInt, so it is 0 when KYCVisibility is absent or not numeric.
     */
    public int kycVisibility;

    public String razorpayTransactionId;

    public String senderName;
    public String rtoAddress;
    public String rtoCode;
    public String rtoMobileNo;
    public String originCode;
    public String destinationCode;
    public String productDetails;
    public String orderNo;
    public String ofdDate;

    public boolean podCustomized = false;

    public boolean rtoNotified;


    /**
     * These are the model's own amounts. saveForShipments may write other amounts for a shipment
     * row without changing these fields.
     */
    public double cashAmount;
    public double digitalAmount;
    public String virtualPaymentId;

    public String belnonorCallBypassedComment;

    /**
     * fromJson sets this and multipartShipment as a pair. For example, "G1" gives "G1" and true,
     * and a JSON null gives "" and false.
     */
    public String multipartGroupId;

    public boolean multipartShipment = false;

    /**
     * Leaves every field at its declared default. fromCursor and fromJson both start from this
     * state.
     */
    public DeliveryModel() {}


    /**
     * Reads every row with no selection or sort order, so the list follows the order the provider
     * returns. A null cursor or an empty table gives an empty list, never null.
     */
    public static ArrayList<DeliveryModel> getAll(Context context) {
        ArrayList<DeliveryModel> all = new ArrayList<>();
        Cursor c = context.getContentResolver().query(DeliveryTable.CONTENT_URI, null, null, null, null);
        if (c != null) {
            // A new cursor sits before the first row, so this first moveToNext lands on row one.
            // The do-while then converts each row exactly once.
            if (c.moveToNext()) {
                do {
                    all.add(fromCursor(c));
                } while (c.moveToNext());
            }
            // The cursor is closed after all rows are converted. The models built from it hold no
            // reference to it.
            c.close();
        }
        return all;
    }

    /**
     * Returns the model for the first row whose shipment_task_id equals the task's unique shipment
     * id. It returns null when no row matches or the query gives no cursor.
     */
    public static DeliveryModel getByShipmentTask(Context context, ShipmentTaskModel shipmentTask) {
        DeliveryModel deliveryModel = null;
        String uniqueShipmentId = shipmentTask.getUniqueShipmentId();
        // The id is bound as a selection argument, so characters in it are never parsed as SQL.
        Cursor c = context.getContentResolver().query(DeliveryTable.CONTENT_URI, null, "shipment_task_id = ? ", new String[]{uniqueShipmentId}, null);
        if (c != null) {
            if (c.moveToNext()) {
                deliveryModel = fromCursor(c);
            }
            c.close();
        }
        return deliveryModel;
    }

    /**
     * Converts the cursor's current row without moving the cursor, so the caller must position it
     * first, as getAll and getByShipmentTask do. Columns read without a getColumnIndex check are
     * expected in every row. The checked columns may be absent, and the matching fields then keep
     * their defaults.
     */
    public static DeliveryModel fromCursor(Cursor c) {
        DeliveryModel deliveryModel = new DeliveryModel();

        deliveryModel.setShipmentTaskId(c.getString(c.getColumnIndex("shipment_task_id")));
        deliveryModel.setType(c.getInt(c.getColumnIndex("type")));
        String futureAppointmentDate = c.getString(c.getColumnIndex("future_appointment_date"));
        // A null or empty date keeps the "" default instead of storing null. For example, a row
        // with future_appointment_date null gives getFutureAppointmentDate() equal to "".
        if (!TextUtils.isEmpty(futureAppointmentDate)) {
            deliveryModel.setFutureAppointmentDate(c.getString(c.getColumnIndex("future_appointment_date")));
        }
        // Flags written by fillValues come back here as text, and only "1" counts as true. So "0",
        // or any other text, gives false.
        deliveryModel.setDelivered(c.getString(c.getColumnIndex("is_delivered")).equals("1"));
        deliveryModel.setHasRelationship(c.getString(c.getColumnIndex("has_relationship")).equals("1"));
        deliveryModel.setReceivedBy(c.getString(c.getColumnIndex("recieved_by")));
        deliveryModel.setReceiverName(c.getString(c.getColumnIndex("recever_name")));
        deliveryModel.setReceiverMobileNumber(c.getString(c.getColumnIndex("reciever_mob_number")));
        deliveryModel.setPhotoIdType(c.getString(c.getColumnIndex("photo_id_type")));
        deliveryModel.setRelationship(c.getString(c.getColumnIndex("relationship")));
        deliveryModel.setPhotoIdProof(c.getString(c.getColumnIndex("photo_id_proof")));
        deliveryModel.setRemark(c.getString(c.getColumnIndex("remark")));
        deliveryModel.setSignUri(c.getString(c.getColumnIndex("sign_uri")));
        deliveryModel.setReason(c.getString(c.getColumnIndex("reason")));
        deliveryModel.setDelAltAddr(c.getString(c.getColumnIndex("is_del_alt_addr")).equals("1"));

        // Payment related info
        String paymentDone = c.getString(c.getColumnIndex("is_payment_done"));
        // Both null and empty give false here, and any text other than "1" also gives false.
        if(!TextUtils.isEmpty(paymentDone))
            deliveryModel.setPaymentDone(paymentDone.equals("1"));
        else
            deliveryModel.setPaymentDone(false);


        String rblDone = c.getString(c.getColumnIndex("is_rbl"));
        if(!TextUtils.isEmpty(rblDone))
            deliveryModel.setRbl(rblDone.equals("1"));
        else
            deliveryModel.setRbl(false);

        // detailed payment info
        deliveryModel.setModeOfPayment(c.getString(c.getColumnIndex("mode_of_payment")));
        deliveryModel.setSubTypePayment(c.getString(c.getColumnIndex("sub_type_payment")));
        deliveryModel.setTransactionId(c.getString(c.getColumnIndex("transaction_id")));
        // When the column is null or empty, transactionDateTime stays null rather than becoming
        // "".
        String transactionDateTime = c.getString(c.getColumnIndex("transaction_date_time"));
        if(!TextUtils.isEmpty(transactionDateTime))
            deliveryModel.setTransactionDateTime(c.getString(c.getColumnIndex("transaction_date_time")));
        deliveryModel.setTransactionStatusCode(c.getString(c.getColumnIndex("transaction_status_code")));
        deliveryModel.setCardType(c.getString(c.getColumnIndex("card_type")));
        deliveryModel.setCardNum(c.getString(c.getColumnIndex("card_num")));
        deliveryModel.setMerchantId(c.getString(c.getColumnIndex("merchant_id")));
        deliveryModel.setTransactionDeviceId(c.getString(c.getColumnIndex("transaction_device_id")));
        deliveryModel.setCardHolderName(c.getString(c.getColumnIndex("card_holder_name")));
        deliveryModel.setInvoiceNo(c.getString(c.getColumnIndex("invoice_no")));
        deliveryModel.setTransctionMode(c.getString(c.getColumnIndex("transction_mode")));
        deliveryModel.setChequeNo(c.getString(c.getColumnIndex("cheque_no")));
        deliveryModel.setTransctionAmt(c.getString(c.getColumnIndex("transction_amt")));
        deliveryModel.setTransctionMsg(c.getString(c.getColumnIndex("transction_msg")));

        // From here on, each block runs only when getColumnIndex finds the column; -1 means the
        // cursor has no such column. Rows from a table without these columns still load, with the
        // defaults in place.
        if (c.getColumnIndex("is_bb") != -1) {
            String isBB = c.getString(c.getColumnIndex("is_bb"));
            deliveryModel.setBb(isBB.equalsIgnoreCase("1"));
        }

        if (c.getColumnIndex("is_opn_del") != -1) {
            String isOpnDel = c.getString(c.getColumnIndex("is_opn_del"));
            // For these flags an empty or null cell leaves the field at its default of false. The
            // match ignores case, but only "1" counts as true.
            if(!TextUtils.isEmpty(isOpnDel))
                deliveryModel.setOpnDel(isOpnDel.equalsIgnoreCase("1"));
        }

        if (c.getColumnIndex("is_open_delivered") != -1) {
            String isOpenDelivered = c.getString(c.getColumnIndex("is_open_delivered"));
            if(!TextUtils.isEmpty(isOpenDelivered))
                deliveryModel.setOpenDelivered(isOpenDelivered.equalsIgnoreCase("1"));
        }

        if (c.getColumnIndex("opn_reasn_code") != -1) {
            int opnReasnCode = c.getInt(c.getColumnIndex("opn_reasn_code"));
            deliveryModel.setOpnReasnCode(opnReasnCode);
        }

        if (c.getColumnIndex("opn_reasn_txt") != -1) {
            String opnReasnTxt = c.getString(c.getColumnIndex("opn_reasn_txt"));
            deliveryModel.setOpnReasnTxt(opnReasnTxt);
        }

        if (c.getColumnIndex("is_pod_taken_for_od") != -1) {
            String podTakenForOd = c.getString(c.getColumnIndex("is_pod_taken_for_od"));
            if(!TextUtils.isEmpty(podTakenForOd))
                deliveryModel.setPodTakenForOd(podTakenForOd.equalsIgnoreCase("1"));
        }

        if (c.getColumnIndex("delivery_sub_status") != -1) {
            int deliveredSubStatus = c.getInt(c.getColumnIndex("delivery_sub_status"));
            deliveryModel.setDeliverySubStatus(deliveredSubStatus);
        }

        if (c.getColumnIndex("otp") != -1) {
            int otp = c.getInt(c.getColumnIndex("otp"));
            deliveryModel.setOtp(otp);
        }

        if (c.getColumnIndex("is_temporary_otp") != -1) {
            String isTemporaryOtp = c.getString(c.getColumnIndex("is_temporary_otp"));
            if(!TextUtils.isEmpty(isTemporaryOtp))
                deliveryModel.setTemporaryOtp(isTemporaryOtp.equalsIgnoreCase("1"));
        }

        if (c.getColumnIndex("Is_Authentic_NDR") != -1) {
            String isAuthenticNdr = c.getString(c.getColumnIndex("Is_Authentic_NDR"));
            if(!TextUtils.isEmpty(isAuthenticNdr))
                deliveryModel.setAuthenticNdr(isAuthenticNdr.equalsIgnoreCase("1"));
        }

        if (c.getColumnIndex("Is_Code_Resend") != -1) {
            String isCodeResend = c.getString(c.getColumnIndex("Is_Code_Resend"));
            if(!TextUtils.isEmpty(isCodeResend))
                deliveryModel.setCodeResend(isCodeResend.equalsIgnoreCase("1"));
        }


        if (c.getColumnIndex("google_pay_count") != -1) {
            deliveryModel.setGooglePayCount(c.getInt(c.getColumnIndex("google_pay_count")));
        }

        if (c.getColumnIndex("is_doc_proof_allow") != -1) {
            String isDocProofAllow = c.getString(c.getColumnIndex("is_doc_proof_allow"));
            if(!TextUtils.isEmpty(isDocProofAllow))
                deliveryModel.setDocProofAllow(isDocProofAllow.equalsIgnoreCase("1"));
        }

        // These four columns are read without a presence check, like the ones at the top of the
        // method.
        deliveryModel.setCloseDelStatusCode(c.getInt(c.getColumnIndex("close_del_status_code")));
        deliveryModel.setDeliveredTo(c.getString(c.getColumnIndex("delivered_to")));
        deliveryModel.setDeliveredToDisputeCode(c.getString(c.getColumnIndex("delivered_to_dispute_code")));
        deliveryModel.setNdrCodeComments(c.getString(c.getColumnIndex("NDR_Code_Comments")));

        if (c.getColumnIndex("razorpay_transaction_id") != -1) {
            String razorpayTransactionId = c.getString(c.getColumnIndex("razorpay_transaction_id"));
            deliveryModel.setRazorpayTransactionId(razorpayTransactionId);
        }

        if (c.getColumnIndex("kyc_visibility") != -1) {
            deliveryModel.setKycVisibility(c.getInt(c.getColumnIndex("kyc_visibility")));
        }

        if (c.getColumnIndex("is_pod_customized") != -1) {
            String isPodCustomized = c.getString(c.getColumnIndex("is_pod_customized"));
            if(!TextUtils.isEmpty(isPodCustomized))
                deliveryModel.setPodCustomized(isPodCustomized.equalsIgnoreCase("1"));
        }

        if (c.getColumnIndex("ofd_date") != -1) {
            deliveryModel.setOfdDate(c.getString(c.getColumnIndex("ofd_date")));
        }

        if (c.getColumnIndex("sender_name") != -1) {
            deliveryModel.setSenderName(c.getString(c.getColumnIndex("sender_name")));

        }

        if (c.getColumnIndex("RTO_Address") != -1) {
            deliveryModel.setRtoAddress(c.getString(c.getColumnIndex("RTO_Address")));
        }

        if (c.getColumnIndex("RTO_Mobile_No") != -1) {
            deliveryModel.setRtoMobileNo(c.getString(c.getColumnIndex("RTO_Mobile_No")));
        }

        if (c.getColumnIndex("RTO_Code") != -1) {
            deliveryModel.setRtoCode(c.getString(c.getColumnIndex("RTO_Code")));
        }

        if (c.getColumnIndex("Origine_Code") != -1) {
            deliveryModel.setOriginCode(c.getString(c.getColumnIndex("Origine_Code")));
        }

        if (c.getColumnIndex("Destination_Code") != -1) {
            deliveryModel.setDestinationCode(c.getString(c.getColumnIndex("Destination_Code")));
        }

        if (c.getColumnIndex("Order_No") != -1) {
            deliveryModel.setOrderNo(c.getString(c.getColumnIndex("Order_No")));
        }

        if (c.getColumnIndex("Product_details") != -1) {
            deliveryModel.setProductDetails(c.getString(c.getColumnIndex("Product_details")));
        }

        if (c.getColumnIndex("cash_amount") != -1) {
            deliveryModel.setCashAmount(c.getDouble(c.getColumnIndex("cash_amount")));
        }

        if (c.getColumnIndex("digital_amount") != -1) {
            deliveryModel.setDigitalAmount(c.getDouble(c.getColumnIndex("digital_amount")));
        }

        if (c.getColumnIndex("virtual_payment_id") != -1) {
            deliveryModel.setVirtualPaymentId(c.getString(c.getColumnIndex("virtual_payment_id")));
        }

        if (c.getColumnIndex("belnonor_call_bypassed_Comment") != -1) {
            deliveryModel.setBelnonorCallBypassedComment(c.getString(c.getColumnIndex("belnonor_call_bypassed_Comment")));
        }



        // Logs the model as built so far. toString prints only the receiver, reason, photo and
        // date fields, so the reads after this line do not change the output.
        Log.d("delivery",deliveryModel.toString());

        if (c.getColumnIndex("Multipart_group_id") != -1) {
            deliveryModel.setMultipartGroupId(c.getString(c.getColumnIndex("Multipart_group_id")));
        }


        if (c.getColumnIndex("Is_multipart_shipment") != -1) {
            String multipartShip = c.getString(c.getColumnIndex("Is_multipart_shipment"));
            if(!TextUtils.isEmpty(multipartShip))
                deliveryModel.setMultipartShipment(multipartShip.equalsIgnoreCase("1"));
        }


        if (c.getColumnIndex("Is_complete") != -1) {
            String completeShip = c.getString(c.getColumnIndex("Is_complete"));
            if(!TextUtils.isEmpty(completeShip))
                deliveryModel.setComplete(completeShip.equalsIgnoreCase("1"));
        }


        /*RTO*/
        if (c.getColumnIndex("isRTONotified") != -1) {
            String rtoNotified = c.getString(c.getColumnIndex("isRTONotified"));
            if(!TextUtils.isEmpty(rtoNotified))
                deliveryModel.setRtoNotified(rtoNotified.equalsIgnoreCase("1"));
        }

        return deliveryModel;
    }

    public int getType() {
        return type;
    }

    public String getShipmentTaskId() {
        return shipmentTaskId;
    }

    public String getRemark() {
        return remark;
    }

    public String getReceivedBy() {
        return receivedBy;
    }

    public String getReason() {
        return reason;
    }

    public boolean isDelivered() {
        return delivered;
    }

    public void setDelivered(boolean delivered) {
        this.delivered = delivered;
    }

    public String getPhotoIdType() {
        return photoIdType;
    }


    public boolean hasRelationship() {
        return hasRelationship;
    }


    public void setSignUri(String signUri) {
        this.signUri = signUri;
    }

    public String getSignUri() {
        return signUri;
    }

    public String getDeliveredTo() {
        return deliveredTo;
    }

    /**
     * Builds a new model from a booking JSON object and its shipment task, without touching the
     * database. Fields not set here keep their defaults until the model is saved and read back.
     */
    public static DeliveryModel fromJson(ShipmentTaskModel shipmentTaskModel, JSONObject bookingObject) {

        DeliveryModel deliveryModel = new DeliveryModel();
        // "PS" deliveries get type 2222, all others 1111
        if (bookingObject.optString("DeliveryType").equalsIgnoreCase("PS")) {
            deliveryModel.setType(2222);
        } else {
            deliveryModel.setType(1111);
        }
        // optString gives "" for a missing key, so only the value "1", as text or as a number,
        // sets this flag.
        deliveryModel.setHasRelationship(bookingObject.optString("IsRelationship").equals("1"));
        deliveryModel.setRbl(bookingObject.optString("IsRBLRelationship").equals("1"));
        deliveryModel.setShipmentTaskId(shipmentTaskModel.getUniqueShipmentId());
        deliveryModel.setOtp(shipmentTaskModel.getOtp());
        // optBoolean gives false for a missing key or for a value it cannot read as a boolean, and
        // it also accepts the text "true".
        deliveryModel.setDocProofAllow(bookingObject.optBoolean("isDocProofAllow"));
        // This runs after the IsRelationship read so that it can override it. For example,
        // IsRelationship "0" with IsRBLRelationship "1" still leaves hasRelationship true.
        if(deliveryModel.isRbl()) {
            deliveryModel.setHasRelationship(true);
        }
        deliveryModel.setBb(bookingObject.optBoolean("IsB2B"));
        deliveryModel.setOpnDel(bookingObject.optBoolean("IsOpenDelivery"));

        // Read with optInt, so a missing or non-numeric KYCVisibility gives 0.
        deliveryModel.setKycVisibility(bookingObject.optInt("KYCVisibility"));

        // optString turns a JSON null into the text "null", which is stored as "" instead. A
        // missing key already gives "". Each text field below follows the same rule.
        if(bookingObject.optString("SenderName").equalsIgnoreCase("null"))
            deliveryModel.setSenderName("");
        else
            deliveryModel.setSenderName(bookingObject.optString("SenderName"));

        if(bookingObject.optString("RTOAddress").equalsIgnoreCase("null"))
            deliveryModel.setRtoAddress("");
        else
            deliveryModel.setRtoAddress(bookingObject.optString("RTOAddress"));

        if(bookingObject.optString("RtoCode").equalsIgnoreCase("null"))
            deliveryModel.setRtoCode("");
        else
            deliveryModel.setRtoCode(bookingObject.optString("RtoCode"));

        if(bookingObject.optString("RTOMobileNo").equalsIgnoreCase("null"))
            deliveryModel.setRtoMobileNo("");
        else
            deliveryModel.setRtoMobileNo(bookingObject.optString("RTOMobileNo"));

        if(bookingObject.optString("OriginCode").equalsIgnoreCase("null"))
            deliveryModel.setOriginCode("");
        else
            deliveryModel.setOriginCode(bookingObject.optString("OriginCode"));

        if(bookingObject.optString("DestinationCode").equalsIgnoreCase("null"))
            deliveryModel.setDestinationCode("");
        else
            deliveryModel.setDestinationCode(bookingObject.optString("DestinationCode"));

        if(bookingObject.optString("ProductInfo").equalsIgnoreCase("null"))
            deliveryModel.setProductDetails("");
        else
            deliveryModel.setProductDetails(bookingObject.optString("ProductInfo"));

        if(bookingObject.optString("OrderNo").equalsIgnoreCase("null"))
            deliveryModel.setOrderNo("");
        else
            deliveryModel.setOrderNo(bookingObject.optString("OrderNo"));

        if(bookingObject.optString("ofdDate").equalsIgnoreCase("null"))
            deliveryModel.setOfdDate("");
        else
            deliveryModel.setOfdDate(bookingObject.optString("ofdDate"));

        // Like the other optBoolean reads, this is false when isCustomizePOD is absent.
        deliveryModel.setPodCustomized(bookingObject.optBoolean("isCustomizePOD"));



        if(bookingObject.optString("VirtualPaymentId").equalsIgnoreCase("null"))
            deliveryModel.setVirtualPaymentId("");
        else
            deliveryModel.setVirtualPaymentId(bookingObject.optString("VirtualPaymentId"));

        // Read once into a local, so the null test and the stored value use the same string.
        String mpGroupId = bookingObject.optString("MultipartGroupId");
        if(mpGroupId.equalsIgnoreCase("null")) {
            deliveryModel.setMultipartGroupId("");
            deliveryModel.setMultipartShipment(false);
        }else {
            deliveryModel.setMultipartGroupId(mpGroupId);
            deliveryModel.setMultipartShipment(true);
        }


        return deliveryModel;
    }


    /**
     * Parcelable requires this. createFromParcel goes through the Parcel constructor, so it
     * depends on that constructor matching writeToParcel field for field.
     */
    public static final Creator<DeliveryModel> CREATOR = new Creator<DeliveryModel>() {
        @Override
        public DeliveryModel createFromParcel(Parcel in) {
            return new DeliveryModel(in);
        }

        @Override
        public DeliveryModel[] newArray(int size) {
            return new DeliveryModel[size];
        }
    };

    public int getOtp() {
        return otp;
    }

    public void setOtp(int otp) {
        this.otp = otp;
    }

    public boolean isTemporaryOtp() {
        return temporaryOtp;
    }

    public void setTemporaryOtp(boolean temporaryOtp) {
        this.temporaryOtp = temporaryOtp;
    }

    public void setDeliveredToDisputeCode(String deliveredToDisputeCode) {
        this.deliveredToDisputeCode = deliveredToDisputeCode;
    }

    public String getDeliveredToDisputeCode() {
        return deliveredToDisputeCode;
    }

    public boolean isDocProofAllow() {
        return docProofAllow;
    }

    public void setDocProofAllow(boolean docProofAllow) {
        this.docProofAllow = docProofAllow;
    }

    public boolean isAuthenticNdr() {
        return authenticNdr;
    }

    public void setAuthenticNdr(boolean authenticNdr) {
        this.authenticNdr = authenticNdr;
    }

    public boolean isCodeResend() {
        return codeResend;
    }

    public void setCodeResend(boolean codeResend) {
        this.codeResend = codeResend;
    }

    public String getNdrCodeComments() {
        return ndrCodeComments;
    }

    public void setNdrCodeComments(String ndrCodeComments) {
        this.ndrCodeComments = ndrCodeComments;
    }

    public String getRazorpayTransactionId() {
        return razorpayTransactionId;
    }

    public void setRazorpayTransactionId(String razorpayTransactionId) {
        this.razorpayTransactionId = razorpayTransactionId;
    }

    public int getKycVisibility() {
        return kycVisibility;
    }

    public void setKycVisibility(int kycVisibility) {
        this.kycVisibility = kycVisibility;
    }

    public boolean isPodCustomized() {
        return podCustomized;
    }

    public void setPodCustomized(boolean podCustomized) {
        this.podCustomized = podCustomized;
    }

    public String getOfdDate() {
        return ofdDate;
    }

    public void setOfdDate(String ofdDate) {
        this.ofdDate = ofdDate;
    }

    public boolean isComplete() {
        return complete;
    }

    public void setComplete(boolean complete) {
        this.complete = complete;
    }

    /**
     * Covers only a subset of the fields and leaves out payment, OTP and return details.
     * fromCursor logs this string for each row it converts.
     */
    @Override
    public String toString() {
        return "DeliveryModel{" +
                ", isDelivered=" + delivered +
                ", iDeliveryType=" + type +
                ", recievedBy='" + receivedBy + '\'' +
                ", recieverName='" + receiverName + '\'' +
                ", relationship='" + relationship + '\'' +
                ", recieverMobile='" + receiverMobileNumber + '\'' +
                ", remark='" + remark + '\'' +
                ", signURI='" + signUri + '\'' +
                ", reason='" + reason + '\'' +
                ", futureDate=" + futureAppointmentDate +
                ", photoIdType='" + photoIdType + '\'' +
                ", deliveredTo='" + deliveredTo + '\'' +
                ", photoIdNumber='" + photoIdProof + '\'' +
                ", isDocProofAllow='" + docProofAllow + '\'' +
                '}';
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. A field added to one side
     * and not the other shifts every later read, so strings, ints and bytes land in the wrong
     * fields. Booleans travel as one byte, and any non-zero byte means true.
     */
    public DeliveryModel(Parcel in) {
        shipmentTaskId = in.readString();
        delivered = in.readByte() != 0;
        hasRelationship = in.readByte() != 0;
        type = in.readInt();
        receivedBy = in.readString();
        receiverName = in.readString();
        relationship = in.readString();
        receiverMobileNumber = in.readString();
        remark = in.readString();
        signUri = in.readString();
        reason = in.readString();
        futureAppointmentDate = in.readString();
        photoIdType = in.readString();
        photoIdProof = in.readString();
        delAltAddr = in.readByte() != 0;
        modeOfPayment = in.readString();
        subTypePayment = in.readString();
        transactionId = in.readString();
        transactionDateTime = in.readString();
        transactionStatusCode = in.readString();
        cardType = in.readString();
        cardNum = in.readString();
        merchantId = in.readString();
        transactionDeviceId = in.readString();
        cardHolderName = in.readString();
        invoiceNo = in.readString();
        transctionMode = in.readString();
        chequeNo = in.readString();
        transctionAmt = in.readString();
        transctionMsg = in.readString();
        paymentDone = in.readByte() != 0;
        rbl = in.readByte() != 0;
        bb = in.readByte() != 0;
        opnDel = in.readByte() != 0;
        opnReasnTxt = in.readString();
        opnReasnCode = in.readInt();
        openDelivered = in.readByte() != 0;
        podTakenForOd = in.readByte() != 0;
        closeDelStatusCode = in.readInt();
        deliverySubStatus = in.readInt();
        deliveredTo = in.readString();
        googlePayCount = in.readInt();
        otp = in.readInt();
        temporaryOtp = in.readByte() != 0;
        docProofAllow = in.readByte() != 0;
        deliveredToDisputeCode = in.readString();
        authenticNdr = in.readByte() != 0;
        codeResend = in.readByte() != 0;
        ndrCodeComments = in.readString();
        kycVisibility = in.readInt();
        razorpayTransactionId = in.readString();

        // The return-address and order block follows razorpayTransactionId, in the same position
        // as in writeToParcel.
        senderName = in.readString();
        rtoAddress = in.readString();
        rtoCode = in.readString();
        rtoMobileNo = in.readString();
        originCode = in.readString();
        destinationCode = in.readString();
        productDetails = in.readString();
        orderNo = in.readString();
        ofdDate = in.readString();

        podCustomized = in.readByte() != 0;

        // Both amounts are read as doubles, matching writeDouble. Reading either with another type
        // would misalign every field after it.
        cashAmount = in.readDouble();
        digitalAmount = in.readDouble();

        virtualPaymentId = in.readString();
        belnonorCallBypassedComment = in.readString();

        multipartGroupId = in.readString();
        // The last four values are read in the order multipart flag, group completion, then RTO
        // notification, after the multipart group id.
        multipartShipment = in.readByte() != 0;
        complete = in.readByte() != 0;
        rtoNotified = in.readByte() != 0;
    }

    public String getReceiverMobileNumber() {
        return receiverMobileNumber;
    }


    public String getFutureAppointmentDate() {
        return futureAppointmentDate;
    }

    public String getRelationship() {
        return relationship;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public void setShipmentTaskId(String shipmentTaskId) {
        this.shipmentTaskId = shipmentTaskId;
    }

    public int getDeliverySubStatus() {
        return deliverySubStatus;
    }

    public void setDeliverySubStatus(int deliverySubStatus) {
        this.deliverySubStatus = deliverySubStatus;
    }

    public int getCloseDelStatusCode() {
        return closeDelStatusCode;
    }

    public void setCloseDelStatusCode(int closeDelStatusCode) {
        this.closeDelStatusCode = closeDelStatusCode;
    }

    public boolean isRbl() {
        return rbl;
    }

    public void setRbl(boolean rbl) {
        this.rbl = rbl;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public double getDigitalAmount() {
        return digitalAmount;
    }

    public void setDigitalAmount(double digitalAmount) {
        this.digitalAmount = digitalAmount;
    }

    public String getVirtualPaymentId() {
        return virtualPaymentId;
    }

    public void setVirtualPaymentId(String virtualPaymentId) {
        this.virtualPaymentId = virtualPaymentId;
    }

    public String getBelnonorCallBypassedComment() {
        return belnonorCallBypassedComment;
    }

    public void setBelnonorCallBypassedComment(String belnonorCallBypassedComment) {
        this.belnonorCallBypassedComment = belnonorCallBypassedComment;
    }

    public boolean isMultipartShipment() {
        return multipartShipment;
    }

    public void setMultipartShipment(boolean multipartShipment) {
        this.multipartShipment = multipartShipment;
    }

    public String getMultipartGroupId() {
        return multipartGroupId;
    }

    public void setMultipartGroupId(String multipartGroupId) {
        this.multipartGroupId = multipartGroupId;
    }

    public int getOpnReasnCode() {
        return opnReasnCode;
    }

    public boolean isRtoNotified() {
        return rtoNotified;
    }

    public void setRtoNotified(boolean rtoNotified) {
        this.rtoNotified = rtoNotified;
    }

    public String getOpnReasnTxt() {
        return opnReasnTxt;
    }

    public void setOpnReasnCode(int opnReasnCode) {
        this.opnReasnCode = opnReasnCode;
    }

    public void setOpnReasnTxt(String opnReasnTxt) {
        this.opnReasnTxt = opnReasnTxt;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setHasRelationship(boolean hasRelationship) {
        this.hasRelationship = hasRelationship;
    }

    public String getProductDetails() {
        return productDetails;
    }

    public void setProductDetails(String productDetails) {
        this.productDetails = productDetails;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOriginCode() {
        return originCode;
    }

    public void setOriginCode(String originCode) {
        this.originCode = originCode;
    }

    public String getDestinationCode() {
        return destinationCode;
    }

    public void setDestinationCode(String destinationCode) {
        this.destinationCode = destinationCode;
    }

    public String getRtoCode() {
        return rtoCode;
    }

    public void setRtoCode(String rtoCode) {
        this.rtoCode = rtoCode;
    }

    public String getRtoMobileNo() {
        return rtoMobileNo;
    }

    public void setRtoMobileNo(String rtoMobileNo) {
        this.rtoMobileNo = rtoMobileNo;
    }

    public String getRtoAddress() {
        return rtoAddress;
    }

    public void setRtoAddress(String rtoAddress) {
        this.rtoAddress = rtoAddress;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public void setBb(boolean bb) {
        this.bb = bb;
    }

    public void setOpnDel(boolean opnDel) {
        this.opnDel = opnDel;
    }

    public void setOpenDelivered(boolean openDelivered) {
        this.openDelivered = openDelivered;
    }

    public void setPodTakenForOd(boolean podTakenForOd) {
        this.podTakenForOd = podTakenForOd;
    }

    public void setDeliveredTo(String deliveredTo) {
        this.deliveredTo = deliveredTo;
    }

    public boolean isDelAltAddr() {
        return delAltAddr;
    }

    public void setDelAltAddr(boolean delAltAddr) {
        this.delAltAddr = delAltAddr;
    }

    public int getGooglePayCount() {
        return googlePayCount;
    }

    public void setGooglePayCount(int googlePayCount) {
        this.googlePayCount = googlePayCount;
    }

    public String getSubTypePayment() {
        return subTypePayment;
    }

    public void setSubTypePayment(String subTypePayment) {
        this.subTypePayment = subTypePayment;
    }

    public String getTransactionDateTime() {
        return transactionDateTime;
    }

    public void setTransactionDateTime(String transactionDateTime) {
        this.transactionDateTime = transactionDateTime;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }

    public void setTransactionStatusCode(String transactionStatusCode) {
        this.transactionStatusCode = transactionStatusCode;
    }

    public String getTransactionDeviceId() {
        return transactionDeviceId;
    }

    public void setTransactionDeviceId(String transactionDeviceId) {
        this.transactionDeviceId = transactionDeviceId;
    }

    public String getCardHolderName() {
        return cardHolderName;
    }

    public void setCardHolderName(String cardHolderName) {
        this.cardHolderName = cardHolderName;
    }

    public String getTransctionMode() {
        return transctionMode;
    }

    public void setTransctionMode(String transctionMode) {
        this.transctionMode = transctionMode;
    }

    public String getChequeNo() {
        return chequeNo;
    }

    public void setChequeNo(String chequeNo) {
        this.chequeNo = chequeNo;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getTransctionAmt() {
        return transctionAmt;
    }

    public void setTransctionAmt(String transctionAmt) {
        this.transctionAmt = transctionAmt;
    }

    public String getTransctionMsg() {
        return transctionMsg;
    }

    public void setTransctionMsg(String transctionMsg) {
        this.transctionMsg = transctionMsg;
    }

    public String getCardType() {
        return cardType;
    }

    public void setCardType(String cardType) {
        this.cardType = cardType;
    }

    public String getCardNum() {
        return cardNum;
    }

    public void setCardNum(String cardNum) {
        this.cardNum = cardNum;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getTransactionStatusCode() {
        return transactionStatusCode;
    }

    public String getModeOfPayment() {
        return modeOfPayment;
    }

    public void setModeOfPayment(String modeOfPayment) {
        this.modeOfPayment = modeOfPayment;
    }

    public boolean isBb() {
        return bb;
    }

    public boolean isOpnDel() {
        return opnDel;
    }

    public boolean isOpenDelivered() {
        return openDelivered;
    }

    public boolean isPodTakenForOd() {
        return podTakenForOd;
    }

    public boolean isPaymentDone() {
        return paymentDone;
    }

    public void setPaymentDone(boolean paymentDone) {
        this.paymentDone = paymentDone;
    }

    public void setReceivedBy(String receivedBy) {
        this.receivedBy = receivedBy;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setReceiverMobileNumber(String receiverMobileNumber) {
        this.receiverMobileNumber = receiverMobileNumber;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setFutureAppointmentDate(String futureAppointmentDate) {
        this.futureAppointmentDate = futureAppointmentDate;
    }

    public void setPhotoIdType(String photoIdType) {
        this.photoIdType = photoIdType;
    }

    public String getPhotoIdProof() {
        return photoIdProof;
    }

    public void setPhotoIdProof(String photoIdProof) {
        this.photoIdProof = photoIdProof;
    }

    /**
     * Puts each persisted field under its column name. Booleans go in as Boolean values, which
     * fromCursor later compares with the text "1". Every key is always put except
     * future_appointment_date, so an update through updateRecord sends every column except
     * possibly that date.
     */
    public final void fillValues(Context context, ContentValues values) {
        // updateRecord matches on this column. saveForShipments overwrites it with each shipment's
        // id before writing.
        values.put("shipment_task_id", getShipmentTaskId());
        values.put("type", getType());
        values.put("reason", getReason());
        values.put("recieved_by", getReceivedBy());
        values.put("recever_name", getReceiverName());
        values.put("reciever_mob_number", getReceiverMobileNumber());
        values.put("remark", getRemark());
        values.put("sign_uri", getShipmentTaskId());
        values.put("is_delivered", isDelivered());
        values.put("photo_id_proof", getPhotoIdProof());
        values.put("photo_id_type", getPhotoIdType());
        values.put("sign_uri", getSignUri());
        values.put("has_relationship", hasRelationship());
        values.put("relationship", getRelationship());
        values.put("is_del_alt_addr", isDelAltAddr());

        // Payment related Details
        values.put("mode_of_payment", getModeOfPayment());
        values.put("sub_type_payment", getSubTypePayment());
        values.put("transaction_id", getTransactionId());
        values.put("transaction_date_time", getTransactionDateTime());
        values.put("transaction_status_code", getTransactionStatusCode());
        values.put("card_type", getCardType());
        values.put("card_num", getCardNum());
        values.put("merchant_id", getMerchantId());
        values.put("transaction_device_id", getTransactionDeviceId());
        values.put("card_holder_name", getCardHolderName());
        values.put("invoice_no", getInvoiceNo());
        values.put("transction_mode", getTransctionMode());
        values.put("cheque_no", getChequeNo());
        values.put("transction_amt", getTransctionAmt());
        values.put("transction_msg", getTransctionMsg());
        // From here, the payment flags are written whether or not a payment was made. fromCursor
        // reads is_payment_done and is_rbl back with an empty check.
        values.put("is_payment_done", isPaymentDone());
        values.put("is_rbl", isRbl());
        values.put("is_bb", isBb());
        values.put("is_opn_del", isOpnDel());

        values.put("is_open_delivered", isOpenDelivered());

        values.put("opn_reasn_code", getOpnReasnCode());
        values.put("opn_reasn_txt", getOpnReasnTxt());

        values.put("is_open_delivered", isOpenDelivered());
        values.put("is_pod_taken_for_od", isPodTakenForOd());

        values.put("close_del_status_code", getCloseDelStatusCode());

        values.put("delivery_sub_status", getDeliverySubStatus());

        values.put("delivered_to", getDeliveredTo());
        values.put("google_pay_count", getGooglePayCount());

        values.put("otp", getOtp());
        values.put("is_temporary_otp", isTemporaryOtp());

        values.put("delivered_to_dispute_code", getDeliveredToDisputeCode());

        values.put("razorpay_transaction_id", getRazorpayTransactionId());

        values.put("is_pod_customized", isPodCustomized());
        values.put("ofd_date", getOfdDate());

        values.put("is_doc_proof_allow", isDocProofAllow());

        values.put("Is_Authentic_NDR", isAuthenticNdr());
        values.put("Is_Code_Resend", isCodeResend());

        values.put("NDR_Code_Comments", getNdrCodeComments());

        values.put("sender_name", getSenderName());
        values.put("RTO_Address", getRtoAddress());
        values.put("RTO_Mobile_No", getRtoMobileNo());
        values.put("Destination_Code", getDestinationCode());
        values.put("RTO_Code", getRtoCode());
        values.put("Origine_Code", getOriginCode());
        values.put("Product_details", getProductDetails());
        values.put("Order_No", getOrderNo());

        values.put("cash_amount", getCashAmount());
        values.put("digital_amount", getDigitalAmount());

        values.put("virtual_payment_id", getVirtualPaymentId());
        values.put("belnonor_call_bypassed_Comment", getBelnonorCallBypassedComment());

        // The multipart and completion values are written unconditionally, unlike the appointment
        // date below.
        values.put("Multipart_group_id", getMultipartGroupId());
        values.put("Is_multipart_shipment", isMultipartShipment());
        values.put("Is_complete", isComplete());

        values.put("isRTONotified", isRtoNotified());


        // Read from the field directly. getKycVisibility returns the same value.
        values.put("kyc_visibility", kycVisibility);
        // A null date is treated like an empty one, and both leave the key out of values. An
        // update then keeps whatever date the row already holds, and an insert sends no date.
        final String appointmentDate = getFutureAppointmentDate() != null ? getFutureAppointmentDate() : "";
        final boolean isEmpty = appointmentDate.isEmpty();
        if (!isEmpty) {
            values.put("future_appointment_date", getFutureAppointmentDate());
        }
    }

    /**
     * Updates every row whose shipment_task_id matches and returns the count the content resolver
     * reports. values is passed as given, so the caller decides which columns are written.
     */
    public final int updateRecord(Context context, ContentValues values, String shipmentTaskId) {
        int recordUpdateCount = context.getContentResolver().update(
                DeliveryTable.CONTENT_URI,
                values,
                "shipment_task_id = ? ", new String[]{String.valueOf(shipmentTaskId)});
        return recordUpdateCount;
    }

    // Inserts the row when the preceding update touched nothing
    public final void logWriteResult(Context context, ContentValues values, int recordUpdateCount) {
        // A count below one means no row matched, so the same values, including shipment_task_id,
        // are inserted as a new row. A later update with that id then finds this row.
        if (recordUpdateCount < 1) {
            // The returned uri is only logged and not checked, and nothing is returned to the
            // caller.
            Uri uri = context.getContentResolver().insert(DeliveryTable.CONTENT_URI, values);
            Log.d("uri", "uri = " + uri);
        } else {
            Log.d("uri", "update count = " + recordUpdateCount);
        }
    }

    /**
     * Writes one row per shipment task with this model's fields, changing only the id and the two
     * amounts for each shipment. The deliveryModel argument supplies the delivered flag and
     * payment mode that decide the split. totalCOD, totalCBD and totalALT_CBD are passed to
     * DistanceCalc unchanged. An empty list writes nothing.
     */
    public void saveForShipments(Context context, ArrayList<ShipmentTaskModel> shipmentTasks, DeliveryModel deliveryModel, double totalCOD, double totalCBD, double totalALT_CBD) {
        ContentValues values = new ContentValues();
        // values is built once from this model and reused, so every shipment row gets the same
        // receiver, payment and flag columns.
        fillValues(context, values);
        Log.d("delivery",values.keySet().toString());
        // With a null context no write happens, though values has already been built.
        if (context != null) {
            for (int i = 0; shipmentTasks.size() > i; i++) {
                // These three puts reset each pass. Without them, a previous shipment's split
                // amounts would carry over to the next row.
                values.put("shipment_task_id", shipmentTasks.get(i).getUniqueShipmentId());
                values.put("cash_amount", getCashAmount());
                values.put("digital_amount", getDigitalAmount());
                // Amounts are split only for delivered COD shipments. Other shipments keep
                // this model's own cash_amount and digital_amount.
                if (deliveryModel.isDelivered() && shipmentTasks.get(i).isCod()) {
                    // Mode names are compared ignoring case. Hybrid splits the shipment's COD cash
                    // between digital and cash using the DistanceCalc helpers. Wallet, Lannonex
                    // and Razorpay move the whole COD cash into digital_amount, and any other mode
                    // puts it in cash_amount. For example, mode "wallet" with codCash 250 gives
                    // digital_amount 250, and cash_amount stays at this model's cashAmount.
                    if (deliveryModel.getModeOfPayment().equalsIgnoreCase("Hybrid")) {
                        double digitalAmount = DistanceCalc.scaledRatioAlt(shipmentTasks.get(i).getCodCash(), totalCOD, totalALT_CBD);
                        double cashAmount = DistanceCalc.scaledRatio(shipmentTasks.get(i).getCodCash(), totalCOD, totalCBD);
                        values.put("digital_amount", digitalAmount);
                        values.put("cash_amount", cashAmount);
                    } else if (deliveryModel.getModeOfPayment().equalsIgnoreCase("Wallet") || deliveryModel.getModeOfPayment().equalsIgnoreCase("Lannonex") || deliveryModel.getModeOfPayment().equalsIgnoreCase("Razorpay")) {
                        values.put("digital_amount", shipmentTasks.get(i).getCodCash());
                    } else {
                        values.put("cash_amount", shipmentTasks.get(i).getCodCash());
                    }
                }

                // Each shipment gets its own update-then-insert, keyed by that shipment's unique
                // id.
                int recordUpdateCount = updateRecord(context, values, shipmentTasks.get(i).getUniqueShipmentId());
                logWriteResult(context, values, recordUpdateCount);
            }
        }
    }

    /**
     * Writes this model alone under its own shipmentTaskId, updating the matching row or inserting
     * one. Unlike saveForShipments, it writes cash_amount and digital_amount exactly as they stand
     * in the fields.
     */
    public void save(Context context) {
        ContentValues values = new ContentValues();
        fillValues(context, values);
        Log.d("delivery",values.keySet().toString());
        if (context != null) {
            int recordUpdateCount = updateRecord(context, values, getShipmentTaskId());
            logWriteResult(context, values, recordUpdateCount);
        }
    }

    /**
     * No file descriptors are written into the parcel, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the wire format the Parcel constructor reads back, and flags is not consulted.
     * Booleans are written as a single byte, 1 for true and 0 for false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shipmentTaskId);
        dest.writeByte((byte) (delivered ? 1 : 0));
        dest.writeByte((byte) (hasRelationship ? 1 : 0));
        dest.writeInt(type);
        dest.writeString(receivedBy);
        dest.writeString(receiverName);
        dest.writeString(relationship);
        dest.writeString(receiverMobileNumber);
        dest.writeString(remark);
        dest.writeString(signUri);
        dest.writeString(reason);
        dest.writeString(futureAppointmentDate);
        dest.writeString(photoIdType);
        dest.writeString(photoIdProof);
        dest.writeByte((byte) (delAltAddr ? 1 : 0));
        dest.writeString(modeOfPayment);
        dest.writeString(subTypePayment);
        dest.writeString(transactionId);
        dest.writeString(transactionDateTime);
        dest.writeString(transactionStatusCode);
        dest.writeString(cardType);
        dest.writeString(cardNum);
        dest.writeString(merchantId);
        dest.writeString(transactionDeviceId);
        dest.writeString(cardHolderName);
        dest.writeString(invoiceNo);
        dest.writeString(transctionMode);
        dest.writeString(chequeNo);
        dest.writeString(transctionAmt);
        dest.writeString(transctionMsg);
        dest.writeByte((byte) (paymentDone ? 1 : 0));
        dest.writeByte((byte) (rbl ? 1 : 0));
        dest.writeByte((byte) (bb ? 1 : 0));
        dest.writeByte((byte) (opnDel ? 1 : 0));
        dest.writeString(opnReasnTxt);
        dest.writeInt(opnReasnCode);
        dest.writeByte((byte) (openDelivered ? 1 : 0));
        dest.writeByte((byte) (podTakenForOd ? 1 : 0));
        dest.writeInt(closeDelStatusCode);
        dest.writeInt(deliverySubStatus);
        dest.writeString(deliveredTo);
        dest.writeInt(googlePayCount);
        dest.writeInt(otp);
        dest.writeByte((byte) (temporaryOtp ? 1 : 0));
        dest.writeByte((byte) (docProofAllow ? 1 : 0));
        dest.writeString(deliveredToDisputeCode);
        dest.writeByte((byte) (authenticNdr ? 1 : 0));
        dest.writeByte((byte) (codeResend ? 1 : 0));
        dest.writeString(ndrCodeComments);
        dest.writeInt(kycVisibility);
        dest.writeString(razorpayTransactionId);
        dest.writeString(senderName);
        dest.writeString(rtoAddress);
        dest.writeString(rtoCode);
        dest.writeString(rtoMobileNo);
        dest.writeString(originCode);
        dest.writeString(destinationCode);
        dest.writeString(productDetails);
        dest.writeString(orderNo);
        dest.writeString(ofdDate);
        dest.writeByte((byte) (podCustomized ? 1 : 0));

        // The amounts come right after podCustomized. Keep this position in step with the two
        // readDouble calls in the constructor.
        dest.writeDouble(cashAmount);
        dest.writeDouble(digitalAmount);
        dest.writeString(virtualPaymentId);
        dest.writeString(belnonorCallBypassedComment);

        // The multipart, completion and RTO values close the parcel. Any new field added after
        // them must also be read after them in the constructor.
        dest.writeString(multipartGroupId);
        dest.writeByte((byte) (multipartShipment ? 1 : 0));
        dest.writeByte((byte) (complete ? 1 : 0));
        dest.writeByte((byte) (rtoNotified ? 1 : 0));
    }
}
