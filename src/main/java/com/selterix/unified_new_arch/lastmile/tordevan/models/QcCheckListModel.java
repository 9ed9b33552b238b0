/*
 * Holds one QC checklist item for a shipment and moves it between QcCheckListTable, through a
 * ContentResolver, and Parcels. An item has five flags (mandatory, value to check, captured value,
 * QC pass, non-QC type), three integer ids, a title and a capture id. findByShipmentId loads every
 * item of one shipment through fromCursor. save and saveAll write items back keyed on shipment id
 * plus capture id, updating first and inserting when no row matched. save stores each flag as a
 * Boolean value, and fromCursor counts a flag column as true only when its text equals "1".
 */
package com.selterix.unified_new_arch.lastmile.tordevan.models;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import app.db.tables.QcCheckListTable;

import java.util.ArrayList;

public class QcCheckListModel implements Parcelable {

    public boolean mandatory;
    public boolean valueToCheck;
    public boolean capturedValue;
    public boolean qcPass;
    public int newMasterId;
    public int oldMasterId;
    public int productDetailsId;
    public boolean nonQcType;
    public String title;
    public String shipmentId;
    public String captureId;
    public boolean qcRequired;

    public QcCheckListModel() {

    }

    /**
     * Each model goes through save on its own. Two entries with the same shipment id and capture
     * id therefore end up as one row holding the later entry's values.
     */
    public static void saveAll(Context c, ArrayList<QcCheckListModel> models) {
        for (QcCheckListModel model : models) {
            save(model, c);
        }
    }

    public static ArrayList<QcCheckListModel> findByShipmentId(Context c, String id) {

        // Get the content resolver
        ContentResolver cr = c.getContentResolver();
        // The shipment id is a bound ? argument, and the null projection returns every column for
        // fromCursor's lookups by name.
        Cursor cs = cr.query(QcCheckListTable.CONTENT_URI, null, "shipment_id = ? ", new String[]{id}, null);
        ArrayList<QcCheckListModel> models = new ArrayList<>();
        if (cs != null) {
            while (cs.moveToNext()) {
                QcCheckListModel m = fromCursor(cs);
                models.add(m);
            }
            cs.close();
        }

        return models;
    }


    /**
     * Reads the row at the cursor's current position; the caller must have moved the cursor onto a
     * row first.
     */
    public static QcCheckListModel fromCursor(Cursor cs) {
        QcCheckListModel model = new QcCheckListModel();
        model.setShipmentId(cs.getString(cs.getColumnIndex("shipment_id")));
        model.setCaptureId(cs.getString(cs.getColumnIndex("capture_id")));
        model.setTitle(cs.getString(cs.getColumnIndex("title")));

        // Flag columns are read as text. "1" gives true; any other non-empty text, such as "0",
        // gives false. Null or empty text leaves the field at its default false.
        String checkValue = cs.getString(cs.getColumnIndex("is_mandatory"));

        if (!(TextUtils.isEmpty(checkValue))) {
            model.setMandatory(checkValue.equalsIgnoreCase("1"));
        }

        checkValue = cs.getString(cs.getColumnIndex("value_to_check"));

        if (!(TextUtils.isEmpty(checkValue))) {
            model.setValueToCheck(checkValue.equalsIgnoreCase("1"));
        }

        checkValue = cs.getString(cs.getColumnIndex("captured_value"));

        if (!(TextUtils.isEmpty(checkValue))) {
            model.setCapturedValue(checkValue.equalsIgnoreCase("1"));
        }

        // is_qc_pass is read only when the cursor has that column, because getColumnIndex returns
        // -1 for an absent one. Without the column, qcPass stays false.
        if (cs.getColumnIndex("is_qc_pass") != -1) {
            checkValue = cs.getString(cs.getColumnIndex("is_qc_pass"));

            if (!(TextUtils.isEmpty(checkValue))) {
                model.setQcPass(checkValue.equalsIgnoreCase("1"));
            }

        }

        // Uses the same column check as is_qc_pass, so a cursor without is_non_qc_type leaves
        // nonQcType false.
        if ((cs.getColumnIndex("is_non_qc_type")) != -1) {
            if (!TextUtils.isEmpty(cs.getString(cs.getColumnIndex("is_non_qc_type")))) {
                model.setNonQcType(cs.getString(cs.getColumnIndex("is_non_qc_type")).equalsIgnoreCase("1"));
            }
        }

        // The three id columns are read with getInt without a column check, so they must be
        // present in the cursor.
        model.setNewMasterId(cs.getInt(cs.getColumnIndex("new_master_id")));
        model.setOldMasterId(cs.getInt(cs.getColumnIndex("old_master_id")));
        model.setProductDetailsId(cs.getInt(cs.getColumnIndex("product_details_id")));
        return model;
    }

    public static void save(QcCheckListModel m, Context c) {

        // Get the content resolver
        ContentResolver cr = c.getContentResolver();

        // Prepare row data

        ContentValues values = new ContentValues();
        values.put("shipment_id", m.getShipmentId());
        values.put("capture_id", m.getCaptureId());
        values.put("title", m.getTitle());
        // The flags go in as Boolean values. fromCursor counts one as true only when it reads back
        // as the text "1".
        values.put("is_mandatory", m.isMandatory());
        values.put("value_to_check", m.isValueToCheck());
        values.put("captured_value", m.isCapturedValue());
        values.put("is_qc_pass", m.isQcPass());

        values.put("new_master_id", m.getNewMasterId());
        values.put("old_master_id", m.getOldMasterId());
        values.put("product_details_id", m.getProductDetailsId());

        values.put("is_non_qc_type", m.isNonQcType());

        // The row key is shipment id plus capture id, so one shipment can hold many checklist
        // items, one per capture id.
        int rowsUpdated = cr.update(
                QcCheckListTable.CONTENT_URI,
                values,
                "shipment_id = ? AND capture_id = ? ",
                new String[]{m.getShipmentId(), m.getCaptureId()}
        );

        // When the update matched nothing, the full set of values is inserted as a new row.
        if (rowsUpdated == 0) {

            cr.insert(
                    QcCheckListTable.CONTENT_URI,
                    values
            );
        }


    }

    public void setShipmentId(String shipmentId) {
        this.shipmentId = shipmentId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValueToCheck(boolean valueToCheck) {
        this.valueToCheck = valueToCheck;
    }

    public String getCaptureId() {
        return captureId;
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

    public String getTitle() {
        return title;
    }

    public boolean isCapturedValue() {
        return capturedValue;
    }

    public boolean isMandatory() {
        return mandatory;
    }

    public boolean isNonQcType() {
        return nonQcType;
    }

    public boolean isQcRequired() {
        return qcRequired;
    }

    public boolean isQcPass() {
        return qcPass;
    }

    public boolean isValueToCheck() {
        return valueToCheck;
    }

    public void setCaptureId(String captureId) {
        this.captureId = captureId;
    }

    public void setCapturedValue(boolean capturedValue) {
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

    public void setOldMasterId(int oldMasterId) {
        this.oldMasterId = oldMasterId;
    }

    public void setProductDetailsId(int productDetailsId) {
        this.productDetailsId = productDetailsId;
    }

    public void setQcRequired(boolean qcRequired) {
        this.qcRequired = qcRequired;
    }

    public void setQcPass(boolean qcPass) {
        this.qcPass = qcPass;
    }

    /**
     * Android finds this static CREATOR field by name to rebuild items from a Parcel and to
     * allocate typed arrays.
     */
    public static final Parcelable.Creator<QcCheckListModel> CREATOR = new Parcelable.Creator<QcCheckListModel>() {
        public QcCheckListModel createFromParcel(Parcel in) {
            return new QcCheckListModel(in);
        }

        public QcCheckListModel[] newArray(int size) {
            return new QcCheckListModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Strings, flag bytes and ints are interleaved here, and the Parcel constructor must read them
     * in exactly this order. For example, mandatory is the third value written and the third read,
     * as a byte.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shipmentId);
        dest.writeString(title);
        dest.writeByte((byte) (mandatory ? 1 : 0));
        dest.writeString(captureId);
        dest.writeByte((byte) (capturedValue ? 1 : 0));
        dest.writeByte((byte) (valueToCheck ? 1 : 0));
        dest.writeInt(newMasterId);
        dest.writeInt(oldMasterId);
        dest.writeInt(productDetailsId);
        dest.writeByte((byte) (nonQcType ? 1 : 0));
        dest.writeByte((byte) (qcPass ? 1 : 0));
    }

    public QcCheckListModel(Parcel in) {
        shipmentId = in.readString();
        title = in.readString();
        // readByte() != 0 turns the stored byte back into a boolean, so 1 gives true and 0 gives
        // false.
        mandatory = in.readByte() != 0;
        captureId = in.readString();
        capturedValue = in.readByte() != 0;
        valueToCheck = in.readByte() != 0;
        newMasterId = in.readInt();
        oldMasterId = in.readInt();
        productDetailsId = in.readInt();
        nonQcType = in.readByte() != 0;
        qcPass = in.readByte() != 0;
    }
}
