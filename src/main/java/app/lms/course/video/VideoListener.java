/*
 * Tells the opener whether the video finished, and the position in milliseconds.
 */
package app.lms.course.video;

public interface VideoListener {
    void onVideoClosed(boolean taskCompleted, long currentPosition);
}
