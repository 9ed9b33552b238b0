package app.lms.course;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.content.ContentValues;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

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

    /** Stores a course of a section, keeping the progress already made on it. */
    public static void upsert(Context context, int sectionId, CourseItem course) {
        ContentValues values = new ContentValues();
        values.put(COL_SECTION_ID, sectionId);
        values.put("course_name", course.courseName);
        values.put("course_url", new JSONArray(course.getCourseUrls()).toString());
        values.put("course_type", course.courseType);
        int updated = context.getContentResolver().update(CONTENT_URI, values, COL_ID + " = ?",
                new String[]{String.valueOf(course.getCourseId())});
        if (updated < 1) {
            values.put(COL_ID, course.getCourseId());
            values.put(COL_PROGRESS_STATUS, CourseItem.ProgressStatus.NOT_STARTED.code);
            context.getContentResolver().insert(CONTENT_URI, values);
        }
    }

    /** Removes the courses of a section that are not among courseIds. */
    public static void deleteMissing(Context context, int sectionId, ArrayList<Integer> courseIds) {
        String[] args = new String[courseIds.size() + 1];
        args[0] = String.valueOf(sectionId);
        String[] marks = new String[courseIds.size()];
        for (int i = 0; i < courseIds.size(); i++) {
            args[i + 1] = String.valueOf(courseIds.get(i));
            marks[i] = "?";
        }
        String selection = COL_SECTION_ID + " = ?";
        if (!courseIds.isEmpty()) {
            selection += " AND " + COL_ID + " NOT IN (" + TextUtils.join(",", marks) + ")";
        }
        context.getContentResolver().delete(CONTENT_URI, selection, args);
    }

    public static void updateProgressStatus(Context context, int courseId, CourseItem.ProgressStatus status) {
        ContentValues values = new ContentValues();
        values.put(COL_PROGRESS_STATUS, status.code);
        context.getContentResolver().update(CONTENT_URI, values, COL_ID + " = ?", new String[]{String.valueOf(courseId)});
    }

    /** The courses of a section, in the order the server sent them (by id). */
    public static ArrayList<CourseItem> getCourses(Context context, int sectionId) {
        ArrayList<CourseItem> courses = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(CONTENT_URI, null, COL_SECTION_ID + " = ?",
                new String[]{String.valueOf(sectionId)}, COL_ID);
        if (cursor == null) {
            return courses;
        }
        try {
            while (cursor.moveToNext()) {
                CourseItem course = new CourseItem();
                course.courseId = cursor.getInt(cursor.getColumnIndexOrThrow(COL_ID));
                course.courseName = cursor.getString(cursor.getColumnIndexOrThrow("course_name"));
                course.courseType = cursor.getString(cursor.getColumnIndexOrThrow("course_type"));
                course.courseUrls = new ArrayList<>();
                String urls = cursor.getString(cursor.getColumnIndexOrThrow("course_url"));
                if (urls != null) {
                    try {
                        JSONArray array = new JSONArray(urls);
                        for (int i = 0; i < array.length(); i++) {
                            course.courseUrls.add(array.getString(i));
                        }
                    } catch (JSONException e) {
                        course.courseUrls.add(urls);
                    }
                }
                course.progressStatus = CourseItem.ProgressStatus.fromCode(
                        cursor.getInt(cursor.getColumnIndexOrThrow(COL_PROGRESS_STATUS)));
                courses.add(course);
            }
        } finally {
            cursor.close();
        }
        return courses;
    }
}
