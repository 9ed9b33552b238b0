/*
 * Represents one text value captured against a shipment, with its label, type, master and product
 * detail ids and three flags (QC pass, non-QC type, mandatory), and moves it between
 * CaptureTextTable rows and Parcels. saveAll hands each model to upsert, which keys a row on the
 * pair of shipment_id and capture_id and updates it if present, else inserts. queryByShipment
 * reads back every row for one shipment through fromCursor, which turns the stored flag columns
 * into booleans. The Parcel constructor and writeToParcel must keep the same field order.
 */
package com.selterix.unified_new_arch.lastmile.tordevan.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.db.tables.CaptureTextTable;

import java.util.ArrayList;

public class TextCaptureModel implements Parcelable {
    public String shipmentId;
    public String textType;
    public String capturedValue;
    public String captureId;
    public String label;
    public String value;
    public boolean qcPass;
    public int newMasterId;
    public int oldMasterId;
    public int productDetailsId;
    /**
     * Set and read only through setPending and isPending; upsert does not store it and fromCursor
     * does not read it.
     */
    public boolean pending;
    public boolean nonQcType;
    public boolean mandatory;

    /**
     * The result depends only on other's mandatory flag and never on this instance; a null other
     * throws NullPointerException.
     */
    public boolean isMandatoryOf(TextCaptureModel other){
        return other.isMandatory();
    }



    /**
     * Models are written one at a time in list order, so when two entries share a shipment id and
     * capture id, the later one overwrites the earlier. An empty list writes nothing.
     */
    public static void saveAll(Context context, ArrayList<TextCaptureModel> models){

        for(TextCaptureModel model: models){
            upsert(model,context);
        }

    }
    /**
     * All twelve columns are put on every call, nulls included, so an update replaces the whole
     * stored row. The booleans go in as Boolean values, and fromCursor expects them back as the
     * string "1" for true.
     */
    public static void upsert(TextCaptureModel model, Context context){
        ContentValues cv = new ContentValues();
        cv.put("shipment_id",model.getShipmentId());
        cv.put("captured_value",model.getCapturedValue());
        cv.put("capture_id",model.getCaptureId());
        cv.put("label",model.getLabel());
        cv.put("text_type",model.getTextType());
        cv.put("value",model.getValue());
        cv.put("is_qc_pass",model.isQcPass());
        cv.put("new_master_id",model.getNewMasterId());
        cv.put("old_master_id",model.getOldMasterId());
        cv.put("product_details_id",model.getProductDetailsId());
        cv.put("is_non_qc_type",model.isNonQcType());
        cv.put("is_mandatory",model.isMandatory());


        // Update the existing row; insert only when no row matched
        int count =  context.getContentResolver().update(CaptureTextTable.CONTENT_URI,cv, "shipment_id = ? AND capture_id = ? ",new String[]{model.getShipmentId(), model.getCaptureId()});
        if (count ==0){
            context.getContentResolver().insert(CaptureTextTable.CONTENT_URI,cv);
        }
    }
    /**
     * Returns an empty list, never null, when the provider gives no cursor or no row matches.
     * Items keep the order the cursor yields them.
     */
    public static ArrayList<TextCaptureModel> queryByShipment(Context context, String shipmentId){


        Cursor c = context.getContentResolver().query(CaptureTextTable.CONTENT_URI,null, "shipment_id = ? ",new String[]{shipmentId},null);
        ArrayList<TextCaptureModel> textModels = new ArrayList<>();
        if (c != null) {


                while (c.moveToNext()) {
                    textModels.add(TextCaptureModel.fromCursor(c));

                }

            c.close();
        }
        return textModels;
    }

    /**
     * The string and int columns are read unconditionally, while each flag is read only when its
     * column exists, which lets the method cope with cursors that lack those columns.
     */
    public static TextCaptureModel fromCursor(Cursor c){
        TextCaptureModel textCaptureModel = new TextCaptureModel();

        textCaptureModel.setLabel(c.getString(c.getColumnIndex("label")));
        textCaptureModel.setShipmentId(c.getString(c.getColumnIndex("shipment_id")));
        textCaptureModel.setValue(c.getString(c.getColumnIndex("value")));
        textCaptureModel.setCapturedValue(c.getString(c.getColumnIndex("captured_value")));
        textCaptureModel.setCaptureId(c.getString(c.getColumnIndex("capture_id")));
        textCaptureModel.setTextType(c.getString(c.getColumnIndex("text_type")));

        textCaptureModel.setNewMasterId(c.getInt(c.getColumnIndex("new_master_id")));
        textCaptureModel.setOldMasterId(c.getInt(c.getColumnIndex("old_master_id")));
        textCaptureModel.setProductDetailsId(c.getInt(c.getColumnIndex("product_details_id")));
        // A flag column that is absent, null or empty leaves the field at its default false.
        // Otherwise only a value equal to "1" gives true: "1" becomes true, while "0" or "true"
        // become false.
        if (c.getColumnIndex("is_qc_pass")!= -1) {
            String qcPass = c.getString(c.getColumnIndex("is_qc_pass"));
            if (!TextUtils.isEmpty(qcPass)) {
                textCaptureModel.setQcPass(qcPass.equalsIgnoreCase("1"));
            }

        }
        if (c.getColumnIndex("is_non_qc_type")!= -1) {
            if (!TextUtils.isEmpty(c.getString(c.getColumnIndex("is_non_qc_type")))) {
                textCaptureModel.setNonQcType(c.getString(c.getColumnIndex("is_non_qc_type")).equalsIgnoreCase("1"));
            }
        }
        if (c.getColumnIndex("is_mandatory")!= -1) {
            if ( !TextUtils.isEmpty(c.getString(c.getColumnIndex("is_mandatory")))) {
                textCaptureModel.setMandatory(c.getString(c.getColumnIndex("is_mandatory")).equalsIgnoreCase("1"));
            }
        }




        return textCaptureModel;
    }


    public TextCaptureModel() {
    }

    public void setQcPass(boolean qcPass) {
        this.qcPass = qcPass;
    }

    public void setShipmentId(String shipmentId) {
        this.shipmentId = shipmentId;
    }

    public void setCaptureId(String captureId) {
        this.captureId = captureId;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setTextType(String textType) {
        this.textType = textType;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCapturedValue() {
        return capturedValue;
    }

    public int getNewMasterId() {
        return newMasterId;
    }

    public int getOldMasterId() {
        return oldMasterId;
    }

    public int getProductDetailsId() {
        return productDetailsId;
    }

    public String getShipmentId() {

        return shipmentId;
    }

    public String getCaptureId() {
        return captureId;
    }

    public String getLabel() {
        return label;
    }

    public String getTextType() {
        return textType;
    }

    public String getValue() {
        return value;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public boolean isNonQcType() {
        return nonQcType;
    }

    public boolean isPending() {
        return pending;
    }

    public boolean isQcPass() {
        return qcPass;
    }

    public void setCapturedValue(String capturedValue) {
        this.capturedValue = capturedValue;
    }

    public void setMandatory(boolean mandatory) {
        this.mandatory = mandatory;
    }

    public void setNewMasterId(int newMasterId) {
        this.newMasterId = newMasterId;
    }

    public void setNonQcType(boolean nonQcType) {
        this.nonQcType = nonQcType;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Booleans travel as single bytes, 1 for true and 0 for false. pending is not written, so a
     * model rebuilt from a Parcel always has pending false.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shipmentId);
        dest.writeString(this.textType);
        dest.writeString(this.label);
        dest.writeString(this.value);
        dest.writeString(this.capturedValue);
        dest.writeString(this.captureId);
        dest.writeInt(this.newMasterId);
        dest.writeInt(this.oldMasterId);
        dest.writeInt(this.productDetailsId);
        dest.writeByte(this.nonQcType ? (byte) 1 : (byte) 0);
        dest.writeByte(this.mandatory ? (byte) 1 : (byte) 0);
        dest.writeByte(this.qcPass ? (byte) 1 : (byte) 0);
    }
    public void setOldMasterId(int oldMasterId) {
        this.oldMasterId = oldMasterId;
    }

    public void setProductDetailsId(int productDetailsId) {
        this.productDetailsId = productDetailsId;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }

    /**
     * Reads in exactly the order writeToParcel writes: six strings, three ints, then three flag
     * bytes, where any nonzero byte means true.
     */
    public TextCaptureModel(Parcel in) {
        this.shipmentId = in.readString();
        this.textType = in.readString();
        this.label = in.readString();
        this.value = in.readString();
        this.capturedValue = in.readString();
        this.captureId = in.readString();
        this.newMasterId = in.readInt();
        this.oldMasterId = in.readInt();
        this.productDetailsId = in.readInt();
        this.nonQcType = in.readByte() != 0;
        this.mandatory = in.readByte() != 0;
        this.qcPass = in.readByte() != 0;
    }

    public static final Parcelable.Creator<TextCaptureModel> CREATOR = new Parcelable.Creator<TextCaptureModel>() {
        @Override
        public TextCaptureModel createFromParcel(Parcel source) {
            return new TextCaptureModel(source);
        }

        @Override
        public TextCaptureModel[] newArray(int size) {
            return new TextCaptureModel[size];
        }
    };


}
