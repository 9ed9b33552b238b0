/*
 * Holds the KYC details captured for one shipment task and moves them to and from the table behind
 * KycContract.CONTENT_URI. The details are the proof documents and their types, the KYC number,
 * reason, remark, signature URI, scan total, a future date and whether pickup is done. fromCursor
 * builds a record from the current cursor row by column name. save writes a record back through
 * the ContentResolver: it updates the row with the same shipment_task_id, or inserts one if no row
 * was updated. Both methods use the same column names, so renaming a column means changing both.
 */
package app.attendance.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.db.tables.KycContract;
import com.selterix.unified_new_arch.common.models.ShipmentTaskModel;

public class KycShipmentRecord {

    public String shipmentTaskId;

    public String addrProof;

    public String addrProofType;

    public String photoIdProof;

    public String photoIdProofType;

    public String kycNumber;

    public String futureDate;

    public String reason;

    public String remark;

    public String signUri;

    public String scanShipmentTotal;

    public boolean pickupDone;

    public String getAddrProof() {
        return addrProof;
    }

    public String getAddrProofType() {
        return addrProofType;
    }

    public String getFutureDate() {
        return futureDate;
    }

    public String getKycNumber() {
        return kycNumber;
    }

    public String getPhotoIdProof() {
        return photoIdProof;
    }

    public String getPhotoIdProofType() {
        return photoIdProofType;
    }

    public String getReason() {
        return reason;
    }

    public String getRemark() {
        return remark;
    }

    public String getScanShipmentTotal() {
        return scanShipmentTotal;
    }

    public String getShipmentTaskId() {
        return shipmentTaskId;
    }

    public String getSignUri() {
        return signUri;
    }

    public boolean isPickupDone() {
        return pickupDone;
    }

    public void setAddrProof(String addrProof) {
        this.addrProof = addrProof;
    }

    public void setAddrProofType(String addrProofType) {
        this.addrProofType = addrProofType;
    }

    public void setFutureDate(String futureDate) {
        this.futureDate = futureDate;
    }

    public void setKycNumber(String kycNumber) {
        this.kycNumber = kycNumber;
    }

    public void setPhotoIdProof(String photoIdProof) {
        this.photoIdProof = photoIdProof;
    }

    public void setPhotoIdProofType(String photoIdProofType) {
        this.photoIdProofType = photoIdProofType;
    }

    public void setPickupDone(boolean pickupDone) {
        this.pickupDone = pickupDone;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setScanShipmentTotal(String scanShipmentTotal) {
        this.scanShipmentTotal = scanShipmentTotal;
    }

    public void setShipmentTaskId(String shipmentTaskId) {
        this.shipmentTaskId = shipmentTaskId;
    }

    public void setSignUri(String signUri) {
        this.signUri = signUri;
    }

    /**
     * Reads the row the cursor currently points at, so the caller must already have moved it onto
     * a row. getColumnIndex returns -1 for an absent column, which makes getString fail, so the
     * query must include every column read here.
     */
    public static KycShipmentRecord fromCursor(Cursor cursor, ShipmentTaskModel model) {

        KycShipmentRecord info = new KycShipmentRecord();

        info.setKycNumber(cursor.getString(cursor.getColumnIndex("kyc_number")));

        info.setAddrProof(cursor.getString(cursor.getColumnIndex("addr_proof")));

        info.setAddrProofType(cursor.getString(cursor.getColumnIndex("addr_proof_type")));

        info.setPhotoIdProof(cursor.getString(cursor.getColumnIndex("photo_id_proof")));

        info.setPhotoIdProofType(cursor.getString(cursor.getColumnIndex("photo_id_proof_type")));

        info.setReason(cursor.getString(cursor.getColumnIndex("reason")));

        info.setRemark(cursor.getString(cursor.getColumnIndex("remark")));

        info.setShipmentTaskId(cursor.getString(cursor.getColumnIndex("shipment_task_id")));

        info.setSignUri(cursor.getString(cursor.getColumnIndex("sign_uri")));

        info.setScanShipmentTotal(cursor.getString(cursor.getColumnIndex("scan_shipment_total")));

        info.setFutureDate(cursor.getString(cursor.getColumnIndex("future_date")));

        // is_pickup_done is read as text and only "1", compared ignoring case, counts as true, so
        // "0" or "true" gives false. The column must not be null, because equalsIgnoreCase would
        // then be called on null and throw.
        info.setPickupDone(cursor.getString(cursor.getColumnIndex("is_pickup_done")).equalsIgnoreCase("1"));

        return info;

    }


    /**
     * Upserts by shipment task id. It tries an update first and inserts only when no row changed,
     * so once a row exists for an id, repeated saves update that row instead of adding new ones.
     */
    public static void save(Context context, KycShipmentRecord khycRecord) {

        final ContentValues values = new ContentValues();

        values.put("shipment_task_id", khycRecord.getShipmentTaskId());

        values.put("kyc_number", khycRecord.getKycNumber());

        values.put("addr_proof_type", khycRecord.getAddrProofType());

        values.put("addr_proof", khycRecord.getAddrProof());

        values.put("photo_id_proof_type", khycRecord.getPhotoIdProofType());

        values.put("photo_id_proof", khycRecord.getPhotoIdProof());

        values.put("scan_shipment_total", khycRecord.getScanShipmentTotal());

        values.put("reason", khycRecord.getReason());

        values.put("remark", khycRecord.getRemark());

        values.put("sign_uri", khycRecord.getSignUri());

        // A null or empty future date is left out of the values. An update then keeps whatever
        // future_date the row already has, and an insert leaves the column at its default.
        // Example: save first with a date, then save again with null, and the row still holds the
        // first date.
        String futureDate = khycRecord.getFutureDate();

        if (futureDate == null) {
            futureDate = "";
        }

        if (!futureDate.isEmpty()) {

            values.put("future_date", futureDate);

        }

        // The boolean goes in as a Boolean, and fromCursor reads this column back as text,
        // expecting "1" for true.
        values.put("is_pickup_done", khycRecord.isPickupDone());


        // update or create
        int affected = context.getContentResolver().update(KycContract.CONTENT_URI, values, "shipment_task_id = ? ", new String[]{String.valueOf(khycRecord.getShipmentTaskId())});

        // affected counts the rows matched by the update, and String.valueOf turns a null id into
        // the text "null" instead of failing. Zero means no row exists yet for this id, so the
        // same values, shipment_task_id included, are inserted as a new row.
        if (affected == 0) {

            context.getContentResolver().insert(KycContract.CONTENT_URI, values);

        }

    }


}
