/*
 * Defines and maintains the SQLite Geofence table and converts GeofenceRecord objects to and from
 * its rows. defaultColumns is the one column list. createTable turns it into a CREATE statement
 * through the shared static createTableSql string. onUpgrade compares the list with the columns
 * actually present and adds the missing ones, or creates the table when its columns cannot be
 * read. Reads, inserts and updates go through the ContentResolver at CONTENT_URI rather than a
 * direct database handle, and are keyed by shipment_id.
 */
package app.delivery.geofence;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.db.tables.DeliveryTable;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Operations on geofence table.
 */

public class GeofenceTable {

    /**
     * This is static and mutable; each buildCreateSql call appends to it, so createTable resets it
     * before each build.
     */
    public static String createTableSql = "create table Geofence(";

    /**
     * Issues one ALTER TABLE add per column, in list order. Name and type are joined without a
     * separator, so the type text must start with a space, as ColumnType values do. A null list
     * runs no statements, and the debug line is logged either way.
     */
    public static void addColumns(ArrayList<ColumnDef> addedColumn, SQLiteDatabase database, String tablename) {
        if (addedColumn != null) {
            for (int i = 0; i < addedColumn.size(); i++) {

                String name = addedColumn.get(i).getName();
                String type = addedColumn.get(i).getType();
                String defaultValue = addedColumn.get(i).getDefaultValue();

                // A null or empty default leaves out the DEFAULT clause; otherwise "DEFAULT "
                // follows the type directly and relies on the type's trailing space.
                if (TextUtils.isEmpty(defaultValue)) {
                    database.execSQL("ALTER TABLE "
                            + tablename
                            + " add "
                            + name
                            + type);
                } else {
                    database.execSQL("ALTER TABLE "
                            + tablename
                            + " add "
                            + name
                            + type
                            + "DEFAULT "
                            + defaultValue);
                }
            }
        }
        Log.d("alterTable", " ==sucess");
    }

    /**
     * Appends to createTableSql without resetting it. For example, (id, " INTEGER primary key
     * autoincrement") and (shipment_id, " TEXT ") give "create table Geofence(id INTEGER primary
     * key autoincrement, shipment_id TEXT );". A null or empty list leaves the parenthesis
     * unclosed.
     */
    public static void buildCreateSql(ArrayList<ColumnDef> ColumnName) {
        if (ColumnName != null) {
            for (int i = 0; i < ColumnName.size(); i++) {
                String name = ColumnName.get(i).getName();
                String type = ColumnName.get(i).getType();
                String defaultValue = ColumnName.get(i).getDefaultValue();

                if (TextUtils.isEmpty(defaultValue)) {
                    createTableSql = createTableSql + name + type;
                } else {
                    createTableSql = createTableSql + name + type + "DEFAULT " + defaultValue;
                }

                // The last column closes the statement; every earlier column is followed by a
                // comma separator.
                if (i == ColumnName.size() - 1) {
                    createTableSql = createTableSql + ");";
                } else {
                    createTableSql = createTableSql + ", ";
                }

            }
        }

    }

    /**
     * The order here sets the CREATE statement's column order. A column added to this list is also
     * picked up on upgrade by migrateColumns.
     */
    public static ArrayList<ColumnDef> defaultColumns() {
        ArrayList<ColumnDef> columns = new ArrayList<>();

        columns.add(new ColumnDef("id", ColumnType.INTEGER_PRIMARY_KEY_AUTO.getSqlType()));
        columns.add(new ColumnDef("shipment_id", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("latitude", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("longitude", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("geofence_radius", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("is_inside_geofence", ColumnType.BOOLEAN.getSqlType()));
        columns.add(new ColumnDef("non_geofence_reason_id", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("non_geofence_reason_comment", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("sr_geofence_feedback", ColumnType.BOOLEAN.getSqlType()));
        return columns;
    }

    /**
     * Queries all rows only to read the cursor's column names. Returns null when the query throws,
     * for example when the table does not exist, or when no cursor comes back.
     */
    public static ArrayList<String> getColumnNames(SQLiteDatabase database, String tableName) {
        ArrayList<String> existingColumn = null;
        try {
            Cursor cursor = database.query(tableName, null, null, null, null, null, null);
            if (cursor != null) {
                existingColumn = new ArrayList<String>(Arrays.asList(cursor.getColumnNames()));
            }

        } catch (Exception e) {
            Log.d("Geofence Table", "getColumnName: " + e.getMessage());
        }


        return existingColumn;
    }

    /**
     * Adds each column of currentColumns whose name is not already present, keeping its type and
     * default; existing columns are never dropped or changed. When either list is null,
     * createTable runs instead.
     */
    public static void migrateColumns(SQLiteDatabase database, String tableName, ArrayList<ColumnDef> currentColumns) {

        ArrayList<ColumnDef> addedColumn = new ArrayList<>();
        ArrayList<String> existingColumn = getColumnNames(database, tableName);

        if (currentColumns != null && existingColumn != null) {

            for (int i = 0; i < currentColumns.size(); i++) {

                // The match is exact and case-sensitive, through ArrayList.contains on the name
                // strings.
                if (!existingColumn.contains(currentColumns.get(i).getName())) {
                    addedColumn.add(new ColumnDef(
                            currentColumns.get(i).getName(),
                            currentColumns.get(i).getType(),
                            currentColumns.get(i).getDefaultValue())
                    );

                }
            }


            addColumns(addedColumn, database, tableName);


        } else {

            createTable(database);
        }

    }

    /**
     * Booleans become 1 or 0, and null strings are stored as SQL NULL. No id is put, so the
     * autoincrement key assigns it on insert.
     */
    public static ContentValues toContentValues(GeofenceRecord geofenceModel) {
        ContentValues cv = new ContentValues();
        cv.put("shipment_id", geofenceModel.getShipmentId());
        cv.put("latitude", geofenceModel.getLatitude());
        cv.put("longitude", geofenceModel.getLongitude());
        cv.put("geofence_radius", geofenceModel.getGeofenceRadius());
        cv.put("is_inside_geofence", geofenceModel.isInsideGeofence() ? 1 : 0);
        cv.put("non_geofence_reason_id", geofenceModel.getNonGeofenceReasonId());
        cv.put("non_geofence_reason_comment", geofenceModel.getNonGeofenceReasonComment());
        cv.put("sr_geofence_feedback", geofenceModel.isSrGeofenceFeedback() ? 1 : 0);
        return cv;
    }

    /**
     * Reads columns by name from the cursor's current row, so the caller must position the cursor
     * first.
     */
    public static GeofenceRecord fromCursor(Cursor c) {
        GeofenceRecord model = new GeofenceRecord();
        model.setShipmentId(c.getString(c.getColumnIndex("shipment_id")));
        model.setGeofenceRadius(c.getString(c.getColumnIndex("geofence_radius")));
        model.setLatitude(c.getDouble(c.getColumnIndex("latitude")));
        model.setLongitude(c.getDouble(c.getColumnIndex("longitude")));
        model.setInsideGeofence(c.getInt((c.getColumnIndex("is_inside_geofence"))) == 1);
        model.setNonGeofenceReasonId(c.getString(c.getColumnIndex("non_geofence_reason_id")));
        model.setNonGeofenceReasonComment(c.getString(c.getColumnIndex("non_geofence_reason_comment")));
        model.setSrGeofenceFeedback(c.getInt((c.getColumnIndex("sr_geofence_feedback"))) == 1);
        return model;
    }

    /**
     * prepare new/init Geofence table
     */
    public static void createTable(SQLiteDatabase database) {
        ArrayList<ColumnDef> columns = defaultColumns();
        createTableSql = "create table Geofence(";
        buildCreateSql(columns);
        // A plain CREATE TABLE, so execSQL throws if a Geofence table already exists.
        database.execSQL(createTableSql);
    }

    /**
     * oldVersion and newVersion are ignored. Each upgrade reruns the same additive migration, and
     * repeating it is harmless because only absent columns are added.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        ArrayList<ColumnDef> currentColumns = defaultColumns();
        migrateColumns(db, "Geofence", currentColumns);
        Log.d("Geofence Table", "onUpdate");

    }

    /**
     * Returns the first row matching shipmentId, or null when none matches or the resolver returns
     * no cursor; further matching rows are ignored.
     */
    public static GeofenceRecord queryByShipmentId(Context context, String shipmentId){
        Cursor cursor = context.getContentResolver().query(CONTENT_URI, null, "shipment_id = ? ", new String[]{shipmentId}, null);
        if (cursor != null) {
            GeofenceRecord geofenceRecord = null;
            if(cursor.moveToNext()){
                geofenceRecord = fromCursor(cursor);
            }
            cursor.close();
            return geofenceRecord;
        }
        return null;
    }

    public static void insertRecord(Context context, GeofenceRecord model) {
        ContentValues contentValues = toContentValues(model);
        context.getContentResolver().insert(CONTENT_URI, contentValues);
    }

    /**
     * Updates every row with the record's shipment_id and inserts a new row when no row was
     * changed, which gives insert-or-update behavior. A null context does nothing.
     */
    public static void updateRecord(Context context, GeofenceRecord model) {
        ContentValues contentValues = toContentValues(model);
        if (context != null) {

            int uri = context.getContentResolver().update(CONTENT_URI, contentValues, "shipment_id = ?", new String[]{model.getShipmentId()});
            if (uri < 1) {
                //insert
                Uri fbmUri = context.getContentResolver().insert(CONTENT_URI, contentValues);
                Log.d("uri", "uri = " + fbmUri.toString());
            } else {
                Log.d("uri", "update count = " + uri);
            }
        }
    }

    /**
     * Resolver address used by queryByShipmentId, insertRecord and updateRecord.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.selterix.unified_new_arch/Geofence");

}
