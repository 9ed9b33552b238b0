/*
 * Reads vendor contacts from the task content provider at fmTaskUri. getContacts queries every
 * column of every row and hands the cursor to readContacts, which rewinds it and builds one
 * contact per row from the vendor name, contact number, address, e-mail and optional uuid columns.
 * The cursor is closed before the list is returned.
 */
package app.quanovia.scan.otp;

import android.content.Context;
import android.database.Cursor;

import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.SendOtpToVendorsMobileNoDialogFrag;
import com.selterix.unified_new_arch.fm_rto.scanShipmentsForVP.dialogFragment.sendOtp.model.VendorContactDetailModel;

import app.text.StringUtil;
import app.vendor.shipment.db.TaskContract;

import java.util.ArrayList;

public class ContactCursorSource implements VendorContactSource {

    public Context context;
    public ContactCursorSource(SendOtpToVendorsMobileNoDialogFrag fragment, Context context) {
        this.context = context;
    }

    public ArrayList<VendorContactDetailModel> getContacts() {
        ArrayList<VendorContactDetailModel> contacts = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(TaskContract.fmTaskUri, null, null, null, null);
        // readContacts rewinds to the first row and reads through the last, so afterwards
        // moveToNext is false and this loop body runs once; contacts holds that single result. An
        // empty result set leaves the list empty.
        if (cursor.moveToFirst()) {

            do {
                ArrayList<VendorContactDetailModel> vendorDetails = readContacts(cursor);
                contacts = vendorDetails;

            } while (cursor.moveToNext());
        }
        cursor.close();

        return contacts;
    }


    public final ArrayList<VendorContactDetailModel> readContacts(Cursor cursor) {
        ArrayList<VendorContactDetailModel> vendorDetails = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                VendorContactDetailModel vendorContact = new VendorContactDetailModel();

                vendorContact.setFirstName(cursor.getString(cursor.getColumnIndex("vendorname")));
                vendorContact.setMobile(cursor.getString(cursor.getColumnIndex("poccontactno")));
                vendorContact.setAddress(cursor.getString(cursor.getColumnIndex("vendoraddress")));
                vendorContact.setEmailId(cursor.getString(cursor.getColumnIndex("email_id")));

                // uuid is optional: it is set only when the column exists and holds a non-empty
                // value.
                if (cursor.getColumnIndex("uuid") != -1 && !StringUtil.isEmpty(cursor.getString(cursor.getColumnIndex("uuid")))) {
                    vendorContact.setUuid(cursor.getString(cursor.getColumnIndex("uuid")));
                }

                // Rows missing name, mobile or address are dropped, and duplicates are skipped
                // using the model's equals.
                if (!vendorDetails.contains(vendorContact) && vendorContact.getFirstName() != null
                        && vendorContact.getMobile() != null && vendorContact.getAddress() != null)
                    vendorDetails.add(vendorContact);

            } while (cursor.moveToNext());
        }
        return vendorDetails;
    }

}
