/*
 * Defines the fm_task table used through the content provider: its URIs, its column list, and the
 * SQL that creates the table or brings an older copy up to date. createTable builds its CREATE
 * TABLE statement by resetting and then appending to the static createTableSql string, so that
 * string is shared state and every build must start from the reset. On upgrade, migrateTable reads
 * the table's current column names and issues one ALTER TABLE for each missing column. When those
 * names cannot be read, it creates the table instead.
 */
package app.vendor.shipment.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import app.delivery.geofence.ColumnDef;
import app.delivery.geofence.ColumnType;

import java.util.ArrayList;
import java.util.Arrays;

public class TaskContract {

    public static final Uri fmTaskUri = Uri.parse("content://com.selterix.unified_new_arch/fm_task");
    /**
     * The path text spells out an inner join of fm_task and vendor_shipment rows on pickupid =
     * shipment_task_id.
     */
    public static final Uri fmTaskJoinUri = Uri.parse("content://com.selterix.unified_new_arch/fm_task INNER JOIN vendor_shipment ON pickupid=shipment_task_id");

    /**
     * This is a mutable static that buildCreateSql appends to; createTable resets it before each
     * build, since the column list would otherwise be appended after the closing ");".
     */
    public static String createTableSql = "create table fm_task(";
    public static final String logTag = TaskContract.class.getSimpleName();

    /**
     * Adds each given column with its own ALTER TABLE statement, in list order; a null list issues
     * nothing. The parts are joined with no separators of their own, so the spacing between name,
     * type and DEFAULT must come from the ColumnDef values.
     */
    public static void addColumns(ArrayList<ColumnDef> colList, SQLiteDatabase db, String tableName) {
        if (colList != null) {
            for (int i = 0; i < colList.size(); i++) {
                String colName = colList.get(i).getName();
                String type = colList.get(i).getType();
                String defaultValue = colList.get(i).getDefaultValue();
                // TextUtils.isEmpty is true for both null and "", and either case leaves out the
                // DEFAULT clause.
                if (TextUtils.isEmpty(defaultValue)) {
                    db.execSQL("ALTER TABLE " + tableName + " add " + colName + type);
                } else {
                    db.execSQL("ALTER TABLE " + tableName + " add " + colName + type + "DEFAULT " + defaultValue);
                }
            }
        }
        Log.d("alterTable" , " ==sucess");
    }

    /**
     * Appends to createTableSql instead of returning a string, so callers must reset it first. For
     * two columns it adds _id and its type, then ", ", then pickupid and its type, then ");". A
     * null or empty list appends nothing and leaves the statement unclosed.
     */
    public static void buildCreateSql(ArrayList<ColumnDef> columnList ) {
        if (columnList != null) {
            for (int i = 0; i < columnList.size(); i++) {
                String colName = columnList.get(i).getName();
                String type = columnList.get(i).getType();
                String defaultValue = columnList.get(i).getDefaultValue();
                if (TextUtils.isEmpty(defaultValue)) {
                    createTableSql += colName + type;
                } else {
                    createTableSql += colName + type + "DEFAULT " + defaultValue;
                }
                if (i == (columnList.size() - 1)) {
                    createTableSql += ");";
                } else {
                    createTableSql += ", ";
                }
            }
        }
    }

    /**
     * List order is the column order of a newly created table, with _ID first as the key. A column
     * appended here reaches existing tables through migrateTable on upgrade, since only names
     * missing from the table are added.
     */
    public static ArrayList<ColumnDef> getColumns() {
        ArrayList<ColumnDef> columns = new ArrayList<>();
        columns.add(new ColumnDef(BaseColumns._ID, ColumnType.INTEGER_PRIMARY_KEY_AUTO.getSqlType()));
        columns.add(new ColumnDef("pickupid", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("vendorname", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("pickuptype", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("poccontactno", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("vendoraddress", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("status", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("clientId", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("awbprefix", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("shipmentcount", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("npr", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("nprid", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("subnpr", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("subnprid", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("isexcessallowed", ColumnType.BOOLEAN.getSqlType()));
        columns.add(new ColumnDef("otpnotavailable", ColumnType.BOOLEAN.getSqlType()));
        columns.add(new ColumnDef("clientname", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("latitude", ColumnType.REAL.getSqlType()));
        columns.add(new ColumnDef("longitude", ColumnType.REAL.getSqlType()));
        columns.add(new ColumnDef("npr_image_uri", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("isCompleted", ColumnType.BOOLEAN.getSqlType()));
        columns.add(new ColumnDef("isnonqbpexcess", ColumnType.BOOLEAN.getSqlType()));
        columns.add(new ColumnDef("ispartialcompleted", ColumnType.BOOLEAN.getSqlType()));
        columns.add(new ColumnDef("pincode", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("iscustomersigned", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("istempndr", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("dsr_id", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("isrtonotified", ColumnType.BOOLEAN.getSqlType()));


        columns.add(new ColumnDef("pod", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("email_id", ColumnType.TEXT.getSqlType()));

        columns.add(new ColumnDef("no_otp_reason", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("no_otp_reasonId", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("priority", ColumnType.INTEGER.getSqlType()));
        columns.add(new ColumnDef("partialshipmentcount", ColumnType.TEXT.getSqlType()));
        columns.add(new ColumnDef("uuid", ColumnType.TEXT.getSqlType()));



        return columns;
    }

    /**
     * Reads the names from the cursor of a whole-table query. Any exception, such as a missing
     * table, is logged and turned into null, which migrateTable takes as the cue to create the
     * table.
     */
    public static ArrayList<String> getColumnNames(SQLiteDatabase db, String tableName) {
        try {
            Cursor c = db.query(tableName, null, null, null, null, null, null);
            if (c != null) {
                ArrayList<String> names = new ArrayList<String>(Arrays.asList(c.getColumnNames()));
                c.close();
                return names;
            } else {
                return null;
            }
        } catch (Exception e) {
            Log.d(logTag, "getColumnName: " + e.getMessage());
            return null;
        }

    }

    /**
     * Adds the columns the table is missing, or creates the table when its
     * current columns cannot be read.
     */
    public static void migrateTable(SQLiteDatabase db, String tableName,
                                    ArrayList<ColumnDef> columnList) {

        ArrayList<ColumnDef> colList = new ArrayList<>();
        ArrayList<String> currentTableColumns = getColumnNames(db, tableName);
        if (columnList != null && currentTableColumns != null) {
            for (int i = 0; i < columnList.size(); i++) {
                // Columns are matched by name only. A listed column whose type or default differs
                // from the stored one is not changed, and stored columns absent from the list are
                // kept.
                if (!currentTableColumns.contains(columnList.get(i).getName())) {
                    colList.add(new ColumnDef(columnList.get(i).getName(), columnList.get(i).getType(), columnList.get(i).getDefaultValue()));
                }
            }
            addColumns(colList, db, tableName);
        } else {
          // createTable always builds fm_task from getColumns(), whatever tableName and columnList
          // were passed here.
          createTable(db);
        }

    }
    public static void createTable(SQLiteDatabase db) {
        ArrayList<ColumnDef> columnList = getColumns();
        createTableSql = "create table fm_task(";
        buildCreateSql(columnList);
        // A table named fm_task must not already exist, since the statement has no IF NOT EXISTS
        // clause.
        db.execSQL(createTableSql);
    }
    /**
     * The version numbers are not used. Each upgrade runs the same name-based migration of
     * fm_task, which adds nothing once every listed column exists.
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        migrateTable(db,"fm_task",getColumns());
    }



}
