/*
 * Stores ID proof types as id and name rows in IDProofTypesTable, reached through a content
 * provider URI. createLoader gives a CursorLoader over every row, which readIdProofTypes turns
 * into models. createTable builds the table for new databases, and upgradeTable adds it to
 * databases older than version 63.
 */
package app.cargo.storage;

import android.content.ContentValues;
import android.content.Context;
import android.content.CursorLoader;
import android.content.Loader;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

import com.selterix.unified_new_arch.cargo.models.CargoIdProofModel;

import java.util.ArrayList;

public class IdProofTypeTable {
    public final static Uri CONTENT_URI = Uri.parse("content://com.selterix.unified_new_arch/IDProofTypesTable");

    public static Loader<Cursor> createLoader(Context c) {
        return new CursorLoader(c, CONTENT_URI, null, null, null, null);
    }

    /**
     * This method closes the cursor it is given, so the caller must not use it afterwards. An
     * empty cursor yields an empty list.
     */
    public static ArrayList<CargoIdProofModel> readIdProofTypes(Cursor mCursor) {
        ArrayList<CargoIdProofModel> idProofTypes = new ArrayList<>();
        if (mCursor.moveToFirst()) {
            do {
                CargoIdProofModel proofModel = new CargoIdProofModel();
                proofModel.setProofId(mCursor.getString(mCursor.getColumnIndex("id")));
                proofModel.setProofName(mCursor.getString(mCursor.getColumnIndex("name")));
                idProofTypes.add(proofModel);
            } while (mCursor.moveToNext());
        }
        mCursor.close();
        return idProofTypes;
    }


    public static void insertIdProofType(Context c, CargoIdProofModel proofModel) {
        ContentValues values = new ContentValues();
        values.put("id", proofModel.getProofId());
        values.put("name", proofModel.getProofName());
        // insert can return null, and then the log line prints "null".
        Uri uri = c.getContentResolver().insert(CONTENT_URI, values);
        Log.d("uri", "uri = " + uri);
    }

    public static void createTable(SQLiteDatabase db) {
        // id is the primary key, so each proof id can exist only once in the table.
        db.execSQL("create table IDProofTypesTable(id TEXT primary key, name TEXT  );");
    }

    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Databases created at version 63 or later already got the table from createTable; older
        // ones receive it once during upgrade.
        if (oldVersion < 63) {
            db.execSQL("create table IDProofTypesTable(id TEXT primary key, name TEXT  );");
        }



    }
}
