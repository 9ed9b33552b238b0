package app.core.feature.records.db;

import android.database.sqlite.SQLiteDatabase;

import app.delivery.geofence.GeofenceTable;

/**
 * The record tables of a shipment's outcome that have only a contract class: collections
 * (CollectionContract), KYC (KycContract), address verifications (AddressVerificationContract),
 * their documents (AddressVerificationDocumentContract), and the geofence table.
 * Columns are those that the record classes write.
 */
public class RecordsTable {

    private static final String COLLECTION = "create table IF NOT EXISTS Collection(_id INTEGER primary key autoincrement, " +
            "shipment_task_id TEXT, future_date TEXT, reason TEXT, remark TEXT, sign_uri TEXT, " +
            "is_cash_collected INTEGER, collection_type TEXT);";

    private static final String KYC = "create table IF NOT EXISTS Kyc(_id INTEGER primary key autoincrement, " +
            "shipment_task_id TEXT, kyc_number TEXT, addr_proof_type TEXT, addr_proof TEXT, photo_id_proof_type TEXT, " +
            "photo_id_proof TEXT, scan_shipment_total TEXT, reason TEXT, remark TEXT, sign_uri TEXT, future_date TEXT, " +
            "is_pickup_done INTEGER);";

    private static final String ADDRESS_VERIFICATION = "create table IF NOT EXISTS AddressVerification(_id INTEGER primary key autoincrement, " +
            "shipment_task_id TEXT, verified_by TEXT, reason TEXT, stay_from TEXT, stay_to TEXT, nature_of_residence TEXT, " +
            "door_status TEXT, address_proof TEXT, relationship TEXT, other_address_proof TEXT, other_nature_of_residence TEXT, " +
            "other_verified_by TEXT, reciever_name TEXT, respondent_no TEXT, remark TEXT);";

    private static final String ADDRESS_VERIFICATION_DOCUMENT = "create table IF NOT EXISTS addressVerificationDocumentId(" +
            "_id INTEGER primary key autoincrement, allocate_document_type TEXT, kyc_document_master_id INTEGER, " +
            "document_name TEXT, shipment_task_id TEXT);";

    public static void createTable(SQLiteDatabase db) {
        db.execSQL(COLLECTION);
        db.execSQL(KYC);
        db.execSQL(ADDRESS_VERIFICATION);
        db.execSQL(ADDRESS_VERIFICATION_DOCUMENT);
        GeofenceTable.createTable(db);
    }

    /** Adds the tables that an older database lacks, and new geofence columns. */
    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL(COLLECTION);
        db.execSQL(KYC);
        db.execSQL(ADDRESS_VERIFICATION);
        db.execSQL(ADDRESS_VERIFICATION_DOCUMENT);
        db.execSQL("create table IF NOT EXISTS Geofence(id INTEGER PRIMARY KEY AUTOINCREMENT)");
        GeofenceTable.onUpgrade(db, oldVersion, newVersion);
    }
}
