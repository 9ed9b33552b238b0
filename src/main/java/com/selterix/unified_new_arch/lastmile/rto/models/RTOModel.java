/*
 * Holds one record per shipment task (reason, remark, receiver name and signature URI) and moves
 * it between RtoTable rows and Parcels. findByTask queries by the task's unique shipment id and
 * builds the model through fromCursor. save writes the same five columns back, keyed on
 * shipment_task_id, updating first and inserting only when nothing matched, so it never adds a
 * second row for an id that already has one. The Parcel constructor and writeToParcel must keep
 * one field order for a round trip through CREATOR to give back the same values.
 */
package com.selterix.unified_new_arch.lastmile.rto.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import app.db.tables.RtoTable;

public class RTOModel implements Parcelable {
    public String shipmentTaskId;
    public String reason;
    public String receiverName;
    public String remark;
    public String signUri;

    /**
     * Reads only the row the cursor is already positioned on, so the caller must move it first.
     * Column names must match those save writes, including the "reciver_name" spelling.
     */
    public static RTOModel fromCursor(Cursor c){
        RTOModel rtoModel = new RTOModel();
        rtoModel.setReason(c.getString(c.getColumnIndex("reason")));
        rtoModel.setRemark(c.getString(c.getColumnIndex("remark")));
        rtoModel.setShipmentTaskId(c.getString(c.getColumnIndex("shipment_task_id")));
        rtoModel.setSignUri(c.getString(c.getColumnIndex("sign_uri")));
        rtoModel.setReceiverName(c.getString(c.getColumnIndex("reciver_name")));
        return rtoModel;
    }
    /**
     * Returns null both when the provider gives no cursor and when no row matches. If several rows
     * match, only the first one the cursor yields is used. The cursor is closed before returning.
     */
    public static RTOModel findByTask(Context context, ShipmentTaskModel task){
        RTOModel rtoModel = null;
        String taskId = task.getUniqueShipmentId();
        Cursor c = context.getContentResolver().query(RtoTable.CONTENT_URI,null, "shipment_task_id = ? ",new String[]{taskId},null);
        if(c!=null){
            if(c.moveToNext()) {
                rtoModel = fromCursor(c);
            }
            c.close();
        }
        return rtoModel;
    }


    /**
     * Every field is put, nulls included, so saving replaces all five stored columns of the
     * matched row rather than merging with what was there.
     */
    public static void save(Context context, RTOModel model){
        ContentValues cv = new ContentValues();
        cv.put("shipment_task_id", model.getShipmentTaskId());
        cv.put("reason", model.getReason());
        cv.put("remark", model.getRemark());
        cv.put("sign_uri", model.getSignUri());
        cv.put("reciver_name", model.getReceiverName());

        // Update the existing row; insert only when no row matched
        int count = context.getContentResolver().update(RtoTable.CONTENT_URI, cv, "shipment_task_id = ? ", new String[]{String.valueOf(model.getShipmentTaskId())});
        if (count == 0) {
            context.getContentResolver().insert(RtoTable.CONTENT_URI, cv);
        }
    }

    public String getShipmentTaskId() {
        return shipmentTaskId;
    }

    public String getReason() {
        return reason;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getRemark() {
        return remark;
    }

    public String getSignUri() {
        return signUri;
    }

    public void setShipmentTaskId(String shipmentTaskId) {
        this.shipmentTaskId = shipmentTaskId;
    }
    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReceiverName(String receiverName) {
        this.receiverName = receiverName;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setSignUri(String signUri) {
        this.signUri = signUri;
    }

    public RTOModel() {
    }

    /**
     * Fields are read in writeToParcel's order (id, receiver name, remark, reason, signUri), which
     * is not their declaration order, so both methods must change together.
     */
    public RTOModel(Parcel in) {
        this.shipmentTaskId = in.readString();
        this.receiverName = in.readString();
        this.remark = in.readString();
        this.reason = in.readString();
        this.signUri = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.shipmentTaskId);
        dest.writeString(this.receiverName);
        dest.writeString(this.remark);
        dest.writeString(this.reason);
        dest.writeString(this.signUri);
    }

    public static final Parcelable.Creator<RTOModel> CREATOR = new Parcelable.Creator<RTOModel>() {
        @Override
        public RTOModel createFromParcel(Parcel source) {
            return new RTOModel(source);
        }

        @Override
        public RTOModel[] newArray(int size) {
            return new RTOModel[size];
        }
    };
}
