/*
 * Stores and loads one record per shipment task through a ContentResolver on DtoTable.CONTENT_URI:
 * a receiver name, a remark, a reason and a sign URI. It also parcels the same five strings.
 * findByShipmentTask looks up a row by the task's unique shipment id and maps it with fromCursor.
 * save writes the model back by trying an update first and inserting only when nothing matched, so
 * shipment_task_id serves as the row key for both. The column names in fromCursor and save,
 * including "reciver_name", must stay identical for a saved value to read back.
 */
package com.selterix.unified_new_arch.lastmile.dto.models;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

import app.db.tables.DtoTable;

public class DTOModel implements Parcelable {


    public String shipmentTaskId;
    public String receiverName;
    public String remark;
    public String reason;
    public String signUri;

    public DTOModel() {

    }

    public static DTOModel findByShipmentTask(Context context, ShipmentTaskModel model) {
        String shipmentTaskId = model.getUniqueShipmentId();
        DTOModel dtoModel = null;
        // Get the content resolver
        ContentResolver cr = context.getContentResolver();
        // The id is passed as a bound ? argument rather than joined into the selection text. The
        // null projection returns every column, which fromCursor needs because it finds each
        // column by name.
        Cursor cs = cr.query(DtoTable.CONTENT_URI, null, "shipment_task_id = ? ", new String[]{shipmentTaskId}, null);


        if (cs != null) {
            // Only the first matching row is used. With no match, or a null cursor from the
            // resolver, the method returns null, so callers must handle a missing record.
            if (cs.moveToNext()) {
                dtoModel = fromCursor(cs);
            }
            // The cursor is closed whether or not a row was found.
            cs.close();
        }

        return dtoModel;
    }


    /**
     * Reads the row at the cursor's current position, so the caller must already have moved the
     * cursor onto a row. getColumnIndex gives -1 for an absent column, so all five named columns
     * must be in the cursor.
     */
    public static DTOModel fromCursor(Cursor cs) {
        DTOModel dtoModel = new DTOModel();
        dtoModel.setReason(cs.getString(cs.getColumnIndex("reason")));
        dtoModel.setRemark(cs.getString(cs.getColumnIndex("remark")));
        dtoModel.setShipmentTaskId(cs.getString(cs.getColumnIndex("shipment_task_id")));
        dtoModel.setSignUri(cs.getString(cs.getColumnIndex("sign_uri")));
        dtoModel.setReceiverName(cs.getString(cs.getColumnIndex("reciver_name")));
        return dtoModel;
    }

    public static void save(Context c, DTOModel model) {

        // Get the content resolver
        ContentResolver cr = c.getContentResolver();

        // Prepare row data

        ContentValues values = new ContentValues();
        values.put("shipment_task_id", model.getShipmentTaskId());
        values.put("reason", model.getReason());
        values.put("remark", model.getRemark());
        values.put("sign_uri", model.getSignUri());
        values.put("reciver_name", model.getReceiverName());
        // Update the data
        int rowsUpdated = cr.update(
                DtoTable.CONTENT_URI,
                values,
                "shipment_task_id = ? ",
                new String[]{String.valueOf(model.getShipmentTaskId())}
        );

        // When the update matched no row, the same values are inserted as a new row. Calling save
        // twice for one task id therefore inserts once, and the second call updates that row.
        if (rowsUpdated == 0) {

            // Add a new data
            cr.insert(
                    DtoTable.CONTENT_URI,
                    values
            );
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

    public static final Parcelable.Creator<DTOModel> CREATOR = new Parcelable.Creator<DTOModel>() {
        public DTOModel createFromParcel(Parcel in) {
            return new DTOModel(in);
        }

        public DTOModel[] newArray(int size) {
            return new DTOModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each value written here is read back in the same position by the Parcel constructor
        // below; the order must stay matched on both sides.
        dest.writeString(shipmentTaskId);
        dest.writeString(receiverName);
        dest.writeString(remark);
        dest.writeString(reason);
        dest.writeString(signUri);
    }

    public DTOModel(Parcel in) {
        shipmentTaskId = in.readString();
        receiverName = in.readString();
        remark = in.readString();
        reason = in.readString();
        signUri = in.readString();
    }
}
