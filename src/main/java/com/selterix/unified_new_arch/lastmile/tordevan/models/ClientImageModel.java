/*
 * Keeps image records tied to a shipment in PickupClientImageTable through a ContentResolver, and
 * parcels them. Each record holds a data string, a text string and a record id. findByShipmentId
 * returns every row for one shipment id, mapped through fromCursor. save and saveAll write rows
 * back with an update-then-insert keyed on the pair of shipment id and _id. The record id is read
 * from the _id column and written back into _id on save, so a model loaded from the table updates
 * its own row when saved again.
 */
package com.selterix.unified_new_arch.lastmile.tordevan.models;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import app.db.tables.PickupClientImageTable;

import java.util.ArrayList;

public class ClientImageModel implements Parcelable {

    public String shipmentId;
    public String data;
    public String text;
    public String recordId;

    public ClientImageModel() {

    }

    /**
     * Saves each model in list order, costing one resolver update and at most one insert per
     * model; an empty list does nothing.
     */
    public static void saveAll(Context c, ArrayList<ClientImageModel> models) {
        for (ClientImageModel model : models) {
            save(model, c);
        }
    }

    public static ArrayList<ClientImageModel> findByShipmentId(Context c, String id) {

        // Get the content resolver
        ContentResolver cr = c.getContentResolver();
        // The null projection returns every column, so fromCursor can find each one by name.
        Cursor cs = cr.query(PickupClientImageTable.CONTENT_URI, null, "shipment_id = ? ", new String[]{id}, null);
        // Callers always get a list: it is empty when no row matches or when the resolver returns
        // a null cursor.
        ArrayList<ClientImageModel> models = new ArrayList<>();
        if (cs != null) {
            while (cs.moveToNext()) {
                ClientImageModel m = fromCursor(cs);
                models.add(m);
            }
            cs.close();
        }

        return models;
    }


    public static ClientImageModel fromCursor(Cursor cs) {
        ClientImageModel model = new ClientImageModel();
        model.setShipmentId(cs.getString(cs.getColumnIndex("shipment_id")));
        // _id is read with getString, so the record id is kept as text and is compared as a string
        // argument in save.
        model.setRecordId(cs.getString(cs.getColumnIndex("_id")));
        model.setText(cs.getString(cs.getColumnIndex("text")));
        model.setData(cs.getString(cs.getColumnIndex("data")));
        return model;
    }

    public static void save(ClientImageModel m, Context c) {

        // Get the content resolver
        ContentResolver cr = c.getContentResolver();

        // Prepare row data

        ContentValues values = new ContentValues();
        values.put("data", m.getData());
        values.put("shipment_id", m.getShipmentId());
        values.put("text", m.getText());
        values.put("_id", m.getRecordId());


        // The update touches only the row matching both shipment id and record id, so several
        // images of one shipment stay separate rows.
        int rowsUpdated = cr.update(
                PickupClientImageTable.CONTENT_URI,
                values,
                "shipment_id = ? AND _id = ? ",
                new String[]{m.getShipmentId(), m.getRecordId()}
        );

        // If no row matched, the same values, including _id, are inserted as a new row.
        if (rowsUpdated == 0) {

            cr.insert(
                    PickupClientImageTable.CONTENT_URI,
                    values
            );
        }


    }

    public String getData() {
        return data;
    }

    public String getRecordId() {
        return recordId;
    }

    public String getShipmentId() {
        return shipmentId;
    }

    public String getText() {
        return text;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public void setShipmentId(String shipmentId) {
        this.shipmentId = shipmentId;
    }

    public void setText(String text) {
        this.text = text;
    }

    public static final Parcelable.Creator<ClientImageModel> CREATOR = new Parcelable.Creator<ClientImageModel>() {
        public ClientImageModel createFromParcel(Parcel in) {
            return new ClientImageModel(in);
        }

        public ClientImageModel[] newArray(int size) {
            return new ClientImageModel[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(shipmentId);
        dest.writeString(data);
        dest.writeString(text);
        dest.writeString(recordId);
    }

    public ClientImageModel(Parcel in) {
        shipmentId = in.readString();
        data = in.readString();
        text = in.readString();
        recordId = in.readString();
    }
}
