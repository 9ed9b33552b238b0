package app.lms.course;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

/**
 * The training courses kept on the device (table TrainingCourses of the app's content provider),
 * one row per course of a training section, with its progress.
 */
public class CourseProvider {

    public static final String TABLE = "TrainingCourses";
    public static final Uri CONTENT_URI = Uri.parse("content://com.selterix.unified_new_arch/" + TABLE);

    public static final String COL_ID = "id";
    public static final String COL_SECTION_ID = "section_id";
    public static final String COL_PROGRESS_STATUS = "progress_status";

    /** Progress values from which a course counts as completed. */
    public static final int STATUS_COMPLETED = 2;

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table " + TABLE + "(" +
                COL_ID + " INTEGER primary key, " +
                COL_SECTION_ID + " INTEGER, " +
                "course_name TEXT, " +
                "course_url TEXT, " +
                "course_type TEXT, " +
                COL_PROGRESS_STATUS + " INTEGER DEFAULT 0" +
                ");");
    }

    public static void upgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Removes every stored course (logout, leaving the training flow). */
    public static void deleteAll(Context context) {
        context.getContentResolver().delete(CONTENT_URI, null, null);
    }

    /** The number of completed courses of a section. */
    public static int countCompleted(Context context, int sectionId) {
        Cursor cursor = context.getContentResolver().query(CONTENT_URI, new String[]{COL_ID},
                COL_SECTION_ID + " = ? AND " + COL_PROGRESS_STATUS + " >= ?",
                new String[]{String.valueOf(sectionId), String.valueOf(STATUS_COMPLETED)}, null);
        if (cursor == null) {
            return 0;
        }
        try {
            return cursor.getCount();
        } finally {
            cursor.close();
        }
    }
}
