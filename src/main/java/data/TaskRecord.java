/*
 * Models one row of the PhotoIdTable content provider and moves it between Java fields and the
 * database. A record is filled from a Cursor or the full constructor, then written back by one of
 * four methods; each builds the same nine-column ContentValues, tries an update with its own
 * selection, and inserts a fresh row only when the update matched nothing. The four differ only in
 * which columns pick the existing rows, from the tag-and-task match in save to the four-column
 * match in updateWithClientId. Every read and write runs synchronously on the calling thread
 * through the ContentResolver.
 */
package data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import app.db.tables.PhotoIdTable;

public class TaskRecord {
    /**
     * Identifies the task; part of the match in every update method except updateByServerUrl.
     */
    public String shipmentTaskId;
    public boolean synced = false;
    public String localUri;
    public String serverUrl;
    public String type;
    /**
     * Tag is part of every update selection in this class.
     */
    public String tag;
    public String clientId;
    /**
     * Stored in column no and matched as a decimal string by the two narrower updates.
     */
    public int number;
    public boolean submitted = false;


    public TaskRecord() {
    }

    public String getClientId() {
        return clientId;
    }

    /**
     * Assigns every field through its setter; the localPath argument lands in localUri.
     */
    public TaskRecord(String shipmentTaskId, String type, String tag, String clientId, String localPath, String serverUrl, int number, boolean synced, boolean submitted) {
        setShipmentTaskId(shipmentTaskId);
        setType(type);
        setTag(tag);
        setClientId(clientId);
        setLocalUri(localPath);
        setServerUrl(serverUrl);
        setNumber(number);
        setSynced(synced);
        setSubmitted(submitted);
    }


    /**
     * Expects the cursor positioned on a row that holds all nine columns; every field is
     * overwritten by what it reads.
     */
    public void readFromCursor(Cursor cursor) {
        setShipmentTaskId(cursor.getString(cursor.getColumnIndex("shipment_task_id")));
        setType(cursor.getString(cursor.getColumnIndex("type")));
        setTag(cursor.getString(cursor.getColumnIndex("tag")));
        setLocalUri(cursor.getString(cursor.getColumnIndex("local_uri")));
        setServerUrl(cursor.getString(cursor.getColumnIndex("server_url")));
        // Only the stored string "1" reads as true, so "0" or any other text gives false; a null
        // cell makes equals throw NullPointerException.
        setSynced(cursor.getString(cursor.getColumnIndex("sync")).equals("1") ? true : false);
        setSubmitted(cursor.getString(cursor.getColumnIndex("is_submitted")).equals("1") ? true : false);
        setNumber(cursor.getInt(cursor.getColumnIndex("no")));
        setClientId(cursor.getString(cursor.getColumnIndex("client_id")));
    }

    public String getShipmentTaskId() {
        return shipmentTaskId;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public boolean isSynced() {
        return synced;
    }

    public String getLocalUri() {
        return localUri;
    }

    public int getNumber() {
        return number;
    }

    public String getServerUrl() {
        return serverUrl;
    }

    public String getTag() {
        return tag;
    }

    public String getType() {
        return type;
    }

    /**
     * Broadest upsert: every row with this tag and task id gets all nine columns, number and
     * client id included, so several such rows end up with identical values.
     */
    public void save(Context context) {

        Uri result;
        // Booleans are put as Boolean objects; readFromCursor expects them to read back as "1" for
        // true.
        ContentValues contentValues = new ContentValues();
        contentValues.put("shipment_task_id", getShipmentTaskId());
        contentValues.put("type", getType());
        contentValues.put("tag", getTag());
        contentValues.put("no", getNumber());
        contentValues.put("local_uri", getLocalUri());
        contentValues.put("server_url", getServerUrl());
        contentValues.put("sync", isSynced());
        contentValues.put("client_id", getClientId());
        contentValues.put("is_submitted", isSubmitted());

        // Arguments bind to the placeholders in order, so the array below must list tag first,
        // then task id.
        String selection = "tag = ? AND shipment_task_id = ? ";
        int rowsUpdated = context.getContentResolver()
                .update(PhotoIdTable.CONTENT_URI,
                        contentValues,
                        selection,
                        new String[]{getTag(), getShipmentTaskId()});

        // Insert happens only when no row matched; a null Uri means the provider did not add the
        // row, which is logged but not reported, since the method returns void.
        if (rowsUpdated == 0) {
            result = context.getContentResolver()
                    .insert(PhotoIdTable.CONTENT_URI, contentValues);

            if (result == null) {
                Log.e("uri", "not inserted = ");
            } else {
                Log.e("uri", " inserted uri = " + result.toString());
            }
        }
    }

    /**
     * Narrowest upsert, matching tag, task id, client id and number; for number 3 the bound
     * argument is "3".
     */
    public void updateWithClientId(Context context, boolean local) {
        Uri result;
        ContentValues contentValues = new ContentValues();
        contentValues.put("shipment_task_id", getShipmentTaskId());
        contentValues.put("type", getType());
        contentValues.put("tag", getTag());
        contentValues.put("no", getNumber());
        contentValues.put("local_uri", getLocalUri());
        contentValues.put("server_url", getServerUrl());
        contentValues.put("sync", isSynced());
        contentValues.put("client_id", getClientId());
        contentValues.put("is_submitted", isSubmitted());

        String selection = "tag = ? AND shipment_task_id = ? AND client_id = ? AND no = ? ";
        int rowsUpdated = context.getContentResolver()
                .update(PhotoIdTable.CONTENT_URI,
                        contentValues,
                        selection,
                        new String[]{getTag(), getShipmentTaskId(), getClientId(), String.valueOf(getNumber())});

        // With no row matching all four columns, a new row is added even if rows with the same tag
        // and task id already exist.
        if (rowsUpdated == 0) {
            result = context.getContentResolver()
                    .insert(PhotoIdTable.CONTENT_URI, contentValues);

            if (result == null) {
                Log.e("uri", "not inserted = ");
            } else {
                Log.e("uri", " inserted uri = " + result.toString());
            }
        }
    }

    /**
     * Matches tag, task id and number whatever client id is stored, then overwrites that client id
     * with this record's.
     */
    public void updateWithoutClientId(Context context) {
        Uri result;
        ContentValues contentValues = new ContentValues();
        contentValues.put("shipment_task_id", getShipmentTaskId());
        contentValues.put("type", getType());
        contentValues.put("tag", getTag());
        contentValues.put("no", getNumber());
        contentValues.put("local_uri", getLocalUri());
        contentValues.put("server_url", getServerUrl());
        contentValues.put("sync", isSynced());
        contentValues.put("client_id", getClientId());
        contentValues.put("is_submitted", isSubmitted());

        String selection = "tag = ? AND shipment_task_id = ? AND no = ? ";
        int rowsUpdated = context.getContentResolver()
                .update(PhotoIdTable.CONTENT_URI,
                        contentValues,
                        selection,
                        new String[]{getTag(), getShipmentTaskId(), String.valueOf(getNumber())});

        if (rowsUpdated == 0) {
            result = context.getContentResolver()
                    .insert(PhotoIdTable.CONTENT_URI, contentValues);

            if (result == null) {
                Log.e("uri", "not inserted = ");
            } else {
                Log.e("uri", " inserted uri = " + result.toString());
            }
        }
    }

    /**
     * Matches on tag and the server_url column only, so rows of different tasks that share those
     * values are all updated.
     */
    public void updateByServerUrl(Context context) {
        Uri result;
        ContentValues contentValues = new ContentValues();
        contentValues.put("shipment_task_id", getShipmentTaskId());
        contentValues.put("type", getType());
        contentValues.put("tag", getTag());
        contentValues.put("no", getNumber());
        contentValues.put("local_uri", getLocalUri());
        contentValues.put("server_url", getServerUrl());
        contentValues.put("sync", isSynced());
        contentValues.put("client_id", getClientId());
        contentValues.put("is_submitted", isSubmitted());

        String selection = "tag = ? AND server_url = ? ";
        int rowsUpdated = context.getContentResolver()
                .update(PhotoIdTable.CONTENT_URI,
                        contentValues,
                        selection,
                        new String[]{getTag(), getLocalUri()});

        if (rowsUpdated == 0) {
            result = context.getContentResolver()
                    .insert(PhotoIdTable.CONTENT_URI, contentValues);

            if (result == null) {
                Log.e("uri", "not inserted = ");
            } else {
                Log.e("uri", " inserted uri = " + result.toString());
            }
        }
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setShipmentTaskId(String shipmentTaskId) {
        this.shipmentTaskId = shipmentTaskId;
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
    }

    public void setSynced(boolean synced) {
        this.synced = synced;
    }

    public void setLocalUri(String localUri) {
        this.localUri = localUri;
    }

    public void setNumber(int number) {
        this.number = number;
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl = serverUrl;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * Labels differ from field names: mId prints shipmentTaskId and the prefix reads ImageModel.
     */
    @Override
    public String toString() {
        return "ImageModel{" +
                "mId='" + shipmentTaskId + '\'' +
                ", mIsSynced=" + synced +
                ", mLocalUri='" + localUri + '\'' +
                ", mServerUrl='" + serverUrl + '\'' +
                ", mType='" + type + '\'' +
                ", mTag='" + tag + '\'' +
                ", mClientId='" + clientId + '\'' +
                ", mNumber=" + number +
                ", mIsSubmitted=" + submitted +
                '}';
    }
}
