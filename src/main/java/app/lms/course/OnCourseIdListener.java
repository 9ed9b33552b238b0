package app.lms.course;

/** Told when the course being shown (slides or video) has been gone through to its end. */
public interface OnCourseIdListener {
    void onCourseId(int courseId);
}
