package com.selterix.unified_new_arch.common.database;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.util.Log;

import app.cargo.storage.IdProofTypeTable;
import app.cargo.storage.ParentAwbDao;
import app.cargo.storage.PendingMpsDao;
import app.cargo.storage.PendingPodTable;
import app.core.feature.common.helpers.DatabaseDriver;
import app.db.tables.CaptureTextTable;
import app.db.tables.DeliveryTable;
import app.db.tables.DtoShipmentTable;
import app.db.tables.DtoTable;
import app.db.tables.LocationTable;
import app.db.tables.LogTable;
import app.db.tables.PhotoIdTable;
import app.db.tables.PickupClientImageTable;
import app.db.tables.PickupTable;
import app.db.tables.QcCheckListTable;
import app.db.tables.TordeVanTable;
import app.db.tables.RtoShipmentTable;
import app.db.tables.RtoTable;
import app.db.tables.TaskTable;
import app.db.tables.TextShowTable;
import app.db.tables.TripLatLngTable;
import app.db.tables.VendorsListTable;
import app.core.feature.records.db.RecordsTable;
import app.lms.course.CourseProvider;
import app.network.training.SectionDao;
import app.vendor.shipment.db.TaskContract;
import app.vendor.shipment.db.VendorsShipmentsTable;

public class XBUnifiedContentProvider extends ContentProvider {

    public static final UriMatcher uriMatcher;

    static {

        uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
        uriMatcher.addURI("com.example.unified_new_arch", "Tasks", 1);
        uriMatcher.addURI("com.example.unified_new_arch", "Tasks/#", 2);
        uriMatcher.addURI("com.example.unified_new_arch", "Dashboard", 3);
        uriMatcher.addURI("com.example.unified_new_arch", "Dashboard/#", 4);
        uriMatcher.addURI("com.example.unified_new_arch", "VenderPickup/#", 5);
        uriMatcher.addURI("com.example.unified_new_arch", "VenderPickup", 6);
        uriMatcher.addURI("com.example.unified_new_arch", "Delivery", 8);
        uriMatcher.addURI("com.example.unified_new_arch", "Delivery/#", 7);
        uriMatcher.addURI("com.example.unified_new_arch", "AddressVerification", 11);
        uriMatcher.addURI("com.example.unified_new_arch", "AddressVerification/#", 12);
        uriMatcher.addURI("com.example.unified_new_arch", "vendor_shipments", 7);
        uriMatcher.addURI("com.example.unified_new_arch", "vendor_shipments/#", 9);
        uriMatcher.addURI("com.example.unified_new_arch", "PhotoID", 14);
        uriMatcher.addURI("com.example.unified_new_arch", "PhotoID/#", 13);
        uriMatcher.addURI("com.example.unified_new_arch", "log", 16);
        uriMatcher.addURI("com.example.unified_new_arch", "log/#", 15);
        uriMatcher.addURI("com.example.unified_new_arch", "addressVerificationDocumentId", 17);
        uriMatcher.addURI("com.example.unified_new_arch", "addressVerificationDocumentId/#", 18);
        uriMatcher.addURI("com.example.unified_new_arch", "Kyc/#", 19);
        uriMatcher.addURI("com.example.unified_new_arch", "Kyc/#", 20);

        uriMatcher.addURI("com.example.unified_new_arch", "TrainingCourses", 25);
        uriMatcher.addURI("com.example.unified_new_arch", "TrainingCourses/#", 26);

        uriMatcher.addURI("com.example.unified_new_arch", "TrainingSection", 23);
        uriMatcher.addURI("com.example.unified_new_arch", "TrainingSection/#", 24);

    }

    public DatabaseHelper dbHelper;

    public String getTableName(Uri uri) {
        return uri.getPath().replace("/", "");
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] valuesArray) {

        String tableName = getTableName(uri);
        SQLiteDatabase database = dbHelper.getWritableDatabase();


        database.beginTransaction();
        try {
            for (ContentValues values : valuesArray) {
                long _ID = database.insertOrThrow(tableName, null, values);
                if (_ID <= 0) {
                    throw new SQLException("Failed to insert row into " + uri);
                }
            }

            database.setTransactionSuccessful();
            getContext().getContentResolver().notifyChange(uri, null, false);
            return valuesArray.length;
        } finally {
            database.endTransaction();
        }

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {

        // The table name is sent as the uri path
        SQLiteDatabase database = dbHelper.getWritableDatabase();
        int count = database.delete(getTableName(uri), selection, selectionArgs);

        getContext().getContentResolver().notifyChange(uri, null, false);
        return count;
    }

    @Override
    public String getType(Uri uri) {

        switch (uriMatcher.match(uri)) {

            case 1:
            case 3:
            case 6:
            case 7:
            case 10:
            case 12:
            case 14:
            case 16:
            case 18:
            case 23:
            case 25:

                return "vnd.android.cursor.dir/products";

            case 2:
            case 4:
            case 5:
            case 8:
            case 9:
            case 11:
            case 13:
            case 15:
            case 17:
            case 24:
            case 26:

                return "vnd.android.cursor.item/product";

            default:

                throw new IllegalArgumentException("Unknown Uri " + uri);
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {

        // The table name is sent as the uri path
        long rowID = dbHelper.getWritableDatabase().insert(getTableName(uri), null, values);

        getContext().getContentResolver().notifyChange(uri, null, false);

        return Uri.parse("com.example.unified_new_arch/" + rowID);
    }

    @Override
    public boolean onCreate() {

        dbHelper = new DatabaseHelper(getContext());

        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {

        String tableName = getTableName(uri);

        SQLiteDatabase database = dbHelper.getReadableDatabase();
        Cursor cursor;

        try {

            cursor = database.query(tableName, projection, selection, selectionArgs,
                    null, null, sortOrder);

            if (cursor != null)
                cursor.setNotificationUri(getContext().getContentResolver(), uri);

            return cursor;

        } catch (SQLException sq) {

            sq.printStackTrace();

            return null;
        }
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {

        SQLiteDatabase db = dbHelper.getWritableDatabase();

        int count = 0;

        // The table name is sent as the uri path
        count = db.update(getTableName(uri), values, selection, selectionArgs);
        getContext().getContentResolver().notifyChange(uri, null, false);
        return count;
    }

    public static class DatabaseHelper extends SQLiteOpenHelper {

        public DatabaseHelper(Context context) {

            super(context, "xb_db", null, DatabaseDriver.CURRENT_VERSION);
        }

        // Only called when the db does not exist on the disk.
        @Override
        public void onCreate(SQLiteDatabase sqLiteDatabase) {
            Log.e("onCreate", "db");
            TaskTable.createTable(sqLiteDatabase);
            DeliveryTable.createTable(sqLiteDatabase);
            PhotoIdTable.createTable(sqLiteDatabase);
            LogTable.createTable(sqLiteDatabase);
            LocationTable.createTable(sqLiteDatabase);
            RtoTable.createTable(sqLiteDatabase);
            RtoShipmentTable.createTable(sqLiteDatabase);
            DtoTable.createTable(sqLiteDatabase);
            DtoShipmentTable.createTable(sqLiteDatabase);
            TordeVanTable.createTable(sqLiteDatabase);
            TextShowTable.createTable(sqLiteDatabase);
            QcCheckListTable.createTable(sqLiteDatabase);
            CaptureTextTable.createTable(sqLiteDatabase);
            PickupClientImageTable.createTable(sqLiteDatabase);
            TripLatLngTable.createTable(sqLiteDatabase);

            TaskContract.createTable(sqLiteDatabase);
            VendorsShipmentsTable.createTable(sqLiteDatabase);
            VendorsListTable.createTable(sqLiteDatabase);
            ParentAwbDao.createTable(sqLiteDatabase);
            PendingMpsDao.createTable(sqLiteDatabase);
            IdProofTypeTable.createTable(sqLiteDatabase);
            PendingPodTable.createTable(sqLiteDatabase);
            RecordsTable.createTable(sqLiteDatabase);
            CourseProvider.createTable(sqLiteDatabase);
            SectionDao.createTable(sqLiteDatabase);
        }

        @Override
        public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

            Log.v("version ", "Version number is " + sqLiteDatabase.getVersion());
            if (oldVersion < newVersion) {

                // Handle here what to do on upgrade.
                LocationTable.upgrade(sqLiteDatabase, oldVersion, newVersion);
                TaskTable.onUpgrade(sqLiteDatabase, oldVersion, newVersion);
                DeliveryTable.upgrade(sqLiteDatabase, oldVersion, newVersion);
                PhotoIdTable.upgrade(sqLiteDatabase, oldVersion, newVersion);
                LogTable.upgrade(sqLiteDatabase, oldVersion, newVersion);
                RtoTable.upgrade(sqLiteDatabase, oldVersion, newVersion);
                RtoShipmentTable.upgrade(sqLiteDatabase, oldVersion, newVersion);
                DtoTable.upgrade(sqLiteDatabase, oldVersion, newVersion);
                DtoShipmentTable.upgrade(sqLiteDatabase, oldVersion, newVersion);
                TordeVanTable.upgrade(sqLiteDatabase, oldVersion, newVersion);
                QcCheckListTable.upgrade(sqLiteDatabase, oldVersion, newVersion);
                TextShowTable.onUpgrade(sqLiteDatabase,oldVersion,newVersion);
                CaptureTextTable.upgrade(sqLiteDatabase,oldVersion,newVersion);
                PickupClientImageTable.upgrade(sqLiteDatabase, oldVersion, newVersion);
                PickupTable.upgrade(sqLiteDatabase, oldVersion, newVersion);
                TripLatLngTable.onUpgrade(sqLiteDatabase,oldVersion,newVersion);

                CourseProvider.upgrade(sqLiteDatabase,oldVersion,newVersion);
                SectionDao.upgradeTable(sqLiteDatabase, oldVersion, newVersion);

                TaskContract.onUpgrade(sqLiteDatabase, oldVersion, newVersion);
                VendorsShipmentsTable.onUpgrade(sqLiteDatabase, oldVersion, newVersion);
                VendorsListTable.onUpgrade(sqLiteDatabase, oldVersion, newVersion);
                RecordsTable.upgrade(sqLiteDatabase, oldVersion, newVersion);
                ParentAwbDao.upgradeTable(sqLiteDatabase, oldVersion, newVersion);
                PendingMpsDao.upgradeTable(sqLiteDatabase, oldVersion, newVersion);
                IdProofTypeTable.upgradeTable(sqLiteDatabase, oldVersion, newVersion);
                PendingPodTable.upgradeTable(sqLiteDatabase, oldVersion, newVersion);
            }
        }
    }
}
