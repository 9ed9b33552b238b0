package app.dto.shipment.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import app.db.tables.DtoShipmentTable;

/**
 * One shipment of a DTO delivery task (a row of the DTOShipment table): its AWB, DRS, client, the status
 * the courier marked and whether it was marked damaged. checked and scanned are screen state only.
 */
public class DtoShipmentModel {

    public long id;
    public String shippingId = "";
    public String drsId = "";
    public String poId = "";
    public String clientId = "";
    public String clientName = "";
    public int statusCode;
    public boolean needDamagedImage;
    public boolean marked;
    public boolean markedDamaged;
    public String processCode = "";
    public String disputeCode = "";
    public String statusLabel = "";
    public boolean checked;
    public boolean scanned;

    public static DtoShipmentModel fromCursor(Cursor cursor) {
        DtoShipmentModel model = new DtoShipmentModel();
        model.id = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        model.shippingId = text(cursor, "shipping_id");
        model.drsId = text(cursor, "drs_id");
        model.poId = text(cursor, "pd_id");
        model.clientId = text(cursor, "client_id");
        model.clientName = text(cursor, "client_name");
        model.statusCode = cursor.getInt(cursor.getColumnIndexOrThrow("status_code"));
        model.needDamagedImage = cursor.getInt(cursor.getColumnIndexOrThrow("need_image")) == 1;
        model.marked = cursor.getInt(cursor.getColumnIndexOrThrow("is_marked")) == 1;
        model.markedDamaged = cursor.getInt(cursor.getColumnIndexOrThrow("is_marked_damaged")) == 1;
        model.processCode = text(cursor, "process_code");
        model.disputeCode = text(cursor, "dispute_code");
        model.statusLabel = text(cursor, "status_label");
        return model;
    }

    private static String text(Cursor cursor, String column) {
        String value = cursor.getString(cursor.getColumnIndexOrThrow(column));
        return value == null ? "" : value;
    }

    /** Writes the row: an update of the shipment's row in its DRS, or an insert when it has none. */
    public static void save(DtoShipmentModel model, Context context) {
        ContentValues values = new ContentValues();
        values.put("shipping_id", model.shippingId);
        values.put("drs_id", model.drsId);
        values.put("pd_id", model.poId);
        values.put("client_id", model.clientId);
        values.put("client_name", model.clientName);
        values.put("status_code", model.statusCode);
        values.put("need_image", model.needDamagedImage);
        values.put("is_marked", model.marked);
        values.put("is_marked_damaged", model.markedDamaged);
        values.put("process_code", model.processCode);
        values.put("dispute_code", model.disputeCode);
        values.put("status_label", model.statusLabel);
        int updated = context.getContentResolver().update(DtoShipmentTable.CONTENT_URI, values,
                "shipping_id = ? AND drs_id = ?", new String[]{model.shippingId, model.drsId});
        if (updated == 0) {
            context.getContentResolver().insert(DtoShipmentTable.CONTENT_URI, values);
        }
    }

    public String getShippingId() {
        return shippingId;
    }

    public void setShippingId(String shippingId) {
        this.shippingId = shippingId;
    }

    public String getDrsId() {
        return drsId;
    }

    public void setDrsId(String drsId) {
        this.drsId = drsId;
    }

    public String getPoId() {
        return poId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isNeedDamagedImage() {
        return needDamagedImage;
    }

    public void setNeedDamagedImage(boolean needDamagedImage) {
        this.needDamagedImage = needDamagedImage;
    }

    public boolean isMarked() {
        return marked;
    }

    public void setMarked(boolean marked) {
        this.marked = marked;
    }

    public boolean isMarkedDamaged() {
        return markedDamaged;
    }

    public void setMarkedDamaged(boolean markedDamaged) {
        this.markedDamaged = markedDamaged;
    }

    public String getProcessCode() {
        return processCode;
    }

    public void setProcessCode(String processCode) {
        this.processCode = processCode;
    }

    public String getDisputeCode() {
        return disputeCode;
    }

    public void setDisputeCode(String disputeCode) {
        this.disputeCode = disputeCode;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isScanned() {
        return scanned;
    }

    public void setScanned(boolean scanned) {
        this.scanned = scanned;
    }
}
