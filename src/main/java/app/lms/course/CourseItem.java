package app.lms.course;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One course of a training section, as the section list sends it and as CourseProvider keeps it:
 * a video (one URL) or a set of slides (one image URL per page).
 */
public class CourseItem {

    /** Progress of a course on the device; from COMPLETED on it counts as done. */
    public enum ProgressStatus {
        NOT_STARTED(0), IN_PROGRESS(1), COMPLETED(CourseProvider.STATUS_COMPLETED), COMPLETED_AND_SYNCED(3);

        public final int code;

        ProgressStatus(int code) {
            this.code = code;
        }

        public static ProgressStatus fromCode(int code) {
            for (ProgressStatus status : values()) {
                if (status.code == code) {
                    return status;
                }
            }
            return NOT_STARTED;
        }
    }

    public static final String TYPE_VIDEO = "video";

    @SerializedName("courseId")
    public int courseId;

    @SerializedName("courseName")
    public String courseName;

    @SerializedName("courseType")
    public String courseType;

    @SerializedName("courseUrls")
    public ArrayList<String> courseUrls;

    /** Kept on the device only. */
    public transient ProgressStatus progressStatus = ProgressStatus.NOT_STARTED;

    public int getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public boolean isVideo() {
        return TYPE_VIDEO.equalsIgnoreCase(courseType);
    }

    public ArrayList<String> getCourseUrls() {
        return courseUrls == null ? new ArrayList<>() : courseUrls;
    }

    public boolean isCompleted() {
        return progressStatus.code >= CourseProvider.STATUS_COMPLETED;
    }
}
