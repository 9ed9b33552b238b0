/*
 * Holds one shipment's pickup and QC task data and moves it between three forms: the server's
 * JSON, a local content-provider row keyed by shipment_task_id, and an Android Parcel. parseJson
 * builds a fresh instance from a task object plus the OTP of its ShipmentTaskModel, sorting
 * entries into text-show, text-capture, checklist and image child lists that all carry the same
 * shipping id. saveToDatabase writes those child lists through their own saveAll methods and then
 * upserts the parent row, while loadByShipmentId reassembles children and row for an id. The
 * Parcel constructor and writeToParcel must keep the same field order, since a parcel carries no
 * field names.
 */
package com.selterix.unified_new_arch.lastmile.tordevan.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import app.db.tables.TordeVanTable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every field is public and also has accessors; the two array fields start as empty arrays, so
 * code that never sets them sees length zero rather than null.
 */
public class TordeVanModel implements Parcelable {
    /**
     * parseJson never assigns remark, reason, signUri or futureDate; they are filled only by
     * loadByShipmentId or the setters.
     */
    public String shippingId, remark, reason, signUri, futureDate;
    /**
     * Image count bounds taken from CaptureImageRule; both stay 0 when that rule object is absent.
     */
    public int minImage, maxImage;
    public String helpType, helpData, helpUrl;
    /**
     * showHelp is filled from the help content's IsMandatory flag in parseJson, while pickupDone
     * only ever comes from the database row or a setter.
     */
    public boolean showHelp, pickupDone;
    /**
     * barcode is not read from the JSON; it arrives only from the database row or a setter.
     */
    public String barcode, productDetails;
    /**
     * parseJson sets all four child lists to new, possibly empty lists, while the bare constructor
     * leaves them null.
     */
    public ArrayList<QcCheckListModel> qcCheckListModels;
    public ArrayList<TextCaptureModel> textCaptureModels;
    public ArrayList<TextShowModel> textShowModels;
    public ArrayList<ClientImageModel> clientImages;
    /**
     * qcInitiated and qcPass are not set by parseJson; they are stored, loaded and parceled.
     */
    public boolean qcInitiated;
    public String rpReason;
    /**
     * Its final value depends on the order of steps in parseJson, where later steps overwrite
     * earlier ones.
     */
    public boolean nonQcType;
    public boolean qcPass;
    public String poid;
    public String acknowledgementLink;
    /**
     * Copied from the task model rather than the JSON; 0 when never set.
     */
    public int otp;
    public String productQty;
    /**
     * Stays empty unless parseJson finds a non-empty comma-separated list or a stored column value
     * is present.
     */
    public String[] notAllowedNdrCodes = {};
    public String disputeComment;
    public boolean codeResend = false;
    public String nprComments;
    public boolean temporaryOtp = false;
    public boolean authenticNpr = false;
    /**
     * Filled from the sibilingAWBs array in parseJson or the stored comma-joined column; empty
     * otherwise.
     */
    public String[] siblingAwbs = {};

    /**
     * Android uses this to rebuild instances from a parcel through the Parcel constructor.
     */
    public static final Creator<TordeVanModel> CREATOR = new Creator<TordeVanModel>() {
        @Override
        public TordeVanModel createFromParcel(Parcel in) {
            return new TordeVanModel(in);
        }

        @Override
        public TordeVanModel[] newArray(int size) {
            return new TordeVanModel[size];
        }
    };

    /**
     * Starting point for parseJson and loadByShipmentId; child lists stay null until set.
     */
    public TordeVanModel() {
    }

    /**
     * Reads in exactly the order writeToParcel writes; adding, removing or moving one read without
     * the matching write shifts every later value. Booleans travel as one byte each, any nonzero
     * byte meaning true.
     */
    public TordeVanModel(Parcel in) {
        shippingId = in.readString();
        remark = in.readString();
        reason = in.readString();
        signUri = in.readString();
        futureDate = in.readString();
        minImage = in.readInt();
        maxImage = in.readInt();
        helpType = in.readString();
        helpData = in.readString();
        helpUrl = in.readString();
        showHelp = in.readByte() != 0;
        pickupDone = in.readByte() != 0;
        barcode = in.readString();
        productDetails = in.readString();
        // Each child type's own CREATOR rebuilds its elements; a list written as null comes back
        // null.
        qcCheckListModels = in.createTypedArrayList(QcCheckListModel.CREATOR);
        textCaptureModels = in.createTypedArrayList(TextCaptureModel.CREATOR);
        textShowModels = in.createTypedArrayList(TextShowModel.CREATOR);
        clientImages = in.createTypedArrayList(ClientImageModel.CREATOR);
        // A null array written by writeStringArray comes back null here, replacing the empty-array
        // default.
        notAllowedNdrCodes = in.createStringArray();
        disputeComment = in.readString();
        poid = in.readString();
        acknowledgementLink = in.readString();
        productQty = in.readString();
        otp = in.readInt();
        codeResend = in.readByte() != 0;
        nprComments = in.readString();
        authenticNpr = in.readByte() != 0;
        temporaryOtp = in.readByte() != 0;
        siblingAwbs = in.createStringArray();
        nonQcType = in.readByte() != 0;
        qcInitiated = in.readByte() != 0;
        qcPass = in.readByte() != 0;
        rpReason = in.readString();
    }

    /**
     * Missing keys fall back to optString's empty string, optInt's 0 and optBoolean's false rather
     * than failing, but getJSONObject on a non-object array element throws JSONException and
     * aborts the whole parse. Text-capture and checklist entries get a random UUID capture id, so
     * parsing the same JSON twice gives different ids.
     */
    public static TordeVanModel parseJson(ShipmentTaskModel shipmentTaskModel, JSONObject jsonObject) throws JSONException {
        Log.d("reversejson", "parseJson: " + jsonObject );
        String shippingId = jsonObject.optString("ShippingID");
        String poid = jsonObject.optString("POID");
        String acknowledgementLink = jsonObject.optString("AcknowledgementLink");
        // When qcConfigurables is absent none of the six lookups below run, so even
        // NONQCParameters, which is read from the top-level object, is not used.
        JSONObject qcConfigurables = jsonObject.optJSONObject("qcConfigurables");
        JSONArray qcParameters = null;
        JSONArray qcCheckList = null;
        JSONArray nonQCParameters = null;
        JSONArray pickupProductImages = null;
        JSONObject imageCaptureRules = null;
        JSONObject helpContent = null;
        if (qcConfigurables != null) {
            qcParameters = qcConfigurables.optJSONArray("TextCapture");
            qcCheckList = qcConfigurables.optJSONArray("QCCheckList");
            nonQCParameters = jsonObject.optJSONArray("NONQCParameters");
            pickupProductImages = qcConfigurables.optJSONArray("PickupProductImage");
            imageCaptureRules = qcConfigurables.optJSONObject("CaptureImageRule");
            helpContent = qcConfigurables.optJSONObject("HelpContent");
        }
        TordeVanModel tordeVanModel = new TordeVanModel();
        ArrayList<TextShowModel> textShowModelArrayList = new ArrayList<>();
        ArrayList<TextCaptureModel> textCaptureModels = new ArrayList<>();
        ArrayList<QcCheckListModel> qcCheckListModels = new ArrayList<>();
        ArrayList<ClientImageModel> clientImageModels = new ArrayList<>();
        tordeVanModel.setShippingId(shippingId);
        tordeVanModel.setPoid(poid);
        tordeVanModel.setAcknowledgementLink(acknowledgementLink);
        // The OTP comes from the task model passed in, not from this JSON.
        tordeVanModel.setOtp(shipmentTaskModel.getOtp());

        if (qcParameters != null) {
            for (int i = 0; i < qcParameters.length(); i++) {
                final JSONObject textCaptureObject = qcParameters.getJSONObject(i);
                // Entries typed textShow in any letter case become read-only TextShowModel rows;
                // every other Type, including a missing one, becomes a text-capture field.
                if (textCaptureObject.optString("Type").equalsIgnoreCase("textShow")) {
                    final TextShowModel textShowModel = new TextShowModel();
                    textShowModel.setTextData(textCaptureObject.optString("ValueToCheck"));
                    textShowModel.setTextLabel(textCaptureObject.optString("Label"));
                    textShowModel.setShipmentId(shippingId);
                    textShowModelArrayList.add(textShowModel);
                } else {
                    final TextCaptureModel textCaptureModel = new TextCaptureModel();
                    textCaptureModel.setShipmentId(shippingId);
                    textCaptureModel.setCaptureId(UUID.randomUUID().toString());
                    textCaptureModel.setLabel(textCaptureObject.optString("Label"));
                    textCaptureModel.setTextType(textCaptureObject.optString("Type"));
                    textCaptureModel.setValue(textCaptureObject.optString("ValueToCheck"));
                    textCaptureModel.setNewMasterId(textCaptureObject.optInt("NewCheckListMasterId"));
                    textCaptureModel.setOldMasterId(textCaptureObject.optInt("OldCheckListMasterId"));
                    textCaptureModel.setProductDetailsId(textCaptureObject.optInt("OldReverseProductDetailsId"));
                    textCaptureModel.setNonQcType(false);
                    // Each step in this method overwrites nonQcType, so the last to run wins: QC
                    // text fields set false, numeric or boolean non-QC entries and a ClosedBox
                    // type set true, and any QCCheckList entry sets it back to false. Example: one
                    // numeric non-QC entry plus one QCCheckList entry ends as false.
                    tordeVanModel.setNonQcType(false);
                    textCaptureModel.setMandatory(textCaptureObject.optBoolean("IsMandatory"));
                    textCaptureModels.add(textCaptureModel);
                }
            }
        }

        // Only numeric and boolean non-QC entries are kept, both forced mandatory; entries of any
        // other Type are dropped.
        if (nonQCParameters != null) {
            for (int i = 0; i < nonQCParameters.length(); i++) {
                final JSONObject nonQcObject = nonQCParameters.getJSONObject(i);
                if (nonQcObject.optString("Type").equalsIgnoreCase("numeric")) {
                    final TextCaptureModel textCaptureModel = new TextCaptureModel();
                    textCaptureModel.setShipmentId(shippingId);
                    textCaptureModel.setCaptureId(UUID.randomUUID().toString());
                    textCaptureModel.setTextType(nonQcObject.optString("Type"));
                    textCaptureModel.setLabel(nonQcObject.optString("Label"));
                    textCaptureModel.setValue(nonQcObject.optString("ValueToCheck"));
                    textCaptureModel.setMandatory(true);
                    textCaptureModel.setNonQcType(true);
                    tordeVanModel.setNonQcType(true);
                    textCaptureModels.add(textCaptureModel);
                } else if (nonQcObject.optString("Type").equalsIgnoreCase("boolean")) {
                    final QcCheckListModel qcCheckListModel = new QcCheckListModel();
                    qcCheckListModel.setShipmentId(shippingId);
                    qcCheckListModel.setCaptureId(UUID.randomUUID().toString());
                    qcCheckListModel.setTitle(nonQcObject.optString("Label"));
                    // Only the text "1" maps to true; a JSON boolean true reads through optString
                    // as "true" and so gives false here.
                    if (nonQcObject.optString("ValueToCheck").equalsIgnoreCase("1")) {
                        qcCheckListModel.setValueToCheck(true);
                    } else {
                        qcCheckListModel.setValueToCheck(false);

                    }
                    qcCheckListModel.setMandatory(true);
                    qcCheckListModel.setNonQcType(true);
                    tordeVanModel.setNonQcType(true);
                    qcCheckListModels.add(qcCheckListModel);
                }
            }
        }

        // ClosedBox in any letter case marks the task non-QC even with no non-QC parameters,
        // unless a QCCheckList entry later resets it.
        if (!TextUtils.isEmpty(jsonObject.optString("NonQCRVPType"))) {
            if (jsonObject.optString("NonQCRVPType").equalsIgnoreCase("ClosedBox")) {
                tordeVanModel.setNonQcType(true);
            }
        }

        if (qcCheckList != null) {
            for (int i = 0; i < qcCheckList.length(); i++) {
                final JSONObject qcObject = qcCheckList.getJSONObject(i);
                Log.d("qcJson", "parseJson: " + qcObject.toString());
                final QcCheckListModel qcCheckListModel = new QcCheckListModel();
                qcCheckListModel.setShipmentId(shippingId);
                qcCheckListModel.setCaptureId(UUID.randomUUID().toString());
                qcCheckListModel.setMandatory(qcObject.optBoolean("IsMandatory"));
                qcCheckListModel.setTitle(qcObject.optString("Label"));
                // optBoolean accepts a JSON true or the string "true" in any case; the string "1"
                // gives false here, unlike the non-QC branch above.
                qcCheckListModel.setValueToCheck(qcObject.optBoolean("ValueToCheck"));
                qcCheckListModel.setNewMasterId(qcObject.optInt("NewCheckListMasterId"));
                qcCheckListModel.setOldMasterId(qcObject.optInt("OldCheckListMasterId"));
                qcCheckListModel.setProductDetailsId(qcObject.optInt("OldReverseProductDetailsId"));
                qcCheckListModel.setNonQcType(false);
                tordeVanModel.setNonQcType(false);
                qcCheckListModels.add(qcCheckListModel);
            }
        }
        // Each Base64Image value is kept as text in the child model, not decoded here.
        if (pickupProductImages != null) {
            for (int i = 0; i < pickupProductImages.length(); i++) {
                final JSONObject imageObject = pickupProductImages.optJSONObject(i);
                final ClientImageModel clientImageModel = new ClientImageModel();
                clientImageModel.setShipmentId(shippingId);
                clientImageModel.setData(imageObject.optString("Base64Image"));
                clientImageModel.setText(imageObject.optString("TextToShow"));
                clientImageModels.add(clientImageModel);
            }
        }

        // Missing MinImage or MaxImage keys give 0 through optInt.
        if (imageCaptureRules != null) {
            tordeVanModel.setMinImage(imageCaptureRules.optInt("MinImage"));
            tordeVanModel.setMaxImage(imageCaptureRules.optInt("MaxImage"));
        }

        // helpType and helpData are not taken from the JSON; only the flag and URL are.
        if (helpContent != null) {
            tordeVanModel.setShowHelp(helpContent.optBoolean("IsMandatory"));
            tordeVanModel.setHelpUrl(helpContent.optString("URL"));
        }

        tordeVanModel.setTextShowModels(textShowModelArrayList);
        tordeVanModel.setTextCaptureModels(textCaptureModels);
        tordeVanModel.setQcCheckListModels(qcCheckListModels);
        tordeVanModel.setClientImages(clientImageModels);
        // Note the lowercase productDetail key; a missing key stores an empty string, not null.
        tordeVanModel.setProductDetails(jsonObject.optString("productDetail"));
        tordeVanModel.setProductQty(jsonObject.optString("ProductQty"));
        tordeVanModel.setRpReason(jsonObject.optString("ReturnReason"));

        // Example: "12,15" becomes {"12","15"}; split keeps spaces, so "12, 15" yields " 15". An
        // empty or missing value leaves the default empty array.
        final String notAllowedCodes = jsonObject.optString("NotAllowedNDRReasonCodeList");

        if (!TextUtils.isEmpty(notAllowedCodes)) {
            tordeVanModel.setNotAllowedNdrCodes(notAllowedCodes.split(","));
        }

        // Only a JSON array under this key is used; any other value makes optJSONArray return null
        // and the default empty array stays.
        final JSONArray siblingAWBs = jsonObject.optJSONArray("sibilingAWBs");
        if (siblingAWBs != null) {
            final String[] siblings = new String[siblingAWBs.length()];
            for (int i = 0; i < siblingAWBs.length(); i++) {
                siblings[i] = siblingAWBs.getString(i);
            }
            tordeVanModel.setSiblingAwbs(siblings);
        }
        return tordeVanModel;
    }

    /**
     * Saves the child lists first through their own saveAll methods, then upserts the parent row
     * keyed on shipment_task_id. Boolean values are stored by SQLite as 1 or 0, which is why
     * loadByShipmentId compares their text with "1".
     */
    public static void saveToDatabase(Context context, TordeVanModel tordeVanModel) {
        ContentValues contentValues = new ContentValues();
        // The shipping id is both a stored column and the key in the update's where clause below.
        contentValues.put("shipment_task_id", tordeVanModel.getShippingId());
        contentValues.put("max_image", tordeVanModel.getMaxImage());
        contentValues.put("min_image", tordeVanModel.getMinImage());
        contentValues.put("future_date", tordeVanModel.getFutureDate());
        contentValues.put("help_data", tordeVanModel.getHelpData());
        // This column name must match the one loadByShipmentId reads, helo_type, or help type will
        // not round-trip.
        contentValues.put("helo_type", tordeVanModel.getHelpType());
        contentValues.put("help_url", tordeVanModel.getHelpUrl());
        contentValues.put("reason", tordeVanModel.getReason());
        contentValues.put("remark", tordeVanModel.getRemark());
        contentValues.put("sign_uri", tordeVanModel.getSignUri());
        contentValues.put("show_help", tordeVanModel.isShowHelp());
        contentValues.put("barcode", tordeVanModel.getBarcode());
        contentValues.put("product_details", tordeVanModel.getProductDetails());
        contentValues.put("product_qty", tordeVanModel.getProductQty());
        contentValues.put("pickup_done", tordeVanModel.isPickupDone());
        contentValues.put("rp_reason", tordeVanModel.getRpReason());
        contentValues.put("is_qc_initiated", tordeVanModel.isQcInitiated());
        contentValues.put("is_qc_pass", tordeVanModel.isQcPass());
        contentValues.put("poid", tordeVanModel.getPoid());
        contentValues.put("acknowledgement_link", tordeVanModel.getAcknowledgementLink());
        contentValues.put("is_non_qc_type", tordeVanModel.isNonQcType());
        contentValues.put("otp", tordeVanModel.getOtp());
        contentValues.put("Is_Code_Resend", tordeVanModel.isCodeResend());
        contentValues.put("NPR_Code_Comments", tordeVanModel.getNprComments());
        contentValues.put("Is_Authentic_NPR", tordeVanModel.isAuthenticNpr());
        contentValues.put("is_temporary_otp", tordeVanModel.isTemporaryOtp());

        if (tordeVanModel.getSiblingAwbs() != null && tordeVanModel.getSiblingAwbs().length > 0) {
            // Example: {"A1","B2"} gives "[A1, B2]", then "A1,B2" after stripping brackets and
            // spaces; loadByShipmentId splits it back on commas. Entries must hold no commas or
            // spaces to round-trip unchanged.
            contentValues.put("sibilingAWBs", Arrays.toString(tordeVanModel.getSiblingAwbs()).replace("[", "").replace("]", "").replaceAll(" ", ""));
        }

        // An empty array leaves this column out of the values, so an update keeps whatever list
        // the row already holds.
        if (tordeVanModel.getNotAllowedNdrCodes() != null && tordeVanModel.getNotAllowedNdrCodes().length > 0) {
            contentValues.put("not_allowed_ndr_codes", Arrays.toString(tordeVanModel.getNotAllowedNdrCodes()).replace("[", "").replace("]", "").replaceAll(" ", ""));
        }

        contentValues.put("dispute_comment", tordeVanModel.getDisputeComment());

        // Children are written before the parent row, each keyed by the shipment id they carry.
        TextShowModel.saveAll(context, tordeVanModel.getTextShowModels());
        TextCaptureModel.saveAll(context, tordeVanModel.getTextCaptureModels());
        QcCheckListModel.saveAll(context, tordeVanModel.getQcCheckListModels());
        ClientImageModel.saveAll(context, tordeVanModel.getClientImages());

        // update returns the number of rows changed; zero means no row exists for this id yet, so
        // the same values are inserted instead.
        int updateCount = context.getContentResolver().update(TordeVanTable.CONTENT_URI, contentValues,
                "shipment_task_id = ? ", new String[]{tordeVanModel.getShippingId()});
        if (updateCount == 0)
            context.getContentResolver().insert(TordeVanTable.CONTENT_URI, contentValues);
    }

    /**
     * Children are queried before the parent row and are set even when no row exists; then the
     * result keeps those lists but shippingId and all scalar fields stay at their defaults.
     */
    public static TordeVanModel loadByShipmentId(String shipmentId, Context context) {
        TordeVanModel tordeVanModel = new TordeVanModel();
        tordeVanModel.setTextShowModels(TextShowModel.queryByShipment(context, shipmentId));
        tordeVanModel.setTextCaptureModels(TextCaptureModel.queryByShipment(context, shipmentId));
        tordeVanModel.setQcCheckListModels(QcCheckListModel.findByShipmentId(context, shipmentId));
        tordeVanModel.setClientImages(ClientImageModel.findByShipmentId(context, shipmentId));

        // A null projection returns every column; only the first matching row is read.
        Cursor cursor = context.getContentResolver().query(TordeVanTable.CONTENT_URI, null,
                "shipment_task_id = ? ", new String[]{shipmentId}, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                // shippingId is set only when a row is found.
                tordeVanModel.setShippingId(shipmentId);
                // These reads have no -1 check, so the columns must exist; getColumnIndex returns
                // -1 for a column the table lacks.
                tordeVanModel.setBarcode(cursor.getString(cursor.getColumnIndex("barcode")));
                tordeVanModel.setFutureDate(cursor.getString(cursor.getColumnIndex("future_date")));
                tordeVanModel.setMinImage(cursor.getInt(cursor.getColumnIndex("min_image")));
                tordeVanModel.setMaxImage(cursor.getInt(cursor.getColumnIndex("max_image")));
                tordeVanModel.setProductDetails(cursor.getString(cursor.getColumnIndex("product_details")));
                tordeVanModel.setProductQty(cursor.getString(cursor.getColumnIndex("product_qty")));
                tordeVanModel.setHelpData(cursor.getString(cursor.getColumnIndex("help_data")));
                tordeVanModel.setHelpUrl(cursor.getString(cursor.getColumnIndex("help_url")));
                tordeVanModel.setHelpType(cursor.getString(cursor.getColumnIndex("helo_type")));
                tordeVanModel.setReason(cursor.getString(cursor.getColumnIndex("reason")));
                tordeVanModel.setRemark(cursor.getString(cursor.getColumnIndex("remark")));
                tordeVanModel.setSignUri(cursor.getString(cursor.getColumnIndex("sign_uri")));
                // Reading the stored 1 or 0 as text and comparing it with "1" gives true or false;
                // a null or empty value leaves the default false.
                String showHelp = cursor.getString(cursor.getColumnIndex("show_help"));
                if (!TextUtils.isEmpty(showHelp)) {
                    tordeVanModel.setShowHelp(showHelp.equalsIgnoreCase("1"));
                }

                String pickupDone = cursor.getString(cursor.getColumnIndex("pickup_done"));
                if (!TextUtils.isEmpty(pickupDone)) {
                    tordeVanModel.setPickupDone(pickupDone.equalsIgnoreCase("1"));
                }

                // Columns below may be absent in older database versions
                if (cursor.getColumnIndex("rp_reason") != -1) {
                    tordeVanModel.setRpReason(cursor.getString(cursor.getColumnIndex("rp_reason")));
                }

                if (cursor.getColumnIndex("is_qc_initiated") != -1) {
                    String qcInitiated = cursor.getString(cursor.getColumnIndex("is_qc_initiated"));
                    if (!TextUtils.isEmpty(qcInitiated)) {
                        tordeVanModel.setQcInitiated(qcInitiated.equalsIgnoreCase("1"));
                    }
                }

                if (cursor.getColumnIndex("is_non_qc_type") != -1) {
                    String nonQcType = cursor.getString(cursor.getColumnIndex("is_non_qc_type"));
                    if (!TextUtils.isEmpty(nonQcType)) {
                        tordeVanModel.setNonQcType(nonQcType.equalsIgnoreCase("1"));
                    }
                }

                // A null otp column reads as 0 through getInt.
                if (cursor.getColumnIndex("otp") != -1) {
                    tordeVanModel.setOtp(cursor.getInt(cursor.getColumnIndex("otp")));
                }

                // Column presence and a non-empty value are checked in one condition before the
                // "1" comparison, as in the blocks below.
                if (cursor.getColumnIndex("Is_Code_Resend") != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("Is_Code_Resend")))) {
                    tordeVanModel.setCodeResend(cursor.getString(cursor.getColumnIndex("Is_Code_Resend")).equalsIgnoreCase("1"));
                }

                if (cursor.getColumnIndex("NPR_Code_Comments") != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("NPR_Code_Comments")))) {
                    tordeVanModel.setNprComments(cursor.getString(cursor.getColumnIndex("NPR_Code_Comments")));
                }

                if (cursor.getColumnIndex("Is_Authentic_NPR") != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("Is_Authentic_NPR")))) {
                    tordeVanModel.setAuthenticNpr(cursor.getString(cursor.getColumnIndex("Is_Authentic_NPR")).equalsIgnoreCase("1"));
                }

                if (cursor.getColumnIndex("is_temporary_otp") != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("is_temporary_otp")))) {
                    tordeVanModel.setTemporaryOtp(cursor.getString(cursor.getColumnIndex("is_temporary_otp")).equalsIgnoreCase("1"));
                }

                if (cursor.getColumnIndex("is_qc_pass") != -1) {
                    String qcPass = cursor.getString(cursor.getColumnIndex("is_qc_pass"));
                    if (!TextUtils.isEmpty(qcPass)) {
                        tordeVanModel.setQcPass(qcPass.equalsIgnoreCase("1"));
                    }
                }

                if (cursor.getColumnIndex("sibilingAWBs") != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("sibilingAWBs")))) {
                    // Inverse of the join in saveToDatabase: "A1,B2" becomes {"A1","B2"}.
                    tordeVanModel.setSiblingAwbs(cursor.getString(cursor.getColumnIndex("sibilingAWBs")).split(","));
                }

                if (cursor.getColumnIndex("not_allowed_ndr_codes") != -1 && !TextUtils.isEmpty(cursor.getString(cursor.getColumnIndex("not_allowed_ndr_codes")))) {
                    tordeVanModel.setNotAllowedNdrCodes(cursor.getString(cursor.getColumnIndex("not_allowed_ndr_codes")).split(","));
                }

                // These three reads are not guarded by a column check and need the columns
                // present.
                tordeVanModel.setDisputeComment(cursor.getString(cursor.getColumnIndex("dispute_comment")));
                tordeVanModel.setPoid(cursor.getString(cursor.getColumnIndex("poid")));
                tordeVanModel.setAcknowledgementLink(cursor.getString(cursor.getColumnIndex("acknowledgement_link")));
            }
            // Closing happens only on the non-null path, after at most one row was read.
            cursor.close();
        }
        return tordeVanModel;
    }

    /**
     * Returns the list itself, so a caller's edits change this model and what saveToDatabase
     * writes.
     */
    public ArrayList<TextCaptureModel> getTextCaptureModels() {
        return textCaptureModels;
    }

    public ArrayList<TextShowModel> getTextShowModels() {
        return textShowModels;
    }

    public boolean isAuthenticNpr() {
        return authenticNpr;
    }

    public boolean isCodeResend() {
        return codeResend;
    }

    /**
     * Reflects the last write from parseJson's steps, the stored column, a parcel or the setter.
     */
    public boolean isNonQcType() {
        return nonQcType;
    }

    public boolean isPickupDone() {
        return pickupDone;
    }

    public boolean isQcInitiated() {
        return qcInitiated;
    }

    public boolean isQcPass() {
        return qcPass;
    }

    public boolean isShowHelp() {
        return showHelp;
    }

    public boolean isTemporaryOtp() {
        return temporaryOtp;
    }

    public void setAcknowledgementLink(String acknowledgementLink) {
        this.acknowledgementLink = acknowledgementLink;
    }

    public void setAuthenticNpr(boolean authenticNpr) {
        this.authenticNpr = authenticNpr;
    }

    public void setClientImages(ArrayList<ClientImageModel> clientImages) {
        this.clientImages = clientImages;
    }

    public void setCodeResend(boolean codeResend) {
        this.codeResend = codeResend;
    }

    public void setDisputeComment(String disputeComment) {
        this.disputeComment = disputeComment;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setFutureDate(String futureDate) {
        this.futureDate = futureDate;
    }

    public void setHelpData(String helpData) {
        this.helpData = helpData;
    }

    public void setHelpType(String helpType) {
        this.helpType = helpType;
    }

    public void setHelpUrl(String helpUrl) {
        this.helpUrl = helpUrl;
    }

    public void setMaxImage(int maxImage) {
        this.maxImage = maxImage;
    }

    public void setMinImage(int minImage) {
        this.minImage = minImage;
    }

    public void setNonQcType(boolean nonQcType) {
        this.nonQcType = nonQcType;
    }

    public void setNotAllowedNdrCodes(String[] notAllowedNdrCodes) {
        this.notAllowedNdrCodes = notAllowedNdrCodes;
    }

    public String getAcknowledgementLink() {
        return acknowledgementLink;
    }

    public void setNprComments(String nprComments) {
        this.nprComments = nprComments;
    }

    public ArrayList<ClientImageModel> getClientImages() {
        return clientImages;
    }

    public void setOtp(int otp) {
        this.otp = otp;
    }

    public String getDisputeComment() {
        return disputeComment;
    }

    public void setPickupDone(boolean pickupDone) {
        this.pickupDone = pickupDone;
    }

    public String getBarcode() {
        return barcode;
    }

    public void setPoid(String poid) {
        this.poid = poid;
    }

    public String getFutureDate() {
        return futureDate;
    }

    public void setProductDetails(String productDetails) {
        this.productDetails = productDetails;
    }

    public String getHelpData() {
        return helpData;
    }

    public void setProductQty(String productQty) {
        this.productQty = productQty;
    }

    public String getHelpType() {
        return helpType;
    }

    public void setQcInitiated(boolean qcInitiated) {
        this.qcInitiated = qcInitiated;
    }

    public String getHelpUrl() {
        return helpUrl;
    }

    public void setQcPass(boolean qcPass) {
        this.qcPass = qcPass;
    }

    /**
     * 0 when no capture rule was parsed or stored.
     */
    public int getMaxImage() {
        return maxImage;
    }

    public void setQcCheckListModels(ArrayList<QcCheckListModel> qcCheckListModels) {
        this.qcCheckListModels = qcCheckListModels;
    }

    /**
     * 0 when no capture rule was parsed or stored.
     */
    public int getMinImage() {
        return minImage;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    /**
     * Empty by default, never null unless a setter or a parcel holding null assigned it.
     */
    public String[] getNotAllowedNdrCodes() {
        return notAllowedNdrCodes;
    }

    public void setRpReason(String rpReason) {
        this.rpReason = rpReason;
    }

    public String getNprComments() {
        return nprComments;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * 0 when neither the task model nor a stored column supplied a value.
     */
    public int getOtp() {
        return otp;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    /** The shipping id of a reverse pickup that was already on the device (reassigned to this user). */
    public String reassignedShippingId;

    /**
     * This field is not parceled, not written by saveToDatabase and not read by loadByShipmentId,
     * so it lives only on this instance.
     */
    public void setReassignedShippingId(String reassignedShippingId) {
        this.reassignedShippingId = reassignedShippingId;
    }

    public String getPoid() {
        return poid;
    }

    public void setShowHelp(boolean showHelp) {
        this.showHelp = showHelp;
    }

    public String getProductDetails() {
        return productDetails;
    }

    public void setSiblingAwbs(String[] siblingAwbs) {
        this.siblingAwbs = siblingAwbs;
    }

    public String getProductQty() {
        return productQty;
    }

    public void setSignUri(String signUri) {
        this.signUri = signUri;
    }

    public ArrayList<QcCheckListModel> getQcCheckListModels() {
        return qcCheckListModels;
    }

    public void setTemporaryOtp(boolean temporaryOtp) {
        this.temporaryOtp = temporaryOtp;
    }

    public String getReason() {
        return reason;
    }

    public void setTextCaptureModels(ArrayList<TextCaptureModel> textCaptureModels) {
        this.textCaptureModels = textCaptureModels;
    }

    public String getRpReason() {
        return rpReason;
    }

    public void setTextShowModels(ArrayList<TextShowModel> textShowModels) {
        this.textShowModels = textShowModels;
    }

    public String getRemark() {
        return remark;
    }

    public String getShippingId() {
        return shippingId;
    }

    /**
     * Empty by default; saveToDatabase skips the column when this has length zero.
     */
    public String[] getSiblingAwbs() {
        return siblingAwbs;
    }

    public String getSignUri() {
        return signUri;
    }

    @Override
    public String toString() {
        // Covers the first group of fields and the child lists only; later fields such as otp,
        // poid and the QC flags are left out, and some labels differ from the field names.
        return "TordeVanModel{" +
                "shippingId='" + shippingId + '\'' +
                ", remark='" + remark + '\'' +
                ", reason='" + reason + '\'' +
                ", signUri='" + signUri + '\'' +
                ", futureDate='" + futureDate + '\'' +
                ", minImageCapture=" + minImage +
                ", maxImageCapture=" + maxImage +
                ", helpContentType='" + helpType + '\'' +
                ", helpContentData='" + helpData + '\'' +
                ", helpContentUrl='" + helpUrl + '\'' +
                ", showHelp=" + showHelp +
                ", flyerBarcode='" + barcode + '\'' +
                ", productDetails='" + productDetails + '\'' +
                ", qcCheckListModelArrayList=" + qcCheckListModels +
                ", textCaptureModelsArrayList=" + textCaptureModels +
                ", textShowModelArrayList=" + textShowModels +
                ", clientImageModelArrayList=" + clientImages +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 signals that the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor's read order exactly; a new field goes in
        // at the same position on both sides.
        dest.writeString(shippingId);
        dest.writeString(remark);
        dest.writeString(reason);
        dest.writeString(signUri);
        dest.writeString(futureDate);
        dest.writeInt(minImage);
        dest.writeInt(maxImage);
        dest.writeString(helpType);
        dest.writeString(helpData);
        dest.writeString(helpUrl);
        dest.writeByte((byte) (showHelp ? 1 : 0));
        dest.writeByte((byte) (pickupDone ? 1 : 0));
        dest.writeString(barcode);
        dest.writeString(productDetails);
        // writeTypedList writes each element through that child's own writeToParcel, matching
        // createTypedArrayList on the read side.
        dest.writeTypedList(qcCheckListModels);
        dest.writeTypedList(textCaptureModels);
        dest.writeTypedList(textShowModels);
        dest.writeTypedList(clientImages);
        dest.writeStringArray(notAllowedNdrCodes);
        dest.writeString(disputeComment);
        dest.writeString(poid);
        dest.writeString(acknowledgementLink);
        dest.writeString(productQty);
        dest.writeInt(otp);
        dest.writeByte((byte) (codeResend ? 1 : 0));
        dest.writeString(nprComments);
        dest.writeByte((byte) (authenticNpr ? 1 : 0));
        dest.writeByte((byte) (temporaryOtp ? 1 : 0));
        dest.writeStringArray(siblingAwbs);
        dest.writeByte((byte) (nonQcType ? 1 : 0));
        dest.writeByte((byte) (qcInitiated ? 1 : 0));
        dest.writeByte((byte) (qcPass ? 1 : 0));
        // rpReason is the last value written and must stay the last one read in the Parcel
        // constructor.
        dest.writeString(rpReason);
    }

}
