/*
 * Reads and writes the cached training sections through a content provider URI and defines the
 * backing SQLite table. Sections from the server are stored by saveSection and pruned with
 * deleteSectionsExcept. getSections reads them back, rebuilding each model with fromCursor and
 * refreshing its progress from CourseProvider. Boolean columns are stored as 0 or 1 and read back
 * by comparing the integer.
 */
package app.network.training;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import app.helpers.AppUtils;
import app.lms.course.CourseProvider;

import java.util.ArrayList;
import java.util.Date;

public class SectionDao {
    public static final Uri TRAINING_SECTION_URI = Uri.parse("content://com.selterix.unified_new_arch/TrainingSection");

    /**
     * Always closes the quiz for the section; the completed flag is only ever set here, never
     * cleared. Sections with no matching id are left unchanged.
     */
    public static void markQuizTaken(Context context, int sectionId, boolean isCompleted) {
        ContentValues updateData = new ContentValues();
        updateData.put("section_can_take_quiz", false);
        if (isCompleted) {
            updateData.put("section_quiz_completed", true);
        }
        context.getContentResolver().update(TRAINING_SECTION_URI, updateData, "id = ? ", new String[]{"" + sectionId});
    }

    /**
     * Returns false when the cursor is null or no row matches the id.
     */
    public static boolean canTakeQuiz(Context context, int sectionId) {
        Cursor cursor = context.getContentResolver().query(TRAINING_SECTION_URI, new String[]{"section_can_take_quiz"}, "id = ?",
                new String[]{"" + sectionId}, null);
        boolean canTakeQuiz = false;
        if(cursor != null && cursor.moveToFirst()) {
            canTakeQuiz = cursor.getInt(0) == 1;
            cursor.close();
        }
        return canTakeQuiz;
    }

    public static void clearSections(Context context) {
        context.getContentResolver().delete(TRAINING_SECTION_URI, null, null);
    }

    //delete rows not in the list whose quiz is not completed
    public static void deleteSectionsExcept(Context context, ArrayList<Integer> newSectionIds) {
        // Ids are joined straight into the SQL text, e.g. [3, 7] becomes id NOT IN (3,7); only the
        // completion value is bound as an argument.
        context.getContentResolver().delete(TRAINING_SECTION_URI, "id NOT IN (" + TextUtils.join(",", newSectionIds) + ")" + " AND section_quiz_completed = ? ",
                new String[]{"0"});
    }

    /**
     * In sequential mode rows come by sequence number, otherwise newest start date first. progress
     * is replaced by the live completed-course count, and sections with no courses are dropped,
     * which keeps the adapter's progress divisor above zero.
     */
    public static ArrayList<SectionModel> getSections(Context context) {
        ArrayList<SectionModel> sections = new ArrayList<>();
        Cursor cursor = context.getContentResolver().query(TRAINING_SECTION_URI, null, null, null,
                AppUtils.isNewSr(context) ? //by sequence, otherwise latest one first
                        "sec_sequence_no" : "sec_start_date DESC");
        if (null != cursor) {
            while (cursor.moveToNext()) {
                SectionModel section = fromCursor(cursor);
                section.progress = CourseProvider.countCompleted(context, section.sectionId);

                if(section.courseCount > 0)
                    sections.add(section);
            }
            cursor.close();
        }
        return sections;
    }

    /**
     * Expects a cursor positioned on a row with all section columns; the stored start date is
     * epoch milliseconds and is turned back into a formatted date string.
     */
    public static SectionModel fromCursor(Cursor cursor) {
        SectionModel section = new SectionModel();

        section.sectionId = cursor.getInt(cursor.getColumnIndex("id"));
        section.sectionName = cursor.getString(cursor.getColumnIndex("section_name"));
        section.scheduleId = cursor.getInt(cursor.getColumnIndex("sec_schedule_id"));
        section.sequenceNumber = cursor.getInt(cursor.getColumnIndex("sec_sequence_no"));

        Date date = new Date();
        date.setTime(cursor.getLong(cursor.getColumnIndex("sec_start_date")));
        section.startDate = AppUtils.formatDateTime(date);

        section.thumbnailUrl = cursor.getString(cursor.getColumnIndex("section_thumbnail"));
        section.progress = cursor.getInt(cursor.getColumnIndex("section_progress"));
        section.courseCount = cursor.getInt(cursor.getColumnIndex("section_courses_count"));
        section.canTakeQuiz = cursor.getInt(cursor.getColumnIndex("section_can_take_quiz")) != 0;
        section.quizCompleted = cursor.getInt(cursor.getColumnIndex("section_quiz_completed")) != 0;
        section.mandatory = cursor.getInt(cursor.getColumnIndex("section_is_mandatory")) != 0;

        return section;
    }

    /**
     * Works as an upsert: the update by id runs first and an insert follows only when no row was
     * changed. Server values overwrite the local quiz flags on every save.
     */
    public static void saveSection(Context context, SectionModel section) {
        ContentValues values = new ContentValues();
        values.put("id", section.sectionId);
        values.put("section_name", section.sectionName);
        values.put("section_thumbnail", section.thumbnailUrl);
        values.put("sec_schedule_id", section.scheduleId);
        values.put("sec_sequence_no", section.sequenceNumber);
        // The start date string is stored as epoch milliseconds so getSections can sort on it.
        values.put("sec_start_date", AppUtils.parseDate(section.startDate).getTime());

        values.put("section_courses_count", section.courses != null ? section.courses.size() : 0);
        values.put("section_can_take_quiz", section.canTakeQuiz);
        values.put("section_is_mandatory", section.mandatory);
        values.put("section_progress", section.progress);

        // Only a completionStatus equal to COMPLETED's code (2) marks the quiz done; NOT_STARTED
        // and QUIZ_FAILED store false.
        values.put("section_quiz_completed", section.completionStatus == SectionModel.CompletionStatus.COMPLETED.code);

        int ret = context.getContentResolver().update(TRAINING_SECTION_URI, values, "id = ? ", new String[]{String.valueOf(section.sectionId)});
        if (ret < 1) {
            Uri customSectionUri = context.getContentResolver().insert(TRAINING_SECTION_URI, values);
            Log.d("Section Inserted", "uri = " + customSectionUri.toString());
        } else
            Log.d("Section Updated", "update count = " + ret);
    }

    public static void createTable(SQLiteDatabase db) {
        db.execSQL("create table TrainingSection(id INTEGER primary key, section_name TEXT , section_thumbnail TEXT , sec_schedule_id INTEGER " +
                ", sec_sequence_no INTEGER , sec_start_date INTEGER , section_courses_count INTEGER " +
                ", section_progress INTEGER , section_quiz_completed Boolean , section_is_mandatory Boolean , section_can_take_quiz Boolean);");
    }

    /**
     * Creates the table only for databases older than version 59; later upgrades leave it as is.
     */
    public static void upgradeTable(SQLiteDatabase db, int oldVersion, int newVersion) {
        if (oldVersion < 59) {
            createTable(db);
        }
    }
}
