/*
 * Defines the Delivery SQLite table, with one row per shipment task holding receiver,
 * proof-of-delivery, payment-transaction, open-delivery, NDR and RTO fields. createTable builds
 * the full current schema, and upgrade adds columns to an existing table step by step according to
 * oldVersion. Only the belnonor_call_bypassed_Comment step first checks whether its column exists,
 * through hasBelnonorCallBypassedColumn. Every other ALTER runs without a check or a catch, so an
 * SQLiteException from it propagates out of upgrade.
 */
package app.db.tables;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

public class DeliveryTable {

    public static void createTable(SQLiteDatabase db){

        // Every column that upgrade adds, from kyc_visibility through isRTONotified, also appears
        // here. A new column therefore needs an entry both here and in a new upgrade step.
        db.execSQL("create table Delivery(" +
                "_id INTEGER primary key autoincrement, "+
                "shipment_task_id TEXT , "+
                "type INTEGER , "+
                "recieved_by TEXT , "+
                "recever_name TEXT , "+
                "relationship TEXT , "+
                "remark TEXT , "+
                "reason TEXT , "+
                "sign_uri TEXT , "+
                "reciever_mob_number TEXT , "+
                "photo_id_type TEXT , "+
                "photo_id_proof TEXT , "+
                "is_delivered Boolean , "+
                "has_relationship Boolean , "+
                "is_del_alt_addr Boolean , "+
                "future_appointment_date DateTime , "
                + " lat_lon Text "
                + "  ,paytm_qr_code TEXT "+
                ",mode_of_payment TEXT "+
                ",sub_type_payment TEXT "+
                ",transaction_id TEXT "+
                ",transaction_date_time TEXT "+
                ",transaction_status_code TEXT "+
                ",card_type TEXT "+
                ",card_num TEXT "+
                ",merchant_id TEXT "+
                ",transaction_device_id TEXT "+
                ",card_holder_name TEXT "+
                ",invoice_no TEXT "+
                ",transction_mode TEXT "+
                ", transction_amt TEXT "+
                ",transction_msg TEXT "+
                ",is_payment_done Boolean "+
                ",is_rbl Boolean "+
                ",is_bb Boolean "+
                ",is_opn_del Boolean "+
                ",is_open_delivered Boolean "+
                ",is_pod_taken_for_od Boolean "+
                ",opn_reasn_code INTEGER "+
                ",close_del_status_code INTEGER "+
                ",opn_reasn_txt TEXT "+
                ",delivery_sub_status INTEGER "+
                ",delivered_to TEXT "+
                ",otp INTEGER "+
                ",is_temporary_otp Boolean "+
                ",google_pay_count INTEGER "+
                ",cheque_no TEXT "+
                ",delivered_to_dispute_code TEXT "+
                ",is_doc_proof_allow Boolean "+
                ",kyc_visibility INTEGER "+

                ",Is_Authentic_NDR Boolean "+
                ",Is_Code_Resend Boolean "+
                ",NDR_Code_Comments TEXT "+
                ",razorpay_transaction_id TEXT "+
                ",sender_name TEXT "+
                ",RTO_Address TEXT "+
                ",RTO_Mobile_No TEXT "+
                ",Destination_Code TEXT "+
                ",RTO_Code TEXT "+
                ",Origine_Code TEXT "+
                ",Order_No TEXT "+
                ",Product_details TEXT "+
                ",is_pod_customized Boolean "+
                ",ofd_date TEXT "+
                ",cash_amount REAL "+
                ",digital_amount REAL "+
                ",virtual_payment_id TEXT "+
                ",belnonor_call_bypassed_Comment TEXT "+
                ",Multipart_group_id TEXT "+
                ", Is_complete Boolean "+
                ", Is_multipart_shipment Boolean "+
                ",isRTONotified Boolean "+
                ");"
        );
    }

    // Returns false only when the query succeeds and the column is missing
    public static boolean hasBelnonorCallBypassedColumn(SQLiteDatabase db) {
        boolean isColumn;

        // Only the cursor's column names are used, and the cursor is closed without being moved to
        // any row.
        Cursor cursor = db.query("Delivery" ,null,null,null,null,null,null);
        if (cursor != null){
            int cBelnonor = cursor.getColumnIndex("belnonor_call_bypassed_Comment");
            // getColumnIndex gives -1 for a name the result set lacks, which maps to false; any
            // other index means the column exists.
            isColumn = ((cBelnonor == -1)) ? false : true;
            cursor.close();
        }else {
            // A null cursor counts as the column being present, so the caller in upgrade skips its
            // ALTER.
            isColumn = true;
        }
        return isColumn;
    }

    /**
     * Content provider URI for the Delivery table.
     */
    public static final Uri CONTENT_URI =
            Uri.parse("content://com.selterix.unified_new_arch/Delivery");
    /**
     * Serves as the log tag in upgrade; the SQL table itself is named Delivery.
     */
    public static String TABLE_NAME = "DeliveryTable";
    /**
     * A block runs whenever the database predates its version, so the blocks apply cumulatively.
     * From version 50, the cash/digital amount, virtual_payment_id, belnonor check, multipart and
     * isRTONotified steps all run; from 58, only the isRTONotified step runs. Each block adds
     * distinct columns, so the source order, with the 58 block placed before the 51 block, does
     * not change the resulting schema.
     */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(oldVersion < 43){
            // Rows already in the table read 1 in kyc_visibility after this step.
            db.execSQL("ALTER TABLE Delivery add kyc_visibility INTEGER DEFAULT 1");}
        if(oldVersion < 45){
            // The default is the text 'false', so pre-existing rows hold that string rather than a
            // number in these columns.
            db.execSQL("ALTER TABLE Delivery add Is_Authentic_NDR Boolean  default ('false') ");
            db.execSQL("ALTER TABLE Delivery add Is_Code_Resend Boolean  default ('false') ");
            db.execSQL("ALTER TABLE Delivery add NDR_Code_Comments TEXT ");}

        // These are two separate version-46 checks; a database below 46 gets both sender_name and
        // razorpay_transaction_id.
        if(oldVersion < 46)
            db.execSQL("ALTER TABLE Delivery add sender_name TEXT ");
        if(oldVersion < 46)
            db.execSQL("ALTER TABLE Delivery add razorpay_transaction_id TEXT ");

        // Nine RTO, order and product columns are added together for databases below 49.
        if(oldVersion < 49){
            db.execSQL("ALTER TABLE Delivery add is_pod_customized Boolean ");
            db.execSQL("ALTER TABLE Delivery add ofd_date TEXT ");
            db.execSQL("ALTER TABLE Delivery add RTO_Address TEXT ");
            db.execSQL("ALTER TABLE Delivery add RTO_Mobile_No TEXT ");
            db.execSQL("ALTER TABLE Delivery add Destination_Code TEXT ");
            db.execSQL("ALTER TABLE Delivery add RTO_Code TEXT ");
            db.execSQL("ALTER TABLE Delivery add Origine_Code TEXT ");
            db.execSQL("ALTER TABLE Delivery add Product_details TEXT ");
            db.execSQL("ALTER TABLE Delivery add Order_No TEXT ");
        }
        if(oldVersion < 58){
            db.execSQL("ALTER TABLE Delivery add cash_amount REAL ");
            db.execSQL("ALTER TABLE Delivery add digital_amount REAL ");
        }
        if(oldVersion < 51)
            db.execSQL("ALTER TABLE Delivery add virtual_payment_id TEXT ");
        if(oldVersion < 54) {
            // This probe lets an upgrade that finds the column already present skip the ALTER
            // instead of failing with a duplicate-column error.
            if(!hasBelnonorCallBypassedColumn(db)) {
                Log.d(TABLE_NAME, "onUpdate: not has column");
                db.execSQL("ALTER TABLE Delivery add belnonor_call_bypassed_Comment TEXT ");
            }
        }
        if(oldVersion < 57){
            db.execSQL("ALTER TABLE Delivery add Multipart_group_id TEXT ");
            // As with the NDR flags, existing rows get the text 'false' in Is_complete and
            // Is_multipart_shipment.
            db.execSQL("ALTER TABLE Delivery add Is_complete Boolean default ('false')");
            db.execSQL("ALTER TABLE Delivery add Is_multipart_shipment Boolean default ('false')");
        }

        // Databases from 58 up to 65 reach only this step.
        if(oldVersion < 66) {
            db.execSQL("ALTER TABLE Delivery add isRTONotified Boolean default ('false')");
        }

    }
}
