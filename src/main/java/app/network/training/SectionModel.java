/*
 * One training section, either parsed by Gson from the server or rebuilt from the local table.
 * Fields with SerializedName map JSON keys. Transient fields are skipped by Gson and filled from
 * the database.
 */
package app.network.training;

import com.google.gson.annotations.SerializedName;

import app.lms.course.CourseItem;

import java.util.ArrayList;

public class SectionModel {
    public enum CompletionStatus {
        NOT_STARTED(0), QUIZ_FAILED(1), COMPLETED(2);
        public int code;

        CompletionStatus(int code) {
            this.code = code;
        }
    }

    @SuppressWarnings({"unused", "WeakerAccess"})
    @SerializedName(value = "id")
    public int sectionId;

    @SerializedName(value = "sectionName")
    public String sectionName;

    @SerializedName(value = "SequenceNumber")
    public int sequenceNumber;

    @SerializedName(value = "scheduleId")
    public int scheduleId;

    @SerializedName("startOn")
    public String startDate;

    @SerializedName(value = "contentThumbnail")
    public String thumbnailUrl;

    /**
     * Stays true when the JSON omits canTakeQuiz, as Gson keeps the initializer when it can use
     * the no-arg constructor.
     */
    @SerializedName(value = "canTakeQuiz")
    public boolean canTakeQuiz = true;

    @SerializedName(value = "isMandatory")
    public boolean mandatory;

    @SerializedName(value = "courses")
    public ArrayList<CourseItem> courses;

    // Not serialized; filled locally from the database
    public transient int courseCount;
    public transient int progress;

    public transient boolean quizCompleted;

    /**
     * Raw server code compared against CompletionStatus.code; only COMPLETED counts as finished
     * when saved.
     */
    @SerializedName(value = "completionStatus")
    public int completionStatus;

    public boolean isQuizCompleted() {
        return quizCompleted;
    }

    public boolean isMandatory() {
        return mandatory;
    }
}
