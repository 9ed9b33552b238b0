/*
 * Keeps a local SQLite table of payment results, one row per insertTransaction call, matched later
 * by merchantTxnNo. The update methods and markRefunded rewrite status fields of every row with a
 * given merchantTxnNo, findTokenByTxnNo reads a row's token back, and deleteOldTransactions prunes
 * rows by the insertDate that insertTransaction stamps. Each method opens the database itself, and
 * most close it before returning.
 */
package app.aadhaar;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.helpers.DialogHelper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * Stores payment transactions in a local SQLite database.
 */

public class TransactionDatabase extends SQLiteOpenHelper {

    public TransactionDatabase(Context context) {
        super(context, "PaymentTransactions.db", null, 1);

    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The columns have no declared types and the table has no key, so values keep whatever
        // type they are given and several rows may share a merchantTxnNo.
        db.execSQL(
                "create table transactions(responseCode,respDescription,merchantId,merchantTxnNo," +
                        "txnStatus,txnResponseCode,txnID,paymentDateTime,paymentID,addlParam1," +
                        "insertDate,token,invoiceNo,amount,pogoTxnStatus,authID )"
        );
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS contacts");
        onCreate(db);
    }


    /**
     * The first four keys must be present, since toString on a missing value throws
     * NullPointerException; every other key is optional, and its column stays NULL when absent.
     * The method returns true whenever no exception escapes, as the row id from db.insert is not
     * read.
     */
    public boolean insertTransaction(Map resultMap) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("responseCode", resultMap.get("responseCode").toString());
        contentValues.put("respDescription", resultMap.get("respDescription").toString());
        contentValues.put("merchantId", resultMap.get("merchantId").toString());
        contentValues.put("merchantTxnNo", resultMap.get("merchantTxnNo").toString());
        if (resultMap.get("txnStatus") != null)
            contentValues.put("txnStatus", resultMap.get("txnStatus").toString());
        if (resultMap.get("txnID") != null)
            contentValues.put("txnID", resultMap.get("txnID").toString());
        if (resultMap.get("txnResponseCode") != null)
            contentValues.put("txnResponseCode", resultMap.get("txnResponseCode").toString());
        if (resultMap.get("token") != null)
            contentValues.put("token", resultMap.get("token").toString());
        // A null amount is stored as SQL NULL.
        if (resultMap.get("amount") != null)
            contentValues.put("amount", resultMap.get("amount").toString());
        else
            contentValues.putNull("amount");
        if (resultMap.get("invoiceNo") != null)
            contentValues.put("invoiceNo", resultMap.get("invoiceNo").toString());
        if (resultMap.get("pogoTxnStatus") != null)
            contentValues.put("pogoTxnStatus", resultMap.get("pogoTxnStatus").toString());
        if (resultMap.get("authID") != null)
            contentValues.put("authID", resultMap.get("authID").toString());
        if (resultMap.get("paymentDateTime") != null)
            contentValues.put("paymentDateTime", resultMap.get("paymentDateTime").toString());
        if (resultMap.get("paymentID") != null)
            contentValues.put("paymentID", resultMap.get("paymentID").toString());
        if (resultMap.get("addlParam1") != null)
            contentValues.put("addlParam1", resultMap.get("addlParam1").toString());
        // insertDate is stamped only when paymentDateTime is present, using today's local date;
        // rows without it keep a NULL insertDate, which deleteOldTransactions never matches. The
        // yyyy-MM-dd form sorts as text in date order, which that delete relies on.
        if (resultMap.get("paymentDateTime") != null) {
            String timeStamp = new SimpleDateFormat(
                    "yyyy-MM-dd"
                ).format(
                    new Date()
                );
            contentValues.put("insertDate", timeStamp);
        }
        db.insert("transactions", null, contentValues);
        return true;
    }

    public void markRefunded(String token, String merchantTxnNo) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Every row with this merchantTxnNo gets txnStatus 'Refund'; the number is bound as a
        // parameter rather than pasted into the SQL.
        String strSQL = "UPDATE transactions SET txnStatus='Refund' WHERE merchantTxnNo= ? ";
        System.out.println("strSQL====" + strSQL);
        db.execSQL(strSQL, new Object[]{merchantTxnNo});
        db.close();
    }

    public void updateTransaction(String txnID,String resCode,String pogoTxnStatus,String desc,String merchantTxnNo
    ,String paymentId,String paymentDateTime) {
        SQLiteDatabase db = this.getWritableDatabase();
        String strSQL = "UPDATE transactions"
                +" SET responseCode=?,respDescription=?"
                +",pogoTxnStatus=?,txnStatus=?"
                +",paymentID=?,paymentDateTime=?"
                +",txnID=? WHERE merchantTxnNo= ? ";
        System.out.println("strSQL====" + strSQL);
        // Values bind to the placeholders in order, so pogoTxnStatus fills both the pogoTxnStatus
        // and txnStatus columns.
        db.execSQL(strSQL, new Object[]{resCode, desc, pogoTxnStatus, pogoTxnStatus, paymentId, paymentDateTime, txnID, merchantTxnNo});
        db.close();
        System.out.println("Updated====");
    }
    public void updateTransactionLogged(String txnID,String resCode,String pogoTxnStatus,String desc,String merchantTxnNo
            ,String paymentId,String paymentDateTime) {
        SQLiteDatabase db = this.getWritableDatabase();
        String strSQL = "UPDATE transactions"
                +" SET responseCode=?,respDescription=?"
                +",txnStatus=?"
                +",paymentID=?,paymentDateTime=?"
                +",txnID=? WHERE merchantTxnNo= ? ";
        System.out.println("strSQL====" + strSQL);
        DialogHelper.writeLogToFile("db query string","/sdcard/Test/",strSQL);
        // Unlike updateTransaction, pogoTxnStatus here goes only into txnStatus and the
        // pogoTxnStatus column is left as it was; the query text and a completion note are passed
        // to DialogHelper.writeLogToFile around the update.
        db.execSQL(strSQL, new Object[]{resCode, desc, pogoTxnStatus, paymentId, paymentDateTime, txnID, merchantTxnNo});
        db.close();
        DialogHelper.writeLogToFile("db stat","/sdcard/Test/","Updated");
    }

    /**
     * Deletes transactions inserted five or more days ago.
     */
    public void deleteOldTransactions() {
        SQLiteDatabase db = this.getWritableDatabase();
        // date('now','-5 day') gives the UTC date five days back, compared as text with
        // insertDate: if that date is D, rows stamped D or earlier are removed and later ones
        // stay.
        db.execSQL("DELETE FROM transactions WHERE insertDate <= date('now','-5 day')");
        db.close();

    }

    public String findTokenByTxnNo(String txnNo) {
        String strToken = "";
        SQLiteDatabase db = this.getReadableDatabase();

        String columns = "token";
        String sql = "Select " + columns + " from transactions WHERE merchantTxnNo= ? ";
        System.out.println(" qry====" + sql);

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(txnNo)});

        // With no matching row the empty string is returned; with several rows, the loop keeps the
        // token of the last row read; a NULL token comes back as null.
        if (cursor.moveToFirst()) {
            do {
                strToken = cursor.getString(0);

            } while (cursor.moveToNext());
        }

        cursor.close(); // this is important!

        db.close();
        return strToken;
    }
}
