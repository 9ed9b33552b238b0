/*
 * Holds one labelled text entry shown for a shipment and moves it between TextShowTable rows and
 * Parcels. saveAll hands each model to upsert. upsert matches on shipment_id together with the
 * row's _id, so only models that carry a rowId, such as those fromCursor fills from _id, can
 * update an existing row. A model with no matching rowId is inserted instead.
 */
package com.selterix.unified_new_arch.lastmile.tordevan.models;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.db.tables.TextShowTable;

import java.util.ArrayList;

public class TextShowModel implements Parcelable {
    public static final Parcelable.Creator<TextShowModel> CREATOR = new Parcelable.Creator<TextShowModel>() {
        @Override
        public TextShowModel createFromParcel(Parcel source) {
            return new TextShowModel(source);
        }

        @Override
        public TextShowModel[] newArray(int size) {
            return new TextShowModel[size];
        }
    };
    public String shipmentId;
    public String textData;
    /**
     * The table's _id for this entry, kept as a string. fromCursor fills it, and upsert uses it
     * only to select the row.
     */
    public String rowId;
    public String textLabel;


    /**
     * The fields are read in the same order writeToParcel writes them: shipmentId, textData,
     * rowId, textLabel.
     */
    public TextShowModel(Parcel in) {
        shipmentId = in.readString();
        textData = in.readString();
        rowId = in.readString();
        textLabel = in.readString();
    }

    public TextShowModel() {

    }

    public String getShipmentId() {
        return shipmentId;
    }

    public String getTextData() {
        return textData;
    }

    public String getRowId() {
        return rowId;
    }

    public String getTextLabel() {
        return textLabel;
    }

    /**
     * Each model is upserted separately in list order; an empty list writes nothing.
     */
    public static void saveAll(Context context, ArrayList<TextShowModel> models) {
        for (TextShowModel m : models) {
            upsert(m, context);
        }
    }

    /**
     * Returns an empty list, never null, when the provider gives no cursor or no row matches.
     */
    public static ArrayList<TextShowModel> queryByShipment(Context context, String shipmentId) {
        Cursor c = context.getContentResolver().query(TextShowTable.contentUri, null, "shipment_id = ? ", new String[]{shipmentId}, null);
        ArrayList<TextShowModel> list = new ArrayList<>();

        if (c != null) {
            while (c.moveToNext()) {
                TextShowModel item = fromCursor(c);
                list.add(item);
            }
            c.close();
        }
        return list;
    }

    public static TextShowModel fromCursor(Cursor c) {
        TextShowModel item = new TextShowModel();
        item.setShipmentId(c.getString(c.getColumnIndex("shipment_id")));
        item.setTextLabel(c.getString(c.getColumnIndex("text_label")));
        item.setTextData(c.getString(c.getColumnIndex("text_data")));
        item.setRowId(c.getString(c.getColumnIndex("_id")));
        return item;
    }

    /**
     * The values carry no _id, so rowId selects a row but is never written. For example, a model
     * with shipment "A" and rowId "5" updates row 5 only if that row belongs to "A". Otherwise, or
     * with no rowId, a new row is inserted, and the model's rowId is not updated afterwards.
     */
    public static void upsert(TextShowModel model, Context context) {
        ContentValues cv = new ContentValues();
        cv.put("shipment_id", model.getShipmentId());
        cv.put("text_data", model.getTextData());
        cv.put("text_label", model.getTextLabel());

        // Update the existing row; insert only when no row matched
        int count = context.getContentResolver().update(TextShowTable.contentUri, cv, "shipment_id = ? AND _id = ? ", new String[]{model.getShipmentId(), model.getRowId()});
        if (count == 0) {
            context.getContentResolver().insert(TextShowTable.contentUri, cv);
        }
    }


    public void setShipmentId(String shipmentId) {
        this.shipmentId = shipmentId;
    }

    public void setTextData(String textData) {
        this.textData = textData;
    }

    public void setRowId(String rowId) {
        this.rowId = rowId;
    }

    public void setTextLabel(String textLabel) {
        this.textLabel = textLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shipmentId);
        dest.writeString(textData);
        dest.writeString(rowId);
        dest.writeString(textLabel);
    }
}
