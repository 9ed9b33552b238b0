/*
 * Describes one document photo attached to a shipment task and saves it as a new row in the table
 * behind AddressVerificationDocumentContract.CONTENT_URI. The constructor turns a photo type word
 * into a small code. It then turns that code into a master id from ShipmentStatusCodes, a display
 * name and a document type of 11. saveToProvider inserts those values together with the task id.
 */
package app.attendance.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.db.tables.AddressVerificationDocumentContract;
import app.ui.ShipmentStatusCodes;

public class ShipmentDocumentModel {

    public int allocateDocumentType;

    public int kycDocumentMasterId;

    public String documentName;

    public String shipmentTaskId;


    public ShipmentDocumentModel(String photoType, String shipmentTaskId) {

        // -1 marks an unknown photo type, and no case below matches it, so the master id and type
        // stay 0 and the name stays null. The type words are matched exactly and case-sensitively,
        // and a null photoType makes the String switch throw.
        int imageTypeCode = -1;

        switch (photoType) {

            case "door":
                imageTypeCode = 1;
                break;

            case "landmark":
                imageTypeCode = 2;
                break;

            case "sign":
                imageTypeCode = 3;
                break;

            case "respondent":
                imageTypeCode = 0;
                break;

        }

        // Example: "landmark" gives code 2, so the master id comes from getCodeThree, the name is
        // "Landmark Photo" and the type is 11.
        switch (imageTypeCode) {

            case 0:
                this.setKycDocumentMasterId(ShipmentStatusCodes.getCodeFour());
                this.setDocumentName("Document Photo");
                this.setAllocateDocumentType(11);
                break;

            case 1:
                this.setKycDocumentMasterId(ShipmentStatusCodes.getCodeFive());
                this.setDocumentName("House Photo");
                this.setAllocateDocumentType(11);
                break;

            case 2:
                this.setKycDocumentMasterId(ShipmentStatusCodes.getCodeThree());
                this.setDocumentName("Landmark Photo");
                this.setAllocateDocumentType(11);
                break;

            case 3:
                this.setKycDocumentMasterId(ShipmentStatusCodes.getCodeSix());
                this.setDocumentName("Signature");
                this.setAllocateDocumentType(11);
                break;

        }

        this.setShipmentTaskId(shipmentTaskId);

    }

    public int getAllocateDocumentType() {
        return allocateDocumentType;
    }

    public int getKycDocumentMasterId() {
        return kycDocumentMasterId;
    }

    public String getDocumentName() {
        return documentName;
    }

    public String getShipmentTaskId() {
        return shipmentTaskId;
    }

    public void setAllocateDocumentType(int allocateDocumentType) {
        this.allocateDocumentType = allocateDocumentType;
    }

    public void setKycDocumentMasterId(int kycDocumentMasterId) {
        this.kycDocumentMasterId = kycDocumentMasterId;
    }

    /** The status codes come as text (ShipmentStatusCodes). */
    public void setKycDocumentMasterId(String kycDocumentMasterId) {
        // Integer.parseInt throws NumberFormatException when the text is not a whole number, so a
        // bad code makes the constructor throw.
        setKycDocumentMasterId(Integer.parseInt(kycDocumentMasterId));
    }

    public void setDocumentName(String documentName) {
        this.documentName = documentName;
    }

    public void setShipmentTaskId(String shipmentTaskId) {
        this.shipmentTaskId = shipmentTaskId;
    }


    /**
     * Inserts and never updates, so calling it twice for the same task adds two rows. A null
     * result from insert is only logged and is not reported to the caller.
     */
    public void saveToProvider(Context context) {

        final ContentValues values = new ContentValues();

        values.put("allocate_document_type", getAllocateDocumentType());
        values.put("kyc_document_master_id", getKycDocumentMasterId());
        values.put("document_name", getDocumentName());
        values.put("shipment_task_id", getShipmentTaskId());

        ContentResolver contentResolver = context.getContentResolver();

        Uri uri = contentResolver.insert(AddressVerificationDocumentContract.CONTENT_URI, values);

        if (uri == null) {
            Log.e("uri", "not inserted = ");
        } else {
            Log.e("uri", " inserted uri = " + uri.toString());
        }

    }


}
