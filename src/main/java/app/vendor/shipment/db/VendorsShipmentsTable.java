/*
 * Describes the vendors_shipments table as a list of ColumnDef entries and turns that list into
 * SQL: either a full CREATE TABLE or one ALTER TABLE ADD per missing column. onUpgrade picks the
 * path. Before schema 60, it creates the table, copies every row from vendor_shipment and drops
 * that table. From 60 on, syncColumns compares the existing column names with getColumns and adds
 * only the missing ones, falling back to createTable when the names can't be read. The CREATE
 * statement is built up in the shared static createTableSql.
 */
package app.vendor.shipment.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.delivery.geofence.ColumnDef;
import app.delivery.geofence.ColumnType;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Vendor Shipments table implementation to help with SQLite drop/create.
 */

public class VendorsShipmentsTable {

    public static final Uri CONTENT_URI =
        Uri.parse("content://com.selterix.unified_new_arch/vendors_shipments");
    public static final String TAG = VendorsShipmentsTable.class.getSimpleName();
    /**
     * Mutable and shared: buildCreateTable appends to whatever is already here, so the field must
     * hold just this prefix before each build.
     */
    public static String createTableSql = "create table vendors_shipments(";

    /**
     * Issues one ALTER TABLE per column. Name, type and the DEFAULT clause are joined with no
     * spaces added, so the type strings from ColumnType must supply their own spacing. A null or
     * empty list runs no statement.
     */
    public static void addColumns(ArrayList<ColumnDef> columns, SQLiteDatabase db, String tableName) {
        if (columns != null) {
            for (int i = 0; i < columns.size(); i++) {
                String column = columns.get(i).getName();
                String colType = columns.get(i).getType();
                String defaultVal = columns.get(i).getDefaultValue();

                // An empty or null default leaves out the DEFAULT clause.
                if (TextUtils.isEmpty(defaultVal)) {
                    db.execSQL("ALTER TABLE " + tableName
                        + " add " + column + colType);
                } else {
                    db.execSQL("ALTER TABLE " + tableName
                        + " add " + column + colType + "DEFAULT " + defaultVal);
                }

            }
        }
        Log.d("alterTable", " ==sucess");
    }

    public static void buildCreateTable(ArrayList<ColumnDef> columns) {

        if (columns != null) {
            for (int i = 0; i < columns.size(); i++) {
                String column = columns.get(i).getName();
                String colType = columns.get(i).getType();

                String defaultVal = columns.get(i).getDefaultValue();

                if (TextUtils.isEmpty(defaultVal)) {
                    createTableSql = createTableSql + column + colType;
                } else {
                    createTableSql = createTableSql + column + colType + "DEFAULT " + defaultVal;
                }
                // A comma goes between columns, and the closing parenthesis and semicolon come
                // only after the last one. For columns a and b the text becomes the prefix, a with
                // its type, a comma, b with its type, then ");".
                if (i == columns.size() - 1) {
                    createTableSql = createTableSql + ");";
                } else {
                    createTableSql = createTableSql + ", ";
                }
            }
        }
    }

    /**
     * The order here sets the column order of a newly created table, which matters for the
     * positional copy in onUpgrade.
     */
    public static ArrayList<ColumnDef> getColumns() {
        ArrayList<ColumnDef> columns = new ArrayList<>();

        columns.add(new ColumnDef("_id", ColumnType.INTEGER.getSqlType()));
        columns.add(new ColumnDef("shipment_task_id", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("shipment_id", ColumnType.PRIMARY_KEY.getSqlType()));
        columns.add(new ColumnDef("isScanned", ColumnType.BOOLEAN.getSqlType()));
        columns.add(new ColumnDef("isExcessScannedItem", ColumnType.BOOLEAN.getSqlType()));
        columns.add(new ColumnDef("e_way_bill_no", ColumnType.TEXT.getSqlType()));

        columns.add(new ColumnDef("bag_zone", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("scanned_date_time", ColumnType.DATETIME.getSqlType()));
        columns.add(new ColumnDef("bag_color", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("is_scan_after_update", ColumnType.BOOLEAN.getSqlType()));

        columns.add(new ColumnDef("current_status", ColumnType.TEXT.getSqlType()));

        columns.add(new ColumnDef("is_locally_complete", ColumnType.BOOLEAN.getSqlType()));
        columns.add(new ColumnDef("scan_type", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("npr", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("nprid", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("subnpr", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("subnprid", ColumnType.TEXT.getSqlType()));

        columns.add(new ColumnDef("is_scan_offline", ColumnType.BOOLEAN.getSqlType()));

        columns.add(new ColumnDef("priority", ColumnType.INTEGER.getSqlType()));

        columns.add(new ColumnDef("is_undo", ColumnType.BOOLEAN.getSqlType()));
        columns.add(new ColumnDef("undo_reason", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("undo_reason_id", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("undo_subreason", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("undo_subreason_id", ColumnType.TEXT.getSqlType()));

        columns.add(new ColumnDef("dsr_id", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("isrtonotified", ColumnType.BOOLEAN.getSqlType()));

        return columns;
    }

    public static ArrayList<String> getColumnNames(SQLiteDatabase db, String tablename) {
        ArrayList<String> columnNames = null;

        try {
            // The whole table is queried just to read the cursor's column names. If the table
            // doesn't exist, the query throws, which is logged and yields null.
            Cursor constColumnCursor = db.query(tablename, null,
                null, null, null, null, null);
            if (constColumnCursor != null) {
                columnNames =
                    new ArrayList<>(Arrays.asList(constColumnCursor.getColumnNames()));
            }
        } catch (Exception e) {
            Log.d(TAG, "getColumnName: " + e.getMessage());
        }
        return columnNames;
    }

    /**
     * Columns are matched by exact name only, so a column already present with a different type is
     * left unchanged. A null name list, as for a missing table, leads to createTable instead.
     */
    public static void syncColumns(SQLiteDatabase db, String tablename,
                                   ArrayList<ColumnDef> columns) {
        ArrayList<ColumnDef> modifiedColumns = new ArrayList<>();

        ArrayList<String> columnNames = getColumnNames(db, tablename);

        if (columns != null && columnNames != null) {
            for (int i = 0; i < columns.size(); i++) {
                if (!columnNames.contains(columns.get(i).getName()))
                    modifiedColumns.add(new ColumnDef(columns.get(i).getName(),
                        columns.get(i).getType(),
                        columns.get(i).getDefaultValue()));
            }

            addColumns(modifiedColumns, db, tablename);
        } else {
            createTable(db);
        }
    }

    /**
     * Builds the statement from getColumns and executes it; the builder appends to a static field,
     * so it is reset first.
     */
    public static void createTable(SQLiteDatabase db) {

        createTableSql = "create table vendors_shipments(";
        buildCreateTable(getColumns());
        db.execSQL(createTableSql);
    }

    public static void onUpgrade(SQLiteDatabase db, int currentVersion, int lastVersion) {
        // For a version below 60, such as 59, the old vendor_shipment table is replaced; from 60
        // on, the table only gains new columns.
        if (currentVersion < 60) {
            createTable(db);
            // SELECT * copies by position, so the old table must have the same number of columns
            // in the same order as getColumns. Otherwise execSQL throws before the drop below
            // runs, and the old table stays.
            db.execSQL(" INSERT INTO vendors_shipments SELECT * FROM vendor_shipment");
            db.execSQL("DROP TABLE IF EXISTS vendor_shipment");
        } else {
            syncColumns(db, "vendors_shipments", getColumns());
        }
    }
}
